package eastmoney.lkvoicep2pchat;

public final class R {
    public static final class string {
        public static final int app_name = 0x7F0E0022;
        public static final int pref_speakerphone_default = 0x7F0E00E4;
        public static final int pref_speakerphone_dlg = 0x7F0E00E5;
        public static final int pref_speakerphone_key = 0x7F0E00E6;
        public static final int pref_speakerphone_title = 0x7F0E00E7;
    }
}
