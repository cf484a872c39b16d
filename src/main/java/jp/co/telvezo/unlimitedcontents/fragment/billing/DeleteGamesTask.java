package jp.co.telvezo.unlimitedcontents.fragment.billing;

import jp.co.telvezo.unlimitedcontents.database.GameScoreDao;
import jp.co.telvezo.unlimitedcontents.game.GameStorage;
import jp.co.telvezo.unlimitedcontents.login.Worker;
import jp.co.telvezo.unlimitedcontents.util.FileUtils;

/**
 * Clears the games directory and the rows the games saved (contents, content data, ability types
 * and points, notifications). It always returns null.
 */
class DeleteGamesTask implements Worker {

    final DataDeletePreferenceFragment fragment;

    DeleteGamesTask(DataDeletePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object execute(Object... params) {
        FileUtils.delete(GameStorage.getGamesDir(fragment.getActivity()));
        // The scores are open only while a game plays: opened here for the deletes.
        GameScoreDao.getInstance().open(fragment.getActivity());
        // A null where clause deletes every row of the table.
        GameScoreDao.getInstance().deleteContents(null);
        GameScoreDao.getInstance().deleteContentData(null);
        GameScoreDao.getInstance().deleteAbilityTypes(null);
        GameScoreDao.getInstance().deleteAbilityPoints(null);
        GameScoreDao.getInstance().deleteNotifications(null);
        GameScoreDao.getInstance().close();
        return null;
    }
}
