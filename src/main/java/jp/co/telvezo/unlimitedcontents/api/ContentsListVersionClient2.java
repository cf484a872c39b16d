/*
 * Fetches the contents-list version by posting an empty parameter map with company headers that
 * CompanyHeaderMap builds from the given company code. The result is cast to
 * ContentsListVersionResult.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

/**
 * /user_contents/get_contents_list_version のクライアント。
 */
public class ContentsListVersionClient2 {

    private static final String contentsListVersionPath = "/user_contents/get_contents_list_version";
    private static final String contentsListVersionTag = "GetContentsListVersion";

    public ContentsListVersionResult fetchVersion(final String companyCode,
                                                  final Context context) throws IOException, HttpResponseException {

        final URL url = new URL("https://api.example" + contentsListVersionPath);
        final CompanyHeaderMap headers = new CompanyHeaderMap(this, companyCode);
        // The cast expects a ContentsListVersionResult or null; any other result type raises
        // ClassCastException.
        return (ContentsListVersionResult) new ContentsListVersionClient().post(url, headers, new HashMap<String, String>(), context);
    }
}
