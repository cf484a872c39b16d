/*
 * Builds file paths under the app-private books directory. Each book id gets a subdirectory
 * holding a main folder of page files and a thumbnail folder, and every file is named by its page
 * number. The getOrCreate helpers call mkdirs on any missing directory before returning, so
 * getPageFile, getThumbnailFile and getThumbnailDir create folders as a side effect, while
 * getBookDir and getMainDir only compute paths. isMainFile classifies a path by its text alone.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.Context;

import java.io.File;

import jp.co.telvezo.unlimitedcontents.model.Book;

/**
 * ストレージの管理
 */
public class BookStorage {
	public static File getBooksDir(Context context) {
		// Context.getDir creates this private directory when it is missing, so the books root
		// exists after any call.
		return context.getDir(BOOKS_DIR, Context.MODE_PRIVATE);
	}

	public static File getBookDir(Context context, int bookId) {
		final File books = BookStorage.getBooksDir(context);
		// Path only: book 12 maps to <books>/12, which is not created here.
		return new File(books, String.valueOf(bookId));
	}

	public static File getThumbnailFile(Context context, int bookId, int page) {
		// Creates <books>/<id>/thumbnail if needed but never the file itself; book 12, page 3
		// gives <books>/12/thumbnail/3.
		final File file = new File(getOrCreateThumbnailDir(context, bookId),
				String.valueOf(page));
		return file;
	}

	public static File getOrCreateMainDir(Context context, Book book) {
		final File target = new File(
				getOrCreateBookDir(context, book.getId()), MAIN_DIR);
		if (!target.exists()) {
			target.mkdirs();
		}
		return target;
	}

	public static File getPageFile(Context context, Book book, int page) {
		final File file = new File(getOrCreateMainDir(context, book),
				String.valueOf(page));
		return file;
	}

	public static boolean isMainFile(File file) {
		if (file == null) {
			return false;
		}
		// Substring match on the full path: <books>/12/main/3 is true, and so is any other path
		// whose text contains main.
		return file.getAbsolutePath().contains(MAIN_DIR);
	}

	private BookStorage() {
		// suppresses default constructor, ensuring non-instantiability.
	}

	static final String BOOKS_DIR = "books";
	static final String MAIN_DIR = "main";
	static final String THUMBNAIL_DIR = "thumbnail";

	private static File getOrCreateBooksDir(Context context) {
		File books = BookStorage.getBooksDir(context);
		if (!books.exists()) {
			books.mkdirs();
		}
		return books;
	}

	private static File getOrCreateThumbnailDir(Context context, int bookId) {
		File target = new File(getOrCreateBookDir(context, bookId),
				THUMBNAIL_DIR);
		if (!target.exists()) {
			target.mkdirs();
		}
		return target;
	}

	public static File getThumbnailDir(Context context, Book book) {
		return getOrCreateThumbnailDir(context, book.getId());
	}

	public static File getThumbnailFileForBook(Context context, Book book,
			int page) {
		final File file = new File(getThumbnailDir(context, book),
				String.valueOf(page));
		return file;
	}

	private static File getOrCreateBookDir(Context context, int bookId) {
		File books = getOrCreateBooksDir(context);
		File book = new File(books, String.valueOf(bookId));
		if (!book.exists()) {
			book.mkdirs();
		}
		return book;
	}

	static File getMainDir(Context context, Book book) {
		final File target = new File(getBookDir(context, book.getId()), MAIN_DIR);
		return target;
	}
}
