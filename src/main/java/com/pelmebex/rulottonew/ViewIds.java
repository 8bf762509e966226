/*
 * Holds 590 int constants whose values run from 2131230720 to 2131231309 without gaps or repeats.
 * The names are sorted by raw character code, so names that start with an uppercase letter, such
 * as ALT, come before lowercase ones. Each value is exactly one more than the value of the
 * constant declared before it. Every field is public static final and set from a literal, so each
 * is a compile-time constant. Java copies its value into any class that reads it, and the field
 * can serve as a switch case label. The class has no methods and no mutable state, so other code
 * can only read these numbers.
 */
package com.pelmebex.rulottonew;

/**
 * The class is final, so it cannot be subclassed, and callers reach the constants as ViewIds.NAME
 * or through a static import. Each value is inlined into callers at compile time, so changing a
 * number here does not reach classes that are already compiled until they are rebuilt. Two fields
 * given the same number could not both label cases of one switch.
 */
public final class ViewIds {
    /**
     * This is the base of the run. Every constant equals 2131230720 plus its zero-based position
     * in declaration order, so the constant at position 42 is 2131230720 + 42 = 2131230762. If the
     * names stay sorted and the run keeps no gaps, a name inserted in its sorted place pushes
     * every later value up by one.
     */
    public static final int ALT = 2131230720;
    /**
     * BOTTOM_END comes before BOTTOM_START because 'E' (69) ranks below 'S' (83). That puts
     * BOTTOM_END at 2131230721 and BOTTOM_START at 2131230722, one apart.
     */
    public static final int BOTTOM_END = 2131230721;
    public static final int BOTTOM_START = 2131230722;
    /**
     * The sort compares character codes and does not ignore case. BOTTOM_START comes before
     * BallBeat because 'O' is 79 and 'a' is 97. BallBeat is therefore at position 3, giving
     * 2131230720 + 3 = 2131230723. The eighteen names beginning with Ball hold the unbroken range
     * 2131230723 through 2131230740.
     */
    public static final int BallBeat = 2131230723;
    public static final int BallClipRotate = 2131230724;
    public static final int BallClipRotateMultiple = 2131230725;
    public static final int BallClipRotatePulse = 2131230726;
    public static final int BallGridBeat = 2131230727;
    public static final int BallGridPulse = 2131230728;
    /**
     * BallPulse is a prefix of BallPulseRise and BallPulseSync, so it sorts first. The three names
     * are adjacent at 2131230729, 2131230730 and 2131230731.
     */
    public static final int BallPulse = 2131230729;
    public static final int BallPulseRise = 2131230730;
    public static final int BallPulseSync = 2131230731;
    public static final int BallRotate = 2131230732;
    /**
     * BallScale, BallScaleMultiple, BallScaleRipple and BallScaleRippleMultiple fill 2131230733 to
     * 2131230736. Each shorter name comes before the longer names it is a prefix of, and 'M' ranks
     * below 'R'.
     */
    public static final int BallScale = 2131230733;
    public static final int BallScaleMultiple = 2131230734;
    public static final int BallScaleRipple = 2131230735;
    public static final int BallScaleRippleMultiple = 2131230736;
    public static final int BallSpinFadeLoader = 2131230737;
    public static final int BallTrianglePath = 2131230738;
    public static final int BallZigZag = 2131230739;
    public static final int BallZigZagDeflect = 2131230740;
    /**
     * CTRL follows the last Ball name, which is at 2131230740. It comes before Circle because 'T'
     * (84) ranks below 'i' (105). At position 21 its value is 2131230720 + 21 = 2131230741.
     */
    public static final int CTRL = 2131230741;
    public static final int Circle = 2131230742;
    public static final int CubeTransition = 2131230743;
    public static final int FUNCTION = 2131230744;
    /**
     * The five names that start with LineScale or LineSpin sit together at positions 25 to 29,
     * values 2131230745 through 2131230749. Names that share a prefix stay adjacent under
     * character-code order.
     */
    public static final int LineScale = 2131230745;
    public static final int LineScaleParty = 2131230746;
    public static final int LineScalePulseOut = 2131230747;
    public static final int LineScalePulseOutRapid = 2131230748;
    public static final int LineSpinFadeLoader = 2131230749;
    public static final int META = 2131230750;
    public static final int NOVIEW = 2131230751;
    public static final int Pacman = 2131230752;
    public static final int Rectangle = 2131230753;
    public static final int SHIFT = 2131230754;
    public static final int SYM = 2131230755;
    /**
     * SemiCircleSpin comes after SHIFT and SYM because their uppercase second letters, 'H' (72)
     * and 'Y' (89), rank below 'e' (101). Its value is one above SYM's 2131230755.
     */
    public static final int SemiCircleSpin = 2131230756;
    public static final int Square = 2131230757;
    public static final int SquareSpin = 2131230758;
    /**
     * TOP_END comes before TOP_START by the same 'E' below 'S' rule as the BOTTOM pair. It takes
     * 2131230759, and TOP_START takes 2131230760.
     */
    public static final int TOP_END = 2131230759;
    public static final int TOP_START = 2131230760;
    public static final int TriangleSkewSpin = 2131230761;
    /**
     * aboutUsTv is the first name that starts with a lowercase letter. The 42 names above it all
     * begin with an uppercase letter and fill positions 0 to 41, so this one lands at 2131230720 +
     * 42 = 2131230762. Any later name that starts with an uppercase letter would sort among those
     * 42, not after this point.
     */
    public static final int aboutUsTv = 2131230762;
    public static final int accessibility_action_clickable_span = 2131230763;
    /**
     * The 32 numbered names from _0 to _31 sort as text, not as numbers: _0, _1, then _10 to _19,
     * then _2, and so on. So _0 is 2131230764 and _1 is 2131230765, but _2 is 2131230776, twelve
     * above _0. Adding a suffix to the value of _0 does not give that suffix's constant. For
     * example, 2131230764 + 2 = 2131230766, which is _10.
     */
    public static final int accessibility_custom_action_0 = 2131230764;
    public static final int accessibility_custom_action_1 = 2131230765;
    public static final int accessibility_custom_action_10 = 2131230766;
    public static final int accessibility_custom_action_11 = 2131230767;
    public static final int accessibility_custom_action_12 = 2131230768;
    public static final int accessibility_custom_action_13 = 2131230769;
    public static final int accessibility_custom_action_14 = 2131230770;
    public static final int accessibility_custom_action_15 = 2131230771;
    public static final int accessibility_custom_action_16 = 2131230772;
    public static final int accessibility_custom_action_17 = 2131230773;
    public static final int accessibility_custom_action_18 = 2131230774;
    public static final int accessibility_custom_action_19 = 2131230775;
    public static final int accessibility_custom_action_2 = 2131230776;
    public static final int accessibility_custom_action_20 = 2131230777;
    public static final int accessibility_custom_action_21 = 2131230778;
    public static final int accessibility_custom_action_22 = 2131230779;
    public static final int accessibility_custom_action_23 = 2131230780;
    public static final int accessibility_custom_action_24 = 2131230781;
    public static final int accessibility_custom_action_25 = 2131230782;
    public static final int accessibility_custom_action_26 = 2131230783;
    public static final int accessibility_custom_action_27 = 2131230784;
    public static final int accessibility_custom_action_28 = 2131230785;
    public static final int accessibility_custom_action_29 = 2131230786;
    public static final int accessibility_custom_action_3 = 2131230787;
    public static final int accessibility_custom_action_30 = 2131230788;
    public static final int accessibility_custom_action_31 = 2131230789;
    /**
     * For suffixes 4 through 9, the value is the _0 value plus 22 plus the suffix, because the
     * other 26 names of the group all sort before _4. So _4 = 2131230764 + 26 = 2131230790, and _9
     * = 2131230764 + 31 = 2131230795, which is the top of the group's range.
     */
    public static final int accessibility_custom_action_4 = 2131230790;
    public static final int accessibility_custom_action_5 = 2131230791;
    public static final int accessibility_custom_action_6 = 2131230792;
    public static final int accessibility_custom_action_7 = 2131230793;
    public static final int accessibility_custom_action_8 = 2131230794;
    public static final int accessibility_custom_action_9 = 2131230795;
    /**
     * The digit '0' (48) ranks below '_' (95), so action0 comes before every action_ name. action0
     * is 2131230796, and action_bar follows at 2131230797.
     */
    public static final int action0 = 2131230796;
    public static final int action_bar = 2131230797;
    public static final int action_bar_activity_content = 2131230798;
    public static final int action_bar_container = 2131230799;
    public static final int action_bar_root = 2131230800;
    public static final int action_bar_spinner = 2131230801;
    public static final int action_bar_subtitle = 2131230802;
    public static final int action_bar_title = 2131230803;
    public static final int action_container = 2131230804;
    public static final int action_context_bar = 2131230805;
    public static final int action_divider = 2131230806;
    public static final int action_image = 2131230807;
    public static final int action_menu_divider = 2131230808;
    public static final int action_menu_presenter = 2131230809;
    public static final int action_mode_bar = 2131230810;
    public static final int action_mode_bar_stub = 2131230811;
    public static final int action_mode_close_button = 2131230812;
    public static final int action_text = 2131230813;
    /**
     * actions sorts after every action_ name because 's' (115) ranks above '_' (95). It is
     * 2131230814, eighteen above action0 rather than next to it.
     */
    public static final int actions = 2131230814;
    public static final int activity_chooser_view_content = 2131230815;
    public static final int add = 2131230816;
    public static final int addAttentionImageView = 2131230817;
    public static final int addAttentionTopView = 2131230818;
    public static final int adjust_height = 2131230819;
    public static final int adjust_width = 2131230820;
    public static final int alertTitle = 2131230821;
    public static final int all = 2131230822;
    public static final int always = 2131230823;
    public static final int amLL = 2131230824;
    public static final int anaLL = 2131230825;
    public static final int animation_image = 2131230826;
    public static final int async = 2131230827;
    public static final int auto = 2131230828;
    public static final int barrier = 2131230829;
    public static final int beginning = 2131230830;
    public static final int blocking = 2131230831;
    public static final int boardsLL = 2131230832;
    public static final int bottom = 2131230833;
    public static final int bottom_layout = 2131230834;
    public static final int btn_cancel = 2131230835;
    public static final int btn_ok = 2131230836;
    public static final int buttonPanel = 2131230837;
    public static final int cancel_action = 2131230838;
    public static final int cancel_button = 2131230839;
    public static final int center = 2131230840;
    public static final int center_horizontal = 2131230841;
    public static final int center_vertical = 2131230842;
    public static final int chains = 2131230843;
    public static final int changeDateLL = 2131230844;
    public static final int changeFromLL = 2131230845;
    public static final int changeNumberLL = 2131230846;
    public static final int changeToLL = 2131230847;
    /**
     * The check_ names come before checkbox and checked because '_' (95) ranks below 'b' (98). The
     * seven names that share the check prefix run from 2131230848 to 2131230854.
     */
    public static final int check_btn = 2131230848;
    public static final int check_img = 2131230849;
    public static final int check_lottery_list_spinner = 2131230850;
    public static final int check_title_tv = 2131230851;
    public static final int check_tv = 2131230852;
    public static final int checkbox = 2131230853;
    public static final int checked = 2131230854;
    public static final int children_recycler = 2131230855;
    public static final int children_right_arrow = 2131230856;
    public static final int chip = 2131230857;
    public static final int chip_group = 2131230858;
    public static final int chronometer = 2131230859;
    public static final int clean_btn = 2131230860;
    public static final int clear_text = 2131230861;
    public static final int click_hint = 2131230862;
    public static final int clip_horizontal = 2131230863;
    public static final int clip_vertical = 2131230864;
    public static final int close_tv = 2131230865;
    public static final int collapseActionView = 2131230866;
    public static final int confirm_button = 2131230867;
    public static final int contact_tv = 2131230868;
    public static final int contain_ll = 2131230869;
    public static final int container = 2131230870;
    public static final int content = 2131230871;
    public static final int contentPanel = 2131230872;
    public static final int content_container = 2131230873;
    public static final int coordinator = 2131230874;
    public static final int copy_btn = 2131230875;
    public static final int custom = 2131230876;
    public static final int customPanel = 2131230877;
    public static final int cut = 2131230878;
    public static final int dark = 2131230879;
    public static final int dateOfBirthLL = 2131230880;
    public static final int dateTV = 2131230881;
    public static final int dateText = 2131230882;
    public static final int date_picker_actions = 2131230883;
    public static final int decor_content_parent = 2131230884;
    public static final int default_activity_button = 2131230885;
    public static final int desTextView = 2131230886;
    public static final int des_img = 2131230887;
    public static final int des_ll = 2131230888;
    public static final int des_text = 2131230889;
    public static final int des_tv = 2131230890;
    public static final int des_view = 2131230891;
    public static final int design_bottom_sheet = 2131230892;
    public static final int design_menu_item_action_area = 2131230893;
    public static final int design_menu_item_action_area_stub = 2131230894;
    public static final int design_menu_item_text = 2131230895;
    public static final int design_navigation_view = 2131230896;
    /**
     * detailTv comes before the detail_ names because 'T' (84) ranks below '_' (95). The ten names
     * that begin with detail_ then fill 2131230898 through 2131230907.
     */
    public static final int detailTv = 2131230897;
    public static final int detail_extra_ll = 2131230898;
    public static final int detail_extra_recycler = 2131230899;
    public static final int detail_img = 2131230900;
    public static final int detail_main_ll = 2131230901;
    public static final int detail_main_recycler = 2131230902;
    public static final int detail_more_info_ll = 2131230903;
    public static final int detail_more_info_recycler = 2131230904;
    public static final int detail_special_ll = 2131230905;
    public static final int detail_special_pock_recycler = 2131230906;
    public static final int detail_special_recycler = 2131230907;
    public static final int dialog_button = 2131230908;
    public static final int dialog_layout = 2131230909;
    public static final int digitNumber = 2131230910;
    public static final int dimensions = 2131230911;
    public static final int direct = 2131230912;
    public static final int disableHome = 2131230913;
    public static final int draw_tv = 2131230914;
    public static final int drawer_container = 2131230915;
    public static final int drawer_layout = 2131230916;
    public static final int dropdown_menu = 2131230917;
    public static final int edit_query = 2131230918;
    /**
     * emptyView and empty_view differ only in case and an underscore, yet they are distinct
     * numbers, 2131230919 and 2131230920. The camel-case form comes first because 'V' (86) ranks
     * below '_' (95). The two are not interchangeable when passed to code that expects one of
     * them.
     */
    public static final int emptyView = 2131230919;
    public static final int empty_view = 2131230920;
    public static final int end = 2131230921;
    public static final int endTimeText = 2131230922;
    public static final int endTimeTextContainerLL = 2131230923;
    public static final int end_padder = 2131230924;
    public static final int enterAlways = 2131230925;
    public static final int enterAlwaysCollapsed = 2131230926;
    public static final int exitUntilCollapsed = 2131230927;
    public static final int expand_activities_button = 2131230928;
    public static final int expanded_menu = 2131230929;
    public static final int extra_grid_title = 2131230930;
    public static final int fade = 2131230931;
    public static final int failed_layout = 2131230932;
    public static final int failed_tv = 2131230933;
    public static final int fill = 2131230934;
    public static final int fill_horizontal = 2131230935;
    public static final int fill_vertical = 2131230936;
    public static final int filled = 2131230937;
    public static final int filter_chip = 2131230938;
    /**
     * A name that is a prefix of others sorts before them, so first comes before first2, first3
     * and first4. For N from 2 to 4, firstN equals first plus N minus 1; for example, first4 =
     * 2131230939 + 3 = 2131230942.
     */
    public static final int first = 2131230939;
    public static final int first2 = 2131230940;
    public static final int first3 = 2131230941;
    public static final int first4 = 2131230942;
    public static final int firstLevelTv = 2131230943;
    public static final int fitToContents = 2131230944;
    public static final int fixed = 2131230945;
    public static final int flowLayout = 2131230946;
    public static final int forever = 2131230947;
    public static final int frame_main = 2131230948;
    public static final int frequencyLL = 2131230949;
    public static final int gameContainerLL = 2131230950;
    public static final int gameNameText = 2131230951;
    public static final int gameText = 2131230952;
    public static final int gameTypeTextView = 2131230953;
    public static final int ghost_view = 2131230954;
    public static final int ghost_view_holder = 2131230955;
    public static final int go_rule_list_tv = 2131230956;
    public static final int gone = 2131230957;
    public static final int group_divider = 2131230958;
    public static final int groups = 2131230959;
    public static final int helpLL = 2131230960;
    public static final int hideable = 2131230961;
    public static final int home = 2131230962;
    public static final int homeAsUp = 2131230963;
    public static final int howToUseLL = 2131230964;
    public static final int icon = 2131230965;
    public static final int iconImage = 2131230966;
    public static final int iconImageView = 2131230967;
    public static final int icon_group = 2131230968;
    public static final int icon_only = 2131230969;
    public static final int id_head_view = 2131230970;
    public static final int id_hrecyclerview = 2131230971;
    public static final int id_line = 2131230972;
    public static final int id_move_layout = 2131230973;
    public static final int id_name = 2131230974;
    public static final int ifRoom = 2131230975;
    public static final int image = 2131230976;
    public static final int img_email = 2131230977;
    public static final int img_facebook = 2131230978;
    public static final int img_line = 2131230979;
    public static final int img_twitter = 2131230980;
    public static final int info = 2131230981;
    public static final int invisible = 2131230982;
    public static final int issueName = 2131230983;
    public static final int issueTv = 2131230984;
    public static final int italic = 2131230985;
    public static final int item_subtitle = 2131230986;
    public static final int item_title = 2131230987;
    public static final int item_touch_helper_previous_elevation = 2131230988;
    public static final int iv_check1 = 2131230989;
    public static final int iv_check2 = 2131230990;
    public static final int iv_failed = 2131230991;
    public static final int iv_icon = 2131230992;
    public static final int jackpotTv = 2131230993;
    public static final int jackpot_tv = 2131230994;
    public static final int labeled = 2131230995;
    public static final int largeLabel = 2131230996;
    public static final int last_refresh_time = 2131230997;
    public static final int left = 2131230998;
    public static final int levelTv = 2131230999;
    public static final int light = 2131231000;
    /**
     * The digit in a name is not an offset. line1 and line3 are neighbours, at 2131231001 and
     * 2131231002, because nothing in the sorted list falls between them.
     */
    public static final int line1 = 2131231001;
    public static final int line3 = 2131231002;
    public static final int listMode = 2131231003;
    /**
     * listView, list_item and listview hold 2131231004, 2131231005 and 2131231006 in that order,
     * since 'V' (86) < '_' (95) < 'v' (118). Names that differ only in letter case are still
     * separate constants with separate values.
     */
    public static final int listView = 2131231004;
    public static final int list_item = 2131231005;
    public static final int listview = 2131231006;
    public static final int listview_header_arrow = 2131231007;
    public static final int listview_header_content = 2131231008;
    public static final int listview_header_progressbar = 2131231009;
    public static final int listview_header_text = 2131231010;
    public static final int ll_center_content = 2131231011;
    public static final int ll_group_query = 2131231012;
    public static final int ll_lottery_result = 2131231013;
    public static final int ll_name = 2131231014;
    public static final int loading_dialog_container = 2131231015;
    public static final int loading_status_view_common_layout = 2131231016;
    /**
     * The names ending in _xlist, _xlistg and _xlistg_more are consecutive, 2131231017 to
     * 2131231019, because each is a prefix of the next.
     */
    public static final int loading_status_view_xlist = 2131231017;
    public static final int loading_status_view_xlistg = 2131231018;
    public static final int loading_status_view_xlistg_more = 2131231019;
    public static final int loading_txt = 2131231020;
    public static final int lotteryIconImage = 2131231021;
    public static final int lotteryLuckyNumberBroadsText = 2131231022;
    public static final int lotteryNameTextView = 2131231023;
    public static final int lotteryNumber = 2131231024;
    public static final int lotteryNumbers = 2131231025;
    /**
     * The camel-case lottery names come before lottery_des and the other lottery_ names because
     * uppercase letters rank below '_'. The lotto names follow all of them, since 'e' ranks below
     * 'o' at the fifth character.
     */
    public static final int lottery_des = 2131231026;
    public static final int lottery_name = 2131231027;
    public static final int lottery_number_et = 2131231028;
    public static final int lottery_sum_et = 2131231029;
    public static final int lottery_title = 2131231030;
    public static final int lottoIconImageView = 2131231031;
    public static final int lottoImage = 2131231032;
    public static final int lottoNameText = 2131231033;
    public static final int luckyColour = 2131231034;
    public static final int luckyDates = 2131231035;
    public static final int luckyLL = 2131231036;
    public static final int luckyNumber = 2131231037;
    public static final int luckyNumberText = 2131231038;
    public static final int luckyNumberTitle = 2131231039;
    /**
     * machinRootView is a prefix of machinRootView0 through machinRootView3, so it comes first at
     * 2131231040. machinRootViewN then equals 2131231040 + N + 1; for N = 3 that is 2131231044.
     */
    public static final int machinRootView = 2131231040;
    public static final int machinRootView0 = 2131231041;
    public static final int machinRootView1 = 2131231042;
    public static final int machinRootView2 = 2131231043;
    public static final int machinRootView3 = 2131231044;
    public static final int machineTitleView = 2131231045;
    public static final int main_grid_title = 2131231046;
    public static final int main_lottery_name = 2131231047;
    public static final int masked = 2131231048;
    public static final int mcLL = 2131231049;
    public static final int media_actions = 2131231050;
    public static final int message = 2131231051;
    public static final int middle = 2131231052;
    public static final int mini = 2131231053;
    public static final int missingLL = 2131231054;
    public static final int mmLL = 2131231055;
    public static final int month_grid = 2131231056;
    public static final int month_navigation_bar = 2131231057;
    public static final int month_navigation_fragment_toggle = 2131231058;
    public static final int month_navigation_next = 2131231059;
    public static final int month_navigation_previous = 2131231060;
    public static final int month_title = 2131231061;
    public static final int more_info_grid_title = 2131231062;
    /**
     * The eight names that begin with mtrl_calendar_ occupy 2131231063 through 2131231070.
     * mtrl_card_checked_layer_id follows them because 'l' ranks below 'r' at the eighth character.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131231063;
    public static final int mtrl_calendar_days_of_week = 2131231064;
    public static final int mtrl_calendar_frame = 2131231065;
    public static final int mtrl_calendar_main_pane = 2131231066;
    public static final int mtrl_calendar_months = 2131231067;
    public static final int mtrl_calendar_selection_frame = 2131231068;
    public static final int mtrl_calendar_text_input_frame = 2131231069;
    public static final int mtrl_calendar_year_selector_frame = 2131231070;
    public static final int mtrl_card_checked_layer_id = 2131231071;
    public static final int mtrl_child_content_container = 2131231072;
    public static final int mtrl_internal_children_alpha_tag = 2131231073;
    public static final int mtrl_picker_fullscreen = 2131231074;
    public static final int mtrl_picker_header = 2131231075;
    public static final int mtrl_picker_header_selection_text = 2131231076;
    public static final int mtrl_picker_header_title_and_selection = 2131231077;
    public static final int mtrl_picker_header_toggle = 2131231078;
    public static final int mtrl_picker_text_input_date = 2131231079;
    public static final int mtrl_picker_text_input_range_end = 2131231080;
    public static final int mtrl_picker_text_input_range_start = 2131231081;
    public static final int mtrl_picker_title_text = 2131231082;
    public static final int multiply = 2131231083;
    public static final int nameTV = 2131231084;
    public static final int nav_layout = 2131231085;
    public static final int navigation_center_container = 2131231086;
    public static final int navigation_center_left_iv = 2131231087;
    public static final int navigation_center_right_iv = 2131231088;
    public static final int navigation_center_tv = 2131231089;
    public static final int navigation_container = 2131231090;
    public static final int navigation_header_container = 2131231091;
    public static final int navigation_left_container = 2131231092;
    /**
     * navigation_left_container_2 comes directly after navigation_left_container, one higher,
     * because the shorter name is its prefix. The _iv_2 and _tv_2 pairs follow the same rule, at
     * 2131231094/2131231095 and 2131231096/2131231097.
     */
    public static final int navigation_left_container_2 = 2131231093;
    public static final int navigation_left_iv = 2131231094;
    public static final int navigation_left_iv_2 = 2131231095;
    public static final int navigation_left_tv = 2131231096;
    public static final int navigation_left_tv_2 = 2131231097;
    public static final int navigation_right_container = 2131231098;
    public static final int navigation_right_iv = 2131231099;
    public static final int navigation_right_tv = 2131231100;
    public static final int never = 2131231101;
    public static final int noScroll = 2131231102;
    public static final int none = 2131231103;
    public static final int normal = 2131231104;
    public static final int normal_ll = 2131231105;
    public static final int notification_background = 2131231106;
    public static final int notification_main_column = 2131231107;
    public static final int notification_main_column_container = 2131231108;
    public static final int numberViewContainerLL = 2131231109;
    public static final int number_des_tv = 2131231110;
    public static final int number_tv = 2131231111;
    public static final int numbers_tv = 2131231112;
    public static final int numsViewContainer = 2131231113;
    public static final int off = 2131231114;
    public static final int on = 2131231115;
    public static final int openTimeTv = 2131231116;
    public static final int outline = 2131231117;
    public static final int packed = 2131231118;
    public static final int parallax = 2131231119;
    public static final int parent = 2131231120;
    public static final int parentPanel = 2131231121;
    public static final int parent_matrix = 2131231122;
    public static final int parent_right_arrow = 2131231123;
    public static final int parent_title_rl = 2131231124;
    public static final int password_toggle = 2131231125;
    public static final int peekHeight = 2131231126;
    public static final int percent = 2131231127;
    public static final int pin = 2131231128;
    public static final int pock_img = 2131231129;
    public static final int priceTextView = 2131231130;
    public static final int privacyTv = 2131231131;
    public static final int progBar = 2131231132;
    public static final int progress = 2131231133;
    public static final int progress_bar = 2131231134;
    public static final int progress_circular = 2131231135;
    public static final int progress_horizontal = 2131231136;
    public static final int progress_layout = 2131231137;
    public static final int progress_tv = 2131231138;
    public static final int progress_u_v = 2131231139;
    public static final int progress_v = 2131231140;
    public static final int radio = 2131231141;
    public static final int randomButton = 2131231142;
    public static final int randomText = 2131231143;
    public static final int rangeFromText = 2131231144;
    public static final int rangeNumberText = 2131231145;
    public static final int rangeText = 2131231146;
    public static final int rangeTextContainerLL = 2131231147;
    /**
     * rangeText is a prefix of rangeTextContainerLL, so the two are adjacent at 2131231146 and
     * 2131231147. rangeToText follows at 2131231148 because 'e' ranks below 'o'.
     */
    public static final int rangeToText = 2131231148;
    public static final int refresh_status_textview = 2131231149;
    public static final int right = 2131231150;
    public static final int right_icon = 2131231151;
    public static final int right_side = 2131231152;
    public static final int rl_company_lottery_type = 2131231153;
    public static final int rl_lottery_result = 2131231154;
    public static final int rl_lottery_type = 2131231155;
    public static final int rock_view = 2131231156;
    public static final int root = 2131231157;
    public static final int rootView = 2131231158;
    public static final int rounded = 2131231159;
    public static final int rule_tv = 2131231160;
    public static final int save_btn = 2131231161;
    public static final int save_non_transition_alpha = 2131231162;
    public static final int save_overlay_view = 2131231163;
    public static final int scale = 2131231164;
    public static final int screen = 2131231165;
    public static final int scroll = 2131231166;
    public static final int scrollIndicatorDown = 2131231167;
    public static final int scrollIndicatorUp = 2131231168;
    /**
     * scrollView and scroll_view differ only in spelling style and take the neighbouring values
     * 2131231169 and 2131231170. scrollable follows at 2131231171 because 'a' (97) ranks above '_'
     * (95).
     */
    public static final int scrollView = 2131231169;
    public static final int scroll_view = 2131231170;
    public static final int scrollable = 2131231171;
    public static final int searchButton = 2131231172;
    public static final int searchImageView = 2131231173;
    public static final int search_badge = 2131231174;
    public static final int search_bar = 2131231175;
    public static final int search_button = 2131231176;
    public static final int search_close_btn = 2131231177;
    public static final int search_edit_frame = 2131231178;
    public static final int search_go_btn = 2131231179;
    public static final int search_mag_icon = 2131231180;
    public static final int search_plate = 2131231181;
    public static final int search_src_text = 2131231182;
    public static final int search_voice_btn = 2131231183;
    /**
     * sec through sec4 follow the same pattern as first through first4: secN equals sec plus N
     * minus 1 for N from 2 to 4. So sec4 = 2131231184 + 3 = 2131231187.
     */
    public static final int sec = 2131231184;
    public static final int sec2 = 2131231185;
    public static final int sec3 = 2131231186;
    public static final int sec4 = 2131231187;
    public static final int secondLevelTv = 2131231188;
    public static final int selectLotteryContainerLL = 2131231189;
    public static final int select_dialog_listview = 2131231190;
    public static final int selected = 2131231191;
    public static final int shortcut = 2131231192;
    public static final int showCustom = 2131231193;
    public static final int showHome = 2131231194;
    public static final int showMyDateButton = 2131231195;
    public static final int showMyLotterys = 2131231196;
    public static final int showTitle = 2131231197;
    public static final int skipCollapsed = 2131231198;
    public static final int slide = 2131231199;
    public static final int smallLabel = 2131231200;
    public static final int snackbar_action = 2131231201;
    public static final int snackbar_text = 2131231202;
    public static final int snap = 2131231203;
    public static final int snapMargins = 2131231204;
    public static final int spacer = 2131231205;
    public static final int spec_ll = 2131231206;
    public static final int special_grid_title = 2131231207;
    public static final int split_action_bar = 2131231208;
    public static final int spread = 2131231209;
    public static final int spread_inside = 2131231210;
    public static final int src_atop = 2131231211;
    public static final int src_in = 2131231212;
    public static final int src_over = 2131231213;
    public static final int standard = 2131231214;
    /**
     * start is at position 495, so its value is 2131230720 + 495 = 2131231215. startTimeText and
     * startTimeTextContainerLL take the next two values because start is their prefix.
     */
    public static final int start = 2131231215;
    public static final int startTimeText = 2131231216;
    public static final int startTimeTextContainerLL = 2131231217;
    public static final int statusView = 2131231218;
    public static final int status_bar_latest_event_content = 2131231219;
    public static final int stretch = 2131231220;
    public static final int submenuarrow = 2131231221;
    public static final int submit_area = 2131231222;
    public static final int tabMode = 2131231223;
    public static final int tablayout = 2131231224;
    /**
     * The eight tag_ names form the run 2131231225 to 2131231232 in character-code order, with the
     * four tag_accessibility_ names first.
     */
    public static final int tag_accessibility_actions = 2131231225;
    public static final int tag_accessibility_clickable_spans = 2131231226;
    public static final int tag_accessibility_heading = 2131231227;
    public static final int tag_accessibility_pane_title = 2131231228;
    public static final int tag_screen_reader_focusable = 2131231229;
    public static final int tag_transition_group = 2131231230;
    public static final int tag_unhandled_key_event_manager = 2131231231;
    public static final int tag_unhandled_key_listeners = 2131231232;
    public static final int test_checkbox_android_button_tint = 2131231233;
    public static final int test_checkbox_app_button_tint = 2131231234;
    /**
     * text2 = text + 1 = 2131231236, because text is its prefix and nothing sorts between them.
     * textEnd follows at 2131231237 because '2' (50) ranks below 'E' (69).
     */
    public static final int text = 2131231235;
    public static final int text2 = 2131231236;
    public static final int textEnd = 2131231237;
    public static final int textSpacerNoButtons = 2131231238;
    public static final int textSpacerNoTitle = 2131231239;
    public static final int textStart = 2131231240;
    public static final int text_input_end_icon = 2131231241;
    public static final int text_input_start_icon = 2131231242;
    public static final int text_view_spinner = 2131231243;
    public static final int textinput_counter = 2131231244;
    public static final int textinput_error = 2131231245;
    public static final int textinput_helper_text = 2131231246;
    public static final int thirdLevelTv = 2131231247;
    public static final int three_ll = 2131231248;
    public static final int time = 2131231249;
    public static final int timeText = 2131231250;
    public static final int tipTv = 2131231251;
    public static final int tip_recycler_view_layout_list = 2131231252;
    public static final int tip_recycler_view_layout_txt = 2131231253;
    /**
     * title comes before its six longer variants. titleDividerNoCustom, titleText and titleTv come
     * before title_rl, title_template and title_tv because uppercase letters rank below '_'.
     */
    public static final int title = 2131231254;
    public static final int titleDividerNoCustom = 2131231255;
    public static final int titleText = 2131231256;
    public static final int titleTv = 2131231257;
    public static final int title_rl = 2131231258;
    public static final int title_template = 2131231259;
    public static final int title_tv = 2131231260;
    public static final int tool_bar = 2131231261;
    public static final int top = 2131231262;
    public static final int topPanel = 2131231263;
    public static final int touch_outside = 2131231264;
    public static final int transition_current_scene = 2131231265;
    public static final int transition_layout_save = 2131231266;
    public static final int transition_position = 2131231267;
    public static final int transition_scene_layoutid_cache = 2131231268;
    public static final int transition_transform = 2131231269;
    /**
     * trendLL (2131231270) comes before trend_2ll (2131231271) because 'L' (76) ranks below '_'
     * (95). trendview follows at 2131231272, since 'v' ranks above both.
     */
    public static final int trendLL = 2131231270;
    public static final int trend_2ll = 2131231271;
    public static final int trendview = 2131231272;
    public static final int ttLL = 2131231273;
    public static final int tv_content = 2131231274;
    public static final int tv_data = 2131231275;
    public static final int tv_draw_time = 2131231276;
    public static final int tv_failed_first_text = 2131231277;
    public static final int tv_failed_second_text = 2131231278;
    public static final int tv_issue_num = 2131231279;
    public static final int tv_item_config = 2131231280;
    public static final int tv_item_share = 2131231281;
    public static final int tv_lottery_name = 2131231282;
    public static final int tv_name = 2131231283;
    public static final int tv_progress = 2131231284;
    public static final int tv_res = 2131231285;
    public static final int tv_when_time = 2131231286;
    /**
     * unchecked and checked are unrelated numbers, 2131231287 and 2131230854, which are 433 apart,
     * so neither value can be derived from the other.
     */
    public static final int unchecked = 2131231287;
    public static final int uniform = 2131231288;
    public static final int unlabeled = 2131231289;
    public static final int up = 2131231290;
    public static final int update_bottom_layout = 2131231291;
    public static final int update_close_layout = 2131231292;
    public static final int update_content_tv = 2131231293;
    public static final int update_layout = 2131231294;
    public static final int useLogo = 2131231295;
    public static final int versionTv = 2131231296;
    public static final int view = 2131231297;
    public static final int view_center = 2131231298;
    public static final int view_offset_helper = 2131231299;
    public static final int viewpager = 2131231300;
    public static final int visible = 2131231301;
    public static final int webview = 2131231302;
    public static final int wide = 2131231303;
    /**
     * win_prize_bottom_num_tv comes before win_prize_num_tv because 'b' ranks below 'n', giving
     * 2131231304 and 2131231305.
     */
    public static final int win_prize_bottom_num_tv = 2131231304;
    public static final int win_prize_num_tv = 2131231305;
    public static final int winnersTv = 2131231306;
    public static final int withText = 2131231307;
    /**
     * wrap is a prefix of wrap_content, so it sits one below it at 2131231308.
     */
    public static final int wrap = 2131231308;
    /**
     * This is the last and largest value: position 589 gives 2131230720 + 589 = 2131231309. That
     * still leaves 16252338 below Integer.MAX_VALUE (2147483647), so every constant in this class
     * fits as a positive int.
     */
    public static final int wrap_content = 2131231309;
}
