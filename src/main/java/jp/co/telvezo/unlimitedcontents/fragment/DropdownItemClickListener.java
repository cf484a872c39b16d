/*
 * Handles a tap on an entry in the gender dropdown of AttributeInfoInputFragment: it copies the
 * entry's text onto the gender button and closes the list.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final AttributeInfoInputFragment fragment;
    DropdownItemClickListener(AttributeInfoInputFragment tmp) {
        fragment = tmp;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 選択された項目を取得
        ListView list = (ListView) parent;
        // The cast assumes the list's adapter holds String items; any other item type throws
        // ClassCastException here.
        String item = (String) list.getItemAtPosition(position);

        // ボタンに選択された項目をセット
        fragment.genderButton.setText(item);
        // Clearing the selected state matters because DropdownToggleListener reads isSelected() as
        // the "list is open" flag.
        fragment.genderButton.setSelected(false);
        fragment.genderList.setSelection(position);

        // リストを閉じる
        fragment.genderList.setVisibility(View.GONE);
    }
}
