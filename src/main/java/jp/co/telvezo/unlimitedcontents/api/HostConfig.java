package jp.co.telvezo.unlimitedcontents.api;

public class HostConfig {
    static final String TABLET_HOST = "tablet.service.example";
    static final String ANALYTICS_HOST = "analytics.service.example";
    static final String RECORDER_HOST = "recorder.service.example";
    static final String SEARCH_HOST = "search.service.example";
    public static final String ICON_DL_HOST = "icon-dl.service.example";
    public static final String ICON_UP_HOST = "icon-up.service.example";
    public static final String PASSWORD_RESET_URL = "https://accounts.service.example/users/password/new";

    public static String getTabletHost() {
        return TABLET_HOST;
    }

    public static String getAnalyticsHost() {
        return ANALYTICS_HOST;
    }

}
