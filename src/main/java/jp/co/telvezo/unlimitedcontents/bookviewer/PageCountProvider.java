/*
 * Single-method interface that reports how many pages the viewer has to show.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

/**
 * ページ数を提供するインターフェース
 */
public interface PageCountProvider {
	int getPageCount();
}
