/*
 * Orders books in descending order of the value BookBackNumberContainer.parseBackNumber returns
 * for each book's text, by negating the natural comparison of the two parsed values.
 */
package jp.co.telvezo.unlimitedcontents.model;

import java.util.Comparator;

/**
 * 書籍でソートを行う際の比較クラス。降順
 * 号数の降順
 */
class BookBackNumberComparator implements Comparator<Book> {

	private final BookBackNumberContainer container;

	BookBackNumberComparator(BookBackNumberContainer parent) {
		this.container = parent;
	}

	/**
	 * 書籍のソートを行なう。
	 * 号数を降順にする。
	 */
	public int compareBooks(Book b1, Book b2) {

		return BookBackNumberContainer.parseBackNumber(b1.getText()).compareTo(BookBackNumberContainer.parseBackNumber(b2.getText())) * -1;

	}

	@Override
	public int compare(Book b1, Book b2) {
		return compareBooks(b1, b2);
	}
}
