/*
 * Table and column names for the contents table, whose rows GameScoreDao reads into GameContents.
 */
package jp.co.telvezo.unlimitedcontents.database;

public class ContentsColumns {
	public static final String TABLE_NAME = "contents";

	public static final String ID               = "id";
	public static final String GUID      = "guid";
	public static final String CODE = "code";
	public static final String NAME = "name";


}
