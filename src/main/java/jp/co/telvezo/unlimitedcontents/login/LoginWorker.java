/*
 * Runs the login on the background thread of LoginTask and fills a LoginOutcome for
 * LoginResultHandler. It sends a login request with retry when the network is connected, then
 * fetches license dates only after success or a multi-login error; a failed fetch turns the code
 * into Failure. The LoginTask account is updated from both results, the previously stored user is
 * copied into refreshedAccount, and the account is saved. With updateAccount set and a changed
 * company code or GUID, user data is synced and a refreshed contents list is announced.
 */
package jp.co.telvezo.unlimitedcontents.login;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.ModelChangeNotifier;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LicenseDateResult;
import jp.co.telvezo.unlimitedcontents.api.LoginResult;
import jp.co.telvezo.unlimitedcontents.api.LoginResultCode;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.database.NoUserLoginException;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

class LoginWorker implements Worker {
    final LoginTask owner;
    final boolean updateAccount;

    LoginWorker(LoginTask owner, boolean updateAccount) {
        this.owner = owner;
        this.updateAccount = updateAccount;
    }

    @Override
    public Object execute(Object... params) {
        LoginOutcome loginOutcome = new LoginOutcome();

        // The GUID is cleared first and set again only on success or a multi-login error, so any
        // other outcome saves it empty.
        owner.account.setGuid("");

        // ログイン要求
        RetryConnection<LoginResult> requestLoginRetryConnection = new LoginRequest(this, owner.activity, LoginTask.CONNECTION_RETRY_COUNT, LoginTask.CONNECTION_TIMEOUT);
        // Without a network connection no request is made, and the result keeps the LoginOutcome
        // default.
        if (AppUtils.isNetworkConnected(owner.activity)) {
            try {
                LoginResult loginResult = requestLoginRetryConnection.executeWithRetry();
                if (loginResult != null) {
                    loginOutcome.result = loginResult;
                } else {
                    loginOutcome.result.setResultCode(LoginResultCode.Failure);
                }
            } catch (HttpResponseException e) {
                AppLog.warn(LoginTask.TAG, e.getMessage());
                // 最終的にエラーになったレスポンスコード
                loginOutcome.message = String.format("%03d", e.getResponseCode());
                loginOutcome.result.setResultCode(LoginResultCode.Failure);
            }
        }

        // ライセンス情報からユーザーステータスを更新
        if (loginOutcome.result.getResultCode().equals(LoginResultCode.Success)
                || loginOutcome.result.getResultCode().equals(LoginResultCode.Failure_MultiLogin_Error)) {
            // License dates are fetched only when login succeeded or ended in a multi-login error;
            // other results skip to the status update.
            RetryConnection<LicenseDateResult> requestDataRetryConnection = new DataRequest(this, owner.activity, LoginTask.CONNECTION_RETRY_COUNT, LoginTask.CONNECTION_TIMEOUT);
            try {
                LicenseDateResult licenseDateResult = requestDataRetryConnection.executeWithRetry();
                if (licenseDateResult != null) {
                    loginOutcome.dataResult = licenseDateResult;
                }
            } catch (HttpResponseException e) {
                AppLog.warn(LoginTask.TAG, e.getMessage());
                // 最終的にエラーになったレスポンスコード
                loginOutcome.message = String.format("%03d", e.getResponseCode());
            }

            // If the fetch threw or returned null, dataResult is still the default from
            // LoginOutcome, and its isSuccess decides whether login is turned into Failure.
            if (!loginOutcome.dataResult.isSuccess()) {
                loginOutcome.result.setResultCode(LoginResultCode.Failure);
            }
        }

        // 送信・受信データ集計後にユーザーログイン状態及びライセンス有無反映
        // ログイン失敗時にライセンス有無情報をリセット
        if (loginOutcome.result.getResultCode().equals(LoginResultCode.Success)
                || loginOutcome.result.getResultCode().equals(LoginResultCode.Failure_MultiLogin_Error)) {
            // This check sees the code after any license downgrade, so a failed license fetch
            // leaves the account at CANNOT_USE.
            owner.account.applyLoginResult(loginOutcome.result.getResultCode());
        } else {
            owner.account.setLoginStatus(LoginStatus.CANNOT_USE);
        }

        if (loginOutcome.result.getResultCode().equals(LoginResultCode.Success)) {
            owner.account.setLastLoginDate(new Date());
        }
        // The unlimited flag is written on every path, including failures, where it comes from the
        // default dataResult.
        owner.account.setLicenseUnlimited(loginOutcome.dataResult.isUnlimited());

        // ライセンス情報・結果をユーザー情報に反映
        if (loginOutcome.result.getResultCode().equals(LoginResultCode.Success)
                || loginOutcome.result.getResultCode().equals(LoginResultCode.Failure_MultiLogin_Error)) {
            // The license date is stored only for a limited license.
            if (!loginOutcome.dataResult.isUnlimited()) {
                owner.account.setLicenseDate(loginOutcome.dataResult.getLicenseDate());
            }
            owner.account.setGuid(loginOutcome.result.getGuid());
            owner.account.setInAppBilling(loginOutcome.result.getInAppBilling());
            owner.account.setCannotUseShiftDays(loginOutcome.result.cannotUseShiftDays);
        }

        UserLogin existingUser;
        try {
            // The stored user is read before saveUser, so the comparisons below see the previous
            // company code and GUID.
            existingUser = UserLoginDatabaseFacade.getInstance().fetchUserFromDatabase();
        } catch (NoUserLoginException e) {
            AppLog.warn(LoginTask.TAG, e.getMessage());
            // NOTE: an user should already exist at this point
            owner.handler.post(new ErrorThrower(this));
            loginOutcome.result.setResultCode(LoginResultCode.Failure);
            return loginOutcome;
        }

        // The copy keeps the previous stored state for a later re-login, before the account is
        // saved over it.
        owner.refreshedAccount = existingUser.copy();
        UserLoginDatabaseFacade.getInstance().saveUser(owner.account);

        // ログイン後、会社コードまたはGUIDが変わっていた場合はユーザーデータを同期してコンテンツ一覧を更新する
        if ((loginOutcome.result.getResultCode().equals(LoginResultCode.Success)
                || loginOutcome.result.getResultCode().equals(LoginResultCode.Failure_MultiLogin_Error))
                && updateAccount) {
            // Sync and refresh run only when the company code or GUID differs from the stored
            // user; notifyChanged receives the refreshed list.
            if (!owner.account.getCompanyCode().equals(existingUser.getCompanyCode())
                    || !loginOutcome.result.getGuid().equals(existingUser.getGuid())) {
                BusinessLogic.syncUserData(existingUser, owner.activity);

                ModelChangeNotifier.getInstance().notifyChanged(BusinessLogic.refreshContentsList(owner.activity));
            }
        }

        return loginOutcome;
    }
}
