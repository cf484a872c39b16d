package jp.co.telvezo.unlimitedcontents.api;

import jp.co.telvezo.unlimitedcontents.model.DateHolder;

/**
 * コンテンツのバージョンを取得するAPIのレスポンス情報を管理するクラス.<br>
 * 
 */
public class ContentsListVersionResult {
    /**
     * 通信結果を格める変数.<br>
     */
    boolean success;
    /**
     * レスポンスのmessage要素の値を格める変数.<br>
     */
    String message;
    /**
     * コンテンツの更新日時.<br>
     */
    DateHolder updatedAt;

    /**
     * 通信状態が成功かの値を返す.<br>
     * 
     * @return 成功時 true, 失敗時 false
     */
    public boolean isSuccess() {
        // False by default; set to true only by a status element of "0".
        return this.success;
    }

    /**
     * messageの中身を文字列の型で返す.<br>
     * 
     * @return messageの中身
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * コンテンツの更新日時を返す.<br>
     * レスポンスにupdated_at要素が無い場合は、nullとする.
     * 
     * @return updated_atの中身。要素が無い場合はnull
     */
    public DateHolder getUpdatedAt() {
        // Non-null once updated_at appears, even if its date could not be parsed.
        return this.updatedAt;
    }
}
