/*
 * Holds the in-app billing settings: the license key, a test-mode flag, and the purchase type and
 * product id chosen from that flag.
 */
package jp.co.telvezo.unlimitedcontents.billing;

/**
 * 
 * アプリ内課金に関連する環境変数を保持するクラス。
 *
 */
public class BillingConstants {
    /**
     * ライセンス検証用の公開鍵。
     */
    public static final String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * テストモードのフラグ。<br>
     * テストモードにする場合にはtrueにする。
     * テストモードの場合、ProductId:"android.test.purchased"として処理される。
     */
    public static boolean testMode = false;

    /**
     * テストモードに応じた購入タイプとproductIdを宣言したもの。
     */
    public static final String purchaseType  = (testMode) ? "inapp":"subs";
    /**
     * Both values are fixed once, when the class is initialized, so assigning testMode afterwards
     * does not change them.
     */
    public static final String purchasedSku =  (testMode) ? "android.test.purchased" : "subscription_license";
    
}
