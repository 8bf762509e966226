/*
 * Stateless singleton implementing the empty ConfigListener interface; ConfigCache's constructor
 * installs it as the default listener.
 */
package com.pelmebex.doubleball.ext.config;

public class DefaultConfigListener implements ConfigListener {
	private static final DefaultConfigListener INSTANCE = new DefaultConfigListener();

	private DefaultConfigListener() {
	}

	public static DefaultConfigListener getInstance() {
		return INSTANCE;
	}
}
