/*
 * Uploads a batch of RemoteEntity records to the recorder host as gzip-compressed MessagePack.
 * postUtilization takes the endpoint from the first entity and packs every entity into one byte
 * stream with packMessages. It then compresses the stream with GzipUtil and posts it through
 * RecorderHttpClient.postBytes. The header and parameter maps live as long as the instance and
 * receive the content headers on each post.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.RemoteEntity;
import jp.co.telvezo.unlimitedcontents.util.GzipUtil;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;
import org.msgpack.value.MapValue;

/**
 * Tabuho Recoder API に MessagePack でデータを送信するクラスです。<br>
 * 指定された URL に対してデータを送信します。
 */
public class MessageRecorderApiClient {
    private static final String TAG = "TabuhoRecoderApiClient";
    private static final String UTILIZATION_PATH = "/utilization";
    private final Context context;
    private final Map<String, String> headers;
    private final Map<String, String> params;

    /**
     * コンストラクタ。
     *
     * @param context
     */
    public MessageRecorderApiClient(Context context, Map<String, String> headers, Map<String, String> params) {
        this.context = context;

        // Null maps are replaced by empty ones so postUtilization can put headers without a null
        // check. A non-null map is kept by reference, so adding headers changes the caller's map.
        this.headers = headers != null ? headers : new HashMap<String, String>();
        this.params = params != null ? params : new HashMap<String, String>();
    }

    /**
     * 指定されたリストを MessagePack のデータに変換します。
     *
     * @param remoteEntities
     * @return 変換した MessagePack のデータ
     */
    private byte[] packMessages(List<RemoteEntity> remoteEntities, String tabuhoXSign) {
        // Starts as an empty array, so an IOException while packing returns a zero-length result
        // instead of partial data.
        byte[] data = new byte[0];
        ByteArrayOutputStream bo = null;
        try {
            List<MapValue> messages = new ArrayList<>();
            for (RemoteEntity entity : remoteEntities) {
                MapValue msg = entity.toMapValue(tabuhoXSign);
                messages.add(msg);
            }
            bo = new ByteArrayOutputStream();
            MessagePacker packer = MessagePack.newDefaultPacker(bo);
            // Values are written one after another rather than as one MessagePack array, so three
            // entities produce three consecutive maps in the stream.
            for (MapValue message : messages) {
                packer.packValue(message);
            }
            packer.close();

            data = bo.toByteArray();
        } catch (IOException e) {
            AppLog.warn(TAG, e.getMessage());
        } finally {
            if (bo != null) {
                try {
                    bo.close();
                } catch (IOException e) {
                    AppLog.warn(TAG, e.getMessage());
                }
            }
        }

        return data;
    }

    public RecorderResponse postUtilization(List<RemoteEntity> entities, String tabuhoXSign) throws IOException, HttpResponseException {
        RecorderResponse recorderResponse = null;
        // A null or empty list sends nothing and returns null, so callers must handle a null
        // response.
        if (entities != null && entities.size() > 0) {
            // Only the first entity's endpoint is used, so every entity in the list goes to that
            // one endpoint.
            String pathString = "https://" + HostConfig.RECORDER_HOST + UTILIZATION_PATH + entities.get(0).getEndpoint();
            URL url = new URL(pathString);

            RecorderHttpClient client = new RecorderHttpClient();

            headers.put("Content-Type", "application/x-msgpack");
            headers.put("Transfer-Encoding", "chunked");
            headers.put("Content-Encoding", "gzip");

            byte[] data = packMessages(entities, tabuhoXSign);

            byte[] data2 = GzipUtil.compress(data);
            AppLog.debug(TAG, String.format("msgpack data size : %d, compress data size %d", data.length, data2.length));
            recorderResponse = (RecorderResponse) client.postBytes(url, headers, params, data2, context);
        }

        return recorderResponse;
    }
}
