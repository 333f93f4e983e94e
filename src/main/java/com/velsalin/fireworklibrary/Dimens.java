/*
 * Holds named int constants whose values are all distinct and rise in the same order as the names,
 * which are sorted alphabetically. The class is abstract and declares no methods, so it is used
 * only through its static fields. Each field is a static final int with a constant initializer, so
 * Java copies its value into any code that reads it, and a change here reaches other classes only
 * after they are recompiled.
 */
package com.velsalin.fireworklibrary;

public abstract class Dimens {

    /**
     * Values in this group mostly rise by one per entry, but there are gaps, so no constant should
     * be computed by adding an offset to another.
     */
    public final static int abc_action_bar_content_inset_material = 2131165945;

    public final static int abc_action_bar_content_inset_with_nav = 2131165946;

    public final static int abc_action_bar_default_height_material = 2131165947;

    public final static int abc_action_bar_default_padding_end_material = 2131165948;

    public final static int abc_action_bar_default_padding_start_material = 2131165949;

    public final static int abc_action_bar_elevation_material = 2131165950;

    public final static int abc_action_bar_icon_vertical_padding_material = 2131165951;

    public final static int abc_action_bar_overflow_padding_end_material = 2131165952;

    public final static int abc_action_bar_overflow_padding_start_material = 2131165953;

    public final static int abc_action_bar_stacked_max_height = 2131165954;

    public final static int abc_action_bar_stacked_tab_max_width = 2131165955;

    public final static int abc_action_bar_subtitle_bottom_margin_material = 2131165956;

    public final static int abc_action_bar_subtitle_top_margin_material = 2131165957;

    public final static int abc_action_button_min_height_material = 2131165958;

    public final static int abc_action_button_min_width_material = 2131165959;

    public final static int abc_action_button_min_width_overflow_material = 2131165960;

    public final static int abc_alert_dialog_button_bar_height = 2131165961;

    public final static int abc_alert_dialog_button_dimen = 2131165962;

    public final static int abc_button_inset_horizontal_material = 2131165963;

    public final static int abc_button_inset_vertical_material = 2131165964;

    public final static int abc_button_padding_horizontal_material = 2131165965;

    public final static int abc_button_padding_vertical_material = 2131165966;

    public final static int abc_cascading_menus_min_smallest_width = 2131165967;

    public final static int abc_config_prefDialogWidth = 2131165968;

    public final static int abc_control_corner_material = 2131165969;

    public final static int abc_control_inset_material = 2131165970;

    public final static int abc_control_padding_material = 2131165971;

    public final static int abc_dialog_corner_radius_material = 2131165972;

    public final static int abc_dialog_fixed_height_major = 2131165973;

    public final static int abc_dialog_fixed_height_minor = 2131165974;

    public final static int abc_dialog_fixed_width_major = 2131165975;

    public final static int abc_dialog_fixed_width_minor = 2131165976;

    public final static int abc_dialog_list_padding_bottom_no_buttons = 2131165977;

    public final static int abc_dialog_list_padding_top_no_title = 2131165978;

    public final static int abc_dialog_min_width_major = 2131165979;

    public final static int abc_dialog_min_width_minor = 2131165980;

    public final static int abc_dialog_padding_material = 2131165981;

    public final static int abc_dialog_padding_top_material = 2131165982;

    public final static int abc_dialog_title_divider_material = 2131165983;

    public final static int abc_disabled_alpha_material_dark = 2131165984;

    public final static int abc_disabled_alpha_material_light = 2131165985;

    public final static int abc_dropdownitem_icon_width = 2131165986;

    public final static int abc_dropdownitem_text_padding_left = 2131165987;

    public final static int abc_dropdownitem_text_padding_right = 2131165988;

    public final static int abc_edit_text_inset_bottom_material = 2131165989;

    public final static int abc_edit_text_inset_horizontal_material = 2131165990;

    public final static int abc_edit_text_inset_top_material = 2131165991;

    public final static int abc_floating_window_z = 2131165992;

    /**
     * The value jumps by four from the entry above, the first gap in the abc_ run.
     */
    public final static int abc_list_item_padding_horizontal_material = 2131165996;

    public final static int abc_panel_menu_list_width = 2131165997;

    public final static int abc_progress_bar_height_material = 2131165998;

    public final static int abc_search_view_preferred_height = 2131165999;

    public final static int abc_search_view_preferred_width = 2131166000;

