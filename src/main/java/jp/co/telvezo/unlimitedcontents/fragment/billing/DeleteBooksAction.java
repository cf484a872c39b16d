/*
 * After the user confirms, runs DeleteBooksTask under a ProgressTask that shows the deleting
 * message, and shows the deleted notice through DeleteCompleteListener.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.login.ProgressTask;

class DeleteBooksAction implements DeleteAction {

    final DataDeletePreferenceFragment fragment;

    DeleteBooksAction(DataDeletePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ProgressTask progressTask = new ProgressTask(fragment.getActivity(),
                this.fragment.getString(R.string.deleting));
        // The task receives this action rather than the fragment, and reaches the fragment through
        // the action's field.
        progressTask.setWorker(new DeleteBooksTask(this));
        progressTask.setCallback(new DeleteCompleteListener(fragment));
        progressTask.execute();
    }
}
