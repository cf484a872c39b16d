/*
 * Records one viewing session, a content code with start and end times in milliseconds, both as a
 * row of the viewer_utilization table and, through RemoteEntity, as a MessagePack map for the
 * "/viewers" endpoint. Instances are made through ViewerUtilizationBuilder, and a null row id
 * marks one not yet given an id.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Map;

import org.msgpack.value.MapValue;
import org.msgpack.value.Value;
import org.msgpack.value.ValueFactory;

/**
 * 利用時間 オブジェクト
 */
public class ViewerUtilization implements RemoteEntity {

    public static final String TABLE_NAME = "viewer_utilization";

    /**
     * ROWID カラム名
     */
    public static final String ID_COLUMN = "_id";

    /**
     * コンテンツコード カラム名
     */
    public static final String CONTENT_CODE_COLUMN = "content_code";

    /**
     * 開始時刻（ミリ秒） カラム名
     */
    public static final String STIME_COLUMN = "stime";

    /**
     * 終了時刻（ミリ秒） カラム名
     */
    public static final String ETIME_COLUMN = "etime";

    /**
     * クラスタグ。デバッグログに表示するクラス名
     */
    private static final String CLASS_TAG = "ViewerUtilization";

    /**
     * ROWID
     */
    private Long rowId;

    /**
     * コンテンツコード
     */
    private String contentCode;

    /**
     * 開始時刻（ミリ秒）
     */
    private Long stime;

    /**
     * 終了時刻（ミリ秒）
     */
    private Long etime;

    ViewerUtilization(Long rowId, String contentCode, Long stime, Long etime) {
        this.rowId = rowId;
        this.contentCode = contentCode;
        this.stime = stime;
        this.etime = etime;
    }

    public static ViewerUtilizationBuilder builder() {
        return new ViewerUtilizationBuilder();
    }

    @Override
    public MapValue toMapValue(String guid) {
        // Keys reuse the column names plus guid, giving guid, content_code, stime and etime; a
        // null stime or etime is unboxed for newInteger and throws NullPointerException.
        final Map<Value, Value> kv = new HashMap<>();
        kv.put(ValueFactory.newString(GUID_KEY), ValueFactory.newString(guid));
        kv.put(ValueFactory.newString(CONTENT_CODE_COLUMN), ValueFactory.newString(this.contentCode));
        kv.put(ValueFactory.newString(STIME_COLUMN), ValueFactory.newInteger(this.stime));
        kv.put(ValueFactory.newString(ETIME_COLUMN), ValueFactory.newInteger(this.etime));

        return ValueFactory.newMap(kv);
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    /**
     * @return 新規かどうか true:新規である。
     */
    public boolean isNew() {
        return rowId == null;
    }

    /**
     * DBオブジェクトに変換する
     *
     * @return DBオブジェクト
     */
    public ContentValues toContentValues() {
        // _id is not written; null times are accepted here, since ContentValues.put with a null
        // Long stores a null value.
        final ContentValues values = new ContentValues();
        values.put(CONTENT_CODE_COLUMN, this.contentCode);
        values.put(STIME_COLUMN, this.stime);
        values.put(ETIME_COLUMN, this.etime);

        return values;
    }

    public void setStime(Long stime) {
        this.stime = stime;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    @Override
    public String getEndpoint() {
        // The same path is returned for every instance, whatever its field values.
        return "/viewers";
    }

    public void setEtime(Long etime) {
        this.etime = etime;
    }

    public Long getRowId() {
        return rowId;
    }

    public String getContentCode() {
        return contentCode;
    }

    public Long getStime() {
        return stime;
    }

    public Long getEtime() {
        return etime;
    }

}
