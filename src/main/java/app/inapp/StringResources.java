/*
 * Holds named int constants in a class that cannot be instantiated, so other code refers to each
 * value by name instead of by literal. Each field is a compile-time constant, so Java copies its
 * value into every class that reads it, and a changed value here takes effect elsewhere only after
 * those classes are recompiled.
 */
package app.inapp;

public final class StringResources {
  /**
   * The abc_ prefixed values run without gaps from 2131951642 to 2131951668, one step per field in
   * declaration order, 27 fields in all.
   */
  public static final int abc_action_bar_home_description = 2131951642;
  public static final int abc_action_bar_up_description = 2131951643;
  public static final int abc_action_menu_overflow_description = 2131951644;
  public static final int abc_action_mode_done = 2131951645;
  public static final int abc_activity_chooser_view_see_all = 2131951646;
  public static final int abc_activitychooserview_choose_application = 2131951647;
  public static final int abc_capital_off = 2131951648;
  public static final int abc_capital_on = 2131951649;
  public static final int abc_menu_alt_shortcut_label = 2131951650;
  public static final int abc_menu_ctrl_shortcut_label = 2131951651;
  public static final int abc_menu_delete_shortcut_label = 2131951652;
  public static final int abc_menu_enter_shortcut_label = 2131951653;
  public static final int abc_menu_function_shortcut_label = 2131951654;
  public static final int abc_menu_meta_shortcut_label = 2131951655;
  public static final int abc_menu_shift_shortcut_label = 2131951656;
  public static final int abc_menu_space_shortcut_label = 2131951657;
  public static final int abc_menu_sym_shortcut_label = 2131951658;
  public static final int abc_prepend_shortcut_label = 2131951659;
  public static final int abc_search_hint = 2131951660;
  public static final int abc_searchview_description_clear = 2131951661;
  public static final int abc_searchview_description_query = 2131951662;
  public static final int abc_searchview_description_search = 2131951663;
  public static final int abc_searchview_description_submit = 2131951664;
  public static final int abc_searchview_description_voice = 2131951665;
  public static final int abc_shareactionprovider_share_with = 2131951666;
  public static final int abc_shareactionprovider_share_with_application = 2131951667;
  public static final int abc_toolbar_collapse_description = 2131951668;
  /**
   * Stands alone between the abc_ run and the next group, adjacent to neither.
   */
  public static final int androidx_startup = 2131951744;
  /**
   * From here through common_signin_button_text_long the values again run one step apart,
   * 2131951801 to 2131951818, 18 fields.
   */
  public static final int common_google_play_services_enable_button = 2131951801;
  public static final int common_google_play_services_enable_text = 2131951802;
  public static final int common_google_play_services_enable_title = 2131951803;
  public static final int common_google_play_services_install_button = 2131951804;
  public static final int common_google_play_services_install_text = 2131951805;
  public static final int common_google_play_services_install_title = 2131951806;
  public static final int common_google_play_services_notification_channel_name = 2131951807;
  public static final int common_google_play_services_notification_ticker = 2131951808;
  public static final int common_google_play_services_unknown_issue = 2131951809;
  public static final int common_google_play_services_unsupported_text = 2131951810;
  public static final int common_google_play_services_update_button = 2131951811;
  public static final int common_google_play_services_update_text = 2131951812;
  public static final int common_google_play_services_update_title = 2131951813;
  public static final int common_google_play_services_updating_text = 2131951814;
  public static final int common_google_play_services_wear_update_text = 2131951815;
  public static final int common_open_on_phone = 2131951816;
  public static final int common_signin_button_text = 2131951817;
  public static final int common_signin_button_text_long = 2131951818;
  public static final int copy_toast_msg = 2131951823;
  /**
   * Fields are not sorted by value: the two location_ constants declared here are numerically
   * larger than the fallback_ group below, so anything that needs numeric order must sort by
   * value, not by position in the file.
   */
  public static final int location_permission_missing_message = 2131952080;
  public static final int location_permission_missing_title = 2131952081;

  /**
   * The three fallback_ values are consecutive, while fcm_fallback_notification_channel_label
   * skips one step to 2131951977.
   */
  public static final int fallback_menu_item_copy_link = 2131951973;
  public static final int fallback_menu_item_open_in_browser = 2131951974;
  public static final int fallback_menu_item_share_link = 2131951975;
  public static final int fcm_fallback_notification_channel_label = 2131951977;
  /**
   * From here on, values come in pairs or triples of consecutive numbers with larger gaps between;
   * every field in the class holds a distinct value, so no two can be confused by an equality
   * check.
   */
  public static final int notification_permission_name_for_title = 2131952248;
  public static final int notification_permission_settings_message = 2131952249;
  public static final int permission_not_available_message = 2131952291;
  public static final int permission_not_available_open_settings_option = 2131952292;
  public static final int permission_not_available_title = 2131952293;

  public static final int search_menu_title = 2131952347;
  public static final int status_bar_notification_info_overflow = 2131952415;

  /**
   * The private constructor together with the final modifier keeps the class from being
   * instantiated or subclassed, so it serves only as a namespace for the constants.
   */
  private StringResources() {
  }
}
