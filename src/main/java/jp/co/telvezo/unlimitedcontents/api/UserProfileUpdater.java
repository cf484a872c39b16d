/*
 * Sends the locally stored user profile to the analytics host as a JSON PUT on the current user's
 * profile resource. updateProfile looks up the logged-in user and loads the profile through
 * ProfileStore. It drops attributes left at their unset values, writes the JSON over a chunked
 * HttpURLConnection and expects HTTP 204. With no logged-in user it only logs a warning and sends
 * nothing.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.database.NoUserLoginException;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.ProfileStore;
import jp.co.telvezo.unlimitedcontents.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileUpdater {
    private static final String TAG = "PutUserProfile";

    private static final String USER_PATH = "/api/client/users/";
    private static final String PROFILE_SUFFIX = "/profile";

    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_AGE_GROUP = "age_group";
    private static final String KEY_PREFECTURE = "prefecture";
    private static final String KEY_BUSINESS = "business";

    private Context context;

    public UserProfileUpdater(Context context) {
        this.context = context;
    }

    public void updateProfile() throws IOException, HttpResponseException {
        String currentUserId = null;
        try {
            // NoUserLoginException leaves the ID null, which skips the whole request rather than
            // failing.
            currentUserId = UserLoginDatabaseFacade.getInstance().getCurrentUser().getUserId();
        } catch (NoUserLoginException e) {
            AppLog.warn(TAG, context.getResources().getString(R.string.no_try_login));
        }
        if (currentUserId != null) {
            URL url = new URL("https://" + HostConfig.getAnalyticsHost()
                    + USER_PATH + currentUserId + PROFILE_SUFFIX);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            InputStream is = null;
            try {
                // Output, chunked mode and method must be set before getOutputStream opens the
                // connection; HttpURLConnection rejects these settings afterwards. Chunk length 0
                // selects the default chunk size.
                urlConnection.setDoOutput(true);
                urlConnection.setChunkedStreamingMode(0);
                urlConnection.setRequestMethod("PUT");
                // Both the connect and read timeouts are 60000 ms, i.e. 60 seconds.
                int timeout = 60000;
                urlConnection.setConnectTimeout(timeout);
                urlConnection.setReadTimeout(timeout);

                AppLog.debug(TAG, "POST: " + url.toString());

                AppLog.debug(TAG, "Request header parameters");
                UserProfile userProfile = new ProfileStore(context).load();

                JSONObject body = new JSONObject();
                try {
                    // Each attribute is sent only when set: gender unless it equals the unselected
                    // label resource, age group unless -1, prefecture and business unless 0. E.g.
                    // unselected gender, age group 3, prefecture 13 and business 0 give
                    // {"age_group":3,"prefecture":13}.
                    if (!userProfile.getGender().equals(context.getResources().getString(R.string.attribute_info_input_unselected))) {
                        body.put(KEY_GENDER, userProfile.getGender());
                    }
                    if (userProfile.getAgeGroup() != -1) {
                        body.put(KEY_AGE_GROUP, userProfile.getAgeGroup());
                    }
                    if (userProfile.getPrefecture() != 0) {
                        body.put(KEY_PREFECTURE, userProfile.getPrefecture());
                    }
                    if (userProfile.getBusiness() != 0) {
                        body.put(KEY_BUSINESS, userProfile.getBusiness());
                    }
                } catch (JSONException e) {
                    AppLog.warn(TAG, e.getMessage());
                }
                OutputStream os = urlConnection.getOutputStream();
                String args = body.toString();
                AppLog.debug(TAG, "Args: " + args);

                // The body is encoded as UTF-8 bytes, and the stream is closed before the response
                // is read.
                os.write(args.getBytes("UTF-8"));
                os.close();

                urlConnection.connect();

                int responseCode = urlConnection.getResponseCode();
                AppLog.debug(TAG, "ResponseCode : " + responseCode);
                // Any status other than 204, including 200, becomes an HttpResponseException.
                if (responseCode != 204) {
                    throw HttpResponseException.fromResponse(responseCode, url.toString());
                }
                is = urlConnection.getInputStream();
            } finally {
                // The finally block closes the stream and disconnects whether the request
                // succeeded or threw.
                if (is != null) {
                    AppLog.debug(TAG, "doPost: is.close()");
                    is.close();
                }

                if (urlConnection != null) {
                    AppLog.debug(TAG, "doPost: urlConnection.disconnect()");
                    urlConnection.disconnect();
                }
            }
        }
    }
}
