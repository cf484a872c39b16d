package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.widget.Toast;

/**
 * Chosen for the pref_data_delete_games key and run only after the user confirms.
 */
class DeleteGamesAction implements DeleteAction {

    final DataDeletePreferenceFragment fragment;

    DeleteGamesAction(DataDeletePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        //TODO 実装
        Toast.makeText(fragment.getActivity(), "TODO ゲームデータ削除", Toast.LENGTH_SHORT).show();
    }
}
