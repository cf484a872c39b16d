/*
 * Value passed from the billing listeners to SubscriptionChecker: the checker that produced it, a
 * CheckStatus, and whether the subscription was found.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

public class CheckResult {

	CheckResult(SubscriptionChecker owner, CheckStatus status, boolean subscribed) {
		super();
		this.owner = owner;
		this.status = status;
		this.subscribed = subscribed;
	}

	final SubscriptionChecker owner;
	CheckStatus status;
    boolean subscribed;
}
