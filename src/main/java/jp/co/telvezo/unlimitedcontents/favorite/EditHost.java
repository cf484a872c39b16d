/*
 * Operations MultiChoiceListener calls on its host during the favorites edit action mode:
 * preparing, menu inflation, selection, deletion and reset.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.ActionMode;
import android.view.MenuInflater;

/* Callbacks used by MultiChoiceListener for the edit mode. */
public interface EditHost {
    void deleteSelected(final ActionMode mode);

    boolean isItemChecked(final int position);

    MenuInflater getMenuInflater();

    void reset();

    void selectAll();

    /**
     * Returning false makes MultiChoiceListener refuse to start the action mode.
     */
    boolean prepareActionMode(final ActionMode mode);

    int getCheckedItemCount();

    String getString(final int stringId);

}
