/*
 * Settings screen for clearing stored data, built from the data_delete preference XML. A click on
 * any of the three delete entries opens a confirmation dialog, and its OK button runs the matching
 * DeleteAction through ConfirmClickListener; each action does its work under a ProgressTask. A
 * change to the book save limit goes to UpperLimitChangeListener, which calls getExcessBookCount
 * and then deleteExcessBooks to remove read states and book directories above the limit.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.animation.Animator;
import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.database.BookReadStateFacade;
import jp.co.telvezo.unlimitedcontents.login.ProgressTask;
import jp.co.telvezo.unlimitedcontents.model.BookReadState;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;
import jp.co.telvezo.unlimitedcontents.view.NumberPickerPreference;

/**
 * データ削除フラグメント（Preferenceオブジェクトを使用)
 */
public class DataDeletePreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    /**
     * NumberPickerPreference for the book save limit; its changes go to UpperLimitChangeListener.
     */
    private NumberPickerPreference saveLimitPreference;
    private int containerWidth;

    /**
     * 上限までの作品を保持する場合に削除が必要な作品数を返す。
     *
     * @param allowedAmount 上限の作品数
     * @return
     */
    final int getExcessBookCount(int allowedAmount) {
        // Counts every entry in the books directory as one stored book. For example, 12 entries
        // with a limit of 10 give 2, and 8 entries give 0.
        File booksDir = BookStorage.getBooksDir(getActivity().getBaseContext());

        int stored = booksDir.listFiles().length;
        int excess = 0;
        if (stored > allowedAmount) {
            excess = stored - allowedAmount;
        }

        return excess;
    }

    /**
     * Returns the names of the entries in the books directory; deleteExcessBooks compares them
     * with content ids written as decimal strings.
     */
    private List<String> listBookFileNames() {
        List<String> fileList = new ArrayList<String>();
        final File[] books =
                BookStorage.getBooksDir(getActivity().getBaseContext()).listFiles();
        for (final File file : books) {
            fileList.add(file.getName());
        }
        return fileList;
    }

    final void deleteExcessBooks(int excess) {
        final List<String> fileList = listBookFileNames();

        // Candidates come from the read-state table; the query gets the excess count as a string
        // and last_read as its column argument.
        final List<BookReadState> lastReadList =
                BookReadStateFacade.getInstance().findBookReadStates(String.valueOf(excess), true, true, "last_read");
        final List<BookReadState> notDownloadedList = new ArrayList<BookReadState>();
        final int deleteIds[] = new int[excess];
        int deleted = 0;
        // Takes the states in the order returned and keeps only those whose content id names an
        // entry in the books directory. The inner break stops at the first matching name, and the
        // labelled break stops once excess ids are kept. Example: with excess 2, states for ids 5,
        // 9 and 3, and entries 3 and 5, the loop keeps 5 and 3 and skips 9.
        outer:
        for (BookReadState bookReadState : lastReadList) {
            final int contentId = bookReadState.getContentId();
            for (String fileName : fileList) {
                if (String.valueOf(contentId).equals(fileName)) {
                    deleteIds[deleted] = contentId;
                    notDownloadedList.add(bookReadState);
                    deleted++;
                    if (deleted >= excess) {
                        break outer;
                    }
                    break;
                }
            }
        }
        // Nothing starts when no state matched a stored entry. RestoreBooksTask receives copies of
        // the arrays and no result callback is set, so no notice is shown when it finishes.
        if (notDownloadedList.size() != 0) {
            final int[] deleteIds2 = Arrays.copyOf(deleteIds, deleteIds.length);
            final List<BookReadState> notDownloadedList2 = new ArrayList<BookReadState>(notDownloadedList);
            final ProgressTask progressTask = new ProgressTask(getActivity(),
                    getActivity().getString(R.string.setting_now));
            progressTask.setWorker(new RestoreBooksTask(this, notDownloadedList2, deleteIds2));
            progressTask.execute();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below depend on these keys existing in data_delete, because findPreference
        // returns null for a missing key.
        addPreferencesFromResource(R.xml.data_delete);
        Preference bookPreference = super.findPreference("pref_data_delete_books");
        bookPreference.setOnPreferenceClickListener(this);
        super.findPreference("pref_data_delete_games").setOnPreferenceClickListener(this);
        super.findPreference("pref_data_delete_all").setOnPreferenceClickListener(this);

        this.saveLimitPreference = (NumberPickerPreference) super.findPreference("pref_data_save_upper_limit_books");
        this.saveLimitPreference.setOnPreferenceChangeListener(new UpperLimitChangeListener(this));

    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // When the app animator returns null, the framework's default animator is used.
        Animator ani = AppUtils.createSlideAnimator(getView(), containerWidth,
                transit, enter, nextAnim);
        if (ani == null) {
            ani = super.onCreateAnimator(transit, enter, nextAnim);
        }
        return ani;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The width is read before the view is built so that onCreateAnimator can use it; the
        // container must be non-null.
        containerWidth = container.getWidth();
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        // 設定メニューの背景色に合わせる
        fragmentView.setBackgroundColor(getResources().getColor(R.color.setting_menu_background_color));
        return fragmentView;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        int checkTextResId;
        DeleteAction action;
        //TODO プレファレンスのキーを定数にする
        if ("pref_data_delete_books".equals(preference.getKey())) {
            checkTextResId = R.string.data_delete_books_message;
            action = new DeleteBooksAction(this);

        } else if ("pref_data_delete_games".equals(preference.getKey())) {
            checkTextResId = R.string.data_delete_games_message;
            action = new DeleteGamesAction(this);

        } else if ("pref_data_delete_all".equals(preference.getKey())) {
            checkTextResId = R.string.data_delete_all_message;
            action = new DeleteAllAction(this);

        } else {
            return false;
        }

        // The action runs only from the positive button; the negative button has no listener and
        // only closes the dialog.
        new AlertDialog.Builder(super.getActivity())
            .setMessage(checkTextResId)
            .setPositiveButton(R.string.ok, new ConfirmClickListener(this, action))
            .setNegativeButton(R.string.cancel, null)
            .show();
        return true;
    }
}
