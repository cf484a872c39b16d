/*
 * Callback that receives the CheckResult of a subscription check; SubscriptionResultListener
 * implements it.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

public interface CheckListener {

    void onResult(CheckResult result);

}
