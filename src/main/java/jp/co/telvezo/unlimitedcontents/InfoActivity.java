/*
 * Lists the info items passed in the KEY_INFO_LIST extra through a NoticeAdapter in a
 * CustomListView. It scrolls to the index chosen by AppUtils.findPreferredIndex, installs a custom
 * action bar with a back button and locks phones to portrait. Scroll listeners receive this
 * activity and the adapter. On every pause the same infos list is saved through InfoFacade and
 * handed to InfoListManager.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.adapter.NoticeAdapter;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.database.InfoFacade;
import jp.co.telvezo.unlimitedcontents.model.Info;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;
import jp.co.telvezo.unlimitedcontents.view.CustomListView;

public class InfoActivity extends Activity {
	public static final String KEY_INFO_LIST = "key_info_list";
	
	private static final int REQUEST_CODE = 1000;	
	ArrayList<Info> infos;
	int selectedIndex;
	boolean highlighted;
	boolean hasSelection;

	private void setupActionBar() {
		ActionBar bar = getActionBar();
		if (bar == null) return;

		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setCustomView(R.layout.notices_phone_action_bar);
		bar.setDisplayShowCustomEnabled(true);
		TextView tv = (TextView)bar.getCustomView().findViewById(R.id.actionbar_title);
		tv.setVisibility(View.VISIBLE);
		tv.setText(R.string.menu_title_info);

		// actionbarにbackボタンを設置
		bar.getCustomView().findViewById(R.id.action_bar_back).setVisibility(View.VISIBLE);
		bar.getCustomView().findViewById(R.id.action_bar_back).setOnClickListener(new FinishClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notices_phone);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		CustomListView listView = (CustomListView)findViewById(R.id.notices_listView);
		// オーバースクロールを常に有効にする
		listView.setOverScrollMode(CustomListView.OVER_SCROLL_ALWAYS);
		listView.setOnCustomScrollListener(new InfoScrollTracker(this));
		NoticeAdapter adapter = new NoticeAdapter(InfoActivity.this);
		// The extra must be present; adapter.addAll and the range check below both use this list.
		infos = getIntent().getParcelableArrayListExtra(KEY_INFO_LIST);

		adapter.addAll(infos);
		listView.setAdapter(adapter);

		// Example: with 4 items and index 2, the list scrolls to item 2 and highlighted and
		// hasSelection are both true; with index 5 or -1 neither is set and the list stays at the
		// top.
		selectedIndex = AppUtils.findPreferredIndex(infos);
		highlighted = selectedIndex == 2;
		if (selectedIndex >= 0 && selectedIndex < infos.size()) {
			listView.setSelection(selectedIndex);
			hasSelection = true;
		}
		
		// The adapter is passed so the scroll listener works on the same items shown here.
		listView.setOnScrollListener(new InfoOnScrollListener(this, adapter));
		
		// アクションバーのセットアップ
		setupActionBar();

		if (!SpecChecker.isTablet(this)) {
			// スマホは縦画面にする
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The home (up) item closes this screen; all other items go to the default handling.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on each pause stores the list even if the activity is later destroyed without
		// another callback.
		InfoFacade.getInstance().saveInfos(infos);
		InfoListManager.getInstance().setInfos(infos);
	}
}
