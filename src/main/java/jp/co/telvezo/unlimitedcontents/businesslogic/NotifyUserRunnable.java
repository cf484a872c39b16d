/*
 * Runnable that loads the company logo for the stored user's company code into the shared
 * CompanyLogoCache; with no stored user it does nothing.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import jp.co.telvezo.unlimitedcontents.model.UserLogin;

// ユーザ情報の取得に伴う処理
final class NotifyUserRunnable implements Runnable{
	@Override
	public void run() {
		UserLogin user = BusinessLogic.fetchUserLogin();
        if (user != null) {
            CompanyLogoCache cache = CompanyLogoCache.getInstance();
            cache.loadLogo(user.getCompanyCode(), context);    // 企業ロゴのロード
        }
    }

	NotifyUserRunnable(Context context) {
		super();
		this.context = context;
	}


	private final Context context;
}
