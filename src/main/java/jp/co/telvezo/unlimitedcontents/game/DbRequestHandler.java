/*
 * Serves the page's table read, write and delete requests, which arrive through JavascriptBridge
 * and are backed by the GameScoreDao singleton. Each request picks a DAO method by table name and
 * runs it on the calling thread. It then posts a SendBooleanToWeb or SendStringToWeb runnable to
 * the handler, which calls BrigeInterfaceReceiveFromNative in webView. Load-finished and error
 * notices are posted the same way as LoadFinishedNotifier and ErrorNotifier, which forward to
 * listener if one is set. Those runnables read the package-private webView and listener fields
 * directly, so they see whatever values are current when the handler runs them.
 */
package jp.co.telvezo.unlimitedcontents.game;

import android.os.Handler;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.telvezo.unlimitedcontents.database.GameScoreDao;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.game.GameAbilityPoints;
import jp.co.telvezo.unlimitedcontents.model.game.GameAbilityTypes;
import jp.co.telvezo.unlimitedcontents.model.game.GameContentData;
import jp.co.telvezo.unlimitedcontents.model.game.GameContents;
import jp.co.telvezo.unlimitedcontents.model.game.GameEntity;
import jp.co.telvezo.unlimitedcontents.model.game.GameNotifications;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

/*
* テーブル用リクエスト
*/
public class DbRequestHandler implements JsRequestListener {

    /**
     * Every reply and notice is posted here instead of run directly, because WebView methods must
     * run on the WebView's own thread while bridge calls arrive on a separate thread.
     */
    private Handler handler;
    /**
     * Set only through setListener; it stays null until then, and load and error notices are
     * dropped.
     */
    NativeEventListener listener;
    /**
     * When null, both send runnables drop their replies.
     */
    WebView webView;

    public DbRequestHandler(Handler handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }

    /**
     * Turns entities into a JSON array string; an entity whose toJson throws is logged and left
     * out, so three rows with one failing give a two-element array.
     */
    private String toJsonString(List<? extends GameEntity> gameEntities) {
        List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
        for (GameEntity entity : gameEntities) {
            try {
                jsonObjectList.add(entity.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return JsonUtils.toJsonArray(jsonObjectList).toString();
    }

    private void sendBoolean(final boolean result) {
        handler.post(new SendBooleanToWeb(this, result));
    }

    private void sendString(String result) {
        handler.post(new SendStringToWeb(this, result));
    }

    @Override
    public void notifyLoadFinished() {
        AppLog.d("notifyLoadFinished");
        handler.post(new LoadFinishedNotifier(this));
    }

    /**
     * Shares the boolean reply path with setRequest and deleteRequest, so the page always receives
     * 1 here.
     */
    @Override
    public void queryRequest(String query) {
        AppLog.d("queryRequest");
        // クエリは使わず、常に成功を返す
        sendBoolean(true);
    }

    /**
     * The table name picks one of five DAO finders; the where string is passed on unchanged, and
     * the rows come back as a JSON array string.
     */
    @Override
    public void selectRequest(String table, String where) {
        AppLog.d("Subscriber selectRequest");
        AppLog.d("tableName: " + table);
        AppLog.d("where: " + where);
        // Stays empty for an unknown table, so the page then receives the empty string '' rather
        // than an empty array.
        String result = "";
        if ("ability_points".equals(table)) {
            List<GameAbilityPoints> list = GameScoreDao.getInstance().findAbilityPoints(where);
            result = toJsonString(list);
        } else if ("ability_types".equals(table)) {
            List<GameAbilityTypes> list = GameScoreDao.getInstance().findAbilityTypes(where);
            result = toJsonString(list);
        } else if ("content_data".equals(table)) {
            List<GameContentData> list = GameScoreDao.getInstance().findContentData(where);
            result = toJsonString(list);
        } else if ("contents".equals(table)) {
            List<GameContents> list = GameScoreDao.getInstance().findContents(where);
            result = toJsonString(list);
        } else if ("notifications".equals(table)) {
            List<GameNotifications> list = GameScoreDao.getInstance().findNotifications(where);
            result = toJsonString(list);
        } else {
            AppLog.e("Unkonwn database...");
        }
        AppLog.d("result: " + result);
        sendString(result);
    }

    /**
     * Logs the script error's message, source and line, then posts ErrorNotifier so that
     * listener.onError runs on the handler's thread.
     */
    @Override
    public void notifyError(String message, String source, int line) {
        AppLog.d("notifyError");
        AppLog.e("msg: " + message);
        AppLog.e("file: " + source);
        AppLog.e("line: " + line);
        handler.post(new ErrorNotifier(this));
    }

    /**
     * Parses the JSON into the entity type of the named table and saves it with the overwrite flag
     * b; an unknown table sends false without touching the DAO.
     */
    @Override
    public void setRequest(String table, JSONObject jsonObject, boolean b) {
        AppLog.d("Subscriber setRequest");
        AppLog.d("tableName: " + table);
        AppLog.d("jsonObject: " + jsonObject.toString());
        AppLog.d("overwrite: " + b);
        boolean result = false;
        if ("ability_points".equals(table)) {
            result = GameScoreDao.getInstance().saveAbilityPoint(GameAbilityPoints.fromJson(jsonObject), b);
        } else if ("ability_types".equals(table)) {
            result = GameScoreDao.getInstance().saveAbilityType(GameAbilityTypes.fromJson(jsonObject), b);
        } else if ("content_data".equals(table)) {
            result = GameScoreDao.getInstance().saveContentData(GameContentData.fromJson(jsonObject), b);
        } else if ("contents".equals(table)) {
            result = GameScoreDao.getInstance().saveContent(GameContents.fromJson(jsonObject), b);
        } else if ("notifications".equals(table)) {
            result = GameScoreDao.getInstance().saveNotification(GameNotifications.fromJson(jsonObject), b);
        } else {
            AppLog.e("Unkonwn database...");
        }
        AppLog.d("result: " + result);
        sendBoolean(result);
    }

    /**
     * Replaces any earlier listener; passing null stops load and error notices.
     */
    public void setListener(NativeEventListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the same table dispatch as selectRequest, but the DAO's delete result is sent as a
     * boolean, and an unknown table sends false.
     */
    @Override
    public void deleteRequest(String table, String where) {
        AppLog.d("Subscriber deleteRequest");
        AppLog.d("tableName: " + table);
        AppLog.d("where: " + where);
        boolean result = false;
        if ("ability_points".equals(table)) {
            result = GameScoreDao.getInstance().deleteAbilityPoints(where);
        } else if ("ability_types".equals(table)) {
            result = GameScoreDao.getInstance().deleteAbilityTypes(where);
        } else if ("content_data".equals(table)) {
            result = GameScoreDao.getInstance().deleteContentData(where);
        } else if ("contents".equals(table)) {
            result = GameScoreDao.getInstance().deleteContents(where);
        } else if ("notifications".equals(table)) {
            result = GameScoreDao.getInstance().deleteNotifications(where);
        } else {
            AppLog.e("Unkonwn database...");
        }
        sendBoolean(result);
    }
}
