package jp.co.telvezo.unlimitedcontents;

import jp.co.telvezo.unlimitedcontents.model.version.Version;

/**
 * モデルデータに変更があったときの通知を受け取る。
 */
public interface ChangeListener {

    /**
     * モデルデータに変更があった。
     * 
     * @param version
     *            バージョン情報。
     */
    public void onModelChanged(Version version);

    /**
     * 最新情報を取得する。
     */
    public void onRefresh();

}
