/*
 * Holds int constants in two runs, each a static final field with a literal value, so the Java
 * compiler copies the number into any class that uses it, and a changed value reaches such a class
 * only when that class is recompiled. Across both runs, names in character-code order map to
 * strictly rising values, and no value appears twice.
 */
package com.velsalin.fireworklibrary;

/**
 * Being abstract, the class cannot be created with new; its constants are read statically, as in
 * IdResources.webview.
 */
public abstract class IdResources {

    /**
     * First run, from ad_app_icon down to webview; its values fill gaps in the second run, e.g.
     * ad_app_icon 2131361904 sits between activity_chooser_view_content 2131361900 and ad_choice
     * 2131361912, matching where the name sorts.
     */
    public static final int ad_app_icon = 2131361904;
    public static final int ad_body = 2131361911;
    public static final int ad_cta = 2131361914;
    /**
     * ad_headline 2131361916 lands between ad_close 2131361913 and ad_label 2131361917 of the
     * second run, since "ad_h" sorts after "ad_c" and before "ad_l".
     */
    public static final int ad_headline = 2131361916;
    public static final int ad_parent_layout = 2131361919;
    public static final int ad_view_pager = 2131361923;
    public static final int animated_container = 2131361943;
    public static final int auto_play_view = 2131361962;
    public static final int back = 2131361963;
    public static final int caption = 2131362045;
    public static final int colorful = 2131362100;
    public static final int cta = 2131362127;
    public static final int cta_container = 2131362128;
    public static final int description_container = 2131362163;
    public static final int error_view = 2131362257;
    /**
     * light 2131362521 falls between left 2131362517 and line1 2131362522, again following name
     * order across the two runs.
     */
    public static final int light = 2131362521;
    public static final int loading = 2131362537;
    public static final int long_description = 2131362542;
    public static final int media_view = 2131362575;
    public static final int native_ad_container = 2131362621;
    public static final int native_ad_view = 2131362622;
    public static final int overlay = 2131362716;
    public static final int parent_layout = 2131362724;
    public static final int player_fragment = 2131362737;
    public static final int player_view = 2131362738;
    public static final int player_view_texture = 2131362739;
    public static final int progress_bar = 2131362773;
    public static final int recycler_view = 2131362796;
    public static final int reveal_icon = 2131362803;
    public static final int share = 2131362887;
    public static final int thumbnail = 2131363060;
    /**
     * The capital L places titleLayout 2131363069 after titleDividerNoCustom 2131363068 (D is
     * lower) and before title_template 2131363074, because capitals sort before the underscore.
     */
    public static final int titleLayout = 2131363069;
    public static final int video_type = 2131363173;
    public static final int view_pager = 2131363180;
    /**
     * webview 2131363199 is the largest value of the first run; only when_playing 2131363204 and
     * later names of the second run lie above it.
     */
    public static final int webview = 2131363199;
    /**
     * Second run, action0 to zoom: action0 2131361844 is the smallest value in the class and zoom
     * 2131363215 the largest, and each value here is strictly greater than the one on the line
     * before.
     */
    public static final int action0 = 2131361844;
    public static final int action_bar = 2131361850;
    public static final int action_bar_activity_content = 2131361851;
    public static final int action_bar_container = 2131361852;
    public static final int action_bar_root = 2131361853;
    public static final int action_bar_spinner = 2131361854;
    public static final int action_bar_subtitle = 2131361855;
    public static final int action_bar_title = 2131361856;
    public static final int action_container = 2131361860;
    public static final int action_context_bar = 2131361861;
    public static final int action_divider = 2131361867;
    public static final int action_image = 2131361872;
    public static final int action_menu_divider = 2131361877;
    public static final int action_menu_presenter = 2131361878;
    public static final int action_mode_bar = 2131361879;
    public static final int action_mode_bar_stub = 2131361880;
    public static final int action_mode_close_button = 2131361881;
    public static final int action_text = 2131361898;
    public static final int actions = 2131361899;
    public static final int activity_chooser_view_content = 2131361900;
    public static final int ad_choice = 2131361912;
    public static final int ad_close = 2131361913;
    public static final int ad_label = 2131361917;
    public static final int add = 2131361925;
    public static final int alertTitle = 2131361934;
    public static final int always = 2131361939;
    public static final int async = 2131361957;
    public static final int auto = 2131361958;
    public static final int background = 2131361967;
    public static final int blocking = 2131361979;
    public static final int bottom = 2131361986;
    public static final int browser_actions_header_text = 2131362017;
    public static final int browser_actions_menu_item_icon = 2131362018;
    public static final int browser_actions_menu_item_text = 2131362019;
    public static final int browser_actions_menu_items = 2131362020;
    public static final int browser_actions_menu_view = 2131362021;
    public static final int buttonPanel = 2131362035;
    public static final int cancel_action = 2131362040;
    public static final int center = 2131362056;
    public static final int checkbox = 2131362067;
    public static final int chronometer = 2131362069;
    public static final int container = 2131362106;
    public static final int content = 2131362107;
    public static final int contentPanel = 2131362108;
    public static final int coordinator = 2131362117;
    public static final int custom = 2131362130;
    public static final int customPanel = 2131362131;
    public static final int dataBinding = 2131362141;
    public static final int decor_content_parent = 2131362151;
    public static final int default_activity_button = 2131362153;
    public static final int design_bottom_sheet = 2131362164;
    public static final int design_menu_item_action_area = 2131362165;
    public static final int design_menu_item_action_area_stub = 2131362166;
    public static final int design_menu_item_text = 2131362167;
    public static final int design_navigation_view = 2131362168;
    public static final int edit_query = 2131362236;
    public static final int end = 2131362249;
    public static final int end_padder = 2131362251;
    /**
     * The exo_ names form one block from 2131362261 to 2131362309; gaps such as 2131362262 to
     * 2131362266 between exo_artwork and exo_buffering hold no constant of this class, so a value
     * inside one is unused here.
     */
    public static final int exo_ad_overlay = 2131362261;
    public static final int exo_artwork = 2131362262;
    public static final int exo_buffering = 2131362266;
    public static final int exo_content_frame = 2131362269;
    public static final int exo_controller = 2131362270;
    public static final int exo_controller_placeholder = 2131362271;
    public static final int exo_duration = 2131362273;
    public static final int exo_error_message = 2131362274;
    public static final int exo_ffwd = 2131362277;
    public static final int exo_next = 2131362284;
    public static final int exo_overlay = 2131362287;
    public static final int exo_pause = 2131362288;
    public static final int exo_play = 2131362289;
    public static final int exo_position = 2131362292;
    public static final int exo_prev = 2131362293;
    public static final int exo_progress = 2131362294;
    public static final int exo_progress_placeholder = 2131362295;
    public static final int exo_repeat_toggle = 2131362296;
    public static final int exo_rew = 2131362297;
    public static final int exo_shuffle = 2131362301;
    public static final int exo_shutter = 2131362302;
    public static final int exo_subtitles = 2131362305;
    public static final int exo_track_selection_view = 2131362308;
    public static final int exo_vr = 2131362309;
    public static final int expand_activities_button = 2131362310;
    public static final int expanded_menu = 2131362311;
    public static final int fill = 2131362334;
    public static final int filled = 2131362337;
    public static final int fit = 2131362341;
    public static final int fixed = 2131362347;
    public static final int fixed_height = 2131362348;
    public static final int fixed_width = 2131362349;
    public static final int forever = 2131362353;
    public static final int ghost_view = 2131362370;
    public static final int glide_custom_view_target_tag = 2131362376;
    public static final int gone = 2131362377;
    public static final int group_divider = 2131362382;
    public static final int home = 2131362400;
    public static final int icon = 2131362455;
    public static final int icon_group = 2131362458;
    public static final int image = 2131362467;
    public static final int info = 2131362484;
    public static final int invisible = 2131362486;
    public static final int italic = 2131362489;
    public static final int item_touch_helper_previous_elevation = 2131362490;
    public static final int labeled = 2131362507;
    public static final int left = 2131362517;
    public static final int line1 = 2131362522;
    public static final int line3 = 2131362523;
    /**
     * listMode 2131362527 precedes list_item 2131362529 because uppercase M has a lower character
     * code than the underscore, the same rule that orders alertTitle after add and textWatcher
     * before textinput_counter.
     */
    public static final int listMode = 2131362527;
    public static final int list_item = 2131362529;
    public static final int masked = 2131362546;
    public static final int media_actions = 2131362571;
    public static final int message = 2131362576;
    public static final int mini = 2131362579;
    public static final int mtrl_child_content_container = 2131362605;
    public static final int mtrl_internal_children_alpha_tag = 2131362606;
    public static final int multiply = 2131362619;
    public static final int navigation_header_container = 2131362629;
    public static final int never = 2131362630;
    public static final int none = 2131362646;
    public static final int normal = 2131362647;
    public static final int notification_background = 2131362659;
    public static final int notification_main_column = 2131362663;
    public static final int notification_main_column_container = 2131362664;
    public static final int onAttachStateChangeListener = 2131362670;
    public static final int onDateChanged = 2131362673;
    public static final int outer_parent_layout = 2131362711;
    public static final int outline = 2131362712;
    public static final int packed = 2131362718;
    public static final int parallax = 2131362720;
    public static final int parent = 2131362721;
    public static final int parentPanel = 2131362722;
    public static final int parent_matrix = 2131362725;
    public static final int percent = 2131362733;
    public static final int pin = 2131362734;
    public static final int play_button = 2131362735;
    public static final int player = 2131362736;
    public static final int profile_picture = 2131362763;
    public static final int progress_circular = 2131362774;
    public static final int progress_horizontal = 2131362775;
    public static final int radio = 2131362780;
    public static final int reveal_container = 2131362802;
    public static final int right = 2131362806;
    public static final int right_icon = 2131362808;
    public static final int right_side = 2131362811;
    public static final int save_non_transition_alpha = 2131362818;
    public static final int screen = 2131362822;
    public static final int scrollIndicatorDown = 2131362824;
    public static final int scrollIndicatorUp = 2131362825;
    public static final int scrollView = 2131362826;
    public static final int scrollable = 2131362827;
    public static final int search_badge = 2131362832;
    public static final int search_bar = 2131362833;
    public static final int search_button = 2131362835;
    public static final int search_close_btn = 2131362837;

