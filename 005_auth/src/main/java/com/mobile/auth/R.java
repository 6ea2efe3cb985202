package com.mobile.auth;

public final class R {


    public static final class id {


        public static final int authsdk_back_btn = com.umeng.umverify.R.id.authsdk_back_btn;
        public static final int authsdk_checkbox_view = com.umeng.umverify.R.id.authsdk_checkbox_view;
        public static final int authsdk_iv_loading = com.umeng.umverify.R.id.authsdk_iv_loading;
        public static final int authsdk_lly_loading = com.umeng.umverify.R.id.authsdk_lly_loading;
        public static final int authsdk_login_view = com.umeng.umverify.R.id.authsdk_login_view;
        public static final int authsdk_logorl_view = com.umeng.umverify.R.id.authsdk_logorl_view;
        public static final int authsdk_nologobg_view = com.umeng.umverify.R.id.authsdk_nologobg_view;
        public static final int authsdk_number_view = com.umeng.umverify.R.id.authsdk_number_view;
        public static final int authsdk_privacy_body_view = com.umeng.umverify.R.id.authsdk_privacy_body_view;
        public static final int authsdk_privacy_protocol_view = com.umeng.umverify.R.id.authsdk_privacy_protocol_view;
        public static final int authsdk_privacy_title_view = com.umeng.umverify.R.id.authsdk_privacy_title_view;
        public static final int authsdk_progressBar = com.umeng.umverify.R.id.authsdk_progressBar;
        public static final int authsdk_protocol_view = com.umeng.umverify.R.id.authsdk_protocol_view;
        public static final int authsdk_switch_view = com.umeng.umverify.R.id.authsdk_switch_view;
        public static final int authsdk_title_rl = com.umeng.umverify.R.id.authsdk_title_rl;
        public static final int authsdk_title_tv = com.umeng.umverify.R.id.authsdk_title_tv;
        public static final int authsdk_title_view = com.umeng.umverify.R.id.authsdk_title_view;
        public static final int authsdk_webview = com.umeng.umverify.R.id.authsdk_webview;
        public static final int action_bar = com.umeng.umverify.R.id.action_bar;
        public static final int action_bar_activity_content = com.umeng.umverify.R.id.action_bar_activity_content;
        public static final int action_bar_container = com.umeng.umverify.R.id.action_bar_container;
        public static final int action_bar_root = com.umeng.umverify.R.id.action_bar_root;
        public static final int action_bar_spinner = com.umeng.umverify.R.id.action_bar_spinner;
        public static final int action_bar_subtitle = com.umeng.umverify.R.id.action_bar_subtitle;
        public static final int action_bar_title = com.umeng.umverify.R.id.action_bar_title;
        public static final int action_container = com.umeng.umverify.R.id.action_container;
        public static final int action_context_bar = com.umeng.umverify.R.id.action_context_bar;
        public static final int action_divider = com.umeng.umverify.R.id.action_divider;
        public static final int action_image = com.umeng.umverify.R.id.action_image;
        public static final int action_menu_divider = com.umeng.umverify.R.id.action_menu_divider;
        public static final int action_menu_presenter = com.umeng.umverify.R.id.action_menu_presenter;
        public static final int action_mode_bar = com.umeng.umverify.R.id.action_mode_bar;
        public static final int action_mode_bar_stub = com.umeng.umverify.R.id.action_mode_bar_stub;
        public static final int action_mode_close_button = com.umeng.umverify.R.id.action_mode_close_button;
        public static final int action_text = com.umeng.umverify.R.id.action_text;
        public static final int actions = com.umeng.umverify.R.id.actions;
        public static final int activity_chooser_view_content = com.umeng.umverify.R.id.activity_chooser_view_content;
        public static final int add = com.umeng.umverify.R.id.add;
        public static final int alertTitle = com.umeng.umverify.R.id.alertTitle;
        public static final int async = com.umeng.umverify.R.id.async;
        public static final int blocking = com.umeng.umverify.R.id.blocking;
        public static final int buttonPanel = com.umeng.umverify.R.id.buttonPanel;
        public static final int checkbox = com.umeng.umverify.R.id.checkbox;
        public static final int chronometer = com.umeng.umverify.R.id.chronometer;
        public static final int content = com.umeng.umverify.R.id.content;
        public static final int contentPanel = com.umeng.umverify.R.id.contentPanel;
        public static final int custom = com.umeng.umverify.R.id.custom;
        public static final int customPanel = com.umeng.umverify.R.id.customPanel;
        public static final int decor_content_parent = com.umeng.umverify.R.id.decor_content_parent;
        public static final int edit_query = com.umeng.umverify.R.id.edit_query;
        public static final int expanded_menu = com.umeng.umverify.R.id.expanded_menu;
        public static final int forever = com.umeng.umverify.R.id.forever;
        public static final int group_divider = com.umeng.umverify.R.id.group_divider;
        public static final int home = com.umeng.umverify.R.id.home;
        public static final int icon = com.umeng.umverify.R.id.icon;
        public static final int icon_group = com.umeng.umverify.R.id.icon_group;
        public static final int image = com.umeng.umverify.R.id.image;
        public static final int info = com.umeng.umverify.R.id.info;
        public static final int italic = com.umeng.umverify.R.id.italic;
        public static final int line1 = com.umeng.umverify.R.id.line1;
        public static final int line3 = com.umeng.umverify.R.id.line3;
        public static final int listMode = com.umeng.umverify.R.id.listMode;
        public static final int list_item = com.umeng.umverify.R.id.list_item;
        public static final int message = com.umeng.umverify.R.id.message;
        public static final int multiply = com.umeng.umverify.R.id.multiply;
        public static final int normal = com.umeng.umverify.R.id.normal;
        public static final int notification_background = com.umeng.umverify.R.id.notification_background;
        public static final int notification_main_column = com.umeng.umverify.R.id.notification_main_column;
        public static final int notification_main_column_container = com.umeng.umverify.R.id.notification_main_column_container;
        public static final int off = com.umeng.umverify.R.id.off;
        public static final int on = com.umeng.umverify.R.id.on;
        public static final int parentPanel = com.umeng.umverify.R.id.parentPanel;
        public static final int progress_circular = com.umeng.umverify.R.id.progress_circular;
        public static final int progress_horizontal = com.umeng.umverify.R.id.progress_horizontal;
        public static final int radio = com.umeng.umverify.R.id.radio;
        public static final int right_icon = com.umeng.umverify.R.id.right_icon;
        public static final int right_side = com.umeng.umverify.R.id.right_side;
        public static final int scrollIndicatorDown = com.umeng.umverify.R.id.scrollIndicatorDown;
        public static final int scrollIndicatorUp = com.umeng.umverify.R.id.scrollIndicatorUp;
        public static final int scrollView = com.umeng.umverify.R.id.scrollView;
        public static final int search_badge = com.umeng.umverify.R.id.search_badge;
        public static final int search_bar = com.umeng.umverify.R.id.search_bar;
        public static final int search_button = com.umeng.umverify.R.id.search_button;
        public static final int search_close_btn = com.umeng.umverify.R.id.search_close_btn;
        public static final int search_edit_frame = com.umeng.umverify.R.id.search_edit_frame;
        public static final int search_go_btn = com.umeng.umverify.R.id.search_go_btn;
        public static final int search_mag_icon = com.umeng.umverify.R.id.search_mag_icon;
        public static final int search_plate = com.umeng.umverify.R.id.search_plate;
        public static final int search_src_text = com.umeng.umverify.R.id.search_src_text;
        public static final int search_voice_btn = com.umeng.umverify.R.id.search_voice_btn;
        public static final int shortcut = com.umeng.umverify.R.id.shortcut;
        public static final int spacer = com.umeng.umverify.R.id.spacer;
        public static final int special_effects_controller_view_tag = com.umeng.umverify.R.id.special_effects_controller_view_tag;
        public static final int split_action_bar = com.umeng.umverify.R.id.split_action_bar;
        public static final int submenuarrow = com.umeng.umverify.R.id.submenuarrow;
        public static final int submit_area = com.umeng.umverify.R.id.submit_area;
        public static final int text = com.umeng.umverify.R.id.text;
        public static final int text2 = com.umeng.umverify.R.id.text2;
        public static final int textSpacerNoButtons = com.umeng.umverify.R.id.textSpacerNoButtons;
        public static final int textSpacerNoTitle = com.umeng.umverify.R.id.textSpacerNoTitle;
        public static final int time = com.umeng.umverify.R.id.time;
        public static final int title = com.umeng.umverify.R.id.title;
        public static final int title_template = com.umeng.umverify.R.id.title_template;
        public static final int topPanel = com.umeng.umverify.R.id.topPanel;
        public static final int unchecked = com.umeng.umverify.R.id.unchecked;
        public static final int uniform = com.umeng.umverify.R.id.uniform;
        public static final int up = com.umeng.umverify.R.id.up;
        public static final int view_tree_lifecycle_owner = com.umeng.umverify.R.id.view_tree_lifecycle_owner;
        public static final int view_tree_saved_state_registry_owner = com.umeng.umverify.R.id.view_tree_saved_state_registry_owner;
        public static final int wrap_content = com.umeng.umverify.R.id.wrap_content;
        public static final int fragment_container_view_tag = com.umeng.umverify.R.id.fragment_container_view_tag;
        public static final int view_tree_view_model_store_owner = com.umeng.umverify.R.id.view_tree_view_model_store_owner;
        public static final int select_dialog_listview = com.umeng.umverify.R.id.select_dialog_listview;
        public static final int default_activity_button = com.umeng.umverify.R.id.default_activity_button;
        public static final int visible_removing_fragment_view_tag = com.umeng.umverify.R.id.visible_removing_fragment_view_tag;
        public static final int checked = com.umeng.umverify.R.id.checked;
        public static final int tabMode = com.umeng.umverify.R.id.tabMode;
        public static final int titleDividerNoCustom = com.umeng.umverify.R.id.titleDividerNoCustom;
        public static final int pns_nav_return = com.umeng.umverify.R.id.pns_nav_return;
        public static final int pns_nav_title = com.umeng.umverify.R.id.pns_nav_title;
        public static final int pns_optional_layer_container = com.umeng.umverify.R.id.pns_optional_layer_container;
        public static final int pns_protocol_checkbox = com.umeng.umverify.R.id.pns_protocol_checkbox;
        public static final int pns_protocol_textview = com.umeng.umverify.R.id.pns_protocol_textview;
        public static final int expand_activities_button = com.umeng.umverify.R.id.expand_activities_button;
        public static final int dialog_button = com.umeng.umverify.R.id.dialog_button;
        public static final int tag_state_description = com.umeng.umverify.R.id.tag_state_description;
        public static final int tag_transition_group = com.umeng.umverify.R.id.tag_transition_group;
        public static final int tag_unhandled_key_event_manager = com.umeng.umverify.R.id.tag_unhandled_key_event_manager;
        public static final int tag_unhandled_key_listeners = com.umeng.umverify.R.id.tag_unhandled_key_listeners;
        public static final int tag_window_insets_animation_callback = com.umeng.umverify.R.id.tag_window_insets_animation_callback;
        public static final int src_atop = com.umeng.umverify.R.id.src_atop;
        public static final int src_in = com.umeng.umverify.R.id.src_in;
        public static final int src_over = com.umeng.umverify.R.id.src_over;
        public static final int tag_screen_reader_focusable = com.umeng.umverify.R.id.tag_screen_reader_focusable;
        public static final int none = com.umeng.umverify.R.id.none;
        public static final int screen = com.umeng.umverify.R.id.screen;
        public static final int tag_accessibility_actions = com.umeng.umverify.R.id.tag_accessibility_actions;
        public static final int tag_accessibility_clickable_spans = com.umeng.umverify.R.id.tag_accessibility_clickable_spans;
        public static final int tag_accessibility_heading = com.umeng.umverify.R.id.tag_accessibility_heading;
        public static final int tag_accessibility_pane_title = com.umeng.umverify.R.id.tag_accessibility_pane_title;
        public static final int tag_on_apply_window_listener = com.umeng.umverify.R.id.tag_on_apply_window_listener;
        public static final int tag_on_receive_content_listener = com.umeng.umverify.R.id.tag_on_receive_content_listener;
        public static final int tag_on_receive_content_mime_types = com.umeng.umverify.R.id.tag_on_receive_content_mime_types;
        public static final int accessibility_custom_action_0 = com.umeng.umverify.R.id.accessibility_custom_action_0;
        public static final int accessibility_custom_action_1 = com.umeng.umverify.R.id.accessibility_custom_action_1;
        public static final int accessibility_custom_action_10 = com.umeng.umverify.R.id.accessibility_custom_action_10;
        public static final int accessibility_custom_action_11 = com.umeng.umverify.R.id.accessibility_custom_action_11;
        public static final int accessibility_custom_action_12 = com.umeng.umverify.R.id.accessibility_custom_action_12;
        public static final int accessibility_custom_action_13 = com.umeng.umverify.R.id.accessibility_custom_action_13;
        public static final int accessibility_custom_action_14 = com.umeng.umverify.R.id.accessibility_custom_action_14;
        public static final int accessibility_custom_action_15 = com.umeng.umverify.R.id.accessibility_custom_action_15;
        public static final int accessibility_custom_action_16 = com.umeng.umverify.R.id.accessibility_custom_action_16;
        public static final int accessibility_custom_action_17 = com.umeng.umverify.R.id.accessibility_custom_action_17;
        public static final int accessibility_custom_action_18 = com.umeng.umverify.R.id.accessibility_custom_action_18;
        public static final int accessibility_custom_action_19 = com.umeng.umverify.R.id.accessibility_custom_action_19;
        public static final int accessibility_custom_action_2 = com.umeng.umverify.R.id.accessibility_custom_action_2;
        public static final int accessibility_custom_action_20 = com.umeng.umverify.R.id.accessibility_custom_action_20;
        public static final int accessibility_custom_action_21 = com.umeng.umverify.R.id.accessibility_custom_action_21;
        public static final int accessibility_custom_action_22 = com.umeng.umverify.R.id.accessibility_custom_action_22;
        public static final int accessibility_custom_action_23 = com.umeng.umverify.R.id.accessibility_custom_action_23;
        public static final int accessibility_custom_action_24 = com.umeng.umverify.R.id.accessibility_custom_action_24;
        public static final int accessibility_custom_action_25 = com.umeng.umverify.R.id.accessibility_custom_action_25;
        public static final int accessibility_custom_action_26 = com.umeng.umverify.R.id.accessibility_custom_action_26;
        public static final int accessibility_custom_action_27 = com.umeng.umverify.R.id.accessibility_custom_action_27;
        public static final int accessibility_custom_action_28 = com.umeng.umverify.R.id.accessibility_custom_action_28;
        public static final int accessibility_custom_action_29 = com.umeng.umverify.R.id.accessibility_custom_action_29;
        public static final int accessibility_custom_action_3 = com.umeng.umverify.R.id.accessibility_custom_action_3;
        public static final int accessibility_custom_action_30 = com.umeng.umverify.R.id.accessibility_custom_action_30;
        public static final int accessibility_custom_action_31 = com.umeng.umverify.R.id.accessibility_custom_action_31;

