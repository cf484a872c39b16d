/*
 * A dialog preference that picks an integer with a NumberPicker and stores it as a string. The
 * constructor reads the initial value, max, min and suffix from styled attributes.
 * onSetInitialValue loads or writes the stored value. The dialog shows the picker, and on confirm
 * the new value is persisted and the summary shows value plus suffix.
 */
package jp.co.telvezo.unlimitedcontents.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.StyleableAttributes;

public class NumberPickerPreference extends DialogPreference {

	private int currentValue = 0;
	private int maxValue = 0;
	private int minValue = 0;
	private String suffix;
	private NumberPicker numberPicker;

	public NumberPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 属性値を取得
		TypedArray ta = context.obtainStyledAttributes(
			attrs, StyleableAttributes.NumberPickerPreference);
		try {
			// Attribute indexes 0 to 3 are read as initial value, max, min and suffix; absent ones
			// keep the field defaults of 0.
			currentValue = ta.getInteger(0, currentValue);
			maxValue     = ta.getInteger(1, maxValue);
			minValue     = ta.getInteger(2, minValue);
			String suffixValue = ta.getString(3);
			// A missing suffix becomes empty, so the summary never gains the text null.
			suffix       = suffixValue != null ? suffixValue : "";
		} finally {
			ta.recycle();
		}

		// レイアウトリソース設定
		setDialogLayoutResource(R.layout.number_picker);
		// 設定値の表示
		setSummary(String.valueOf(currentValue) + suffix);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		numberPicker = (NumberPicker) view.findViewById(R.id.np);
		numberPicker.setMinValue(minValue);
		numberPicker.setMaxValue(maxValue);
		numberPicker.setValue(currentValue);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult); // 引数をそのまま渡す
		if (positiveResult) { // positiveボタンで閉じられた場合
			int newValue = numberPicker.getValue();
			// A change listener that returns false vetoes the value, which leaves the stored value
			// and the summary as they were.
			if (callChangeListener(newValue)) {
				currentValue = newValue;
				// 変更された場合は保存する
				persistString(String.valueOf(currentValue));
				// 選択値の表示
				setSummary(String.valueOf(currentValue) + suffix);
				notifyChanged();
			}
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// Without a default-value attribute, the initial value read in the constructor is used.
		return a.getInt(index, currentValue);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		super.onSetInitialValue(restoreValue, defaultValue);
		if (restoreValue) { // 値がある場合
			// 値を取得
			currentValue = Integer.parseInt(getPersistedString(String.valueOf(currentValue)));
			// A stored 9 with max 5 is clamped to 5 and written back.
			if (currentValue > maxValue) {
				currentValue = maxValue;
				persistString(String.valueOf(currentValue));
			}
		} else { // 値がない場合
			currentValue = (Integer) defaultValue;
			persistString(String.valueOf(currentValue));
		}
		// 選択値の表示
		setSummary(String.valueOf(currentValue) + suffix);
	}

}
