/*
 * Builds and posts the contents-list request for a user, choosing headers and form parameters by
 * company code. Response handling goes to a ContentsListResponseHandler, which calls back into the
 * subclass's parse method. The context passed to fetch is stored on the instance so the handler
 * can read it while parsing.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.parser.ContentListResult;

import org.apache.commons.lang3.StringUtils;

/**
 * /user_contents/get_contents_list_for_tablet のクライアント。
 */
public abstract class ContentsListClient<T> {
    private static final String contentsListPath = "/user_contents/get_contents_list_for_tablet";
    private static final String contentsListTag = "GetContentsList";

    /**
     * Set by fetch and read by ContentsListResponseHandler during parsing; it holds the context of
     * the most recent fetch.
     */
    Context context;

    /**
     * Converts the parsed content list into the subclass's result type;
     * ContentsListResponseHandler calls it after ContentListParser has run.
     */
    protected abstract T parse(ContentListResult result);

    @SuppressWarnings("unchecked")
    public T fetch(
            final UserLogin user,
            final Context context) throws IOException, HttpResponseException {

        this.context = context;

        if (user == null) {
            throw new IllegalArgumentException("userがnullです。");
        }
        final String companyCode = user.getCompanyCode();
        if (companyCode.isEmpty()) {
            throw new IllegalStateException("company_codeが空です。");
        }

        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        // The android-default company sends its code as the company_code parameter and needs no
        // guid; any other company must have a non-blank guid, which is sent as the guid parameter.
        if ("android-default".equals(companyCode)) {
            headers.put("X-Company-Code", "android-default");
            params.put("company_code", "android-default");
        } else {
            final String guid = user.getGuid();
            if (StringUtils.isBlank(guid)) {
                throw new IllegalArgumentException("guidが空です。");
            }
            headers.put("X-Company-Code", user.getCompanyCode());
            params.put("guid", user.getGuid());
        }

        final URL url = new URL("https://api.example" + contentsListPath);
        // The cast is unchecked; the handler's parseResponse produces owner.parse's value, or null
        // when the body cannot be read or parsed.
        return (T) new ContentsListResponseHandler(this).post(url, headers, params, this.context);
    }
}
