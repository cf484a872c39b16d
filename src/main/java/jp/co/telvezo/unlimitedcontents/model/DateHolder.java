package jp.co.telvezo.unlimitedcontents.model;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日付フィールドを保持します．<br>
 * デフォルト値は{@link #DEFAULT_DATE}で定数化された値となります．<br>
 */
public class DateHolder {

	/** デフォルトの日付．{@code new GregorianCalendar(1979, 0, 1, 9, 0, 0).getTime()} */
	private static final Date DEFAULT_DATE = new GregorianCalendar(1979, 0, 1, 9, 0, 0).getTime();

	/** 日付 */
	private Date date = DEFAULT_DATE;

	/**
	 * @return 日付を返します
	 */
	public Date getDate() {
		// All holders start with one shared Date instance, built in the default time zone at class
		// load. Do not mutate it in place.
		return this.date;
	}

	/**
	 * 
	 * @param date
	 * 日付
	 */
	public void setDate(final Date date) {
		this.date = date;
	}
}
