package com.cyveto.app;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int bounce = 2130771980;
        public static int fade_in = 2130771997;
        public static int fade_in_long = 2130771998;
        public static int fade_out = 2130771999;
        public static int splash_animation = 2130772016;

        private anim() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int primaryColor = 2131034843;
        public static int primaryDarkColor = 2131034844;
        public static int purple_200 = 2131034853;
        public static int purple_500 = 2131034854;
        public static int purple_700 = 2131034855;
        public static int statusBarColor = 2131034862;
        public static int teal_200 = 2131034869;
        public static int teal_700 = 2131034870;
        public static int white = 2131034873;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165344;
        public static int ic_launcher_foreground = 2131165345;
        public static int splash_background = 2131165426;

        private drawable() {
        }
    }

    public static final class id {
        public static int centerContainer = 2131230826;
        public static int factContainer = 2131230905;
        public static int factDetails = 2131230906;
        public static int factHeadline = 2131230907;
        public static int networkMessage = 2131231034;
        public static int noInternetLayout = 2131231038;
        public static int progressBar = 2131231082;
        public static int root = 2131231094;
        public static int splashText = 2131231137;
        public static int splash_screen = 2131231138;
        public static int web_view = 2131231220;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_splash = 2131427357;
        public static int no_internet = 2131427425;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int gcm_defaultSenderId = 2131755072;
        public static int google_api_key = 2131755073;
        public static int google_app_id = 2131755074;
        public static int google_crash_reporting_api_key = 2131755075;
        public static int google_storage_bucket = 2131755076;
        public static int project_id = 2131755185;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_CyvetoApp = 2131820633;
        public static int Theme_CyvetoApp = 2131821096;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int network_security_config = 2131951618;

        private xml() {
        }
    }
}
