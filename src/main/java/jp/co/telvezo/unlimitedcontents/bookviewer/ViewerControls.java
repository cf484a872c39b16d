/*
 * Viewer operations offered to menus and callbacks: choosing pages with or without animation,
 * zoom, page checks and menu visibility.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

/**
 * ビューアの制御を提供するインターフェース
 */
public interface ViewerControls {

	void selectPage(int page, boolean immediately);

	void setPage(int page);

	void setPageAnimated(int page, boolean animated);

	void setZoom(float zoom);

	boolean hasPage(int page);

	void showMenu();

	boolean isMenuShown();

	void hideMenu();
}
