/*
 * Callback interface through which a single KeyValue result is delivered to the caller.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.model.KeyValue;

interface KeyValueCallback {
	void onResult(KeyValue keyValue);
}
