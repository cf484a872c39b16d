/*
 * Callbacks FavoriteManager fires after a favorite is added, removed, or the list replaced.
 */
package jp.co.telvezo.unlimitedcontents;

import jp.co.telvezo.unlimitedcontents.model.Favorite;

public interface FavoriteListener {
    void addFavorite(Favorite favorite);
    void removeFavorite(Favorite favorite);
    void onFavoritesChanged();
}
