/*
 * Form parameters for IdentitiesApi, fixed at construction. A non-null deviceId is sent alone as
 * device_id; otherwise serial_no and mac_addr are sent, even when they are null.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

class IdentitiesParams extends HashMap<String, String> {

	final IdentitiesApi owner;

    IdentitiesParams(IdentitiesApi owner) {
		super();
		this.owner = owner;

		if (owner.deviceId != null) {
			put("device_id", owner.deviceId);
		} else {
			put("serial_no", owner.serialNo);
			put("mac_addr", owner.macAddr);
		}
    }
}
