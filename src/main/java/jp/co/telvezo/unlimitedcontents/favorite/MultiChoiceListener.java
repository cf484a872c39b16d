/*
 * Drives the favorites edit action mode for a multiple-choice list and passes each decision to an
 * EditHost. On creation the host must agree, then the title is set and R.menu.favorite_edit
 * inflated. The select-all and delete items call the host. An unchecked item ends the mode, and
 * ending the mode resets the host.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * Listening to the properties in the Favorite view.
 */
public class MultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    private static final String TAG = "UnlimitedContentsMultiChoiceModeListener";

    /* Callbacks for the multi-choice edit mode. */
    private final EditHost callbacks;

    /**
     * MultiChoiceListener.
     * <p>
     * Add EditHost interface to use any callback methods.
     * 
     * @param callbacks callbacks for the edit mode
     */
    public MultiChoiceListener(final EditHost callbacks) {
        this.callbacks = callbacks;
    }

    private void updateTitle(final ActionMode mode) {
        // The title is a fixed string and does not show the checked count.
        mode.setTitle(R.string.favorite_edit);
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        AppLog.log(TAG, "onActionItemClicked");
        switch (item.getItemId()) {
        case R.id.action_all_select:
            callbacks.selectAll();
            break;
        case R.id.action_delete:
            callbacks.deleteSelected(mode);
            break;
        default:
            break;
        }
        // Returning true for every item, including unknown ids, reports the click as handled.
        return true;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        AppLog.log(TAG, "onCreateActionMode");
        // The mode starts only if the host agrees and supplies a MenuInflater; returning false
        // keeps the framework from entering action mode.
        boolean creating = callbacks.prepareActionMode(mode);
        if(creating){
            updateTitle(mode);
            MenuInflater inflater = callbacks.getMenuInflater();
            if (inflater != null) {
                inflater.inflate(R.menu.favorite_edit, menu);
            } else {
                creating = false;
            }
        }
        return creating;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        AppLog.log(TAG, "onDestroyActionMode");
        callbacks.reset();
    }

    @Override
    public void onItemCheckedStateChanged(final ActionMode mode, final int position, final long id, final boolean checked) {
        AppLog.log(TAG, "onItemCheckedStateChanged");
        // Reads the host's state at the position rather than the checked argument. If that item
        // reads as unchecked, finish ends the mode, which runs onDestroyActionMode and so reset.
        if (callbacks.isItemChecked(position)) {
            updateTitle(mode);
        } else {
            mode.finish();
        }
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        AppLog.log(TAG, "onPrepareActionMode");
        return true;
    }

}
