/*
 * Uploads a stored profile JPEG to a fixed host as a multipart/form-data POST. upload finds the
 * file in the profile picture directory and returns quietly if it is absent. Otherwise it builds
 * the whole body in memory (boundary line, part headers, file bytes, closing boundary) before
 * connecting, then writes it in one go. Any status other than 200 becomes an
 * HttpResponseException. The finally block releases the response stream and the connection.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.telvezo.unlimitedcontents.ProfilePictureStorage;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class IconUploader {

    private static final String TAG = "UploadUserIcon";
    private static final String PATH = "/icon_upload";
    private static final String CRLF = "\r\n";
    private static final String BOUNDARY_PREFIX = "--";
    private static final String BOUNDARY = "UPLOAD";

    private Context context;

    public IconUploader(Context context) {
        this.context = context;
    }

    /**
     * プロフィール画像をサーバーに保存する。
     */
    public void upload(String fileName) throws IOException, HttpResponseException {
        InputStream is = null;
        HttpURLConnection urlConnection = null;

        final File profileDir = ProfilePictureStorage.getProfilePictureDir(context);

        // The caller passes a base name and ".jpg" is added, so "abc" reads abc.jpg in that
        // directory.
        final File profileFile = new File(profileDir, fileName + ".jpg");
        String jpegFileName = fileName + ".jpg";
        // A missing file is not an error: the method logs it and returns without contacting the
        // server.
        if (!profileFile.exists()) {
            AppLog.d(TAG, "ファイルが無い！");
            return;
        } else {
            AppLog.d(TAG, "upload file name : " + jpegFileName);
        }

        URL url = new URL("https://media.example" + PATH);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);
            // A chunk length of 0 lets HttpURLConnection pick its default chunk size, so no
            // Content-Length header is needed.
            urlConnection.setChunkedStreamingMode(0);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty(
                    "Content-Type",
                    "multipart/form-data; boundary=" + BOUNDARY);
            urlConnection.setRequestProperty(
                    "User-Agent",
                    UserAgent.buildUserAgent(context));

            out.write((BOUNDARY_PREFIX + BOUNDARY + CRLF).getBytes());
            out.write("Content-Disposition: form-data; name=\"upload_file\"; ".getBytes());
            out.write(("filename=\"" + jpegFileName + "\"").getBytes());
            // The empty line made by the two CRLFs separates the part headers from the raw JPEG
            // bytes that follow.
            out.write((CRLF + "Content-Type: image/jpeg" + CRLF + CRLF).getBytes());

            InputStream inputStream = null;

            profileFile.getName().toString();
            inputStream = new FileInputStream(profileFile);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            try {
                // read returns -1 only at end of file, so the test >= 0 copies every chunk,
                // including short final ones.
                while ((len = inputStream.read(buf)) >= 0) {
                    bout.write(buf, 0, len);
                }
            } finally {
                inputStream.close();
            }

            out.write(bout.toByteArray());
            // The closing delimiter is the boundary with a trailing "--", which marks the last
            // part.
            out.write((CRLF + BOUNDARY_PREFIX + BOUNDARY + BOUNDARY_PREFIX + CRLF).getBytes());
            urlConnection.connect();

            OutputStream outputStream = urlConnection.getOutputStream();
            // The text parts were encoded with getBytes in the platform default charset.
            outputStream.write(out.toByteArray());
            outputStream.close();

            int responseCode = urlConnection.getResponseCode();
            AppLog.d(TAG, "ResponseCode : " + responseCode);
            // Only 200 passes. Any other code, for example 201, throws with the code and the URL.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw HttpResponseException.fromResponse(responseCode, url.toString());
            }
            is = urlConnection.getInputStream();
        } catch (FileNotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        } finally {
            // Cleanup runs on success and on failure. is is set only after a 200.
            if (is != null) {
                AppLog.d(TAG, "doPost: is.close()");
                is.close();
            }
            if (urlConnection != null) {
                AppLog.d(TAG, "doPost: urlConnection.disconnect()");
                urlConnection.disconnect();
            }
        }
    }
}
