/*
 * Keeps one process-wide list of ChangeListener objects and fans change and refresh notifications
 * out to them in registration order. Callers register with addListener and unregister with
 * removeListener or clearListeners. The notify methods call each registered listener synchronously
 * on the caller's own thread.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.version.Version;

/**
 * 登録された ChangeListener にモデルデータの変更を通知する。
 */
public class ChangeListenerHub {

    /**
     * シングルトンインスタンス。
     */
    private static final ChangeListenerHub INSTANCE = new ChangeListenerHub();

    /**
     * コンストラクタ。
     */
    private ChangeListenerHub() {
    }

    /**
     * シングルトンインスタンスを取得する。
     * 
     * @return シングルトンインスタンス。
     */
    public static ChangeListenerHub getInstance() {
        return INSTANCE;
    }

    /**
     * Duplicates are allowed, so a listener added twice is notified twice and needs two removals,
     * since remove drops only the first match.
     */
    private final List<ChangeListener> listeners = new ArrayList<>();

    /**
     * ChangeListener を登録する。
     * 
     * @param listener
     *            ChangeListener。
     */
    public void addListener(ChangeListener listener) {
        this.listeners.add(listener);
    }

    /**
     * モデルデータに変更があったことを通知する。
     * 
     * @param version
     *            バージョン情報。
     */
    public void notifyModelChanged(final Version version) {
        // A listener that adds or removes listeners from inside its callback changes this list
        // mid-iteration, which the ArrayList iterator reports with
        // ConcurrentModificationException.
        for (ChangeListener listener : this.listeners) {
            listener.onModelChanged(version);
        }
    }

    /**
     * ChangeListener に最新情報取得を促す。
     */
    public void notifyRefresh() {
        for (ChangeListener listener : this.listeners) {
            listener.onRefresh();
        }
    }

    /**
     * ChangeListener を登録を解除する。
     * 
     * @param listener
     *            ChangeListener。
     */
    public void removeListener(ChangeListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * 登録された ChangeListener をクリアする。
     */
    public void clearListeners() {
        this.listeners.clear();
    }

}
