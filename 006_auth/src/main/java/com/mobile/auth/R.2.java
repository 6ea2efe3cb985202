package com.mobile.auth;

public final class R {
    public static final class drawable {
        public final static int abc_ab_share_pack_mtrl_alpha = com.umeng.umverify.R.drawable.abc_ab_share_pack_mtrl_alpha;

        public final static int abc_action_bar_item_background_material = com.umeng.umverify.R.drawable.abc_action_bar_item_background_material;

        public final static int abc_btn_borderless_material = com.umeng.umverify.R.drawable.abc_btn_borderless_material;

        public final static int abc_btn_check_material = com.umeng.umverify.R.drawable.abc_btn_check_material;

        public final static int abc_btn_check_to_on_mtrl_000 = com.umeng.umverify.R.drawable.abc_btn_check_to_on_mtrl_000;

        public final static int abc_btn_check_to_on_mtrl_015 = com.umeng.umverify.R.drawable.abc_btn_check_to_on_mtrl_015;

        public final static int abc_btn_colored_material = com.umeng.umverify.R.drawable.abc_btn_colored_material;

        public final static int abc_btn_default_mtrl_shape = com.umeng.umverify.R.drawable.abc_btn_default_mtrl_shape;

        public final static int abc_btn_radio_material = com.umeng.umverify.R.drawable.abc_btn_radio_material;

        public final static int abc_btn_radio_to_on_mtrl_000 = com.umeng.umverify.R.drawable.abc_btn_radio_to_on_mtrl_000;

        public final static int abc_btn_radio_to_on_mtrl_015 = com.umeng.umverify.R.drawable.abc_btn_radio_to_on_mtrl_015;

        public final static int abc_btn_rating_star_off_mtrl_alpha = com.umeng.umverify.R.drawable.abc_btn_rating_star_off_mtrl_alpha;

        public final static int abc_btn_rating_star_on_mtrl_alpha = com.umeng.umverify.R.drawable.abc_btn_rating_star_on_mtrl_alpha;

        public final static int abc_btn_switch_to_on_mtrl_00001 = com.umeng.umverify.R.drawable.abc_btn_switch_to_on_mtrl_00001;

        public final static int abc_btn_switch_to_on_mtrl_00012 = com.umeng.umverify.R.drawable.abc_btn_switch_to_on_mtrl_00012;

        public final static int abc_cab_background_internal_bg = com.umeng.umverify.R.drawable.abc_cab_background_internal_bg;

        public final static int abc_cab_background_top_material = com.umeng.umverify.R.drawable.abc_cab_background_top_material;

        public final static int abc_cab_background_top_mtrl_alpha = com.umeng.umverify.R.drawable.abc_cab_background_top_mtrl_alpha;

        public final static int abc_control_background_material = com.umeng.umverify.R.drawable.abc_control_background_material;

        public final static int abc_dialog_material_background = com.umeng.umverify.R.drawable.abc_dialog_material_background;

        public final static int abc_dialog_material_background_dark = com.umeng.umverify.R.drawable.abc_dialog_material_background_dark;

        public final static int abc_dialog_material_background_light = com.umeng.umverify.R.drawable.abc_dialog_material_background_light;

        public final static int abc_edit_text_material = com.umeng.umverify.R.drawable.abc_edit_text_material;

        public final static int abc_ic_ab_back_material = com.umeng.umverify.R.drawable.abc_ic_ab_back_material;

        public final static int abc_ic_ab_back_mtrl_am_alpha = com.umeng.umverify.R.drawable.abc_ic_ab_back_mtrl_am_alpha;

        public final static int abc_ic_arrow_drop_right_black_24dp = com.umeng.umverify.R.drawable.abc_ic_arrow_drop_right_black_24dp;

        public final static int abc_ic_clear_material = com.umeng.umverify.R.drawable.abc_ic_clear_material;

        public final static int abc_ic_clear_mtrl_alpha = com.umeng.umverify.R.drawable.abc_ic_clear_mtrl_alpha;

