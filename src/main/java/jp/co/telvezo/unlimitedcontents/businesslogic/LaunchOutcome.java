/*
 * Result of a launch: a LaunchResult code plus a payload, which holds the catalog for
 * GET_CONTENTS_LIST and null for every other code.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

class LaunchOutcome {
	LaunchResult result;
	Object payload;

	public LaunchOutcome(LaunchResult result, Object payload) {
		this.result = result;
		this.payload = payload;
	}

	public LaunchResult getResult() {
		return result;
	}

}
