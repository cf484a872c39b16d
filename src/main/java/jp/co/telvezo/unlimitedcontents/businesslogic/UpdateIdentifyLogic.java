/*
 * Re-requests the identify for the stored user's company code and reconciles it with the stored
 * one. updateIdentify reads the record and returns an unchanged result as soon as any needed value
 * is missing. It then runs IdentifyRecreateTask through recreateIdentify and reads the response
 * code: 200 means the identify should be unchanged, and 201 means a new one to save. Saving a new
 * identify also deletes the book directory. The outcome comes back as an UpdateIdentifyResult.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import org.apache.commons.lang3.StringUtils;

import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.api.IdentityResult;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.util.DatabaseKeyException;
import jp.co.telvezo.unlimitedcontents.util.DatabaseKeyProvider;
import jp.co.telvezo.unlimitedcontents.util.FileUtils;

public class UpdateIdentifyLogic {

    private static final String LOG_TAG = "UpdateIdentifyLogic";

    /**
     * Retry count and timeout in milliseconds for the identify request.
     */
    private static final int RETRY_COUNT = 3;
    private static final int TIMEOUT_MS = 3000;

    // identify の再作成を行う
    private IdentityResult recreateIdentify(String companyCode, Context context)
            throws DatabaseKeyException {
        // Null inputs give null, which updateIdentify treats like a failed request.
        if (companyCode == null || context == null) {
            return null;
        }
        DatabaseKeyProvider.init(context);
        RetryConnection<IdentityResult> task = new IdentifyRecreateTask(this, context,
                RETRY_COUNT, TIMEOUT_MS, companyCode, context);
        // The result of executeSafely is returned as it is, including null.
        IdentityResult result = task.executeSafely();
        return result;
    }

    /**
     * Returns the save result. Books are deleted only after a successful save, so a failed save
     * keeps the book files.
     */
    private boolean applyNewIdentify(UserLogin userLogin, String newIdentify, Context context) {
        userLogin.setIdentify(newIdentify);
        UserLoginDatabaseFacade facade = UserLoginDatabaseFacade.getInstance();
        boolean success = facade.saveUser(userLogin);
        if (success) {
            // ユーザー保存に成功したら書籍ファイルを削除する
            FileUtils.deleteDirectory(BookStorage.getBooksDir(context));
        }
        return success;
    }

    public UpdateIdentifyResult updateIdentify(Context context) throws DatabaseKeyException {
        UserLogin ul = BusinessLogic.fetchUserLogin();
        // Starts as not changed with no identify, which is exactly what every early return hands
        // back.
        UpdateIdentifyResult result = new UpdateIdentifyResult();
        result.changed = false;

        if (ul == null) {
            AppLog.warn(LOG_TAG, "userLogin == null");
            return result;
        }

        String companyCode = ul.getCompanyCode();
        if (StringUtils.isEmpty(companyCode)) {
            AppLog.warn(LOG_TAG, "companyCode is empty...");
            return result;
        }

        String oldIdentify = ul.getIdentify();
        if (StringUtils.isEmpty(oldIdentify)) {
            AppLog.warn(LOG_TAG, "oldIdentify is empty...");
            return result;
        }

        IdentityResult identifyResult = recreateIdentify(companyCode, context);
        if (identifyResult == null) {
            AppLog.error(LOG_TAG, "identify recreate failed. reCreateIdentifyResult is null...");
            return result;
        }

        String newIdentify = identifyResult.getIdentify();
        if (StringUtils.isEmpty(newIdentify)) {
            AppLog.error(LOG_TAG, "newIdentify is empty...");
            return result;
        }

        // For code 200, nothing is saved and the old identify is reported back; a differing new
        // identify is only logged.
        if (identifyResult.getCode() == 200) {
            result.changed = oldIdentify.equals(newIdentify);
            result.identify = oldIdentify;
            if (!result.changed) {
                // Identifyが変化していないはずのレスポンスだが、変化している
                AppLog.error(LOG_TAG, "reCreate: 200");
                AppLog.error(LOG_TAG, "oldIdentify.equals(newIdentify) is false... Expected true.");
                AppLog.error(LOG_TAG, "oldIdentify = " + oldIdentify);
                AppLog.error(LOG_TAG, "newIdentify = " + newIdentify);
            }
        } else if (identifyResult.getCode() == 201) {
            if (!oldIdentify.equals(newIdentify)) {
                // Identifyが変化した
                result.changed = applyNewIdentify(ul, newIdentify, context);
                result.identify = newIdentify;
            } else {
                // Identifyが変化したはずのレスポンスだが、変化していない
                AppLog.error(LOG_TAG, "reCreate: 201");
                AppLog.error(LOG_TAG, "oldIdentify.equals(newIdentify) is true... Expected false.");
                AppLog.error(LOG_TAG, "oldIdentify = " + oldIdentify);
                AppLog.error(LOG_TAG, "newIdentify = " + newIdentify);
            }
        } else {
            // 異常系
            AppLog.error(LOG_TAG, "identify recreate failed. responseCode = " + identifyResult.getCode());
            return result;
        }
        return result;
    }
}