    public final static int abc_seekbar_track_background_height_material = 2131166001;

    public final static int abc_seekbar_track_progress_height_material = 2131166002;

    public final static int abc_select_dialog_padding_start_material = 2131166003;

    /**
     * Another gap of four from the entry above.
     */
    public final static int abc_switch_padding = 2131166007;

    public final static int abc_text_size_body_1_material = 2131166008;

    public final static int abc_text_size_body_2_material = 2131166009;

    public final static int abc_text_size_button_material = 2131166010;

    public final static int abc_text_size_caption_material = 2131166011;

    public final static int abc_text_size_display_1_material = 2131166012;

    public final static int abc_text_size_display_2_material = 2131166013;

    public final static int abc_text_size_display_3_material = 2131166014;

    public final static int abc_text_size_display_4_material = 2131166015;

    public final static int abc_text_size_headline_material = 2131166016;

    public final static int abc_text_size_large_material = 2131166017;

    public final static int abc_text_size_medium_material = 2131166018;

    public final static int abc_text_size_menu_header_material = 2131166019;

    public final static int abc_text_size_menu_material = 2131166020;

    public final static int abc_text_size_small_material = 2131166021;

    public final static int abc_text_size_subhead_material = 2131166022;

    public final static int abc_text_size_subtitle_material_toolbar = 2131166023;

    public final static int abc_text_size_title_material = 2131166024;

    public final static int abc_text_size_title_material_toolbar = 2131166025;

    /**
     * The value jumps by sixteen from the last abc_ entry.
     */
    public final static int browser_actions_context_menu_max_width = 2131166041;

    public final static int browser_actions_context_menu_min_padding = 2131166042;

    /**
     * The value jumps by thirty-five from the entry above.
     */
    public final static int cardview_compat_inset_shadow = 2131166077;

    public final static int cardview_default_elevation = 2131166078;

    public final static int cardview_default_radius = 2131166079;

    /**
     * Skips one value after the last cardview entry.
     */
    public final static int compat_button_inset_horizontal_material = 2131166081;

    public final static int compat_button_inset_vertical_material = 2131166082;

    public final static int compat_button_padding_horizontal_material = 2131166083;

    public final static int compat_button_padding_vertical_material = 2131166084;

    public final static int compat_control_corner_material = 2131166085;

    public final static int compat_notification_large_icon_max_height = 2131166086;

    public final static int compat_notification_large_icon_max_width = 2131166087;

    public final static int corner_radius = 2131166088;

    public final static int cta_button_size = 2131166089;

    public final static int cta_button_size_half = 2131166090;

    /**
     * A gap of forty-one separates this group from the entry above.
     */
    public final static int design_appbar_elevation = 2131166131;

    public final static int design_bottom_navigation_active_item_max_width = 2131166132;

    public final static int design_bottom_navigation_active_item_min_width = 2131166133;

    public final static int design_bottom_navigation_active_text_size = 2131166134;

    public final static int design_bottom_navigation_elevation = 2131166135;

    public final static int design_bottom_navigation_height = 2131166136;

    public final static int design_bottom_navigation_icon_size = 2131166137;

    public final static int design_bottom_navigation_item_max_width = 2131166138;

    public final static int design_bottom_navigation_item_min_width = 2131166139;

    /**
     * Skips one value after the item_min_width entry.
     */
    public final static int design_bottom_navigation_margin = 2131166141;

    public final static int design_bottom_navigation_shadow_height = 2131166142;

    public final static int design_bottom_navigation_text_size = 2131166143;

    /**
     * Skips one value after the navigation text size entry.
     */
    public final static int design_bottom_sheet_modal_elevation = 2131166145;

    public final static int design_bottom_sheet_peek_height_min = 2131166146;

    public final static int design_fab_border_width = 2131166147;

    public final static int design_fab_elevation = 2131166148;

    public final static int design_fab_image_size = 2131166149;

    public final static int design_fab_size_mini = 2131166150;

    public final static int design_fab_size_normal = 2131166151;

    public final static int design_fab_translation_z_hovered_focused = 2131166152;

    public final static int design_fab_translation_z_pressed = 2131166153;

    public final static int design_navigation_elevation = 2131166154;

    public final static int design_navigation_icon_padding = 2131166155;

    public final static int design_navigation_icon_size = 2131166156;

    public final static int design_navigation_item_horizontal_padding = 2131166157;

