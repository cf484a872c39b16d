package jp.co.telvezo.unlimitedcontents.model;

/**
 * info[i].typeに格納される値を表す
 * 
 */
public enum InfoType {

	INFO("info"), //$NON-NLS-1$
	WARNING("warning"); //$NON-NLS-1$

	String value;

	/**
	 * @param value
	 * infoのtypeを決める文字列
	 */
	private InfoType(final String value) {
		this.value = value;
	}

	/**
	 * @param aValue
	 * @return aValueからInfoTypeを返す
	 */
	public static InfoType fromValue(final String aValue) {
		for (InfoType type : values()) {
			// The match is exact and case-sensitive. A null or unknown string throws
			// IllegalArgumentException without a message.
			if (type.value.equals(aValue)) return type;
		}
		throw new IllegalArgumentException();
	}
}
