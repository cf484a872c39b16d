/*
 * Maps orientation strings to Portrait, Landscape or None. fromValue returns None for any input
 * that matches no constant, including null.
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * orientationフィールドが保持する値を表すenumクラス
 * 
 */
public enum Orientation {

	Portrait("portrait"), //$NON-NLS-1$
	Landscape("landscape"), //$NON-NLS-1$
	None("none"); //$NON-NLS-1$

	private String value;

	/**
	 * @param value
	 * orientationの値
	 */
	private Orientation(final String value) {
		this.value = value;
	}

	/**
	 * @param aValue
	 * orientationをセットする文字列
	 * @return orientationの種別をenum型で返す
	 */
	public static Orientation fromValue(final String aValue) {
		for (Orientation orientation : values()) {
			// StringUtils.equals is null-safe, so a null aValue is compared without throwing and
			// ends up as None.
			if (org.apache.commons.lang3.StringUtils.equals(orientation.value, aValue)) return orientation;
		}
		return None;
	}

	public String getValue() {
		return this.value;
	}
}
