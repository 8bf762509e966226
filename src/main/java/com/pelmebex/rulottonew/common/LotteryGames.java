package com.pelmebex.rulottonew.common;

import com.pelmebex.rulottonew.R;
import java.util.HashMap;

/*
 * Maps lottery game identifiers to their artwork and display titles.
 */
public class LotteryGames {

    /**
     * Built with double-brace initialization, an anonymous HashMap subclass filled once when the
     * class loads. Keys must match those in gameTitles. get returns null for an unknown game id,
     * so callers must handle that.
     */
    public static final HashMap<String, Integer> gameIcons = new HashMap<String, Integer>() {{
        put("ru-housing-lottery", R.drawable.ball_m2);
        put("ru-6-out-of-36", R.drawable.ball_6_36);
        put("ru-golden-luck", R.drawable.ball_golden_luck);
        put("ru-gosloto-4-out-of-20", R.drawable.ball_4_20);
        put("ru-gosloto-6-out-of-45", R.drawable.ball_6_45);
        put("ru-bingo-75", R.drawable.ball_bingo_75);
        put("ru-russian-lotto", R.drawable.ball_russian_lotto);
        put("ru-russian-lotto2", R.drawable.ball_ru_lotto_express);
        put("ru-gosloto-7-out-of-49", R.drawable.ball_7_49);
        put("ru-sportloto-matchball", R.drawable.ball_sport_match);
        put("ru-zodiac", R.drawable.ball_zodiac);
        put("ru-5-out-of-36", R.drawable.ball_5_36pius);
        put("ru-joker", R.drawable.ball_joker);
        put("ru-rapido", R.drawable.ball_rapido);
        put("ru-duel", R.drawable.ball_duel);
        put("ru-top3", R.drawable.ball_top3);
        put("ru-rapido2", R.drawable.ball_rapido2);
        put("ru-12x24", R.drawable.ball_12_24);
        put("ru-keno", R.drawable.ball_keno);
        put("ru-spec", R.drawable.ball_spec);
    }};

    /**
     * Uses the same key set as gameIcons, so a game added to one map needs an entry in the other.
     */
    public static final HashMap<String, String> gameTitles = new HashMap<String, String>() {{
        put("ru-housing-lottery", "Жилищнои\u0306 лотереи");
        put("ru-6-out-of-36", "6 из 36");
        put("ru-golden-luck", "Золотая подкова");
        put("ru-gosloto-4-out-of-20", "Гослото «4 из 20");
        put("ru-gosloto-6-out-of-45", "Гослото «6 из 45");
        put("ru-bingo-75", "Бинго-75");
        put("ru-russian-lotto", "Русское лото");
        put("ru-russian-lotto2", "Русского лото экспресс");
        put("ru-gosloto-7-out-of-49", "Гослото «7 из 49");
        put("ru-sportloto-matchball", "Спортлото Матчбол");
        put("ru-zodiac", "Зодиак");
        put("ru-5-out-of-36", "Гослото «5 из 36");
        put("ru-joker", "Джокер");
        put("ru-rapido", "Рапидо");
        put("ru-duel", "Дуэль");
        put("ru-top3", "Топ-3");
        put("ru-rapido2", "Рапидо 2.0");
        put("ru-12x24", "12/24");
        put("ru-keno", "КЕНО-Спортлото");
        put("ru-spec", "Специгра");
    }};

    /**
     * Starts empty, so get returns null until entries are put. These public maps are mutable and
     * unsynchronized.
     */
    public static final HashMap<String, Integer> gameIconsSmall = new HashMap<String, Integer>();

    public static final HashMap<String, String> gameTitlesShort = new HashMap<String, String>();

    public static final HashMap<String, Integer> gameIconsLarge = new HashMap<String, Integer>();

}
