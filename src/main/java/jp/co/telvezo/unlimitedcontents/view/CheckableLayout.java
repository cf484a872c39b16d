/*
 * Wraps an inflated layout in a FrameLayout and sends every Checkable call to one CheckBox inside
 * it, so a list can check the whole row while the box itself can be shown or hidden.
 */
package jp.co.telvezo.unlimitedcontents.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableLayout extends FrameLayout implements Checkable {
	private final CheckBox checkBox;

	public CheckableLayout(Context context, int layoutId, int checkBoxId) {
		super(context);

		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// チェックボックスのあるビューをインフレイト
		View view = inflater.inflate(layoutId, this, false);
		// checkBoxId must name a CheckBox inside layoutId, because every other method works
		// through this field.
		checkBox = (CheckBox) view.findViewById(checkBoxId);
		addView(view);
	}

	public void showCheckBox() {
		checkBox.setVisibility(View.VISIBLE);
	}

	public void hideCheckBox() {
		// GONE, unlike INVISIBLE, also frees the space the box took in the row.
		checkBox.setVisibility(View.GONE);
	}

	@Override
	public boolean isChecked() {
		return checkBox.isChecked();
	}

	@Override
	public void setChecked(boolean state) {
		checkBox.setChecked(state);
	}

	@Override
	public void toggle() {
		checkBox.setChecked(!isChecked());
	}

}
