/*
 * Callbacks that JavascriptBridge dispatches, one per kind of page call: table select, set and
 * delete, a raw query, and load-finished and script-error notices.
 */
package jp.co.telvezo.unlimitedcontents.game;

import org.json.JSONObject;

public interface JsRequestListener {
    void notifyLoadFinished();

    void queryRequest(String query);

    void selectRequest(String table, String where);

    void notifyError(String message, String source, int line);

    void setRequest(String table, JSONObject jsonObject, boolean b);

    void deleteRequest(String table, String where);
}
