package jp.co.telvezo.unlimitedcontents.api;

import java.util.List;

/**
 * ユーザー属性結果を格納するクラス
 *
 */
public class UserAttributesResult {
    /** 件数 */
    private final int counts;

    /** 属性リスト */
    private final List<UserAttribute> attributes;

    /**
     * コンストラクタ
     * @param counts 件数
     * @param detail 属性
     */
    UserAttributesResult(int counts, List<UserAttribute> detail) {
        // The list is stored as given, not copied, so later changes by the caller show through
        // getAttributes.
        this.counts = counts;
        this.attributes = detail;
    }

    /**
     * @return counts
     */
    public int getCounts() {
        return counts;
    }

    /**
     * @return attributes
     */
    public List<UserAttribute> getAttributes() {
        return attributes;
    }
}
