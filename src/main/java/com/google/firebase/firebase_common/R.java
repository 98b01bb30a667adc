package com.google.firebase.firebase_common;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130903256;
        public static final int fontProviderAuthority = 2130903258;
        public static final int fontProviderCerts = 2130903259;
        public static final int fontProviderFetchStrategy = 2130903260;
        public static final int fontProviderFetchTimeout = 2130903261;
        public static final int fontProviderPackage = 2130903262;
        public static final int fontProviderQuery = 2130903263;
        public static final int fontStyle = 2130903264;
        public static final int fontWeight = 2130903266;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131034352;
        public static final int notification_icon_bg_color = 2131034353;
        public static final int notification_material_background_media_default_color = 2131034354;
        public static final int primary_text_default_material_dark = 2131034401;
        public static final int ripple_material_light = 2131034766;
        public static final int secondary_text_default_material_dark = 2131034769;
        public static final int secondary_text_default_material_light = 2131034770;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131099769;
        public static final int compat_button_inset_vertical_material = 2131099770;
        public static final int compat_button_padding_horizontal_material = 2131099771;
        public static final int compat_button_padding_vertical_material = 2131099772;
        public static final int compat_control_corner_material = 2131099773;
        public static final int notification_action_icon_size = 2131099913;
        public static final int notification_action_text_size = 2131099914;
        public static final int notification_big_circle_margin = 2131099915;
        public static final int notification_content_margin_start = 2131099916;
        public static final int notification_large_icon_height = 2131099917;
        public static final int notification_large_icon_width = 2131099918;
        public static final int notification_main_column_padding_top = 2131099919;
        public static final int notification_media_narrow_margin = 2131099920;
        public static final int notification_right_icon_size = 2131099921;
        public static final int notification_right_side_padding_top = 2131099922;
        public static final int notification_small_icon_background_padding = 2131099923;
        public static final int notification_small_icon_size_as_large = 2131099924;
        public static final int notification_subtext_size = 2131099925;
        public static final int notification_top_pad = 2131099926;
        public static final int notification_top_pad_large_text = 2131099927;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131165536;
        public static final int notification_bg = 2131165537;
        public static final int notification_bg_low = 2131165538;
        public static final int notification_bg_low_normal = 2131165539;
        public static final int notification_bg_low_pressed = 2131165540;
        public static final int notification_bg_normal = 2131165541;
        public static final int notification_bg_normal_pressed = 2131165542;
        public static final int notification_icon_background = 2131165543;
        public static final int notification_template_icon_bg = 2131165544;
        public static final int notification_template_icon_low_bg = 2131165545;
        public static final int notification_tile_bg = 2131165546;
        public static final int notify_panel_notification_icon_bg = 2131165547;
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131230727;
        public static final int action_container = 2131230736;
        public static final int action_divider = 2131230738;
        public static final int action_image = 2131230739;
        public static final int action_text = 2131230745;
        public static final int actions = 2131230746;
        public static final int async = 2131230764;
        public static final int blocking = 2131230777;
        public static final int cancel_action = 2131230806;
        public static final int chronometer = 2131230817;
        public static final int end_padder = 2131230868;
        public static final int forever = 2131230888;
        public static final int icon = 2131230903;
        public static final int icon_group = 2131230905;
        public static final int info = 2131230918;
        public static final int italic = 2131230921;
        public static final int line1 = 2131230946;
        public static final int line3 = 2131230947;
        public static final int media_actions = 2131230965;
        public static final int normal = 2131230979;
        public static final int notification_background = 2131230980;
        public static final int notification_main_column = 2131230981;
        public static final int notification_main_column_container = 2131230982;
        public static final int right_icon = 2131231049;
        public static final int right_side = 2131231050;
        public static final int status_bar_latest_event_content = 2131231103;
        public static final int text = 2131231122;
        public static final int text2 = 2131231124;
        public static final int time = 2131231137;
        public static final int title = 2131231138;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131296261;
        public static final int google_play_services_version = 2131296271;
        public static final int status_bar_notification_info_maxnum = 2131296277;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131361975;
        public static final int notification_action_tombstone = 2131361976;
        public static final int notification_media_action = 2131361977;
        public static final int notification_media_cancel_action = 2131361978;
        public static final int notification_template_big_media = 2131361979;
        public static final int notification_template_big_media_custom = 2131361980;
        public static final int notification_template_big_media_narrow = 2131361981;
        public static final int notification_template_big_media_narrow_custom = 2131361982;
        public static final int notification_template_custom_big = 2131361983;
        public static final int notification_template_icon_group = 2131361984;
        public static final int notification_template_lines_media = 2131361985;
        public static final int notification_template_media = 2131361986;
        public static final int notification_template_media_custom = 2131361987;
        public static final int notification_template_part_chronometer = 2131361988;
        public static final int notification_template_part_time = 2131361989;
    }

    public static final class string {
        private string() {
        }

        public static final int common_google_play_services_unknown_issue = 2131492998;
        public static final int status_bar_notification_info_overflow = 2131493306;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131558736;
        public static final int TextAppearance_Compat_Notification_Info = 2131558737;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558738;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558739;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558740;
        public static final int TextAppearance_Compat_Notification_Media = 2131558741;
        public static final int TextAppearance_Compat_Notification_Time = 2131558742;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558743;
        public static final int TextAppearance_Compat_Notification_Title = 2131558744;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558745;
        public static final int Widget_Compat_NotificationActionContainer = 2131558866;
        public static final int Widget_Compat_NotificationActionText = 2131558867;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] FontFamily = new int[]{2130903258, 2130903259, 2130903260, 2130903261, 2130903262, 2130903263};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903256, 2130903264, 2130903265, 2130903266, 2130903613};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
