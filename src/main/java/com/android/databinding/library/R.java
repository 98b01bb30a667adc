package com.android.databinding.library;

/**
 * Resource identifiers
 */
public final class R {
    private R() {}

    /**
     * Layout resource ids
     */
    public static final class layout {
        public static final int notification_template_custom_big = 0x7f0a00bf;
        public static final int notification_action_tombstone = 0x7f0a00b8;
        public static final int notification_action = 0x7f0a00b7;
        public static final int notification_template_icon_group = 0x7f0a00c0;
        public static final int notification_template_part_chronometer = 0x7f0a00c4;
        public static final int notification_template_part_time = 0x7f0a00c5;

        private layout() {}
    }

    /**
     * View id resource ids
     */
    public static final class id {
        public static final int dataBinding;
        public static final int action_text = 0x7f080019;
        public static final int action_image = 0x7f080013;
        public static final int text2 = 0x7f080194;
        public static final int text = 0x7f080192;
        public static final int time = 0x7f0801a1;
        public static final int title = 0x7f0801a2;
        public static final int action_container = 0x7f080010;
        public static final int notification_main_column = 0x7f080105;
        public static final int notification_main_column_container = 0x7f080106;
        public static final int right_icon = 0x7f080149;
        public static final int right_side = 0x7f08014a;
        public static final int chronometer = 0x7f080061;
        public static final int line3 = 0x7f0800e3;
        public static final int line1 = 0x7f0800e2;
        public static final int notification_background = 0x7f080104;
        public static final int action_divider = 0x7f080012;
        public static final int icon_group = 0x7f0800b9;
        public static final int icon = 0x7f0800b7;
        public static final int info = 0x7f0800c6;
        public static final int italic = 0x7f0800c9;
        public static final int blocking = 0x7f080039;
        public static final int forever = 0x7f0800a8;
        public static final int normal = 0x7f080103;
        public static final int async = 0x7f08002c;
        public static final int actions = 0x7f08001a;

        static {
            dataBinding = 0x7f080079;
        }

        private id() {}
    }

    /**
     * Attribute resource ids
     */
    public static final class attr {
        public static final int font = 0x7f0300d8;
        public static final int fontProviderAuthority = 0x7f0300da;
        public static final int fontProviderCerts = 0x7f0300db;
        public static final int fontProviderFetchStrategy = 0x7f0300dc;
        public static final int fontProviderFetchTimeout = 0x7f0300dd;
        public static final int fontProviderPackage = 0x7f0300de;
        public static final int fontProviderQuery = 0x7f0300df;
        public static final int fontStyle = 0x7f0300e0;
        public static final int fontWeight = 0x7f0300e2;

        private attr() {}
    }

    /**
     * Dimension resource ids
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f060079;
        public static final int compat_button_inset_vertical_material = 0x7f06007a;
        public static final int compat_button_padding_horizontal_material = 0x7f06007b;
        public static final int compat_button_padding_vertical_material = 0x7f06007c;
        public static final int compat_control_corner_material = 0x7f06007d;
        public static final int notification_action_text_size = 0x7f06010a;
        public static final int notification_action_icon_size = 0x7f060109;
        public static final int notification_small_icon_size_as_large = 0x7f060114;
        public static final int notification_big_circle_margin = 0x7f06010b;
        public static final int notification_media_narrow_margin = 0x7f060110;
        public static final int notification_large_icon_width = 0x7f06010e;
        public static final int notification_small_icon_background_padding = 0x7f060113;
        public static final int notification_content_margin_start = 0x7f06010c;
        public static final int notification_large_icon_height = 0x7f06010d;
        public static final int notification_subtext_size = 0x7f060115;
        public static final int notification_right_side_padding_top = 0x7f060112;
        public static final int notification_top_pad_large_text = 0x7f060117;
        public static final int notification_right_icon_size = 0x7f060111;
        public static final int notification_top_pad = 0x7f060116;
        public static final int notification_main_column_padding_top = 0x7f06010f;

        private dimen() {}
    }

    /**
     * Integer resource ids
     */
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f090015;

        private integer() {}
    }

    /**
     * Drawable resource ids
     */
    public static final class drawable {
        public static final int notification_tile_bg = 0x7f07016a;
        public static final int notification_action_background = 0x7f070160;
        public static final int notification_icon_background = 0x7f070167;
        public static final int notify_panel_notification_icon_bg = 0x7f07016b;
        public static final int notification_bg_normal_pressed = 0x7f070166;
        public static final int notification_bg_normal = 0x7f070165;
        public static final int notification_bg_low_pressed = 0x7f070164;
        public static final int notification_bg_low_normal = 0x7f070163;
        public static final int notification_template_icon_bg = 0x7f070168;
        public static final int notification_bg = 0x7f070161;
        public static final int notification_template_icon_low_bg = 0x7f070169;
        public static final int notification_bg_low = 0x7f070162;

        private drawable() {}
    }

    /**
     * Style resource ids
     */
    public static final class style {
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d0153;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0d0156;
        public static final int Widget_Compat_NotificationActionText = 0x7f0d01d3;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0d01d2;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0d0151;
        public static final int TextAppearance_Compat_Notification = 0x7f0d0150;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0d0158;

        private style() {}
    }

    /**
     * Styleable attribute arrays and indices
     */
    public static final class styleable {
        public static final int[] FontFamilyFont;
        public static final int[] FontFamily;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderCerts = 1;

        private styleable() {}

        static {
            FontFamily = new int[] {
                 0x7f0300da, 0x7f0300db, 0x7f0300dc, 0x7f0300dd, 0x7f0300de, 0x7f0300df
            };
            FontFamilyFont = new int[] {
                 0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f0300d8,
                 0x7f0300e0, 0x7f0300e1, 0x7f0300e2, 0x7f03023d
            };
        }
    }

    /**
     * String resource ids
     */
    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0c01ba;

        private string() {}
    }

    /**
     * Color resource ids
     */
    public static final class color {
        public static final int notification_action_color_filter = 0x7f0500f0;
        public static final int notification_icon_bg_color = 0x7f0500f1;
        public static final int ripple_material_light = 0x7f05028e;
        public static final int secondary_text_default_material_light = 0x7f050292;

        private color() {}
    }

    /**
     * Boolean resource ids
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;

        private bool() {}
    }
}