        public final static int abc_ic_commit_search_api_mtrl_alpha = com.umeng.umverify.R.drawable.abc_ic_commit_search_api_mtrl_alpha;

        public final static int abc_ic_go_search_api_material = com.umeng.umverify.R.drawable.abc_ic_go_search_api_material;

        public final static int abc_ic_go_search_api_mtrl_alpha = com.umeng.umverify.R.drawable.abc_ic_go_search_api_mtrl_alpha;

        public final static int abc_ic_menu_copy_mtrl_am_alpha = com.umeng.umverify.R.drawable.abc_ic_menu_copy_mtrl_am_alpha;

        public final static int abc_ic_menu_cut_mtrl_alpha = com.umeng.umverify.R.drawable.abc_ic_menu_cut_mtrl_alpha;

        public final static int abc_ic_menu_moreoverflow_mtrl_alpha = com.umeng.umverify.R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha;

        public final static int abc_ic_menu_overflow_material = com.umeng.umverify.R.drawable.abc_ic_menu_overflow_material;

        public final static int abc_ic_menu_paste_mtrl_am_alpha = com.umeng.umverify.R.drawable.abc_ic_menu_paste_mtrl_am_alpha;

        public final static int abc_ic_menu_selectall_mtrl_alpha = com.umeng.umverify.R.drawable.abc_ic_menu_selectall_mtrl_alpha;

        public final static int abc_ic_menu_share_mtrl_alpha = com.umeng.umverify.R.drawable.abc_ic_menu_share_mtrl_alpha;

        public final static int abc_ic_search_api_material = com.umeng.umverify.R.drawable.abc_ic_search_api_material;

        public final static int abc_ic_search_api_mtrl_alpha = com.umeng.umverify.R.drawable.abc_ic_search_api_mtrl_alpha;

        public final static int abc_ic_star_black_16dp = com.umeng.umverify.R.drawable.abc_ic_star_black_16dp;

        public final static int abc_ic_star_black_36dp = com.umeng.umverify.R.drawable.abc_ic_star_black_36dp;

        public final static int abc_ic_star_black_48dp = com.umeng.umverify.R.drawable.abc_ic_star_black_48dp;

        public final static int abc_ic_star_half_black_16dp = com.umeng.umverify.R.drawable.abc_ic_star_half_black_16dp;

        public final static int abc_ic_star_half_black_36dp = com.umeng.umverify.R.drawable.abc_ic_star_half_black_36dp;

        public final static int abc_ic_star_half_black_48dp = com.umeng.umverify.R.drawable.abc_ic_star_half_black_48dp;

        public final static int abc_ic_voice_search_api_material = com.umeng.umverify.R.drawable.abc_ic_voice_search_api_material;

        public final static int abc_ic_voice_search_api_mtrl_alpha = com.umeng.umverify.R.drawable.abc_ic_voice_search_api_mtrl_alpha;

        public final static int abc_item_background_holo_dark = com.umeng.umverify.R.drawable.abc_item_background_holo_dark;

        public final static int abc_item_background_holo_light = com.umeng.umverify.R.drawable.abc_item_background_holo_light;

        public final static int abc_list_divider_material = com.umeng.umverify.R.drawable.abc_list_divider_material;

        public final static int abc_list_divider_mtrl_alpha = com.umeng.umverify.R.drawable.abc_list_divider_mtrl_alpha;

        public final static int abc_list_focused_holo = com.umeng.umverify.R.drawable.abc_list_focused_holo;

        public final static int abc_list_longpressed_holo = com.umeng.umverify.R.drawable.abc_list_longpressed_holo;

        public final static int abc_list_pressed_holo_dark = com.umeng.umverify.R.drawable.abc_list_pressed_holo_dark;

        public final static int abc_list_pressed_holo_light = com.umeng.umverify.R.drawable.abc_list_pressed_holo_light;

        public final static int abc_list_selector_background_transition_holo_dark = com.umeng.umverify.R.drawable.abc_list_selector_background_transition_holo_dark;

