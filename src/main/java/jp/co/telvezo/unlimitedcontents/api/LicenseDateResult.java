package jp.co.telvezo.unlimitedcontents.api;

import java.util.Date;

/**
 * ライセンス有効期限のWeb Serviceの処理を受けてWebサービスからの反応を格納するのに使うクラス.<br>
 * 
 */
public class LicenseDateResult {
    /**
     * ステータス, status要素の中身を格める変数.<br>
     */
    boolean success;
    /**
     * レスポンスのmessage要素の値を格める変数.<br>
     */
    String message;
    /**
     * 期限, レスポンスのlicense_date要素の値を格める変数.<br>
     */
    Date licenseDate;
    
    /**
     * 無限ライセンス.<br>
     */
    boolean unlimited;
    
    /**
     * 取得したAPI取得結果のステータスを取得するメソッド.<br>
     * @return 取得成功時 true, 失敗時 false
     */
    public boolean isSuccess() {
        return this.success;
    }

    /**
     * APIのレスポンスのmessage要素の値を取得するメソッド.<br>
     * 
     * @return messageに格納された文字列
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * APIのレスポンスのlicense_date要素の値を取得するメソッド.<br>
     * 
     * @return licenseDateの中身。無期限や解析失敗の場合はnull
     */
    public Date getLicenseDate() {
        // Null both for unlimited licenses and for unparsable dates; use isUnlimited to tell them
        // apart.
        return this.licenseDate;
    }
    
    /**
     * 無期限ライセンスかどうかを返します.<br>
     * 
     * @return licenseDateが無ければtrue
     */
    public boolean isUnlimited() {
        // True only when license_date was present and empty; a missing element leaves it false.
        return unlimited;
    }
}
