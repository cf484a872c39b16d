package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.widget.Toast;

/**
 * Chosen for the pref_data_delete_all key and run only after the user confirms.
 */
class DeleteAllAction implements DeleteAction {

    final DataDeletePreferenceFragment fragment;

    DeleteAllAction(DataDeletePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        //TODO 実装
        Toast.makeText(fragment.getActivity(), "TODO 全データ削除", Toast.LENGTH_SHORT).show();
    }
}
