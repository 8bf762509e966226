/*
 * Static lookup tables for lottery games. The tables gameIcons, gameTitles and gameRules share the
 * same twenty game identifier strings, so one identifier gives a drawable resource, a display
 * title and a rule document. A caller looks up the icon and title by identifier, then parses the
 * gameRules JSON into rule parts. Each part's ruleId, here only "play" or "prize", keys into
 * ruleIcons for its image. Every map is filled during static initialization when the class is
 * first used, so no setup call is needed; gameIconsLarge is created empty.
 */
package com.pelmebex.rulottonew.common;

import com.pelmebex.rulottonew.R;
import java.util.HashMap;

/*
 * Maps lottery game identifiers to their artwork and display titles.
 */
public class LotteryGames {

    /**
     * Built with double-brace initialization: an anonymous HashMap subclass whose instance
     * initializer runs the puts once, during static initialization of this class. Values are
     * Android drawable resource ids autoboxed to Integer. A get on an identifier not listed
     * returns null, and unboxing that into an int throws NullPointerException, so callers that may
     * see other identifiers must check for null first.
     */
    public static final HashMap<String, Integer> gameIcons = new HashMap<String, Integer>() {{
        // A key added here also needs entries in gameTitles and gameRules, which hold this same
        // key set entry for entry. A key missing from one map gives null from that map only, while
        // the others still answer.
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
     * Display titles for the same twenty identifiers as gameIcons. These strings are kept apart
     * from the "title" field inside each gameRules document, so changing one leaves the other as
     * it was.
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
     * Images of the rule parts, keyed by the parts' ruleId. These public maps are mutable and
     * unsynchronized.
     */
    public static final HashMap<String, Integer> ruleIcons = new HashMap<String, Integer>() {{
        // Every child part in gameRules uses one of these two ids, so looking up any part's ruleId
        // finds an image. A document given a new ruleId needs a matching entry here, or that
        // lookup returns null.
        put("play", R.drawable.rule_play);
        put("prize", R.drawable.rule_prize);
    }};

    /**
     * The rule of each game of gameTitles as LotteryRuleModel JSON, read by LotteryRuleActivity.
     */
    public static final HashMap<String, String> gameRules = new HashMap<String, String>() {{
        // Each value is one JSON object holding a title, a short summary under "code", "enabled"
        // set to true, and a "children" array of two parts, "play" first and "prize" second, each
        // with ruleId, code and description. The pieces are joined with + and their quotes escaped
        // as \", so a stray unescaped quote or a lost comma between pieces yields invalid JSON.
        // That shows only when the string is parsed at run time, not at compile time.
        put("ru-housing-lottery", "{\"title\":\"Жилищная лотерея\",\"code\":\"Ticket lottery, numbers 1 to 90\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"A ticket holds two fields of 15 numbers from 1 to 90. Balls are drawn one at a time in tours.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Early tours pay the tickets that first fill a row or a field, later tours the whole ticket. Prizes include flats and houses.\"}]}");
        // The draw-number games follow one pattern: the play part gives how many numbers are
        // marked and from which range, and the prize part says how matches are rewarded.
        put("ru-6-out-of-36", "{\"title\":\"6 из 36\",\"code\":\"6 numbers of 36\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Mark 6 numbers from 1 to 36. Six balls are drawn.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"The more numbers matched, the higher the prize; all 6 win the super prize.\"}]}");
        put("ru-golden-luck", "{\"title\":\"Золотая подкова\",\"code\":\"Ticket lottery, numbers 1 to 90\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"A ticket holds two fields of 15 numbers from 1 to 90. Balls are drawn one at a time in tours.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Tours pay the tickets that first fill a row, a field or the whole ticket.\"}]}");
        put("ru-gosloto-4-out-of-20", "{\"title\":\"Гослото «4 из 20»\",\"code\":\"4 of 20 in each of two fields\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Mark 4 numbers from 1 to 20 in each of the two fields. Four numbers are drawn for each field.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Prizes depend on the matches in both fields together; 4 and 4 win the super prize.\"}]}");
        put("ru-gosloto-6-out-of-45", "{\"title\":\"Гослото «6 из 45»\",\"code\":\"6 numbers of 45\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Mark 6 numbers from 1 to 45; a bet on more numbers costs more. Six balls are drawn.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"The more numbers matched, the higher the prize; all 6 win the super prize.\"}]}");
        put("ru-bingo-75", "{\"title\":\"Бинго-75\",\"code\":\"A 5x5 card, numbers 1 to 75\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Each card has 24 numbers from 1 to 75 around a free centre square. Balls are drawn one at a time.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Cards that first complete set patterns win; a whole card filled early wins the jackpot.\"}]}");
        put("ru-russian-lotto", "{\"title\":\"Русское лото\",\"code\":\"Ticket lottery, numbers 1 to 90\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"A ticket holds two fields of three rows, 5 numbers from 1 to 90 in each row, 30 in all. Balls are drawn one at a time in tours.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Tour 1 pays the tickets that first fill a row, tour 2 a whole field, the later tours the whole ticket.\"}]}");
        put("ru-russian-lotto2", "{\"title\":\"Русское лото экспресс\",\"code\":\"A quicker Russian Lotto draw\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"A ticket of numbers from 1 to 90 as in Russian Lotto; balls are drawn until the tickets fill.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Tickets that fill their numbers in the fewest balls win the most.\"}]}");
        put("ru-gosloto-7-out-of-49", "{\"title\":\"Гослото «7 из 49»\",\"code\":\"7 numbers of 49\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Mark 7 numbers from 1 to 49. Seven balls are drawn.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"The more numbers matched, the higher the prize; all 7 win the super prize.\"}]}");
        put("ru-sportloto-matchball", "{\"title\":\"Спортлото «Матчбол»\",\"code\":\"Main numbers plus a match ball\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Mark numbers in the main field and one number in the ball field. Both are drawn.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Prizes grow with the main numbers matched; a matched ball raises them.\"}]}");
        put("ru-zodiac", "{\"title\":\"Зодиак\",\"code\":\"Numbers and a zodiac sign\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Mark numbers and pick one of the 12 zodiac signs. The draw gives numbers and a sign.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Prizes depend on the numbers matched and on the sign.\"}]}");
        // Games with a second field, such as this one and the two Rapido entries, summarise both
        // fields in "code" as "N of M plus 1 of K". Their prize text names the full match of both
        // fields as the top prize.
        put("ru-5-out-of-36", "{\"title\":\"Гослото «5 из 36»\",\"code\":\"5 of 36 plus 1 of 4\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Mark 5 numbers from 1 to 36 in the first field and 1 from 1 to 4 in the second.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Prizes depend on the matches in both fields; 5 plus 1 win the super prize.\"}]}");
        put("ru-joker", "{\"title\":\"Джокер\",\"code\":\"A six-digit number\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"The ticket is a number of six digits. The draw gives a six-digit winning number.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Prizes grow with the digits that match in their places.\"}]}");
        // Rapido here and Rapido 2.0 below carry the same "code" summary and prize text as
        // separate literals, so editing one does not change the other.
        put("ru-rapido", "{\"title\":\"Рапидо\",\"code\":\"8 of 20 plus 1 of 4\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Mark 8 numbers from 1 to 20 in the first field and 1 from 1 to 4 in the second. Draws run many times a day.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Prizes depend on the matches in both fields; 8 plus 1 win the super prize.\"}]}");
        put("ru-duel", "{\"title\":\"Дуэль\",\"code\":\"2 of 26 in each of two fields\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Mark 2 numbers from 1 to 26 in each of the two fields. Two numbers are drawn for each field.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Prizes depend on the matches in both fields; 2 and 2 win the super prize.\"}]}");
        put("ru-top3", "{\"title\":\"Топ-3\",\"code\":\"3 digits from 0 to 9\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Choose three digits from 0 to 9 and a bet type, such as exact order or any order.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"The draw gives three digits; each bet type pays its own fixed prize.\"}]}");
        put("ru-rapido2", "{\"title\":\"Рапидо 2.0\",\"code\":\"8 of 20 plus 1 of 4\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Mark 8 numbers from 1 to 20 and 1 from 1 to 4, as in Rapido. Draws run many times a day.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Prizes depend on the matches in both fields; 8 plus 1 win the super prize.\"}]}");
        // The text states that 0 matches also win a top prize. It is display text only; nothing in
        // this class computes prizes from it.
        put("ru-12x24", "{\"title\":\"12/24\",\"code\":\"12 numbers of 24\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Mark 12 numbers from 1 to 24. Twelve numbers are drawn.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"Both many and few matches win: the top prizes are for 12 or 0 matches.\"}]}");
        put("ru-keno", "{\"title\":\"КЕНО-Спортлото\",\"code\":\"1 to 10 numbers of 80\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Mark 1 to 10 numbers from 1 to 80. Twenty numbers are drawn.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"The prize depends on how many numbers were marked and how many of them match.\"}]}");
        // Last of the twenty documents, one for each identifier in gameIcons and gameTitles. Each
        // one, like the rest, ends its children array with the "prize" part.
        put("ru-spec", "{\"title\":\"Специгра\",\"code\":\"Special draws\",\"enabled\":true,\"children\":["
                + "{\"ruleId\":\"play\",\"code\":\"How to play\",\"description\":\"Special draws held from time to time, each with its own tickets.\"},"
                + "{\"ruleId\":\"prize\",\"code\":\"Prizes\",\"description\":\"The prizes and their number are set for each special draw.\"}]}");

    }};

    /**
     * Plain HashMap with no initializer, so it starts empty and get returns null for every
     * identifier until some other code puts entries. Callers must handle that null before unboxing
     * a resource id.
     */
    public static final HashMap<String, Integer> gameIconsLarge = new HashMap<String, Integer>();

}