    /**
     * A new constant keeps the pattern only if its value lies strictly between those of its two
     * neighbours in name order, across both runs, and equals no existing value.
     */
    public static final int search_edit_frame = 2131362839;
    public static final int search_go_btn = 2131362841;
    public static final int search_mag_icon = 2131362846;
    public static final int search_plate = 2131362847;
    public static final int search_src_text = 2131362848;
    public static final int search_voice_btn = 2131362864;
    public static final int select_dialog_listview = 2131362876;
    public static final int selected = 2131362877;
    public static final int shortcut = 2131362892;
    public static final int snackbar_action = 2131362926;
    public static final int snackbar_text = 2131362929;
    public static final int spacer = 2131362934;
    public static final int spherical_gl_surface_view = 2131362941;
    public static final int split_action_bar = 2131362945;
    public static final int spread = 2131362946;
    public static final int spread_inside = 2131362947;
    public static final int src_atop = 2131362950;
    public static final int src_in = 2131362951;
    public static final int src_over = 2131362952;
    public static final int start = 2131362954;
    public static final int status_bar_latest_event_content = 2131362960;
    public static final int stretch = 2131362966;
    public static final int submenuarrow = 2131362971;
    public static final int submit_area = 2131362972;
    public static final int surface_view = 2131362989;
    public static final int tabMode = 2131362996;
    public static final int tag_transition_group = 2131363016;
    public static final int tag_unhandled_key_event_manager = 2131363017;
    public static final int tag_unhandled_key_listeners = 2131363018;
    public static final int text = 2131363020;
    public static final int text2 = 2131363021;
    public static final int textSpacerNoButtons = 2131363024;
    public static final int textSpacerNoTitle = 2131363025;
    public static final int textWatcher = 2131363043;
    public static final int textinput_counter = 2131363050;
    public static final int textinput_error = 2131363051;
    public static final int textinput_helper_text = 2131363052;
    public static final int texture_view = 2131363058;
    public static final int time = 2131363062;
    public static final int title = 2131363067;
    public static final int titleDividerNoCustom = 2131363068;
    public static final int title_template = 2131363074;
    public static final int top = 2131363086;
    public static final int topPanel = 2131363088;
    public static final int touch_outside = 2131363090;
    public static final int transition_current_scene = 2131363093;
    public static final int transition_layout_save = 2131363094;
    public static final int transition_position = 2131363095;
    public static final int transition_scene_layoutid_cache = 2131363096;
    public static final int transition_transform = 2131363097;
    public static final int uniform = 2131363140;
    public static final int unlabeled = 2131363141;
    public static final int up = 2131363143;
    public static final int video_decoder_gl_surface_view = 2131363167;
    public static final int videoview = 2131363175;
    public static final int view_offset_helper = 2131363179;
    public static final int visible = 2131363187;
    public static final int when_playing = 2131363204;
    public static final int wrap = 2131363209;
    public static final int wrap_content = 2131363210;
    /**
     * zoom holds the largest value in the class, 2131363215, so a name sorting after it would need
     * a greater number to keep values in name order.
     */
    public static final int zoom = 2131363215;


}
