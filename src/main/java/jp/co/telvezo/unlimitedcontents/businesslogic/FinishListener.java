/*
 * Callback with a single onFinish notification that takes no arguments.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

public interface FinishListener {
	void onFinish();
}
