/*
 * Callback with a single onUpdate notification that takes no arguments.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

public interface UpdateListener {
	void onUpdate();
}
