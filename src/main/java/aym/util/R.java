package aym.util;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int adddata_toast_bg=0x7f020000;
        public static final int ic_launcher=0x7f020003;
        public static final int ic_pulltorefresh_arrow=0x7f020001;
        public static final int pull_to_refresh_header_background=0x7f020002;
    }
    public static final class id {
        public static final int pull_to_refresh_header=0x7f050000;
        public static final int pull_to_refresh_image=0x7f050002;
        public static final int pull_to_refresh_progress=0x7f050001;
        public static final int pull_to_refresh_text=0x7f050003;
        public static final int pull_to_refresh_updated_at=0x7f050004;
    }
    public static final class layout {
        public static final int pull_to_refresh_header=0x7f030000;
        public static final int view_upanddownloadview=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040012;
        public static final int pull_to_refresh_pull_label=0x7f04000d;
        public static final int pull_to_refresh_refreshing_label=0x7f04000f;
        public static final int pull_to_refresh_release_label=0x7f04000e;
        public static final int pull_to_refresh_tap_label=0x7f040010;
        public static final int text_cancel=0x7f040000;
        public static final int text_downLoad_SDcardMemory_downloadedError=0x7f04000a;
        public static final int text_downLoad_background=0x7f040005;
        public static final int text_downLoad_nosdcard=0x7f040007;
        public static final int text_downLoad_queue_error=0x7f040008;
        public static final int text_downLoad_queue_stop=0x7f040009;
        public static final int text_downLoad_stop=0x7f040006;
        public static final int text_downLoaded=0x7f040004;
        public static final int text_downLoaded_doOpen=0x7f04000b;
        public static final int text_downLoaded_open=0x7f04000c;
        public static final int text_downLoadedfinish=0x7f040003;
        public static final int text_loadingdata=0x7f040002;
        public static final int text_openFlie_error=0x7f040011;
        public static final int text_tips=0x7f040001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
