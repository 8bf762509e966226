/*
 * Maps LottoModel to a SQLite table for DBFlow. It supplies the schema and the SQL text for
 * insert, update and delete, and binds model fields to each statement's placeholders in matching
 * order. loadFromCursor reads rows back by column name. The id column is the primary key and
 * drives update, delete and existence checks, while updateAutoIncrement writes the
 * database-assigned id back into the model.
 */
package com.pelmebex.doubleball.ext.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class LottoModelAdapter extends ModelAdapter<LottoModel> {
    /**
     * These column names must match the LottoModel fields and the CREATE TABLE statement in
     * getCreationQuery().
     */
    public static final Property<Long> ID = new Property<>(LottoModel.class, "id");
    public static final Property<String> LOTTERY_KEY = new Property<>(LottoModel.class, "lotteryKey");
    public static final Property<String> LOTTERY_NUMBERS = new Property<>(LottoModel.class, "lotteryNumbers");
    public static final Property<String> GAME_TYPE = new Property<>(LottoModel.class, "gameType");
    public static final Property<String> CREATE_TIME = new Property<>(LottoModel.class, "createTime");

    static {
        IProperty[] allColumns = {ID, LOTTERY_KEY, LOTTERY_NUMBERS, GAME_TYPE, CREATE_TIME};
    }

    public LottoModelAdapter(DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<LottoModel> getModelClass() {
        return LottoModel.class;
    }

    @Override
    public final String getTableName() {
        // The backticks are part of the returned name, so callers can splice it into SQL
        // unchanged.
        return "`LottoModel`";
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(LottoModel model) {
        // Builds WHERE id = model.getId(), the clause that exists() counts rows against.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(model.getId()));
        return clause;
    }

    @Override
    public final void updateAutoIncrement(LottoModel model, Number id) {
        // Stores the database-assigned id on the model, so later update and delete calls, which
        // match on id, address the new row. The Number is narrowed with longValue.
        model.setId(id.longValue());
    }

    @Override
    public final Number getAutoIncrementingId(LottoModel model) {
        return model.getId();
    }

    @Override
    public final String getCreationQuery() {
        // id is AUTOINCREMENT, so getInsertStatementQuery() leaves it out and lets the database
        // assign it, while getCompiledStatementQuery() inserts it explicitly.
        return "CREATE TABLE IF NOT EXISTS `LottoModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `lotteryKey` TEXT, `lotteryNumbers` TEXT, `gameType` TEXT, `createTime` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `LottoModel`(`lotteryKey`,`lotteryNumbers`,`gameType`,`createTime`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `LottoModel`(`id`,`lotteryKey`,`lotteryNumbers`,`gameType`,`createTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // id is rewritten along with the other columns: for a model with id 7, positions 1 and 6
        // both get 7, so the row keeps its key.
        return "UPDATE `LottoModel` SET `id`=?,`lotteryKey`=?,`lotteryNumbers`=?,`gameType`=?,`createTime`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `LottoModel` WHERE `id`=?";
    }

    @Override
    public final ModelSaver<LottoModel> createSingleModelSaver() {
        // The auto-increment saver relies on getAutoIncrementingId and updateAutoIncrement above
        // to read and set the generated id.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final LottoModel newInstance() {
        return new LottoModel();
    }

    /**
     * Binds id at 1 and the other four columns at 2 to 5, matching the column order of
     * getCompiledStatementQuery().
     */
    @Override
    public final void bindToStatement(DatabaseStatement value, LottoModel model) {
        value.bindLong(1, model.getId());
        this.bindToInsertStatement(value, model, 1);
    }

    /**
     * index is an offset. With 0 the four values go to positions 1 to 4, as
     * getInsertStatementQuery() needs. With 1 they go to 2 to 5.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement value, LottoModel model, int index) {
        // bindStringOrNull binds SQL NULL for a null field, so unset values are stored as NULL
        // instead of failing.
        value.bindStringOrNull(index + 1, model.getLotteryKey());
        value.bindStringOrNull(index + 2, model.getLotteryNumbers());
        value.bindStringOrNull(index + 3, model.getGameType());
        value.bindStringOrNull(index + 4, model.getCreateTime());
    }

    /**
     * Matches getUpdateStatementQuery(): five SET values at positions 1 to 5, then id again at 6 for
     * the WHERE clause.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement value, LottoModel model) {
        value.bindLong(1, model.getId());
        value.bindStringOrNull(2, model.getLotteryKey());
        value.bindStringOrNull(3, model.getLotteryNumbers());
        value.bindStringOrNull(4, model.getGameType());
        value.bindStringOrNull(5, model.getCreateTime());
        value.bindLong(6, model.getId());
    }

    /**
     * Binds only the id, for the single placeholder in getDeleteStatementQuery().
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement value, LottoModel model) {
        value.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, LottoModel model) {
        // Columns are looked up by name, so their order in the cursor does not matter. The
        // OrDefault getters return a default where a column is absent or NULL instead of throwing.
        model.setId(cursor.getLongOrDefault("id"));
        model.setLotteryKey(cursor.getStringOrDefault("lotteryKey"));
        model.setLotteryNumbers(cursor.getStringOrDefault("lotteryNumbers"));
        model.setGameType(cursor.getStringOrDefault("gameType"));
        model.setCreateTime(cursor.getStringOrDefault("createTime"));
    }

    @Override
    public final boolean exists(LottoModel model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the model was never inserted, so the query is skipped and false
        // is returned. Otherwise it counts rows matching the primary-key clause. Example: a new
        // model with id 0 returns false without touching the database.
        return model.getId() > 0L && SQLite.selectCountOf().from(LottoModel.class).where(this.getPrimaryConditionClause(model)).hasData(wrapper);
    }
}
