package com.huawei.hms.baselegacyapi;

public final class R {
    private R() {
    }
    public static final class style {
        public static final int Base_Translucent = 0x7f1200e2;
        private style(){}
    }
    public static final class color {
        public static final int emui_color_gray_1 = 0x7f060151;
        public static final int emui_color_gray_10 = 0x7f060152;
        public static final int emui_color_gray_7 = 0x7f060153;
        private color(){}
    }
    public static final class string {
        public static final int hms_apk_not_installed_hints = 0x7f11011a;
        public static final int hms_bindfaildlg_message = 0x7f11011b;
        public static final int hms_bindfaildlg_title = 0x7f11011c;
        public static final int hms_confirm = 0x7f11011d;
        public static final int hms_is_spoof = 0x7f11011e;
        public static final int hms_spoof_hints = 0x7f110120;
        private string(){}
    }
    public static final class id {
        public static final int enable_service_text = 0x7f09029a;
        private id(){}
    }
    public static final class layout {
        public static final int activity_endisable_service = 0x7f0c003f;
        private layout(){}
    }
}
