/*
 * Provides a shared HttpURLConnection workflow for GET, POST and PUT requests, with the success
 * test and response parsing supplied by subclasses. Each public entry point opens a connection,
 * applies the caller's headers plus a User-Agent built from the Context, logs the headers, and may
 * write a JSON, form or raw-byte body. It then checks the status with isSuccessCode. A rejected
 * status becomes an HttpResponseException; an accepted one hands the input stream to
 * parseResponse, whose result is returned. Each request closes its stream and disconnects in a
 * finally block, so no connection is held between calls.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpClient<T> {
    private static final String logTag = "AbsUnlimitedContentsHttpClient";
    private static final String postMethod = "POST";
    private static final String putMethod = "PUT";

    /**
     * Subclasses decide which HTTP status codes count as success; any other code makes the request
     * throw before the response body is read.
     */
    protected abstract Boolean isSuccessCode(int paramInt);

    /**
     * Turns the response body into T; it is called only after isSuccessCode accepted the status,
     * and the caller closes the stream afterwards.
     */
    protected abstract T parseResponse(InputStream paramInputStream);

    /**
     * Shared by POST and PUT: paramBoolean true sends paramParams as a JSON object, false sends it
     * as a form-encoded query, and paramString is the HTTP method name.
     */
    private T executeRequest(URL paramURL, Map<String, String> paramMap, Map<String, String> paramParams, Context paramContext, boolean paramBoolean, String paramString) throws IOException, HttpResponseException {
        HttpURLConnection localHttpURLConnection = (HttpURLConnection) paramURL.openConnection();
        InputStream localInputStream = null;

        try
        {
            // Output must be enabled before getOutputStream is called or writing the body fails; a
            // chunk length of 0 lets the connection pick its default chunk size.
            localHttpURLConnection.setDoOutput(true);
            localHttpURLConnection.setChunkedStreamingMode(0);
            localHttpURLConnection.setRequestMethod(paramString);
            // Both timeouts are 60000 ms, that is 60 seconds, one for connecting and one for
            // reading.
            localHttpURLConnection.setConnectTimeout(60000);
            localHttpURLConnection.setReadTimeout(60000);
            applyHeaders(localHttpURLConnection, paramMap, UserAgent.buildUserAgent(paramContext));
            AppLog.debug(logTag, paramString + ": " + paramURL.toString());
            AppLog.debug(logTag, "Request header parameters");

            // Logs every value of every request header, since one header name can carry several
            // values.
            for (Map.Entry localObject : localHttpURLConnection.getRequestProperties().entrySet()) {
                for (String str3 : (List<String>) ((Map.Entry) localObject).getValue()) {

                    AppLog.debug(logTag, (String) ((Map.Entry) localObject).getKey() + ": " + str3);
                }
            }

            String str2;
            // JSON body when requested, form-encoded body otherwise
            if (paramBoolean)
            {
                Object localObject = localHttpURLConnection.getOutputStream();
                str2 = toJson(paramParams);
                AppLog.debug(logTag, "Args: " + str2);
                ((OutputStream) localObject).write(str2.getBytes("UTF-8"));
                ((OutputStream) localObject).close();
            }
            else
            {
                Object localObject = writeFormBody(localHttpURLConnection, paramParams);
                AppLog.debug(logTag, "Args: " + (String) localObject);
            }

            // getOutputStream has already opened the connection, so this call has no further
            // effect; getResponseCode then waits for the reply.
            localHttpURLConnection.connect();
            int str3 = localHttpURLConnection.getResponseCode();
            AppLog.debug(logTag, "responseCode: " + str3);
            if (!isSuccessCode(Integer.valueOf(str3)).booleanValue()) {
                // Throwing here leaves localInputStream null, so the finally block only
                // disconnects.
                throw buildException(str3, paramURL.toString());
            }
            localInputStream = localHttpURLConnection.getInputStream();
            T localObject = parseResponse(localInputStream);
            return localObject;

        }
        finally {
            // Runs on success and on exceptions alike; the stream is closed before the connection
            // is released.
            if (localInputStream != null)
            {
                AppLog.debug(logTag, "doPost: is.close()");
                localInputStream.close();
            }
            if (localHttpURLConnection != null)
            {
                AppLog.debug(logTag, "doPost: urlConnection.disconnect()");
                localHttpURLConnection.disconnect();
            }
        }

    }

    /**
     * buildQuery throws IllegalArgumentException for a null map before anything is written;
     * closing the PrintWriter also closes the connection's output stream, which ends the body.
     */
    private String writeFormBody(HttpURLConnection paramHttpURLConnection, Map<String, String> paramMap) throws IOException {
        String str = buildQuery(paramMap);
        PrintWriter printWriter = new PrintWriter(paramHttpURLConnection.getOutputStream());
        printWriter.print(str);
        printWriter.close();
        return str;
    }

    /**
     * Puts the status code and the request URL string into the exception; the body field holds
     * that URL.
     */
    private HttpResponseException buildException(int paramInt, String paramString) {
        HttpResponseException localHttpResponseException = new HttpResponseException();
        localHttpResponseException.responseCode = paramInt;
        localHttpResponseException.body = paramString;
        return localHttpResponseException;
    }

    /**
     * Caller headers are set first, so the User-Agent set afterwards replaces any User-Agent the
     * caller passed; paramMap may be null.
     */
    private void applyHeaders(HttpURLConnection paramHttpURLConnection, Map<String, String> paramMap, String paramString) {
        if (paramMap != null) {
            for (Map.Entry localEntry : paramMap.entrySet()) {
                paramHttpURLConnection.setRequestProperty((String) localEntry.getKey(), (String) localEntry.getValue());
            }
        }
        paramHttpURLConnection.setRequestProperty("User-Agent", paramString);
        // Connection: close is sent only on SDK levels above 13, that is 14 and up, asking that
        // the connection not be kept alive for reuse.
        if (Build.VERSION.SDK_INT > 13) {
            paramHttpURLConnection.setRequestProperty("Connection", "close");
        }
    }


    /**
     * Each entry becomes a string property, so {a=1} gives {"a":"1"}; a put that throws
     * JSONException is logged and that key is left out.
     */
    private String toJson(Map<String, String> paramMap) {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry entry : paramMap.entrySet()) {
            try {
                jsonObject.put((String) entry.getKey(), entry.getValue());
            } catch (JSONException localJSONException) {
                AppLog.error(logTag, localJSONException.getMessage());
            }
        }
        return jsonObject.toString();
    }

    /**
     * GET sends no body, so output is never enabled; headers are applied and logged the same way
     * as in executeRequest.
     */
    public T get(URL paramURL, Map<String, String> paramMap, Context paramContext) throws IOException, HttpResponseException {
        HttpURLConnection localHttpURLConnection = (HttpURLConnection) paramURL.openConnection();
        InputStream localInputStream = null;
        try {
            localHttpURLConnection.setRequestMethod("GET");
            applyHeaders(localHttpURLConnection, paramMap, UserAgent.buildUserAgent(paramContext));
            AppLog.debug(logTag, "GET: " + paramURL.toString());
            AppLog.debug(logTag, "Request header parameters");

            for (Map.Entry localObject : localHttpURLConnection.getRequestProperties().entrySet()) {
                for (String str : (List<String>) ((Map.Entry) localObject).getValue()) {

                    AppLog.debug(logTag, (String) ((Map.Entry) localObject).getKey() + ": " + str);
                }
            }
            // These timeouts still take effect because they are set before connect is called.
            localHttpURLConnection.setConnectTimeout(60000);
            localHttpURLConnection.setReadTimeout(60000);

            localHttpURLConnection.connect();

            int responseCode = localHttpURLConnection.getResponseCode();
            AppLog.debug(logTag, "responseCode: " + responseCode);
            if (!isSuccessCode(Integer.valueOf(responseCode)).booleanValue()) {
                throw buildException(responseCode, paramURL.toString());
            }
            localInputStream = localHttpURLConnection.getInputStream();
            return parseResponse(localInputStream);
        } finally {
            if (localInputStream != null) {
                AppLog.debug(logTag, "doGet: is.close()");
                localInputStream.close();
            }
            if (localHttpURLConnection != null) {
                AppLog.debug(logTag, "doGet: urlConnection.disconnect()");
                localHttpURLConnection.disconnect();
            }
        }
    }

    /**
     * Form-encoded POST, the same as postWithFlag with the JSON flag set to false.
     */
    public T post(URL paramURL, Map<String, String> paramMap1, Map<String, String> paramMap2, Context paramContext) throws IOException, HttpResponseException {
        return postWithFlag(paramURL, paramMap1, paramMap2, paramContext, false);
    }

    /**
     * PUT whose body format is chosen by paramBoolean, the same way as in executeRequest.
     */
    public T put(URL paramURL, Map<String, String> paramMap1, Map<String, String> paramMap2, Context paramContext, boolean paramBoolean) throws IOException, HttpResponseException {
        return executeRequest(paramURL, paramMap1, paramMap2, paramContext, paramBoolean, putMethod);
    }

    /**
     * POST whose body is paramArrayOfByte followed directly by the form-encoded paramMap2, with no
     * separator between them; paramMap2 must be non-null because buildQuery rejects null.
     */
    public T postBytes(URL paramURL, Map<String, String> paramMap1, Map<String, String> paramMap2, byte[] paramArrayOfByte, Context paramContext) throws IOException, HttpResponseException {
        HttpURLConnection localHttpURLConnection = (HttpURLConnection) paramURL.openConnection();
        InputStream localInputStream = null;
        try {
            localHttpURLConnection.setDoOutput(true);
            localHttpURLConnection.setChunkedStreamingMode(0);
            localHttpURLConnection.setRequestMethod(postMethod);
            localHttpURLConnection.setConnectTimeout(60000);
            localHttpURLConnection.setReadTimeout(60000);
            applyHeaders(localHttpURLConnection, paramMap1, UserAgent.buildUserAgent(paramContext));
            AppLog.debug(logTag, "POST: " + paramURL.toString());
            AppLog.debug(logTag, "Request header parameters");


            for (Map.Entry localEntry1 : localHttpURLConnection.getRequestProperties().entrySet()) {
                for (String str : (List<String>) localEntry1.getValue()) {

                    AppLog.debug(logTag, (String) localEntry1.getKey() + ": " + str);
                }
            }
            OutputStream localOutputStream = localHttpURLConnection.getOutputStream();
            AppLog.debug(logTag, "Entity size : " + paramArrayOfByte.length);
            localOutputStream.write(paramArrayOfByte);
            // The stream is flushed and not closed, because writeFormBody writes the form part
            // next and then closes it.
            localOutputStream.flush();

            String writeFormBody = writeFormBody(localHttpURLConnection, paramMap2);
            AppLog.debug(logTag, "Args: " + writeFormBody);

            localHttpURLConnection.connect();

            int responseCode = localHttpURLConnection.getResponseCode();
            AppLog.debug(logTag, "responseCode: " + responseCode);
            if (!isSuccessCode(Integer.valueOf(responseCode)).booleanValue()) {
                throw buildException(responseCode, paramURL.toString());
            }
            localInputStream = localHttpURLConnection.getInputStream();

            return parseResponse(localInputStream);
        } finally {
            if (localInputStream != null) {
                AppLog.debug(logTag, "doPost: is.close()");
                localInputStream.close();
            }
            if (localHttpURLConnection != null) {
                AppLog.debug(logTag, "doPost: urlConnection.disconnect()");
                localHttpURLConnection.disconnect();
            }
        }

    }


    /**
     * Joins entries as key=value with & between them, URL-encoding values as UTF-8 but not keys; a
     * null value emits the bare key. For example, {q="a b", flag=null} gives q=a+b&flag, in the
     * map's iteration order.
     */
    protected String buildQuery(Map<String, String> paramMap) {
        if (paramMap == null) {
            throw new IllegalArgumentException("argsがnullです");
        }
        StringBuilder localStringBuilder = new StringBuilder();
        // isFirst keeps a leading & off the first pair.
        boolean isFirst = true;
        for (Map.Entry localEntry : paramMap.entrySet()) {
            if (!isFirst) {
                localStringBuilder.append("&");
            }
            if (localEntry.getValue() == null) {
                localStringBuilder.append((String) localEntry.getKey());
            } else {
                String str;
                try {
                    str = URLEncoder.encode((String) localEntry.getValue(), "UTF-8");
                } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                    str = (String) localEntry.getValue();
                }
                localStringBuilder.append((String) localEntry.getKey() + "=" + str);
            }
            isFirst = false;
        }
        return localStringBuilder.toString();
    }

    /**
     * POST whose body format is picked by paramBoolean: true for JSON, false for form-encoded.
     */
    public T postWithFlag(URL paramURL, Map<String, String> paramMap1, Map<String, String> paramMap2, Context paramContext, boolean paramBoolean) throws IOException, HttpResponseException {
        return executeRequest(paramURL, paramMap1, paramMap2, paramContext, paramBoolean, postMethod);
    }

    /**
     * Reads the stream as UTF-8 and joins the lines with their line breaks dropped, so "a\nb"
     * becomes "ab"; this suits a single JSON document but alters multi-line text.
     */
    protected String readText(InputStream paramInputStream) throws IOException {
        BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(paramInputStream, "UTF-8"));
        StringBuilder localStringBuilder = new StringBuilder();
        String str;
        while ((str = localBufferedReader.readLine()) != null) {
            localStringBuilder.append(str);
        }
        return localStringBuilder.toString();
    }
}