        public final static int abc_list_selector_background_transition_holo_light = com.umeng.umverify.R.drawable.abc_list_selector_background_transition_holo_light;

        public final static int abc_list_selector_disabled_holo_dark = com.umeng.umverify.R.drawable.abc_list_selector_disabled_holo_dark;

        public final static int abc_list_selector_disabled_holo_light = com.umeng.umverify.R.drawable.abc_list_selector_disabled_holo_light;

        public final static int abc_list_selector_holo_dark = com.umeng.umverify.R.drawable.abc_list_selector_holo_dark;

        public final static int abc_list_selector_holo_light = com.umeng.umverify.R.drawable.abc_list_selector_holo_light;

        public final static int abc_menu_hardkey_panel_mtrl_mult = com.umeng.umverify.R.drawable.abc_menu_hardkey_panel_mtrl_mult;

        public final static int abc_popup_background_mtrl_mult = com.umeng.umverify.R.drawable.abc_popup_background_mtrl_mult;

        public final static int abc_ratingbar_full_material = com.umeng.umverify.R.drawable.abc_ratingbar_full_material;

        public final static int abc_ratingbar_indicator_material = com.umeng.umverify.R.drawable.abc_ratingbar_indicator_material;

        public final static int abc_ratingbar_material = com.umeng.umverify.R.drawable.abc_ratingbar_material;

        public final static int abc_ratingbar_small_material = com.umeng.umverify.R.drawable.abc_ratingbar_small_material;

        public final static int abc_scrubber_control_off_mtrl_alpha = com.umeng.umverify.R.drawable.abc_scrubber_control_off_mtrl_alpha;

        public final static int abc_scrubber_control_to_pressed_mtrl_000 = com.umeng.umverify.R.drawable.abc_scrubber_control_to_pressed_mtrl_000;

        public final static int abc_scrubber_control_to_pressed_mtrl_005 = com.umeng.umverify.R.drawable.abc_scrubber_control_to_pressed_mtrl_005;

        public final static int abc_scrubber_primary_mtrl_alpha = com.umeng.umverify.R.drawable.abc_scrubber_primary_mtrl_alpha;

        public final static int abc_scrubber_track_mtrl_alpha = com.umeng.umverify.R.drawable.abc_scrubber_track_mtrl_alpha;

        public final static int abc_seekbar_thumb_material = com.umeng.umverify.R.drawable.abc_seekbar_thumb_material;

        public final static int abc_seekbar_tick_mark_material = com.umeng.umverify.R.drawable.abc_seekbar_tick_mark_material;

        public final static int abc_seekbar_track_material = com.umeng.umverify.R.drawable.abc_seekbar_track_material;

        public final static int abc_spinner_mtrl_am_alpha = com.umeng.umverify.R.drawable.abc_spinner_mtrl_am_alpha;

        public final static int abc_spinner_textfield_background_material = com.umeng.umverify.R.drawable.abc_spinner_textfield_background_material;

        public final static int abc_switch_thumb_material = com.umeng.umverify.R.drawable.abc_switch_thumb_material;

        public final static int abc_switch_track_mtrl_alpha = com.umeng.umverify.R.drawable.abc_switch_track_mtrl_alpha;

        public final static int abc_tab_indicator_material = com.umeng.umverify.R.drawable.abc_tab_indicator_material;

        public final static int abc_tab_indicator_mtrl_alpha = com.umeng.umverify.R.drawable.abc_tab_indicator_mtrl_alpha;

        public final static int abc_text_cursor_material = com.umeng.umverify.R.drawable.abc_text_cursor_material;

        public final static int abc_text_select_handle_left_mtrl_dark = com.umeng.umverify.R.drawable.abc_text_select_handle_left_mtrl_dark;

        public final static int abc_text_select_handle_left_mtrl_light = com.umeng.umverify.R.drawable.abc_text_select_handle_left_mtrl_light;

