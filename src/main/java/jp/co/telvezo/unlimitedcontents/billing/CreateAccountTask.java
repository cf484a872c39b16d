/*
 * An AsyncTask that turns a purchase token into a stored login. First it syncs any existing user
 * data. It then asks the server to create an account; if the server answers HTTP 409 or says the
 * account is active, the task fetches the existing account instead. The credentials are written
 * into the current UserLogin and saved, and then the license is extended and saved again. A
 * progress dialog that cannot be cancelled covers the work, and the listener gets the result on
 * the UI thread. All server calls share the retry count, the timeout and one timestamp.
 */
package jp.co.telvezo.unlimitedcontents.billing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.net.HttpURLConnection;

import jp.co.telvezo.unlimitedcontents.api.AccountDetails;
import jp.co.telvezo.unlimitedcontents.api.AccountInfo;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LicenseDateResult2;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.database.NoUserLoginException;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;

public class CreateAccountTask extends AsyncTask<Void, Integer, CreateAccountResult> {

    private static final String logTag = "CreateAccountAsyncTask";

    private final int maxRetries = 5;
    private final int timeoutMillis = 5000;
    final Activity activity;
    private final ProgressDialog progressDialog;
    private CreateAccountListener listener;
    final String purchaseToken;
    final String companyCode;

    CreateAccountTask() {
        activity = null;
        progressDialog = null;
        purchaseToken = null;
        companyCode = null;
    }

