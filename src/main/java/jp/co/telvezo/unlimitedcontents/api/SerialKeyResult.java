/*
 * Outcome of the serial-key call, filled field by field by SerialKeyHttpClient. success defaults
 * to false and message to null, and serials starts as an empty list that getSerials returns
 * directly.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.KeyValue;

/**
 * シリアルキーの通信結果を格納するクラス
 *
 */
public class SerialKeyResult {

    /**ステータス */
    boolean success;

    /**メッセージ*/
    String message;

    /** シリアルキーのリスト */
    List<KeyValue> serials = new ArrayList<>();

    /**
     * @return success
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * @return message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return serials
     */
    public List<KeyValue> getSerials() {
        return serials;
    }

}
