/*
 * Refreshes the stored user's license state from the server and saves it. It runs
 * SubscriptionCheckTask with a retry count of 3 and an interval of 3000, then sets the unlimited
 * flag and the license date from the result. Unlimited users get the flag set; limited users get
 * the flag cleared and the server's date. A null or unsuccessful result clears both. With no
 * stored user nothing is fetched or saved.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.api.LicenseDateResult;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

final class RefreshSubscriptionRunnable implements Runnable{
	@Override
	public void run() {
		UserLogin userLogin = BusinessLogic.fetchUserLogin();
        if (userLogin != null) {
        	SubscriptionCheckTask task= new SubscriptionCheckTask(this, context, 3, 3000, userLogin);
        	// The cast matches what SubscriptionCheckTask.doRequest returns; a null result is
        	// handled in the outer else.
        	LicenseDateResult result = (LicenseDateResult)task.executeSafely();
        	if (result != null) {
        		if (result.isSuccess()) {
            		if (result.isUnlimited()) {
            			// User is unlimited
            			userLogin.setLicenseUnlimited(true);
            		} else {
            			// User is limited
            			userLogin.setLicenseUnlimited(false);
            			userLogin.setLicenseDate(result.getLicenseDate());
            		}
            	} else {
            		// User is not available 
            		userLogin.setLicenseUnlimited(false);
            		userLogin.setLicenseDate((Date)null);
            	}
        	} else {
        		userLogin.setLicenseUnlimited(false);
        		userLogin.setLicenseDate((Date)null);
        	}
        	
        	UserLoginDatabaseFacade.getInstance().saveUser(userLogin);	// 更新されたユーザ情報をDBに保存する
        }
    }

	RefreshSubscriptionRunnable(Context context) {
		super();
		this.context = context;
	}

	final Context context;
}
