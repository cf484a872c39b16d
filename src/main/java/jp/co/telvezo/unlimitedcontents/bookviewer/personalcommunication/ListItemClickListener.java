/*
 * Forwards a tap on a list row to the fragment's handleItemClick with only the row position; the
 * view and the row id are ignored.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalCommunicationListFragment fragment;

    ListItemClickListener(PersonalCommunicationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.handleItemClick(position);
    }

}
