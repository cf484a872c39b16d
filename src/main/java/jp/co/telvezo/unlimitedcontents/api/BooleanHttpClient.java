/*
 * Treats only HTTP 201 as success and ignores the body, so any response that reaches parsing
 * yields Boolean true.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.InputStream;

class BooleanHttpClient extends BaseHttpClient {

    @Override
    protected Boolean isSuccessCode(int httpCode) {
        return (201 == httpCode);
    }

    @Override
    protected Object parseResponse(InputStream is) {
        return parseBody(is);
    }

    protected Boolean parseBody(InputStream is) {
        return true;
    }
}
