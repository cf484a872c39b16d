/*
 * Seeds the ContentBuilder base with a newly constructed Book instance.
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * {@link Book} オブジェクトのコンテナ。
 *
 */
public class BookContainer extends ContentBuilder<Book> {

	public BookContainer() {
		super(new Book());
	}

}
