/*
 * Lists banner kinds, each with a numeric code for storage, a string key, and a flag telling
 * whether the kind uses serial numbering. fromCode and fromKey map stored or received values back
 * to constants.
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * バナー種別
 *
 */
public enum BannerType {

    /**
     * 連番あり ビューアポップアップ
     */
    POPUP_SHOW_SERIAL(0, "popup_show_serial", true),

    /**
     * アプリ連動 ビューアポップアップ
     */
    POPUP_APP(1, "popup_app", false),

    /**
     * 連番あり アプリ連動 ビューアポップアップ
     */
    POPUP_APP_SHOW_SERIAL(2, "popup_app_show_serial", true),

    /**
     * 設定メニュー画面に出すバナー
     */
    SHOW_ON_SETTING(3, "show_on_setting", false),

    /**
     * Direct
     */
    DIRECT(4, "direct", false),

    /**
     * ポップアップ抑制対象
     */
    NO_POPUP(5, "no_popup", false),

    ;

    /**
     * Package-private so that BannerInfo.toContentValues can read it directly; there is no getter
     * for it.
     */
    final int code;

    private final String key;

    private final boolean serialFlag;

    private BannerType(int codeArg, String key, boolean serialFlag) {
        this.code = codeArg;
        this.key = key;
        this.serialFlag = serialFlag;
    }

    public static BannerType fromCode(int codeArg) {
        for (BannerType bannerTypeEntry : BannerType.values()) {
            if (bannerTypeEntry.code == codeArg) {
                return bannerTypeEntry;
            }
        }
        // Codes run from 0 to 5; any other value throws IllegalArgumentException with no message.
        throw new IllegalArgumentException();
    }

    public static BannerType fromKey(String key) {
        for (BannerType bannerTypeEntry : BannerType.values()) {
            // Calling equals on the constant's key lets a null argument simply fail to match,
            // ending in IllegalArgumentException rather than NullPointerException.
            if (bannerTypeEntry.getKey().equals(key)) {
                return bannerTypeEntry;
            }
        }
        throw new IllegalArgumentException();
    }

    public String getKey() {
        return key;
    }

    public boolean isSerial() {
        return serialFlag;
    }
}
