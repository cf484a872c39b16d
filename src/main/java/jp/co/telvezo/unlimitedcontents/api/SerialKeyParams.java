/*
 * Parameter map for SerialKeyApi holding guid and content_code, set at construction. As a HashMap
 * it has no fixed order, and SerialKeyApi may add content_add_code afterwards.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

class SerialKeyParams extends HashMap<String, String> {

    /** SerialKeyApi保持 */
    final SerialKeyApi owner;
    /** ユーザーGUID */
    final String guid;
    /** コンテンツコード */
    final String contentCode;

    /**
     * コンストラクタ
     *
     * @param guid ユーザーGUID
     */
    SerialKeyParams(SerialKeyApi owner, String guid, String contentCode) {
        super();
        this.owner = owner;
        this.guid = guid;
        this.contentCode = contentCode;

        put("guid", guid);
        put("content_code", contentCode);
    }

}
