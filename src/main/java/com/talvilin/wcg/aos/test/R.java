package com.talvilin.wcg.aos.test;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int app_smallicon=0x7f020001;
        public static final int unity_static_splash=0x7f020002;
    }
    public static final class id {
        public static final int kdsgWebView=0x7f060000;
        public static final int progressBar1=0x7f060004;
        public static final int textView1=0x7f060002;
        public static final int textView2=0x7f060006;
        public static final int textView3=0x7f060003;
        public static final int textView4=0x7f060005;
        public static final int webView=0x7f060001;
    }
    public static final class layout {
        public static final int talvilin_webview=0x7f030000;
        public static final int mj_loadingactivity=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int talvilin_game_name=0x7f040000;
    }
    public static final class style {
        public static final int UnityThemeSelector=0x7f050001;
        public static final int loadingStyle=0x7f050000;
    }
}
