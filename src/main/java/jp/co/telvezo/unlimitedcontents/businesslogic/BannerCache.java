/*
 * Plain holder with no logic for banner visibility flags, the last check time, a message and a
 * login result payload.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.api.LoginResult;

class BannerCache {

	boolean hidden;
	boolean checked;
	Date lastChecked;

	String message;

	LoginResult payload = new LoginResult();	
}
