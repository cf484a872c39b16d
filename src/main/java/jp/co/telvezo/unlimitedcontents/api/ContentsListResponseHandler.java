/*
 * Handles the response to a ContentsListClient request. Only status 200 counts as success. The
 * body is read as text, parsed as a JSON object and converted by ContentListParser using the
 * owner's stored context, and the owner's parse method produces the result.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.IOException;
import java.io.InputStream;

import jp.co.telvezo.unlimitedcontents.parser.ContentListParser;
import jp.co.telvezo.unlimitedcontents.parser.ContentListResult;

import org.json.JSONException;
import org.json.JSONObject;

class ContentsListResponseHandler extends BaseHttpClient {

    /**
     * Raw type; supplies both the context for ContentListParser and the parse step that produces
     * the final result.
     */
    final ContentsListClient owner;

    ContentsListResponseHandler(ContentsListClient owner) {
        this.owner = owner;
    }

    @Override
    protected Boolean isSuccessCode(int statusCode) {
        return statusCode == 200;
    }

    @Override
    protected Object parseResponse(InputStream stream) {
        // A null stream, unreadable text or malformed JSON each end in a null result; the
        // exceptions are printed, not rethrown.
        if (stream != null) {
            try {
                String jsonString = readText(stream);
                if (jsonString != null) {
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        ContentListResult result = ContentListParser.parseContentList(json, this.owner.context);
                        return owner.parse(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
