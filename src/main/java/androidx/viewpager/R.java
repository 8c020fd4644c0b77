package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alpha = 2130968621;
        public static final int font = 2130968902;
        public static final int fontProviderAuthority = 2130968905;
        public static final int fontProviderCerts = 2130968906;
        public static final int fontProviderFetchStrategy = 2130968908;
        public static final int fontProviderFetchTimeout = 2130968909;
        public static final int fontProviderPackage = 2130968910;
        public static final int fontProviderQuery = 2130968911;
        public static final int fontStyle = 2130968913;
        public static final int fontVariationSettings = 2130968914;
        public static final int fontWeight = 2130968915;
        public static final int ttcIndex = 2130969398;

        private attr() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099971;
        public static final int notification_icon_bg_color = 2131099972;
        public static final int ripple_material_light = 2131099999;
        public static final int secondary_text_default_material_light = 2131100003;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165389;
        public static final int compat_button_inset_vertical_material = 2131165390;
        public static final int compat_button_padding_horizontal_material = 2131165391;
        public static final int compat_button_padding_vertical_material = 2131165392;
        public static final int compat_control_corner_material = 2131165393;
        public static final int compat_notification_large_icon_max_height = 2131165394;
        public static final int compat_notification_large_icon_max_width = 2131165395;
        public static final int notification_action_icon_size = 2131165650;
        public static final int notification_action_text_size = 2131165651;
        public static final int notification_big_circle_margin = 2131165652;
        public static final int notification_content_margin_start = 2131165653;
        public static final int notification_large_icon_height = 2131165654;
        public static final int notification_large_icon_width = 2131165655;
        public static final int notification_main_column_padding_top = 2131165656;
        public static final int notification_media_narrow_margin = 2131165657;
        public static final int notification_right_icon_size = 2131165658;
        public static final int notification_right_side_padding_top = 2131165659;
        public static final int notification_small_icon_background_padding = 2131165660;
        public static final int notification_small_icon_size_as_large = 2131165661;
        public static final int notification_subtext_size = 2131165662;
        public static final int notification_top_pad = 2131165663;
        public static final int notification_top_pad_large_text = 2131165664;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231514;
        public static final int notification_bg = 2131231515;
        public static final int notification_bg_low = 2131231516;
        public static final int notification_bg_low_normal = 2131231517;
        public static final int notification_bg_low_pressed = 2131231518;
        public static final int notification_bg_normal = 2131231519;
        public static final int notification_bg_normal_pressed = 2131231520;
        public static final int notification_icon_background = 2131231521;
        public static final int notification_template_icon_bg = 2131231523;
        public static final int notification_template_icon_low_bg = 2131231524;
        public static final int notification_tile_bg = 2131231525;
        public static final int notify_panel_notification_icon_bg = 2131231526;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 2131361894;
        public static final int action_divider = 2131361896;
        public static final int action_image = 2131361897;
        public static final int action_text = 2131361911;
        public static final int actions = 2131361912;
        public static final int async = 2131361936;
        public static final int blocking = 2131361960;
        public static final int chronometer = 2131362056;
        public static final int forever = 2131362231;
        public static final int icon = 2131362258;
        public static final int icon_group = 2131362261;
        public static final int info = 2131362324;
        public static final int italic = 2131362329;
        public static final int line1 = 2131362397;
        public static final int line3 = 2131362398;
        public static final int normal = 2131362492;
        public static final int notification_background = 2131362493;
        public static final int notification_main_column = 2131362494;
        public static final int notification_main_column_container = 2131362495;
        public static final int right_icon = 2131362570;
        public static final int right_side = 2131362571;
        public static final int tag_transition_group = 2131362702;
        public static final int tag_unhandled_key_event_manager = 2131362703;
        public static final int tag_unhandled_key_listeners = 2131362704;
        public static final int text = 2131362706;
        public static final int text2 = 2131362708;
        public static final int time = 2131362746;
        public static final int title = 2131362748;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427347;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131558655;
        public static final int notification_action_tombstone = 2131558656;
        public static final int notification_template_custom_big = 2131558663;
        public static final int notification_template_icon_group = 2131558664;
        public static final int notification_template_part_chronometer = 2131558668;
        public static final int notification_template_part_time = 2131558669;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131886543;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131951998;
        public static final int TextAppearance_Compat_Notification_Info = 2131951999;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952001;
        public static final int TextAppearance_Compat_Notification_Time = 2131952004;
        public static final int TextAppearance_Compat_Notification_Title = 2131952006;
        public static final int Widget_Compat_NotificationActionContainer = 2131952188;
        public static final int Widget_Compat_NotificationActionText = 2131952189;

        private style() {}
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968621, 2130968977};
        public static final int[] FontFamily = {2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910,
                2130968911, 2130968912};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968902,
                2130968913, 2130968914, 2130968915, 2130969398};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {}
    }
}
