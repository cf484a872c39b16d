/*
 * Worker that pushes the user's edited attributes to the server. It validates the id, then
 * optionally uploads the icon and updates the account nickname with the company user key, and
 * finally updates the profile. It returns null on success or an error message string, which
 * UploadResultCallback uses to choose its dialog.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import java.io.IOException;

import jp.co.telvezo.unlimitedcontents.VolleyManager;
import jp.co.telvezo.unlimitedcontents.api.AccountUpdateClient;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.IconUploader;
import jp.co.telvezo.unlimitedcontents.api.UserProfileUpdater;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.login.Worker;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.model.UserProfile;

class UploadTask implements Worker {
    final AttributeInfoInputFragment fragment;
    final UserProfile account;
    UploadTask(AttributeInfoInputFragment tmp, UserProfile acc) {
        fragment = tmp;
        account = acc;
    }

    @Override
    public Object execute(Object... params) {
        // Null from trimSpaces means the id passed; a non-null value is returned as the error with
        // no network call made.
        String errorMessage = fragment.trimSpaces(fragment.userId);

        if (null == errorMessage) {
            BusinessLogic.fetchUserLogin();

            final UserProfileUpdater profileUpdater = new UserProfileUpdater(fragment.getActivity());

            // ユーザーのプロフィール情報をアップロード
            try {
                // アイコンアップロード
                if (fragment.hasUserId) {
                    final IconUploader uploader = new IconUploader(fragment.getActivity());
                    // If the upload throws, every later step, including the profile update, is
                    // skipped and the exception message is returned.
                    uploader.upload(fragment.userId);

                    // Volleyのキャッシュをクリアする
                    VolleyManager.reset();

                    // 会社ユーザキーを取得
                    final UserLogin userLogin = BusinessLogic.fetchUserLogin();
                    // With no login record, the account update is sent with a null company user
                    // key.
                    String companyUserKey = null;
                    if (null != userLogin) {
                        companyUserKey = userLogin.getCompanyUserKey();
                    }

                    // アカウント情報を更新
                    final String token = DatabaseFacade.getInstance().getAccessToken().getAccessToken();
                    // Only the token, nickname and company user key are set here; the three middle
                    // arguments are passed as null.
                    AccountUpdateClient clicon = new AccountUpdateClient(
                            token,
                            account.getNickName(),
                            null,
                            null,
                            null,
                            companyUserKey
                    );
                    clicon.updateAccount(fragment.getActivity());
                }

                // アカウント情報アップロード
                profileUpdater.updateProfile();

            } catch (HttpResponseException e) {
                // Falling back to toString keeps a message-less exception from returning null,
                // which the callback would treat as success.
                errorMessage = null != e.getMessage() ? e.getMessage() : e.toString();

            } catch (IOException e) {
                errorMessage = null != e.getMessage() ? e.getMessage() : e.toString();
            }
        }
        return errorMessage;
    }
}
