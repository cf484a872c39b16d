/*
 * Header map for SerialKeyApi that records the owner and company code and sends the code as
 * X-Company-Code.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

class SerialKeyHeaders extends HashMap<String, String> {

    /** SerialKeyApi保持 */
    final SerialKeyApi owner;
    /** company_code */
    final String companyCode;

    /**
     * コンストラクタ
     *
     * @param companyCode 会社コード
     */
    SerialKeyHeaders(SerialKeyApi owner, String companyCode) {
        super();
        this.owner = owner;
        this.companyCode = companyCode;

        put("X-Company-Code", companyCode);
    }

}