    public final static int design_navigation_item_icon_padding = 2131166158;

    /**
     * Skips one value after the item icon padding entry.
     */
    public final static int design_navigation_max_width = 2131166160;

    public final static int design_navigation_padding_bottom = 2131166161;

    public final static int design_navigation_separator_vertical_padding = 2131166162;

    public final static int design_snackbar_action_inline_max_width = 2131166163;

    /**
     * Skips one value after the inline max width entry.
     */
    public final static int design_snackbar_background_corner_radius = 2131166165;

    public final static int design_snackbar_elevation = 2131166166;

    public final static int design_snackbar_extra_spacing_horizontal = 2131166167;

    public final static int design_snackbar_max_width = 2131166168;

    public final static int design_snackbar_min_width = 2131166169;

    public final static int design_snackbar_padding_horizontal = 2131166170;

    public final static int design_snackbar_padding_vertical = 2131166171;

    public final static int design_snackbar_padding_vertical_2lines = 2131166172;

    public final static int design_snackbar_text_size = 2131166173;

    public final static int design_tab_max_width = 2131166174;

    public final static int design_tab_scrollable_min_width = 2131166175;

    public final static int design_tab_text_size = 2131166176;

    public final static int design_tab_text_size_2line = 2131166177;

    public final static int design_textinput_caption_translate_y = 2131166178;

    /**
     * The value rises by three from the last design_ entry.
     */
    public final static int disabled_alpha_material_dark = 2131166181;

    public final static int disabled_alpha_material_light = 2131166182;

    /**
     * A gap of forty follows the disabled alpha entries.
     */
    public final static int exo_media_button_height = 2131166222;

    public final static int exo_media_button_width = 2131166223;

    /**
     * A gap of twenty-five follows the media button entries.
     */
    public final static int fastscroll_default_thickness = 2131166248;

    public final static int fastscroll_margin = 2131166249;

    public final static int fastscroll_minimum_range = 2131166250;

    /**
     * These two single entries sit three and then thirteen values apart.
     */
    public final static int font_size = 2131166253;

    public final static int gutter_space = 2131166266;

    public final static int highlight_alpha_material_colored = 2131166267;

    public final static int highlight_alpha_material_dark = 2131166268;

    public final static int highlight_alpha_material_light = 2131166269;

    public final static int hint_alpha_material_dark = 2131166270;

    public final static int hint_alpha_material_light = 2131166271;

    public final static int hint_pressed_alpha_material_dark = 2131166272;

    public final static int hint_pressed_alpha_material_light = 2131166273;

    /**
     * A gap of ten follows the last hint entry.
     */
    public final static int item_touch_helper_max_drag_scroll_per_frame = 2131166283;

    public final static int item_touch_helper_swipe_escape_max_velocity = 2131166284;

    public final static int item_touch_helper_swipe_escape_velocity = 2131166285;

    /**
     * The largest gap in the list, four hundred fifty-two, comes before this group;
     * fabOffsetEndMode sorts ahead of fab_cradle because the capital O precedes an underscore in
     * character order.
     */
    public final static int mtrl_bottomappbar_fabOffsetEndMode = 2131166737;

    public final static int mtrl_bottomappbar_fab_cradle_margin = 2131166739;

    public final static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166740;

    public final static int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166741;

    public final static int mtrl_bottomappbar_height = 2131166742;

    public final static int mtrl_btn_corner_radius = 2131166743;

    public final static int mtrl_btn_dialog_btn_min_width = 2131166744;

    public final static int mtrl_btn_disabled_elevation = 2131166745;

    public final static int mtrl_btn_disabled_z = 2131166746;

    public final static int mtrl_btn_elevation = 2131166747;

    public final static int mtrl_btn_focused_z = 2131166748;

    public final static int mtrl_btn_hovered_z = 2131166749;

    public final static int mtrl_btn_icon_btn_padding_left = 2131166750;

    public final static int mtrl_btn_icon_padding = 2131166751;

    public final static int mtrl_btn_inset = 2131166752;

    public final static int mtrl_btn_letter_spacing = 2131166753;

    /**
     * Skips one value after the letter spacing entry.
     */
    public final static int mtrl_btn_padding_bottom = 2131166755;

    public final static int mtrl_btn_padding_left = 2131166756;

    public final static int mtrl_btn_padding_right = 2131166757;

