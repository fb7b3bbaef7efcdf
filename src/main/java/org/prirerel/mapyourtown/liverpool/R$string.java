/*
 * Holds 270 public int constants, one per name, and has no behaviour of its own. Each field is a
 * compile-time constant, so Java copies the literal into every class that reads it, and a changed
 * value only reaches callers that are compiled again. The values run from 2131623936 to 2131624205
 * with no gaps and no repeats. They follow the names sorted by character code, which puts every
 * name that starts with a capital letter before every lowercase one. The class cannot be
 * instantiated or subclassed.
 */
package org.prirerel.mapyourtown.liverpool;

/**
 * Declared final with a private constructor, so the class serves only as a namespace for static
 * fields and carries no instance state. Because every field is a constant expression with a
 * distinct value, the fields can be used as case labels in one switch without clashing.
 */
public final class R$string {
    /**
     * Lowest value in the class. Every constant equals 2131623936 plus its zero-based position in
     * the declaration list, so Cancel is offset 0.
     */
    public static final int Cancel = 2131623936;
    public static final int ChooseCountry = 2131623937;
    public static final int GetLocation1 = 2131623938;
    public static final int Position_not_yet_known = 2131623939;
    /**
     * Search comes before SearchPOI and SearchStreet because a name sorts ahead of any longer name
     * it is a prefix of. The same rule orders app_like before app_likemessage1 and item_about
     * before item_about_title.
     */
    public static final int Search = 2131623940;
    public static final int SearchPOI = 2131623941;
    public static final int SearchStreet = 2131623942;
    public static final int SendSimpleEmail = 2131623943;
    /**
     * Settings (2131623944) and the lowercase settings (2131624180) are separate fields 236
     * positions apart. Java names are case-sensitive, so swapping one for the other still compiles
     * but picks a different number.
     */
    public static final int Settings = 2131623944;
    public static final int Show_on_map = 2131623945;
    public static final int Title_always_center_position_on_map = 2131623946;
    /**
     * Last capitalised name. The next constant starts with a lowercase letter because every
     * uppercase letter has a lower character code than every lowercase letter.
     */
    public static final int UniversChooser = 2131623947;
    /**
     * The abc_ names form one unbroken run from 2131623948 to 2131623974. Every value in the
     * class's range is already taken, so a new field given a number inside it would duplicate an
     * existing constant.
     */
    public static final int abc_action_bar_home_description = 2131623948;
    public static final int abc_action_bar_up_description = 2131623949;
    public static final int abc_action_menu_overflow_description = 2131623950;
    public static final int abc_action_mode_done = 2131623951;
    /**
     * Placed before abc_activitychooserview_choose_application because, at the first difference,
     * the underscore has a lower character code than the letter c.
     */
    public static final int abc_activity_chooser_view_see_all = 2131623952;
    public static final int abc_activitychooserview_choose_application = 2131623953;
    public static final int abc_capital_off = 2131623954;
    public static final int abc_capital_on = 2131623955;
    public static final int abc_menu_alt_shortcut_label = 2131623956;
    public static final int abc_menu_ctrl_shortcut_label = 2131623957;
    public static final int abc_menu_delete_shortcut_label = 2131623958;
    public static final int abc_menu_enter_shortcut_label = 2131623959;
    public static final int abc_menu_function_shortcut_label = 2131623960;
    public static final int abc_menu_meta_shortcut_label = 2131623961;
    public static final int abc_menu_shift_shortcut_label = 2131623962;
    public static final int abc_menu_space_shortcut_label = 2131623963;
    public static final int abc_menu_sym_shortcut_label = 2131623964;
    public static final int abc_prepend_shortcut_label = 2131623965;
    public static final int abc_search_hint = 2131623966;
    public static final int abc_searchview_description_clear = 2131623967;
    public static final int abc_searchview_description_query = 2131623968;
    public static final int abc_searchview_description_search = 2131623969;
    public static final int abc_searchview_description_submit = 2131623970;
    public static final int abc_searchview_description_voice = 2131623971;
    public static final int abc_shareactionprovider_share_with = 2131623972;
    public static final int abc_shareactionprovider_share_with_application = 2131623973;
    public static final int abc_toolbar_collapse_description = 2131623974;
    public static final int accept = 2131623975;
    public static final int action = 2131623976;
    public static final int action_settings = 2131623977;
    /**
     * Placed before ad_app_id and ad_unit_id because capital U sorts below the underscore. The
     * three names are separate constants holding 2131623978, 2131623979 and 2131623980, so reading
     * one tells nothing about the others.
     */
    public static final int adUnitIdBanner = 2131623978;
    public static final int ad_app_id = 2131623979;
    public static final int ad_unit_id = 2131623980;
    public static final int add_to_bookmarks = 2131623981;
    public static final int always_center_position_on_map = 2131623982;
    public static final int androidx_startup = 2131623983;
    public static final int app_country = 2131623984;
    public static final int app_like = 2131623985;
    public static final int app_likemessage1 = 2131623986;
    public static final int app_likemessage2 = 2131623987;
    public static final int app_name = 2131623988;
    public static final int app_nothanks = 2131623989;
    public static final int app_package_name = 2131623990;
    public static final int app_remindmelater = 2131623991;
    public static final int app_support = 2131623992;
    public static final int app_thankyou = 2131623993;
    public static final int app_total_map_size = 2131623994;
    public static final int app_version = 2131623995;
    public static final int auth_client_needs_enabling_title = 2131623996;
    public static final int auth_client_needs_installation_title = 2131623997;
    public static final int auth_client_needs_update_title = 2131623998;
    public static final int auth_client_play_services_err_notification_msg = 2131623999;
    public static final int auth_client_requested_by_msg = 2131624000;
    public static final int auth_client_using_bad_version_title = 2131624001;
    public static final int bookmark_share_coordinates = 2131624002;
    public static final int bookmark_share_sms = 2131624003;
    public static final int bookmarks_usage_hint = 2131624004;
    /**
     * Lowercase twin of Cancel. 2131624005 minus 2131623936 is 69, which is this field's
     * zero-based position, so the gap-free numbering holds across the whole list. The two names
     * are not interchangeable.
     */
    public static final int cancel = 2131624005;
    public static final int choose_building = 2131624006;
    public static final int choose_city = 2131624007;
    public static final int choose_street = 2131624008;
    public static final int clear_search = 2131624009;
    /**
     * Holds only the int 2131624010. Whatever this name refers to is not stored in this class.
     */
    public static final int codedPublicKey = 2131624010;
    /**
     * The common_google_play_services_ names occupy 23 consecutive values, 2131624011 through
     * 2131624033, ordered among themselves by the same character-code rule.
     */
    public static final int common_google_play_services_enable_button = 2131624011;
    public static final int common_google_play_services_enable_text = 2131624012;
    public static final int common_google_play_services_enable_title = 2131624013;
    public static final int common_google_play_services_install_button = 2131624014;
    public static final int common_google_play_services_install_text = 2131624015;
    public static final int common_google_play_services_install_text_phone = 2131624016;
    public static final int common_google_play_services_install_text_tablet = 2131624017;
    public static final int common_google_play_services_install_title = 2131624018;
    public static final int common_google_play_services_invalid_account_text = 2131624019;
    public static final int common_google_play_services_invalid_account_title = 2131624020;
    public static final int common_google_play_services_network_error_text = 2131624021;
    public static final int common_google_play_services_network_error_title = 2131624022;
    public static final int common_google_play_services_notification_channel_name = 2131624023;
    public static final int common_google_play_services_notification_ticker = 2131624024;
    public static final int common_google_play_services_unknown_issue = 2131624025;
    public static final int common_google_play_services_unsupported_date_text = 2131624026;
    public static final int common_google_play_services_unsupported_text = 2131624027;
    public static final int common_google_play_services_unsupported_title = 2131624028;
    public static final int common_google_play_services_update_button = 2131624029;
    public static final int common_google_play_services_update_text = 2131624030;
    public static final int common_google_play_services_update_title = 2131624031;
    public static final int common_google_play_services_updating_text = 2131624032;
    public static final int common_google_play_services_wear_update_text = 2131624033;
    public static final int common_open_on_phone = 2131624034;
    public static final int common_signin_button_text = 2131624035;
    public static final int common_signin_button_text_long = 2131624036;
    public static final int coords_search = 2131624037;
    public static final int copyright_osm = 2131624038;
    public static final int coverage = 2131624039;
    public static final int default_buttons_reset = 2131624040;
    public static final int desc_empty = 2131624041;
    public static final int desc_list_item_icon = 2131624042;
    /**
     * Sorts ahead of dialog_close and the other dialog_ names because capital W has a lower code
     * than any lowercase letter, even though a lowercase w would come last.
     */
    public static final int dialog_Welcome = 2131624043;
    public static final int dialog_close = 2131624044;
    public static final int dialog_email = 2131624045;
    public static final int dialog_exit = 2131624046;
    public static final int dialog_no = 2131624047;
    public static final int dialog_rate = 2131624048;
    public static final int dialog_routing_cant_build_route = 2131624049;
    public static final int dialog_routing_disclaimer_precision = 2131624050;
    public static final int dialog_routing_disclaimer_recommendations = 2131624051;
    public static final int dialog_routing_disclaimer_title = 2131624052;
    public static final int dialog_sure = 2131624053;
    public static final int dialog_yes = 2131624054;
    public static final int dummy_button = 2131624055;
    public static final int dummy_content = 2131624056;
    public static final int error = 2131624057;
    public static final int exit = 2131624058;
    public static final int failed = 2131624059;
    public static final int fv_color = 2131624060;
    public static final int gps_not_enabled = 2131624061;
    public static final int gps_not_enabled_info = 2131624062;
    public static final int gpsinfo_Latitude = 2131624063;
    public static final int gpsinfo_Longitude = 2131624064;
    public static final int gpsinfo_Quality = 2131624065;
    /**
     * Within the shared gpsinfo_S prefix, gpsinfo_Speed precedes gpsinfo_Speed_Meter because it is
     * the shorter prefix. Both precede the gpsinfo_Status_ names because p sorts before t at the
     * first differing character.
     */
    public static final int gpsinfo_Speed = 2131624066;
    public static final int gpsinfo_Speed_Meter = 2131624067;
    public static final int gpsinfo_Status_Bad = 2131624068;
    public static final int gpsinfo_Status_Disabled = 2131624069;
    public static final int gpsinfo_Status_Fair = 2131624070;
    public static final int gpsinfo_Status_Fix = 2131624071;
    public static final int gpsinfo_Status_Good = 2131624072;
    public static final int gpsinfo_Status_Unknown = 2131624073;
    public static final int gpsinfo_Status_Unusable = 2131624074;
    public static final int gpsinfo_Total_Sats = 2131624075;
    public static final int gpsinfo_Used_Sats = 2131624076;
    public static final int history = 2131624077;
    public static final int ignore = 2131624078;
    public static final int install_dialog_title = 2131624079;
    public static final int item_about = 2131624080;
    public static final int item_about_title = 2131624081;
    public static final int item_gpsinfo = 2131624082;
    public static final int item_gpsinfo_title = 2131624083;
    public static final int item_privacypolicy = 2131624084;
    /**
     * Precedes kilometres because e sorts before r at the first difference.
     */
    public static final int kilometer_value = 2131624085;
    public static final int kilometres = 2131624086;
    public static final int l_meter_value = 2131624087;
    public static final int load_kmz_failed = 2131624088;
    public static final int load_kmz_successful = 2131624089;
    public static final int load_kmz_title = 2131624090;
    public static final int location_client_powered_by_google = 2131624091;
    public static final int location_services_disabled_header = 2131624092;
    public static final int location_services_disabled_message = 2131624093;
    public static final int map_not_found = 2131624094;
    public static final int measurement_units = 2131624095;
    public static final int measurement_units_summary = 2131624096;
    public static final int miles = 2131624097;
    public static final int moving_maps = 2131624098;
    /**
     * The only capitalised mp_ name, so it gets the lowest mp_ value, 2131624099, one below
     * mp_addcomment.
     */
    public static final int mp_Delete = 2131624099;
    public static final int mp_addcomment = 2131624100;
    public static final int mp_added = 2131624101;
    public static final int mp_addfavorites = 2131624102;
    public static final int mp_addfavoritestext = 2131624103;
    public static final int mp_favorites = 2131624104;
    public static final int mp_nofavorites = 2131624105;
    public static final int mp_searchfavorites = 2131624106;
    public static final int mp_suredeletefavorites = 2131624107;
    public static final int offline_notification_text = 2131624108;
    public static final int offline_notification_title = 2131624109;
    public static final int offline_opt_in_confirm = 2131624110;
    public static final int offline_opt_in_confirmation = 2131624111;
    public static final int offline_opt_in_decline = 2131624112;
    public static final int offline_opt_in_message = 2131624113;
    public static final int offline_opt_in_title = 2131624114;
    public static final int ok = 2131624115;
    public static final int onboarding_detail_permissions_location_title = 2131624116;
    public static final int onboarding_detail_permissions_storage_message = 2131624117;
    public static final int onboarding_detail_permissions_storage_path_message = 2131624118;
    public static final int onboarding_detail_permissions_storage_title = 2131624119;
    public static final int onboarding_detail_permissions_title = 2131624120;
    public static final int onboarding_storage_permissions_message = 2131624121;
    public static final int onboarding_storage_permissions_title = 2131624122;
    public static final int outsideLocation1 = 2131624123;
    public static final int outsideLocation2 = 2131624124;
    public static final int outsideLocation3 = 2131624125;
    public static final int outsideLocation4 = 2131624126;
    public static final int p2p_from_here = 2131624127;
    public static final int p2p_to_here = 2131624128;
    public static final int parameter_list_json_request = 2131624129;
    public static final int parameter_location = 2131624130;
    public static final int parameter_root_folder_maps = 2131624131;
    public static final int parameter_statistics_unzip = 2131624132;
    public static final int please_wait = 2131624133;
    public static final int pref_map_style_title = 2131624134;
    public static final int refresh = 2131624135;
    public static final int rooted_storage_unlock = 2131624136;
    public static final int route_general_information = 2131624137;
    public static final int route_profile_bike = 2131624138;
    public static final int route_profile_car = 2131624139;
    public static final int route_profile_foot = 2131624140;
    public static final int route_profile_mode = 2131624141;
    /**
     * These seven fields hold consecutive values 2131624142 through 2131624148, in the order of
     * their trailing digits.
     */
    public static final int s1 = 2131624142;
    public static final int s2 = 2131624143;
    public static final int s3 = 2131624144;
    public static final int s4 = 2131624145;
    public static final int s5 = 2131624146;
    public static final int s6 = 2131624147;
    public static final int s7 = 2131624148;
    public static final int search_address_building = 2131624149;
    public static final int search_address_city = 2131624150;
    public static final int search_address_region = 2131624151;
    public static final int search_address_street = 2131624152;
    public static final int search_building_hint = 2131624153;
    public static final int search_city_hint = 2131624154;
    public static final int search_country_hint = 2131624155;
    public static final int search_history_title = 2131624156;
    public static final int search_menu_title = 2131624157;
    public static final int search_not_found = 2131624158;
    public static final int search_street_hint = 2131624159;
    public static final int sendBy = 2131624160;
    public static final int set_keepscreenonsummary = 2131624161;
    public static final int set_keepscreenontitle = 2131624162;
    public static final int set_mapscalebarsummary = 2131624163;
    public static final int set_mapscalebartitle = 2131624164;
    public static final int set_scale_entrieslarge = 2131624165;
    public static final int set_scale_entriesnormal = 2131624166;
    public static final int set_scale_entriessmall = 2131624167;
    public static final int set_scalebar_entriesbothmetric = 2131624168;
    public static final int set_scalebar_entriesimperial = 2131624169;
    public static final int set_scalebar_entriesimpnautical = 2131624170;
    public static final int set_scalebar_entriesmetric = 2131624171;
    public static final int set_scalebarunittitle = 2131624172;
    public static final int set_settextmapsizesummary = 2131624173;
    public static final int set_settextmapsizetitle = 2131624174;
    public static final int set_showfavoritesummary = 2131624175;
    public static final int set_showzoombuttonssummary = 2131624176;
    public static final int set_showzoombuttonstitle = 2131624177;
    public static final int set_storagedirectorysummary = 2131624178;
    public static final int set_storagedirectorytitle = 2131624179;
    public static final int settings = 2131624180;
    public static final int share = 2131624181;
    public static final int share_bookmarks_email_body = 2131624182;
    public static final int share_bookmarks_email_subject = 2131624183;
    public static final int shared_string_do_not_show_again = 2131624184;
    public static final int slidingmenu_favorites = 2131624185;
    public static final int slidingmenu_gps = 2131624186;
    public static final int slidingmenu_money = 2131624187;
    public static final int slidingmenu_storage_location = 2131624188;
    public static final int start_continue = 2131624189;
    public static final int start_loading = 2131624190;
    public static final int status_bar_notification_info_overflow = 2131624191;
    public static final int storage_already_set = 2131624192;
    public static final int storage_card = 2131624193;
    public static final int storage_enough_memory = 2131624194;
    public static final int storage_external = 2131624195;
    public static final int storage_move_file = 2131624196;
    public static final int success = 2131624197;
    public static final int title_activity_test = 2131624198;
    public static final int try_again = 2131624199;
    public static final int tvabout_text = 2131624200;
    public static final int undefined_location = 2131624201;
    public static final int version_maps = 2131624202;
    public static final int wait = 2131624203;
    public static final int warning = 2131624204;
    /**
     * Highest value in the class. 2131624205 minus 2131623936, plus one, gives the 270 constants
     * declared here.
     */
    public static final int wifi = 2131624205;

    /**
     * Empty and private, so no instance can be created from outside and every use goes through the
     * static fields.
     */
    private R$string() {}
}
