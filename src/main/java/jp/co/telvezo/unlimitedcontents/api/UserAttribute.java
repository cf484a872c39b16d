package jp.co.telvezo.unlimitedcontents.api;

/**
 * ユーザー属性を表すクラス
 *
 */
public class UserAttribute {
    /** 属性ID */
    private final int attributeId;

    /** 属性名 */
    private final String attributeName;

    /**
     * コンストラクタ
     * @param attribute_id 属性ID
     * @param attribute_name 属性名
     */
    UserAttribute(int attribute_id, String attribute_name) {
        // Immutable pair built while parsing the detail array, and only for entries that had
        // attribute_id.
        attributeId = attribute_id;
        attributeName = attribute_name;
    }

    /**
     * @return attributeId
     */
    public int getAttributeId() {
        return attributeId;
    }

    /**
     * @return attributeName
     */
    public String getAttributeName() {
        return attributeName;
    }
}