    public final static int mtrl_btn_padding_top = 2131166758;

    public final static int mtrl_btn_pressed_z = 2131166759;

    /**
     * Skips one value after the pressed z entry.
     */
    public final static int mtrl_btn_stroke_size = 2131166761;

    public final static int mtrl_btn_text_btn_icon_padding = 2131166762;

    public final static int mtrl_btn_text_btn_padding_left = 2131166763;

    public final static int mtrl_btn_text_btn_padding_right = 2131166764;

    public final static int mtrl_btn_text_size = 2131166765;

    public final static int mtrl_btn_z = 2131166766;

    /**
     * A gap of forty-seven follows the button entries.
     */
    public final static int mtrl_card_elevation = 2131166813;

    public final static int mtrl_card_spacing = 2131166814;

    public final static int mtrl_chip_pressed_translation_z = 2131166815;

    public final static int mtrl_chip_text_size = 2131166816;

    /**
     * A gap of twenty follows the chip entries, and the next entry skips one more.
     */
    public final static int mtrl_fab_elevation = 2131166836;

    public final static int mtrl_fab_translation_z_hovered_focused = 2131166838;

    public final static int mtrl_fab_translation_z_pressed = 2131166839;

    /**
     * A gap of twelve follows the fab entries.
     */
    public final static int mtrl_navigation_elevation = 2131166851;

    public final static int mtrl_navigation_item_horizontal_padding = 2131166852;

    public final static int mtrl_navigation_item_icon_padding = 2131166853;

    /**
     * A gap of forty-one follows the navigation entries, and the next entry skips one.
     */
    public final static int mtrl_snackbar_background_corner_radius = 2131166894;

    public final static int mtrl_snackbar_margin = 2131166896;

    /**
     * A gap of eight follows the snackbar entries.
     */
    public final static int mtrl_textinput_box_corner_radius_medium = 2131166904;

    public final static int mtrl_textinput_box_corner_radius_small = 2131166905;

    public final static int mtrl_textinput_box_label_cutout_padding = 2131166906;

    public final static int mtrl_textinput_box_stroke_width_default = 2131166907;

    public final static int mtrl_textinput_box_stroke_width_focused = 2131166908;

    /**
     * Skips two values after the focused stroke width entry, and the next entry skips one.
     */
    public final static int mtrl_textinput_outline_box_expanded_padding = 2131166911;

    public final static int mtrl_toolbar_default_height = 2131166913;

    /**
     * A gap of nine follows the toolbar entry; the large icon entries below jump by nine as well.
     */
    public final static int notification_action_icon_size = 2131166922;

    public final static int notification_action_text_size = 2131166923;

    public final static int notification_big_circle_margin = 2131166924;

    public final static int notification_content_margin_start = 2131166925;

    public final static int notification_large_icon_height = 2131166934;

    public final static int notification_large_icon_width = 2131166935;

    public final static int notification_main_column_padding_top = 2131166940;

    public final static int notification_media_narrow_margin = 2131166941;

    public final static int notification_right_icon_size = 2131166943;

    public final static int notification_right_side_padding_top = 2131166944;

    public final static int notification_small_icon_background_padding = 2131166945;

    public final static int notification_small_icon_size_as_large = 2131166946;

    public final static int notification_subtext_size = 2131166947;

    public final static int notification_top_pad = 2131166949;

    public final static int notification_top_pad_large_text = 2131166950;

    /**
     * The numbers in these names do not give their order: padding_10 and padding_16 come before
     * padding_4 and padding_8 because the names sort as text, and the values rise in that text
     * order.
     */
    public final static int padding_10 = 2131166965;

    public final static int padding_16 = 2131166966;

    public final static int padding_4 = 2131166967;

    public final static int padding_8 = 2131166968;

    /**
     * A gap of one hundred twenty-eight precedes the tooltip group, whose values then rise by one
     * through the end of the list.
     */
    public final static int tooltip_corner_radius = 2131167096;

    public final static int tooltip_horizontal_padding = 2131167097;

    public final static int tooltip_margin = 2131167098;

    public final static int tooltip_precise_anchor_extra_offset = 2131167099;

    public final static int tooltip_precise_anchor_threshold = 2131167100;

    public final static int tooltip_vertical_padding = 2131167101;

    public final static int tooltip_y_offset_non_touch = 2131167102;

    public final static int tooltip_y_offset_touch = 2131167103;

}
