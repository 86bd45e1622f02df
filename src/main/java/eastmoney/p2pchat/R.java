package eastmoney.p2pchat;

public final class R {
    public static final class string {
        public static final int app_name = 2131623970;
        public static final int pref_speakerphone_default = 2131624164;
        public static final int pref_speakerphone_dlg = 2131624165;
        public static final int pref_speakerphone_key = 2131624166;
        public static final int pref_speakerphone_title = 2131624167;
    }
}
