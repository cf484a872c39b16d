/*
 * String constants naming billing sources; CreateAccountTask compares its company code with
 * subscriptionSource and defaultSource.
 */
package jp.co.telvezo.unlimitedcontents.billing;

/**
 * 
 *　アプリの課金種別を定義するクラス。<br>
 * （サブスクリプション課金, アプリ課金など）
 *
 */
public class ProductCategories {
    /**
     * サブスクリプション課金の場合に使われる。
     */
    public static final String subscriptionSource = "android-subscription";

    /**
     * Default source gets a 1-day license extension and skips the update when an account is
     * restored.
     */
    public static final String defaultSource = "android-default";

    /**
     * アプリ内課金の場合に使われる。
     */
    public static final String inAppSource = "in-app-purchase";
    
    /**
     * アプリ内課金の場合に使われる。
     */
    public static final String iapSource="iap";

}
