/*
 * Table and column names for content_data, a key/value table whose rows GameScoreDao maps to
 * GameContentData.
 */
package jp.co.telvezo.unlimitedcontents.database;

public class ContentDataColumns {
	public static final String TABLE_NAME = "content_data";

	public static final String ID               = "id";
	public static final String CONTENT_ID      = "content_id";
	public static final String KEY      = "key";
	public static final String VALUE = "value";


}
