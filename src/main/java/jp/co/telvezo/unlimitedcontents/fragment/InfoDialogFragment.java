/*
 * Shows a scrollable list of notices in a plain, untitled dialog and tracks which notices the user
 * has read. The notice list from the arguments is shared with the scroll handlers, which clear
 * each notice's new flag as it scrolls into place. When the dialog is dismissed, the updated list
 * is saved through InfoFacade and handed to InfoListManager, and then the dismiss listener is
 * told.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.adapter.NoticeAdapter;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Info;
import jp.co.telvezo.unlimitedcontents.database.InfoFacade;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;
import jp.co.telvezo.unlimitedcontents.view.CustomListView;
import jp.co.telvezo.unlimitedcontents.InfoListManager;

/**
 * お知らせ/インフォメーションを表示する為に使用するダイアログFragmentクラス。
 *
 */
public class InfoDialogFragment extends DialogFragment {
    private static final String TAG = "key_info_list";

    public static InfoDialogFragment newInstance(ArrayList<Info> infos) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(TAG, infos);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    private InfoDismissListener dismissListener;

    public void setOnDismissListener(InfoDismissListener listener) {
        dismissListener = listener;
    }

    CustomListView listView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        final Dialog dialog = new Dialog(getActivity());
        // The no-title feature has to be requested before setContentView, as Android requires for
        // window features.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.notices);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listView = (CustomListView)dialog.findViewById(R.id.notices_listView);
        listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        listView.setOnCustomScrollListener(new InfoScrollListener(this));
        final NoticeAdapter adapter = new NoticeAdapter(getActivity());
        
        infos = super.getArguments().getParcelableArrayList(TAG);
        adapter.addAll(infos);
        listView.setAdapter(adapter);
        
        // Starts at the index AppUtils picks. When that index lies within the list, its row is
        // selected and selectionPending tells InfoScrollHandler to mark it read one second after
        // the first scroll callback that has items.
        selectedIndex = AppUtils.findPreferredIndex(infos);
        // atEnd is set only for index 2; InfoScrollHandler clears it on the first scroll that puts
        // the first visible row above the selection.
        atEnd = selectedIndex == 2;
        if (selectedIndex >= 0 && selectedIndex < infos.size()) {
            listView.setSelection(selectedIndex);
            selectionPending = true;
        }
        listView.setOnScrollListener(new InfoScrollHandler(this, adapter));
        
        dialog.findViewById(R.id.negative_button).setOnClickListener(new DismissClickListener(this));
        dialog.findViewById(R.id.scroll_button).setOnClickListener(new ScrollDownClickListener(this));

        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;

    }
    
    ArrayList<Info> infos;
    
    /**
     * Index of the notice treated as current; the scroll listeners move it and mark the notice at
     * that index as read.
     */
    int selectedIndex;
    boolean atEnd;
    boolean selectionPending;
    
    

    
    @Override
    public void onDismiss(DialogInterface dialog) {
        AppLog.d("jp.co.telvezo.unlimitedcontents.fragment.InfoDialogFragment", "onDismiss In");
        super.onDismiss(dialog);
        InfoFacade.getInstance().saveInfos(infos);
        InfoListManager.getInstance().setInfos(infos);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

}
