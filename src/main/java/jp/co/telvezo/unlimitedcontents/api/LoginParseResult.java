package jp.co.telvezo.unlimitedcontents.api;

/**
 * Plain holder; fields absent from the response keep Java defaults: false, 0 or null.
 */
class LoginParseResult {
	/** ステータス */
	boolean status;
	/** サブステータス */
	int substatus;
	/** メッセージ */
	String messages;
	/** GUID */
	String guid;
	/** 認証時刻 */
	String authentication_time;
	/** 契約フラグ */
	boolean contract;
	/** 利用不可シフト日数 */
	int cannotuse_shift_days;

}
