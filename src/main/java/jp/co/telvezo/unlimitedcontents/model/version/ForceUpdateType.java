package jp.co.telvezo.unlimitedcontents.model.version;

/**
 * 強制アップデート/オプションアップデート用Enum
 */
public enum ForceUpdateType {

    /**
     * 強制アップデート
     */
    FORCE,

    /**
     * オプションアップデート
     */
    OPTION,

    /**
     * 更新なし
     */
    NO_NEED
}
