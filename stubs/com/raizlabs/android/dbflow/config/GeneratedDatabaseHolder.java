// Stand-in for the holder DBFlow's annotation processor generates: the app's one database, EntityBase.
package com.raizlabs.android.dbflow.config;

import com.pelmebex.doubleball.ext.model.EntityBase_Database;

import java.util.Collections;
import java.util.List;

final class GeneratedDatabaseHolder {

    final List<DatabaseDefinition> databases = Collections.<DatabaseDefinition>singletonList(new EntityBase_Database());
}
