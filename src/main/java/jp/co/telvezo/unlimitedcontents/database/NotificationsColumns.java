/*
 * Table and column names for notifications, whose rows GameScoreDao maps to GameNotifications;
 * every column except id may be null.
 */
package jp.co.telvezo.unlimitedcontents.database;

public class NotificationsColumns {
	public static final String TABLE_NAME = "notifications";

	public static final String ID               = "id";
	public static final String CONTENTS_ID      = "contents_id";
	public static final String CAPTION      = "caption";
	public static final String VALUE = "value";


}