        public final static int abc_text_select_handle_middle_mtrl_dark = com.umeng.umverify.R.drawable.abc_text_select_handle_middle_mtrl_dark;

        public final static int abc_text_select_handle_middle_mtrl_light = com.umeng.umverify.R.drawable.abc_text_select_handle_middle_mtrl_light;

        public final static int abc_text_select_handle_right_mtrl_dark = com.umeng.umverify.R.drawable.abc_text_select_handle_right_mtrl_dark;

        public final static int abc_text_select_handle_right_mtrl_light = com.umeng.umverify.R.drawable.abc_text_select_handle_right_mtrl_light;

        public final static int abc_textfield_activated_mtrl_alpha = com.umeng.umverify.R.drawable.abc_textfield_activated_mtrl_alpha;

        public final static int abc_textfield_default_mtrl_alpha = com.umeng.umverify.R.drawable.abc_textfield_default_mtrl_alpha;

        public final static int abc_textfield_search_activated_mtrl_alpha = com.umeng.umverify.R.drawable.abc_textfield_search_activated_mtrl_alpha;

        public final static int abc_textfield_search_default_mtrl_alpha = com.umeng.umverify.R.drawable.abc_textfield_search_default_mtrl_alpha;

        public final static int abc_textfield_search_material = com.umeng.umverify.R.drawable.abc_textfield_search_material;

        public final static int abc_vector_test = com.umeng.umverify.R.drawable.abc_vector_test;

        public final static int authsdk_bg_loading_dialog = com.umeng.umverify.R.drawable.authsdk_bg_loading_dialog;

        public final static int authsdk_checkbox_checked_bg = com.umeng.umverify.R.drawable.authsdk_checkbox_checked_bg;

        public final static int authsdk_checkbox_uncheck_bg = com.umeng.umverify.R.drawable.authsdk_checkbox_uncheck_bg;

        public final static int authsdk_dialog_login_btn_bg = com.umeng.umverify.R.drawable.authsdk_dialog_login_btn_bg;

        public final static int authsdk_dialog_shape_corner = com.umeng.umverify.R.drawable.authsdk_dialog_shape_corner;

        public final static int authsdk_load_dot_white = com.umeng.umverify.R.drawable.authsdk_load_dot_white;

        public final static int authsdk_return_bg = com.umeng.umverify.R.drawable.authsdk_return_bg;

        public final static int authsdk_waiting_icon = com.umeng.umverify.R.drawable.authsdk_waiting_icon;

        public final static int notification_action_background = com.umeng.umverify.R.drawable.notification_action_background;

        public final static int notification_bg = com.umeng.umverify.R.drawable.notification_bg;

        public final static int notification_bg_low = com.umeng.umverify.R.drawable.notification_bg_low;

        public final static int notification_bg_low_normal = com.umeng.umverify.R.drawable.notification_bg_low_normal;

        public final static int notification_bg_low_pressed = com.umeng.umverify.R.drawable.notification_bg_low_pressed;

        public final static int notification_bg_normal = com.umeng.umverify.R.drawable.notification_bg_normal;

        public final static int notification_bg_normal_pressed = com.umeng.umverify.R.drawable.notification_bg_normal_pressed;

        public final static int notification_icon_background = com.umeng.umverify.R.drawable.notification_icon_background;

        public final static int notification_template_icon_bg = com.umeng.umverify.R.drawable.notification_template_icon_bg;

        public final static int notification_template_icon_low_bg = com.umeng.umverify.R.drawable.notification_template_icon_low_bg;

        public final static int notification_tile_bg = com.umeng.umverify.R.drawable.notification_tile_bg;

        public final static int notify_panel_notification_icon_bg = com.umeng.umverify.R.drawable.notify_panel_notification_icon_bg;

        public final static int tooltip_frame_dark = com.umeng.umverify.R.drawable.tooltip_frame_dark;

        public final static int tooltip_frame_light = com.umeng.umverify.R.drawable.tooltip_frame_light;
    }
}
