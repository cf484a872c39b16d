package jp.co.telvezo.unlimitedcontents.api;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * 大元のWebサービスからアカウント情報に関するAPIにアクセスするクラス.<br>
 * 
 */
public abstract class ApiBase {
    
    /** ロギング用. */
    private static final String LOG_TAG = "AbsAccountServerAPI";

    /** シークレットキー. */
    protected static final String SECRET_KEY = "YOUR_HMAC_SECRET_KEY";
    
    /** APIドメイン(タブレット用ドメインを流用). */
    protected static final String API_PREFIX = "api-" + HostConfig.getTabletHost();

    /** 認証シグネチャを格納するHTTPヘッダ. */
    protected static final String SIGNATURE_HEADER = "X-Auth-Signature";
    
    /** タイムスタンプを格納するHTTPヘッダ. */
    protected static final String TIMESTAMP_HEADER = "X-Auth-Timestamp";
    
    /**
     * リクエストに対するSignatureを生成します.<br>
     * 
     * @param timestamp タイムスタンプ
     * @param method メソッド
     * @param path パス
     * @param escapedQuery エスケープ済みのクエリ
     * @param payload ペイロード
     * 
     * @return 生成されたSignature
     */
    protected static String signRequest(long timestamp, String method, String path, String escapedQuery, String payload) {
        // The domain in the signed text is always API_PREFIX ("api-" plus the tablet host),
        // whatever host the caller connects to.
        return buildSignature(timestamp, API_PREFIX, method, path, escapedQuery, payload);
    }
    
    /** 
     * 認証に利用されるシグネチャ(署名)列を生成する。<br><br>
     * 署名は、以下の値を連結して生成する。 (連結する場合には、"\n"で区切る）
     * <ol>
     * <li>HTTPメソッド名</li>
     * <li>APIドメイン</li>
     * <li>リクエストパス</li>
     * <li>タイムスタンプ</li>
     * <li>URLエンコードしたクエリ文字列(空でない場合のみ)</li>
     * <li>リクエストのペイロード</li>
     * </ol>
     * 
     * @param timestamp タイムスタンプ
     * @param prefix APIドメイン
     * @param method メソッド
     * @param path パス
     * @param escapedQuery エスケープ済みのクエリ
     * @param payload ペイロード
     * 
     * @return 生成されたシグネチャ
     */
    private static String buildSignature(long timestamp, String prefix, String method, String path,
            String escapedQuery, String payload) {
        String serialized = null;
        // The timestamp is signed as "X-Auth-Timestamp=<value>", not as the bare number; for 1500
        // the line is "X-Auth-Timestamp=1500".
        String timestampStr = String.format("%s=%d", TIMESTAMP_HEADER, timestamp);
        
        try {
            StringBuffer stringBuffer = new StringBuffer();

            // The field order and the "\n" separators are part of the signature. Reordering them
            // or changing a separator changes every signature.
            stringBuffer.append(method).append("\n")
                .append(prefix).append("\n")
                .append(path).append("\n")
                .append(timestampStr);
            
            // A null or empty query adds no line at all, so the payload line follows the timestamp
            // line directly.
            if (escapedQuery != null && !escapedQuery.isEmpty()) {
                stringBuffer.append("\n").append(URLEncoder.encode(escapedQuery, "utf-8"));
            }

            // The payload always gets its own line. StringBuffer appends a null payload as the
            // four characters "null".
            stringBuffer.append("\n").append(payload);

            String body = stringBuffer.toString();
            
            AppLog.debug(LOG_TAG, body);
            
            serialized = hmacSha256(body);
            
        } catch (UnsupportedEncodingException e) {
            // Only URLEncoder can raise this. The method then returns null instead of a signature.
            AppLog.debug(LOG_TAG, e.getMessage());
        }
        return serialized;
    }
    
    /**
     * InputStreamに含まれる文字列を読み取り取得します.<br>
     * 
     * @param is 読み取るInputStream
     * 
     * @return 読み取った文字列。読み取りに失敗した場合はnull
     */
    protected static String readStream(InputStream is) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            // readLine drops line terminators, so lines are joined with nothing between them;
            // "a\nb" is read as "ab".
            for (String line=null; (line=reader.readLine()) != null;) {
                sb.append(line);
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null only on a read failure; an empty stream gives "".
        return null;
    }
    
    /**
     * 文字列にHMACハッシュを行います.<br>
     * 
     * @param src ハッシュを行う文字列
     * 
     * @return ハッシュを行なった結果
     */
    private static String hmacSha256(String src) {
        String result = null;
        try {
            // Any failure in getting the MAC, building the key or hashing becomes InternalError,
            // so callers see an Error rather than a checked exception.
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec key = new SecretKeySpec(SECRET_KEY.getBytes(), "HmacSHA256");
            mac.init(key);
            // getBytes() uses the platform default charset for the message, and also for the key
            // above.
            byte[] encrypt = mac.doFinal(src.getBytes());            
            // Base64.DEFAULT wraps long lines and ends with a newline. The 32-byte HMAC becomes 44
            // characters followed by "\n", which trim() removes (a header value can't end in one).
            result = Base64.encodeToString(encrypt, Base64.DEFAULT).trim();
        } catch (Exception e) {
            e.printStackTrace();
            throw new InternalError();
        }
        return result;
    }
}
