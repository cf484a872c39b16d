/*
 * Holds the single in-memory favorites list and reports changes to one optional listener. The
 * thread given to setMainThread must be recorded before addFavorite, removeFavorite, getFavorites
 * or insertOrUpdate are used; they throw IllegalStateException on any other thread, while
 * setFavorites and reset skip that check. reset also forgets the recorded thread, so the guarded
 * methods throw until setMainThread is called again.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Favorite;

public class FavoriteManager {
    private static final String TAG = "FavoriteManager";

    private static final FavoriteManager INSTANCE = new FavoriteManager();
    private final ArrayList<Favorite> favorites = new ArrayList<Favorite>();
    private Thread mainThread;
    private FavoriteListener listener;

    private FavoriteManager() {
    }

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    private boolean isMainThread() {
        return Thread.currentThread().equals(this.mainThread);
    }

    public void setMainThread(Thread mainThread){
        this.mainThread = mainThread;
    }

    public void setFavorites(ArrayList<Favorite> favorites){
        AppLog.d(TAG, "init");
        this.favorites.clear();
        // Copies the elements into the owned list rather than keeping the caller's list; a null
        // argument throws NullPointerException after the clear has already run.
        this.favorites.addAll(favorites);
        if (listener != null) {
            listener.onFavoritesChanged();
        }
    }

    public void setListener(FavoriteListener listener) {
        this.listener = listener;
    }

    public void addFavorite(Favorite favorite) {
        AppLog.d(TAG, "add");
        if (!isMainThread()) {
            throw new IllegalStateException("main threadではない箇所から呼び出されています");
        }
        // ArrayList.add always returns true, so a duplicate favorite is added and reported as
        // well.
        if (favorites.add(favorite)) {
            if (listener != null) {
                listener.addFavorite(favorite);
            }
        }
    }

    public void reset() {
        this.mainThread = null;
        this.favorites.clear();
    }

    public void removeFavorite(Favorite favorite) {
        AppLog.d(TAG, "remove");
        if (!isMainThread()) {
            throw new IllegalStateException("main threadではない箇所から呼び出されています");
        }
        // Only the first equal element is removed, and no event fires when nothing matched.
        if (favorites.remove(favorite)) {
            if (listener != null) {
                listener.removeFavorite(favorite);
            }
        }
    }

    public ArrayList<Favorite> getFavorites() {
        AppLog.d(TAG, "getFavoriteList");
        if (!isMainThread()) {
            throw new IllegalStateException("main threadではない箇所から呼び出されています");
        }
        // Returns the live internal list, so edits made through it reach no listener.
        return favorites;
    }

    public void insertOrUpdate(Favorite newFav) {
        AppLog.d(TAG, "insertOrUpdate");
        if (!isMainThread()) {
            throw new IllegalStateException("main threadではない箇所から呼び出されています");
        }
        // A match found through Favorite.equals only gets its last-read time copied over, and the
        // listener is not told.
        final int favIndex = favorites.indexOf(newFav);
        if (favIndex != -1) {
            // 既に登録済みのお気に入りを更新
            final Favorite readingFav = favorites.get(favIndex);
            readingFav.setLastReadTime(newFav.getLastReadTime());
        } else {
            // 未登録なのでお気に入りに追加し、リスナに通知
            if (favorites.add(newFav)) {
                if (listener != null) {
                    listener.addFavorite(newFav);
                }
            }
        }
    }
}
