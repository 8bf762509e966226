// Stands in for the database definition DBFlow's annotation processor generates for EntityBase.
package com.pelmebex.doubleball.ext.model;

/**
 * The database configured under EntityBase (named "AppDatabase" by LotteryApplication), holding
 * the LottoModel table.
 */
public final class EntityBase_Database extends com.raizlabs.android.dbflow.config.DatabaseDefinition {

    /**
     * Registers the LottoModel adapter with this definition, so the database knows its one table.
     */
    public EntityBase_Database() {
        addModelAdapter(new LottoModelAdapter(this));
    }

    /**
     * Links this definition to EntityBase, the class carrying the database configuration.
     */
    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return EntityBase.class;
    }

    /**
     * Schema version reported to DBFlow for this database.
     */
    @Override
    public final int getDatabaseVersion() {
        return 1;
    }
}
