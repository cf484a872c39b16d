/*
 * Top header that inflates a layout with a close button and finishes the host activity when that
 * button is clicked.
 */
package jp.co.telvezo.unlimitedcontents.fragment.gamecorner;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telvezo.unlimitedcontents.R;

/**
 * 上部に表示するヘッダーのクラス
 * 閉じるボタンを表示し、閉じるボタンをクリックしたときにActivityを終了する機能を受け持つ。
 */
public class HeaderFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Every click that reaches here comes from the close button, because it is the only view
        // wired to this listener.
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.gamecorner_header, container, false);
        view.findViewById(R.id.gamecorner_header_close_button).setOnClickListener(this);
        return view;
    }
}
