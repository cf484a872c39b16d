package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.model.Info;

/**
 * info情報のタイトルを取得するAPIのWeb Service にアクセスするクラス.<br>
 * 
 */
public class InfoClient {
    
    /** ロギング用. */
    private static final String TAG = "GetInfo";
    
    /**
     * info情報のタイトルを取得するAPIのWeb Serviceにアクセスするメソッド.<br>
     * @param context アプリケーションコンテキスト
     * @return コンテンツ情報の文字列から構築した ArrayList &lt; Info &gt; 
     * @throws HttpResponseException statusCode が 200以外時
     * @throws IOException Web サービスの接続に失敗時
     */
    public ArrayList<Info> fetchInfoList(Context context) throws IOException, HttpResponseException {
        // The host is read from HostConfig on each call.
        URL urlPath = new URL("https://" + HostConfig.getTabletHost() + "/info/info_android.json");

        // headerMap holds the InfoListClient that fetches and parses the list; null is passed in
        // place of headers.
        InfoListClient headerMap = new InfoListClient();
        ArrayList<Info> infoList = (ArrayList<Info>) headerMap.get(urlPath, null, context);

        // 新しいインスタンスを返す
        if (infoList == null) {
            // Callers never receive null; a null result becomes an empty list.
            infoList = new ArrayList<Info>();
        }
        return infoList;
    }
}
