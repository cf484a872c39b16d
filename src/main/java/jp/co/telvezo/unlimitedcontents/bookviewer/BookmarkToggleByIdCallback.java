/*
 * Toggles the presenter's book in favorites, then rebuilds the favorite button and reports the
 * outcome. A stored content status id means the book is already saved. In that case the status is
 * removed and, on success, a favorite built from the same id is removed; otherwise a status is
 * added and the returned favorite is registered.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import jp.co.telvezo.unlimitedcontents.FavoriteManager;
import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ButtonActionListener;
import jp.co.telvezo.unlimitedcontents.database.ContentAbilityFacade;
import jp.co.telvezo.unlimitedcontents.model.Favorite;

/**
 * お気に入りの追加・削除を切り替える処理
 */
class BookmarkToggleByIdCallback implements ButtonActionListener {
	final BookViewerMenuFacade presenter;
	final int position;

	BookmarkToggleByIdCallback(BookViewerMenuFacade presenter, int position) {
		this.presenter = presenter;
		this.position = position;
	}

	@Override
	public void onAction() {
		boolean added = false;

		Long id = ContentAbilityFacade.getInstance().getContentStatusId(presenter.book);
		if (id != null ) {
			// すでにローカルDBに保存済みなら、お気に入りから削除する
			if (ContentAbilityFacade.getInstance().removeContentStatus(presenter.book)) {
				// 上で取得したIDを利用してFavoriteManagerのremoveFavoriteメソッドを呼び出す。
				Favorite favorite = Favorite.builder().setId(id).build();
				FavoriteManager.getInstance().removeFavorite(favorite);
			}
		} else {
			Favorite favorite = ContentAbilityFacade.getInstance().addContentStatus(presenter.book);
			// Only a non-null favorite whose isNew is false is registered and counts as added;
			// every other result passes false to the viewer.
			if (favorite != null && !favorite.isNew()) {
				FavoriteManager.getInstance().addFavorite(favorite);
				added = true;
			}
		}

		// The old button is disabled and detached before createFavoriteButton runs, so it cannot
		// fire this toggle again.
		presenter.favoriteAddButton.setEnabled(false);
		presenter.favoriteAddButton.setActionListener(null);
		presenter.favoriteAddButton = null;

		presenter.createFavoriteButton(position);

		// 親Activityに通知
		if (presenter.viewerCallback != null) {
			presenter.viewerCallback.selectPage(position, added);
		}
	}
}
