package com.pelmebex.doubleball.ext.model;

import b.d.a.a.e.d.m;
import b.d.a.a.e.d.o;
import b.d.a.a.f.f_2;
import b.d.a.a.f.k.g_2;
import b.d.a.a.f.k.h;
import b.d.a.a.f.k.i;

public final class LottoModelAdapter extends f_2<LottoModel> {
    /**
     * These column names must match the LottoModel fields and the CREATE TABLE statement in k().
     */
    public static final b.d.a.a.e.d.t.b_2<Long> ID = new b.d.a.a.e.d.t.b_2<>(LottoModel.class, "id");
    public static final b.d.a.a.e.d.t.b_2<String> LOTTERY_KEY = new b.d.a.a.e.d.t.b_2<>(LottoModel.class, "lotteryKey");
    public static final b.d.a.a.e.d.t.b_2<String> LOTTERY_NUMBERS = new b.d.a.a.e.d.t.b_2<>(LottoModel.class, "lotteryNumbers");
    public static final b.d.a.a.e.d.t.b_2<String> GAME_TYPE = new b.d.a.a.e.d.t.b_2<>(LottoModel.class, "gameType");
    public static final b.d.a.a.e.d.t.b_2<String> CREATE_TIME = new b.d.a.a.e.d.t.b_2<>(LottoModel.class, "createTime");

    static {
        b.d.a.a.e.d.t.a_2[] allColumns = {ID, LOTTERY_KEY, LOTTERY_NUMBERS, GAME_TYPE, CREATE_TIME};
    }

    public LottoModelAdapter(com.raizlabs.android.dbflow.config.c_2 database) {
        super(database);
    }

    @Override
    public final Class<LottoModel> d() {
        return LottoModel.class;
    }

    @Override
    public final String a() {
        return "`LottoModel`";
    }

    @Override
    public final m a(LottoModel model) {
        m clause = m.m();
        clause.a(ID.a(model.getId()));
        return clause;
    }

    @Override
    public final void a(LottoModel model, Number id) {
        model.setId(id.longValue());
    }

    @Override
    public final Number c(LottoModel model) {
        return model.getId();
    }

    @Override
    public final String k() {
        // id is AUTOINCREMENT, so o() leaves it out and lets the database assign it, while j()
        // inserts it explicitly.
        return "CREATE TABLE IF NOT EXISTS `LottoModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `lotteryKey` TEXT, `lotteryNumbers` TEXT, `gameType` TEXT, `createTime` TEXT)";
    }

    @Override
    public final String o() {
        return "INSERT INTO `LottoModel`(`lotteryKey`,`lotteryNumbers`,`gameType`,`createTime`) VALUES (?,?,?,?)";
    }

    @Override
    public final String j() {
        return "INSERT INTO `LottoModel`(`id`,`lotteryKey`,`lotteryNumbers`,`gameType`,`createTime`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String r() {
        return "UPDATE `LottoModel` SET `id`=?,`lotteryKey`=?,`lotteryNumbers`=?,`gameType`=?,`createTime`=? WHERE `id`=?";
    }

    @Override
    public final String m() {
        return "DELETE FROM `LottoModel` WHERE `id`=?";
    }

    @Override
    public final b.d.a.a.e.g.b_2<LottoModel> h() {
        return new b.d.a.a.e.g.a_2<>();
    }

    @Override
    public final LottoModel g() {
        return new LottoModel();
    }

    /**
     * Binds id at 1 and the other four columns at 2 to 5, matching the column order of j().
     */
    @Override
    public final void d(g_2 value, LottoModel model) {
        value.a(1, model.getId());
        this.a(value, model, 1);
    }

    /**
     * index is an offset. With 0 the four values go to positions 1 to 4, as o() needs. With 1 they
     * go to 2 to 5.
     */
    @Override
    public final void a(g_2 value, LottoModel model, int index) {
        value.b(index + 1, model.getLotteryKey());
        value.b(index + 2, model.getLotteryNumbers());
        value.b(index + 3, model.getGameType());
        value.b(index + 4, model.getCreateTime());
    }

    /**
     * Matches r(): five SET values at positions 1 to 5, then id again at 6 for the WHERE clause.
     */
    @Override
    public final void b(g_2 value, LottoModel model) {
        value.a(1, model.getId());
        value.b(2, model.getLotteryKey());
        value.b(3, model.getLotteryNumbers());
        value.b(4, model.getGameType());
        value.b(5, model.getCreateTime());
        value.a(6, model.getId());
    }

    /**
     * Binds only the id, for the single placeholder in m().
     */
    @Override
    public final void a(g_2 value, LottoModel model) {
        value.a(1, model.getId());
    }

    @Override
    public final void a(i cursor, LottoModel model) {
        model.setId(cursor.a("id"));
        model.setLotteryKey(cursor.b("lotteryKey"));
        model.setLotteryNumbers(cursor.b("lotteryNumbers"));
        model.setGameType(cursor.b("gameType"));
        model.setCreateTime(cursor.b("createTime"));
    }

    @Override
    public final boolean a(LottoModel model, h wrapper) {
        // Ids of 0 or less short-circuit to false before any query is built.
        return model.getId() > 0L && o.b().a(LottoModel.class).a(this.a(model)).b(wrapper);
    }
}
