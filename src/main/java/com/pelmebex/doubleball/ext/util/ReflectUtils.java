/*
 * Creates an object from a fully qualified class name via its public no-argument constructor; any
 * failure is printed and yields null.
 */
package com.pelmebex.doubleball.ext.util;

public class ReflectUtils {

    public static Object newInstanceByName(String clazzName) {
        try {
            Class clazz = Class.forName(clazzName);
            return clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
