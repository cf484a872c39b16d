package jp.co.telvezo.unlimitedcontents.fragment.billing;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.login.ProgressTask;

/**
 * Chosen for the pref_data_delete_games key and run only after the user confirms. Runs DeleteGamesTask
 * under a ProgressTask; DeleteCompleteListener shows the notice when it finishes.
 */
class DeleteGamesAction implements DeleteAction {

    final DataDeletePreferenceFragment fragment;

    DeleteGamesAction(DataDeletePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ProgressTask progressTask = new ProgressTask(fragment.getActivity(),
                this.fragment.getString(R.string.deleting));
        progressTask.setWorker(new DeleteGamesTask(fragment));
        progressTask.setCallback(new DeleteCompleteListener(fragment));
        progressTask.execute();
    }
}
