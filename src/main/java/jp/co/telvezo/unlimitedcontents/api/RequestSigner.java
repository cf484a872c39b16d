/*
 * Builds an HMAC-SHA256 request signature. buildSignature joins method, path, host, timestamp and
 * an optional sorted query into newline-separated lines. It hashes them with the fixed sentinelKey
 * and returns the trimmed Base64 digest.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class RequestSigner {
    private static final String TAG = "SignatureUtility";
    private static final String sentinelKey = "無効キー";
    private static final String TIMESTAMP_HEADER = "X-Auth-Timestamp";

    /**
     * Any failure, such as an unavailable algorithm, is logged and rethrown as InternalError, an
     * Error that catch (Exception) blocks do not intercept.
     */
    private static String hmacSha256(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec sk = new SecretKeySpec(key.getBytes(), mac.getAlgorithm());
            mac.init(sk);

            return Base64.encodeToString(mac.doFinal(text.getBytes()), Base64.DEFAULT);
        } catch (Exception e) {
            AppLog.warn(TAG, e.getMessage());
            throw new InternalError();
        }
    }

    public static String buildSignature(
            String httpMethod,
            String path,
            String host,
            long timestamp,
            TreeMap<String, String> parameters) {

        StringBuilder builder = new StringBuilder();
        builder.append(httpMethod);
        builder.append("\n");
        builder.append(path);
        builder.append("\n");
        builder.append(host);
        builder.append("\n");
        // Each line, including the last, ends in a newline; e.g. GET, /p, h, 100 gives
        // "GET\n/p\nh\nX-Auth-Timestamp=100\n" before any query line.
        builder.append(TIMESTAMP_HEADER).append("=").append(timestamp).append("\n");

        String query = buildCanonicalQuery(parameters);
        if (query != null) {
            try {
                // The whole joined query is encoded, so the separators are escaped too: {b=2, a=1}
                // becomes "a=1&b=2" and then "a%3D1%26b%3D2".
                String encodedQuery = URLEncoder.encode(query, "UTF-8");
                builder.append(encodedQuery).append("\n");
            } catch (UnsupportedEncodingException e) {
                AppLog.warn(TAG, e.getMessage());
            }
        }
        String dataSignature = hmacSha256(sentinelKey, builder.toString());


        // Base64.DEFAULT ends its output with a newline, which trim removes.
        return dataSignature.trim();
    }

    /**
     * TreeMap iteration sorts the keys, so parameter order is canonical. Returns null for a null
     * or empty map, since any entry adds at least "=".
     */
    private static String buildCanonicalQuery(TreeMap<String, String> parameters) {
        if (parameters != null) {
            StringBuilder builder = new StringBuilder();
            boolean first = true;
            for (Map.Entry<String, String> e : parameters.entrySet()) {
                if (!first) {
                    builder.append("&");
                }
                builder.append(e.getKey());
                builder.append("=");
                builder.append(e.getValue());
                first = false;
            }

            String query = builder.toString();
            if (!org.apache.commons.lang3.StringUtils.isBlank(query)) {
                return query;
            }
        }

        return null;
    }
}
