/*
 * Callback that BookCountTask calls from onPostExecute with the book and its index entry count.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import jp.co.telvezo.unlimitedcontents.model.Book;

interface CountListener {
    void onCounted(Book book, int count);
}
