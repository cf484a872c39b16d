/*
 * Single-method interface through which callers read the viewer's current page number.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

/**
 * 現在のページを提供するインターフェース
 */
public interface CurrentPageProvider {
	int getCurrentPage();
}