        public static final int accessibility_custom_action_4 = com.umeng.umverify.R.id.accessibility_custom_action_4;
        public static final int accessibility_custom_action_5 = com.umeng.umverify.R.id.accessibility_custom_action_5;
        public static final int accessibility_custom_action_6 = com.umeng.umverify.R.id.accessibility_custom_action_6;
        public static final int accessibility_custom_action_7 = com.umeng.umverify.R.id.accessibility_custom_action_7;
        public static final int accessibility_custom_action_8 = com.umeng.umverify.R.id.accessibility_custom_action_8;
        public static final int accessibility_custom_action_9 = com.umeng.umverify.R.id.accessibility_custom_action_9;
        public static final int accessibility_action_clickable_span = com.umeng.umverify.R.id.accessibility_action_clickable_span;


    }


    public static final class integer {


        public static final int abc_config_activityDefaultDur = com.umeng.umverify.R.integer.abc_config_activityDefaultDur;
        public static final int abc_config_activityShortDur = com.umeng.umverify.R.integer.abc_config_activityShortDur;
        public static final int cancel_button_image_alpha = com.umeng.umverify.R.integer.cancel_button_image_alpha;
        public static final int config_tooltipAnimTime = com.umeng.umverify.R.integer.config_tooltipAnimTime;
        public static final int status_bar_notification_info_maxnum = com.umeng.umverify.R.integer.status_bar_notification_info_maxnum;
    }



    public static final class interpolator {


        public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = com.umeng.umverify.R.interpolator.btn_checkbox_checked_mtrl_animation_interpolator_0;
        public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = com.umeng.umverify.R.interpolator.btn_checkbox_checked_mtrl_animation_interpolator_1;

        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = com.umeng.umverify.R.interpolator.btn_checkbox_unchecked_mtrl_animation_interpolator_0;
        public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = com.umeng.umverify.R.interpolator.btn_checkbox_unchecked_mtrl_animation_interpolator_1;
        public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = com.umeng.umverify.R.interpolator.btn_radio_to_off_mtrl_animation_interpolator_0;
        public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = com.umeng.umverify.R.interpolator.btn_radio_to_on_mtrl_animation_interpolator_0;
        public static final int fast_out_slow_in = com.umeng.umverify.R.interpolator.fast_out_slow_in;

    }

}
