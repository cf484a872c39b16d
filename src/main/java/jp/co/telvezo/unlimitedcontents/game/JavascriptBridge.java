/*
 * Singleton exposed to page JavaScript, whose @JavascriptInterface methods pass each call on to
 * every registered JsRequestListener in registration order. Listeners are added and removed from
 * native code. The CopyOnWriteArrayList lets that happen while a dispatch loop iterates its own
 * snapshot. Dispatch methods are synchronized on the instance, so two page calls never run their
 * listener loops at once.
 */
package jp.co.telvezo.unlimitedcontents.game;

import android.webkit.JavascriptInterface;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class JavascriptBridge {

    /**
     * Public constant holding the interface name; this class never reads it itself.
     */
    public static final String INTERFACE_NAME = "androidJavascriptInterface";

    private static final JavascriptBridge INSTANCE = new JavascriptBridge();
    /**
     * With two DbRequestHandlers registered, one page request produces two replies to the page,
     * one from each handler.
     */
    private List<JsRequestListener> listeners = new CopyOnWriteArrayList<JsRequestListener>();

    private JavascriptBridge() {
    }

    public static JavascriptBridge getInstance() {
        return INSTANCE;
    }

    @JavascriptInterface
    public synchronized void queryRequestToNative(String query) {
        AppLog.d("called queryRequestToNative");
        AppLog.d("query: " + query);
        for (JsRequestListener subscriber : listeners) {
            subscriber.queryRequest(query);
        }
    }

    @JavascriptInterface
    public synchronized void selectRequestToNative(String table, String where) {
        AppLog.d("called selectRequestToNative");
        AppLog.d("table: " + table);
        AppLog.d("where: " + where);
        for (JsRequestListener subscriber : listeners) {
            subscriber.selectRequest(table, where);
        }
    }

    @JavascriptInterface
    public synchronized void notifyErrorToNative(String msg, String file, int line) {
        AppLog.d("called notifyErrorToNative");
        for (JsRequestListener subscriber : listeners) {
            subscriber.notifyError(msg, file, line);
        }
    }

    /**
     * Malformed JSON throws JSONException before any listener runs; overwrite is true only for the
     * exact string "true", so "TRUE" or "1" gives false.
     */
    @JavascriptInterface
    public synchronized void setRequestToNative(String table, String jsonObject, String overwrite) throws JSONException {
        AppLog.d("called setRequestToNative");
        AppLog.d("table: " + table);
        JSONObject obj = new JSONObject(jsonObject);
        boolean b = "true".equals(overwrite);
        AppLog.d("jsonObject: " + obj.toString(4));
        AppLog.d("overwrite: " + b);
        for (JsRequestListener subscriber : listeners) {
            subscriber.setRequest(table, obj, b);
        }
    }

    /**
     * Not synchronized, so it may run while a dispatch is iterating; the new listener is first
     * seen by the next call.
     */
    public void addListener(JsRequestListener listener) {
        listeners.add(listener);
    }

    @JavascriptInterface
    public synchronized void notifyLoadFinishedToNative() {
        AppLog.d("called notifyLoadFinishedToNative");
        for (JsRequestListener subscriber : listeners) {
            subscriber.notifyLoadFinished();
        }
    }

    @JavascriptInterface
    public synchronized void deleteRequestToNative(String table, String where) {
        AppLog.d("called deleteRequestToNative");
        AppLog.d("table: " + table);
        AppLog.d("where: " + where);
        for (JsRequestListener subscriber : listeners) {
            subscriber.deleteRequest(table, where);
        }
    }

    public void removeListener(JsRequestListener listener) {
        listeners.remove(listener);
    }
}
