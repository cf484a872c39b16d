/*
 * Orders Info objects by their date strings, newest first, and is the comparator used by
 * Info.sortList.
 */
package jp.co.telvezo.unlimitedcontents.model;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

import java.util.Comparator;

/**
 * 日付でソートするためのコンパレータ．
 */
final class InfoDateComparator implements Comparator<Info> {

	/**
	 * Date降順のコンパレータ<br>
	 * どちらかの日付がnullの場合はログを出力し、0を返す
	 * 
	 * @param lhs
	 *            左辺
	 * @param rhs
	 *            右辺
	 */
	public int compareInfos(final Info lhs, final Info rhs) {
		int result = 0;

		final String lhsDate = lhs.getDate();
		final String rhsDate = rhs.getDate();

		// When either date is null, the pair is logged and treated as equal (0) rather than
		// throwing.
		if (lhsDate == null) {
			AppLog.e("Info", "lhsDate == null"); //$NON-NLS-1$ //$NON-NLS-2$
		} else if (rhsDate == null) {
			AppLog.e("Info", "rhsDate == null"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			// String.compareTo compares the text character by character. Multiplying by -1
			// reverses the order, so "b" sorts before "a".
			result = lhsDate.compareTo(rhsDate) * -1;
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compare(final Info lhs, final Info rhs) {
		return compareInfos(lhs, rhs);
	}
}