    /**
     * The dialog can't be dismissed by Back or an outside touch, so the user waits until
     * onPostExecute dismisses it.
     */
    public CreateAccountTask(Activity activity, String companyCode, String token, String dialogMessage) {
        this.activity = activity;
        this.purchaseToken = token;
        this.companyCode = companyCode;
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setMessage(dialogMessage);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Values are inserted verbatim with no escaping, so they must not contain quotes; sysId "abc"
     * with company "android-default" gives {"sys_id":"abc","company_code":"android-default"}.
     */
    private String buildRequestJson(String sysId) {
        String companyCodeJsonStr = "\"company_code\":\"" + companyCode + "\"";
        return "{\"sys_id\":\"" + sysId + "\"," + companyCodeJsonStr + "}";
    }

    /**
     * 購入トークンからアカウントを作成する。既に存在する場合はアカウント情報を復元する。
     * 
     * @return 処理結果
     */
    private CreateAccountResult createAccount() {
        CreateAccountResult result = new CreateAccountResult();

        result.purchaseToken = purchaseToken;
        result.success = false;
        result.status = CreateAccountStatus.ILL_STATE;

        // A missing login is swallowed here; userLogin stays null and the check below reports
        // ILL_STATE.
        try {
            result.userLogin = UserLoginDatabaseFacade.getInstance().getCurrentUser();
        } catch (NoUserLoginException e) {}
        if (result.userLogin == null) {
            AppLog.error(logTag, "result.userLogin == null");
            result.status = CreateAccountStatus.ILL_STATE;
        } else {
            AccountInfo info = null; // not null when success or SC_CONFLICT(409)
            // Unix time in seconds, reused by both the create and restore calls so they carry the
            // same request time.
            long timestamp = System.currentTimeMillis() / 1000;
            if (purchaseToken == null) {
                result.status = CreateAccountStatus.PURCHESE_TOKEN_IS_NULL;
            } else {
                // The purchase token is sent as sys_id.
                String requestBody = buildRequestJson(purchaseToken);

                AppLog.debug(logTag, "try CreateAccount");

                RetryConnection<AccountInfo> retry = new CreateAccountCall(this, activity,
                    maxRetries, timeoutMillis, timestamp, requestBody);

                try {
                    info = retry.executeWithRetry();
                } catch (HttpResponseException e) {
                    AppLog.error(logTag, e.getMessage());
                    if (e.getResponseCode() == HttpURLConnection.HTTP_CONFLICT) {
                        info = new AccountInfo();
                        info.active = true;
                    }
                }

                if (info == null) {
                    result.status = CreateAccountStatus.CREATE_ACCOUNT_FAILED;
                } else {
                    // Guid is cleared and the login status reset before new credentials are set;
                    // the in-app billing flag is set only for the subscription source.
                    result.userLogin.setGuid(null);
                    if (ProductCategories.subscriptionSource.equals(companyCode)) {
                        result.userLogin.setInAppBilling(true);
                    }
                    result.userLogin.setLoginStatus(LoginStatus.NONE);
                    // Inactive means a fresh account whose credentials came back in the reply;
                    // active, whether from the server or from a 409, means the details must be
                    // fetched.
                    if (!info.active) {
                        AppLog.debug(logTag, "account created");
                        AppLog.debug(logTag, "create userId: " + info.serialPrefix);
                        AppLog.debug(logTag, "create password: ****");
                        AppLog.debug(logTag, "create sysId: " + info.sysId);
                        result.userLogin.setCompanyCodeForBilling(info.companyCode);
                        result.userLogin.setUserId(info.serialPrefix);
                        result.userLogin.setPassword(info.serialSuffix);
                        result.success = true;
                        result.status = CreateAccountStatus.CREATE;
                    } else {
                        AppLog.debug(logTag, "account conflicted");

                        AccountDetails details = (AccountDetails) new RestoreAccountCall(this,
                            activity, maxRetries, timeoutMillis, timestamp).executeSafely();

                        // If the fetch fails, success stays false and status stays ILL_STATE.
                        if (details != null) {
                            AppLog.debug(logTag, "get userId: " + details.serialPrefix);
                            AppLog.debug(logTag, "get password: ****");
                            AppLog.debug(logTag, "get sysId: " + details.sysId);
                            result.userLogin.setCompanyCodeForBilling(details.companyCode);
                            result.userLogin.setUserId(details.serialPrefix);
                            result.userLogin.setPassword(details.serialSuffix);
                            result.success = true;
                            result.status = CreateAccountStatus.RESTORE;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * After clearing, onPostExecute still dismisses the dialog but delivers no result.
     */
    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    public void setListener(CreateAccountListener listener) {
        this.listener = listener;
    }

    @Override
    protected CreateAccountResult doInBackground(Void... params) {
        // Syncs only when a login exists, before the current user is read in createAccount.
        if (BusinessLogic.fetchUserLogin() != null) {
            BusinessLogic.syncUserData(BusinessLogic.fetchUserLogin(), activity);
        }
        CreateAccountResult result = createAccount();
        // A failed result is returned as it is, with nothing saved.
        if (result.isSuccess() == false) {

        } else {
            // Credentials are saved before the license update, so they persist even if that update
            // fails.
            UserLoginDatabaseFacade.getInstance().saveUser(result.userLogin);

            // A restored default-source account keeps its license; every other success is reset to
            // false until the license update succeeds.
            if (companyCode.equals(ProductCategories.defaultSource) && result.status == CreateAccountStatus.RESTORE) {} else {
                result.success = false;

                AppLog.debug(logTag, "try UpdateLicenseDate");
                // Default source extends by 1 day, others by 7; "android-subscription" with status
                // CREATE gives 7.
                int days = (companyCode.equals(ProductCategories.defaultSource)) ? 1 : 7;

                UpdateLicenseTask task = new UpdateLicenseTask(this, activity, maxRetries,
                    timeoutMillis, result, days);

                LicenseDateResult2 updateResult = (LicenseDateResult2) task.executeSafely();

                // On success the new license date is stored and the user saved again; otherwise
                // success stays false with UPDATE_LICESE_CODE_FAILED.
                if (updateResult != null && updateResult.getSuccess()) {
                    result.success = true;
                    result.userLogin.setLicenseDate(updateResult.getLicenseDate());
                    UserLoginDatabaseFacade.getInstance().saveUser(result.userLogin);
                } else {
                    result.status = CreateAccountStatus.UPDATE_LICESE_CODE_FAILED;
                }
            }

        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(CreateAccountResult result) {
        AppLog.debug(logTag, "onPostExecute");
        progressDialog.dismiss();
        if (listener != null) {
            listener.onCreateAccountResult(result);
        }
    }
}
