/*
 * Shows the user's favorites either as a shelf-like grid padded with empty filler cells or as a
 * plain list, picking the layout from saved display settings that are loaded lazily and cached. A
 * custom action bar, wired in onAttach, offers close, theme, style and edit controls. Style and
 * theme changes save new settings and ask the hosting activity to show the fragment again.
 * Multi-select mode is tracked by the actionMode field, and deletions go through a confirmation
 * dialog. The fragment registers as the favorites manager's listener in onCreate and rebuilds its
 * adapter when favorites change.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.FavoriteListener;
import jp.co.telvezo.unlimitedcontents.FavoriteManager;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.database.ContentAbilityFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Favorite;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

public class FavoriteFragment extends Fragment implements FavoriteListener, EditHost {
  private static final String TAG = "FavoriteFragment";
  /**
   * データを表示する方法
   */
  private FavoriteSettings displaySettings;
  /**
   * アクションバーにセットするビュー
   */
  private View themeView;
  private View styleView;
  private View editView;

  /**
   * Assigned together with adapter by the grid or list create method in onCreateView; the methods
   * that check them do nothing while either is still null.
   */
  AbsListView contentView;
  ContentListAdapter adapter;
  /**
   * Created in setupSelectMode and also passed by the edit button to startActionMode, so both ways
   * into multi-select mode share one listener.
   */
  MultiChoiceListener multiChoiceListener;
  /**
   * Non-null exactly while multi-select mode is active: set by prepareActionMode, and cleared by
   * reset and in onCreate; isActionModeActive tests it.
   */
  ActionMode actionMode;

  private AbstractContent selectedContent;
  /**
   * Once content has been opened, this blocks further opens until onResume clears it, so repeated
   * taps open the content only once.
   */
  private boolean contentOpened;

  private Dialog themeDialog;
  /**
   * Package-visible so DeleteDialogDismissListener can clear it when the dialog closes, and
   * dismissActionMode can close it.
   */
  Dialog deleteDialog;
  private View selectModeBar;

  @Override public void onCreate(Bundle savedInstanceState) {
    AppLog.log(TAG, "onCreate");
    super.onCreate(savedInstanceState);
    // Registers for favorite changes; onDestroy passes null to undo this.
    FavoriteManager.getInstance().setListener(this);
    actionMode = null;
  }

  @Override public void onAttach(Activity activity) {
    AppLog.log(TAG, "onAttach");
    super.onAttach(activity);
    // The action bar belongs to the activity, so it is configured here, before any view of the
    // fragment is created.
    setupActionBar(activity);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    AppLog.log(TAG, "onCreateView");
    super.onCreateView(inflater, container, savedInstanceState);
    final View rootView;
    if (getDisplaySettings().isGridStyle()) {
      rootView = createGridView(inflater, container);
    } else {
      rootView = createListView(inflater, container);
    }
    // Must run after either create method, because setupSelectMode uses the contentView they
    // assign.
    setupSelectMode(rootView);
    return rootView;
  }

  private View createGridView(LayoutInflater inflater, final ViewGroup container) {
    final View rootView = inflater.inflate(R.layout.favorite_grid, container, false);
    final GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
    gridView.setOnItemClickListener(new GridItemClickListener(this));

    final int width = getResources().getDimensionPixelSize(R.dimen.shelf_cell_width);
    final Point size = AppUtils.getDisplaySize(getActivity());
    // Columns are the number of whole cells that fit across the screen, and the leftover width is
    // halved into a left padding. For example, a 1080 px wide screen with 300 px cells gives 3
    // columns and (1080 - 900) / 2 = 90 px of padding.
    final int numColumns = size.x / width;
    final int paddingWidth = (size.x - numColumns * width) / 2;
    gridView.setNumColumns(numColumns);
    gridView.setPadding(paddingWidth, 0, 0, 0);
    // The grid gets favorites plus empty filler items from buildGridItems, and the column count
    // lets the adapter pick edge layouts for each cell.
    adapter = new FavoriteGridAdapter(getActivity(), buildGridItems(), numColumns,
        getDisplaySettings().getTheme());
    gridView.setAdapter(adapter);
    contentView = gridView;
    return rootView;
  }

  private void setupActionBar(final Activity activity) {
    if (activity != null) {
      final ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setCustomView(R.layout.favorite_custom_action_bar);
        actionBar.setDisplayShowCustomEnabled(true);

        final View close = actionBar.getCustomView().findViewById(
            R.id.close_button_linear_layout);
        close.setOnClickListener(new CloseClickListener(this));

        themeView = actionBar.getCustomView().findViewById(
            R.id.theme_change_linear_layout);
        themeView.setOnClickListener(new ThemeChangeClickListener(this));
        // The theme applies only to the grid, so in list style the theme control is disabled and
        // dimmed to alpha 70. setImageAlpha exists only from API 16, hence the version check.
        if (!getDisplaySettings().isGridStyle()) {
          themeView.setEnabled(false);
          themeView.setClickable(false);
          final ImageView image = (ImageView) themeView.findViewById(R.id.theme_change_imageView);
          if (Build.VERSION.SDK_INT < 16) {
            image.setAlpha(70);
          } else {
            image.setImageAlpha(70);
          }
        }

        styleView = actionBar.getCustomView().findViewById(
            R.id.style_change_linear_layout);
        styleView.setOnClickListener(new StyleChangeClickListener(this));
        /* 切り替え先のスタイルのアイコンを表示する */
        final ImageView styleImage = (ImageView) styleView.findViewById(R.id.style_change_imageView);
        styleImage.setImageResource(getDisplaySettings().isGridStyle()
            ? R.drawable.icn_list
            : R.drawable.icn_grid);

        editView = actionBar.getCustomView().findViewById(R.id.edit_linear_layout);
        editView.setOnClickListener(new EditClickListener(this));
      }
    }
  }

  private void setupSelectMode(final View rootView) {
    contentView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
    multiChoiceListener = new MultiChoiceListener(this);
    contentView.setMultiChoiceModeListener(multiChoiceListener);

    selectModeBar = rootView.findViewById(R.id.select_mode_action_bar);
    selectModeBar.setVisibility(View.GONE);
    selectModeBar.findViewById(R.id.all_select_button).setOnClickListener(new SelectAllClickListener(this));
    selectModeBar.findViewById(R.id.delete_button).setOnClickListener(new DeleteClickListener(this));
  }

  /**
   * テーマを変更する
   */
  void changeTheme(final ColorTheme theme) {
    // An open theme dialog is dismissed first, so tapping a theme closes the picker even when
    // nothing changes.
    if (themeDialog != null && themeDialog.isShowing()) {
      themeDialog.dismiss();
    }

    /* スタイルがグリッドのときのみ処理 */
    if (getDisplaySettings().isGridStyle() && !theme.equals(getDisplaySettings().getTheme())) {
      /* 現在のテーマと選択したテーマが異なるときのみ処理 */
      final FavoriteSettings currentSettings = getDisplaySettings();
      // Replaces the cached settings with grid style and the chosen theme, persists them, and
      // tells the activity to show the fragment again.
      displaySettings = FavoriteSettings.create(ViewStyle.GRID_VIEW, theme);
      displaySettings.save(getActivity());
      notifyActivity();
    }
  }

  /**
   * Counts the empty cells to append so the grid looks filled. Below one screenful (the rows that
   * fit plus one), it pads up to a full screen; otherwise it completes the last row and adds one
   * more full row. For example, with 3 columns and 5 rows, 7 favorites get 8 fillers (15 cells),
   * 20 favorites get 3 + 3 - 2 = 4 fillers (24 cells), and 21 favorites get 3.
   */
  private int getFillerCount(final int size) {
    final int cellWidth = getResources().getDimensionPixelSize(R.dimen.shelf_cell_width);
    final int cellHeight = getResources().getDimensionPixelSize(R.dimen.shelf_cell_height_2);
    final Point size1 = AppUtils.getDisplaySize(getActivity());
    final int numColumns = size1.x / cellWidth;
    final int numRows = size1.y / cellHeight + 1;

    int fillerCount;
    if (size < numRows * numColumns) {
      fillerCount = numRows * numColumns - size;
    } else {
      if (size % numColumns == 0) {
        fillerCount = numColumns;
      } else {
        fillerCount = numColumns + numColumns - size % numColumns;
      }
    }
    return fillerCount;
  }

  private View createListView(LayoutInflater inflater, ViewGroup container) {
    final View rootView = inflater.inflate(R.layout.favorite_list, container, false);

    contentView = (ListView) rootView.findViewById(R.id.listView);
    contentView.setOnItemClickListener(new ListItemClickListener(this));
    contentView.setVisibility(View.VISIBLE);
    final View emptyView = rootView.findViewById(R.id.emptyView);
    emptyView.setVisibility(View.GONE);
    contentView.setEmptyView(emptyView);
    // The list gets a fresh copy of the manager's favorites with no filler items, so the adapter
    // can be cleared or sorted without touching the source list.
    adapter = new FavoriteAdapter(getActivity(), new ArrayList<>(FavoriteManager.getInstance().getFavorites()));
    contentView.setAdapter(adapter);
    return rootView;
  }

  public AbstractContent getSelectedContent() {
    return selectedContent;
  }

  /**
   * Item taps from both the grid and the list land here. Filler cells have no content and are
   * ignored. In multi-select mode a tap checks the item instead of opening it.
   */
  void openItemAt(final int position) {
    if (adapter != null && contentView != null) {
      final Favorite favorite = adapter.getItem(position);
      /* コンテンツのある項目のみ処理する */
      if (favorite.getContent() != null) {
        if (isActionModeActive()) {
          /* マルチ選択状態のとき、位置を指定して選択状態にする */
          contentView.setItemChecked(position, true);
        } else {
          insertOrUpdate(favorite);
        }
      }
    }
  }

  /**
   * Opens content through BusinessLogic only if nothing was opened since the last onResume.
   * selectedContent is updated even when the open is skipped.
   */
  private void insertOrUpdate(Favorite favorite) {
    if (favorite != null) {
      selectedContent = favorite.getContent();
      if (selectedContent != null) {
        if (!contentOpened) {
          contentOpened = true;
          BusinessLogic.onContentsTap(getActivity(), selectedContent);
        }
      }
    }
  }

  private Dialog getDeleteDialog() {
    return deleteDialog;
  }

  /**
   * 表示スタイルを切り替える
   */
  final void switchStyle() {
    // The style toggles and the theme is kept; for example, grid with theme B becomes list with
    // theme B.
    final FavoriteSettings currentSettings = getDisplaySettings();
    displaySettings =
        FavoriteSettings.create(currentSettings.getStyle().toggle(), currentSettings.getTheme());
    displaySettings.save(getActivity());
    notifyActivity();
  }

  /**
   * 表示設定の変化をアクティビティに伝える
   */
  private void notifyActivity() {
    // The host must be a FavoriteActivity for this cast. When the fragment is detached,
    // getActivity returns null and nothing happens.
    final FavoriteActivity favoriteActivity = (FavoriteActivity) getActivity();
    if (favoriteActivity != null) {
      favoriteActivity.showFragment();
    }
  }

  /* グリッド表示のときのみテーマ選択ダイアログを表示する */
  final void showThemeDialog() {
    if (getDisplaySettings().isGridStyle()) {
      final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      final LayoutInflater inflater = getActivity().getLayoutInflater();
      final View dialogView = inflater.inflate(R.layout.theme_select, null, false);
      final ColorTheme currentTheme = getDisplaySettings().getTheme();
      final ImageView t1 = (ImageView) dialogView.findViewById(R.id.theme_a_imageView);
      final ImageView t2 = (ImageView) dialogView.findViewById(R.id.theme_b_imageView);
      final ImageView t3 = (ImageView) dialogView.findViewById(R.id.theme_c_imageView);
      // The current theme's preview stays opaque and the other two are dimmed to alpha 76. Any
      // theme other than A or B is handled as C here.
      switch (currentTheme) {
        case A:
          if (Build.VERSION.SDK_INT < 16) {
            t2.setAlpha(76);
            t3.setAlpha(76);
          } else {
            t2.setImageAlpha(76);
            t3.setImageAlpha(76);
          }
          break;
        case B:
          if (Build.VERSION.SDK_INT < 16) {
            t1.setAlpha(76);
            t3.setAlpha(76);
          } else {
            t1.setImageAlpha(76);
            t3.setImageAlpha(76);
          }
          break;
        default:
          if (Build.VERSION.SDK_INT < 16) {
            t1.setAlpha(76);
            t2.setAlpha(76);
          } else {
            t1.setImageAlpha(76);
            t2.setImageAlpha(76);
          }
          break;
      }

      final View t1Layout = dialogView.findViewById(R.id.theme_a_imageView_linear_layout);
      t1Layout.setOnClickListener(new ThemeAClickListener(this));

      final View t2Layout = dialogView.findViewById(R.id.theme_b_imageView_linear_layout);
      t2Layout.setOnClickListener(new ThemeBClickListener(this));

      final View t3Layout = dialogView.findViewById(R.id.theme_c_imageView_linear_layout);
      t3Layout.setOnClickListener(new ThemeCClickListener(this));

      // Kept in themeDialog so that changeTheme and onDestroy can dismiss it.
      themeDialog = builder.setTitle("テーマ").setView(dialogView).setNegativeButton(R.string.close, null).show();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (themeDialog != null && themeDialog.isShowing()) {
      themeDialog.dismiss();
    }
    themeDialog = null;
    // Passing null undoes the registration made in onCreate.
    FavoriteManager.getInstance().setListener((FavoriteListener) null);
    if (adapter != null) {
      adapter.clear();
    }
  }

  @Override public void onResume() {
    super.onResume();
    AppLog.log(TAG, "onResume");
    // Any action mode or delete dialog left open is closed on every resume.
    dismissActionMode();
    if (adapter != null && contentView != null) {
      final long start = System.currentTimeMillis();

      // Re-sorts with FavoriteDateComparator and re-attaches the adapter. Clearing contentOpened
      // lets the next tap open content again.
      adapter.sort(new FavoriteDateComparator());

      contentView.setAdapter(adapter);
      contentOpened = false;

    }
  }

  /**
   * Used for the grid: a copy of the favorites followed by favorites built from a bare builder,
   * which act as filler cells; getFillerCount gives their number.
   */
  final ArrayList<Favorite> buildGridItems() {
    final ArrayList<Favorite> items =
        new ArrayList<Favorite>(FavoriteManager.getInstance().getFavorites());
    int fillerCount = getFillerCount(items.size());
    for (int i = 0; i < fillerCount; i++) {
      items.add(Favorite.builder().build());
    }
    return items;
  }

  /**
   * Loads the settings from the activity on first use and caches them; switchStyle and changeTheme
   * replace the cache directly.
   */
  private FavoriteSettings getDisplaySettings() {
    if (displaySettings != null) {
      return displaySettings;
    } else {
      displaySettings = FavoriteSettings.load(getActivity());
      return displaySettings;
    }
  }

  private void refreshAdapterState() {
    if (selectModeBar != null) {
    }
    if (adapter != null && contentView != null) {
      // Tells the adapter whether to show check boxes, and invalidateViews redraws the visible
      // cells so the change shows at once.
      adapter.setSelectionMode(isActionModeActive());
      contentView.invalidateViews();
    }
  }

  /**
   * Called from the confirmation dialog. It removes each checked favorite that has content from
   * the manager, then removes their content statuses in one call.
   */
  final void deleteSelected() {
    if (contentView != null && adapter != null) {
      final List<Favorite> items = getContentItems();
      if (!items.isEmpty()) {
        for (Favorite favorite : items) {
          if (!favorite.hasNoContent()) {
            FavoriteManager.getInstance().removeFavorite(favorite);
          }
        }
        ContentAbilityFacade.getInstance().removeContentStatuses(items);
      }
    }
  }

  /**
   * The checked items minus filler cells, so fillers are never deleted or counted for deletion.
   */
  private List<Favorite> getContentItems() {
    List<Favorite> items = new ArrayList<Favorite>();
    for (Favorite favorite : AppUtils.getCheckedItems(contentView, adapter)) {
      if (!favorite.hasNoContent()) {
        items.add(favorite);
      }
    }
    return items;
  }

  final boolean isActionModeActive() {
    return actionMode != null;
  }

  /**
   * The rebuild is posted with runOnUiThread because it touches the adapter. While the fragment is
   * detached, the change is dropped.
   */
  @Override public void onFavoritesChanged() {
    if (getActivity() != null) {
      getActivity().runOnUiThread(new FragmentRefreshRunnable(this));
    }
  }

  /**
   * In grid mode the whole item set is rebuilt, because the filler count depends on the total; in
   * list mode the item is simply appended.
   */
  @Override public void addFavorite(Favorite item) {
    if (adapter != null && contentView != null) {
      if (contentView instanceof GridView) {
        adapter.clear();
        adapter.addAll(buildGridItems());
      } else {
        adapter.add(item);
      }
    }
  }

  @Override public boolean isItemChecked(int position) {
    // True when the item at the position has content, so fillers are never checkable; it does not
    // consult the view's checked state.
    return adapter != null && !adapter.getItem(position).hasNoContent();
  }

  /**
   * Returns false and leaves actionMode unset when the adapter is missing, empty or already fully
   * checked.
   */
  @Override public boolean prepareActionMode(ActionMode mode) {
    boolean prepared = false;
    if (adapter != null && !adapter.isEmpty() && !adapter.isAllChecked()) {
      /* リストにアイテムがあって、全てが選択されていないとき */
      actionMode = mode;
      refreshAdapterState();
      prepared = true;
    }
    return prepared;
  }

  @Override public void reset() {
    actionMode = null;
    refreshAdapterState();
  }

  /**
   * Shows the confirmation only when at least one real item is checked and a mode is given. The
   * dialog stays in deleteDialog until its dismiss listener clears it.
   */
  @Override public void deleteSelected(ActionMode mode) {
    final List<Favorite> items = getContentItems();
    if (!items.isEmpty() && mode != null) {
      deleteDialog =
          new AlertDialog.Builder(getActivity()).setMessage(R.string.question_delete)
              .setPositiveButton(R.string.yes, new DeleteConfirmClickListener(this, mode))
              .setNegativeButton(R.string.no, null)
              .create();
      deleteDialog.setOnDismissListener(new DeleteDialogDismissListener(this));
      deleteDialog.show();
    }
  }

  @Override public void removeFavorite(Favorite item) {
    if (adapter != null && contentView != null) {
      if (contentView instanceof GridView) {
        adapter.clear();
        adapter.addAll(buildGridItems());

        /* 表示順をソートしなおす */
        adapter.sort(new FavoriteDateComparator());
      } else {
        /* 一部のお気に入りを削除する */
        adapter.remove(item);
      }
    }
  }

  @Override public int getCheckedItemCount() {
    // Zero before the view exists.
    return contentView != null ? contentView.getCheckedItemCount() : 0;
  }

  @Override public MenuInflater getMenuInflater() {
    return getActivity() == null ? null : getActivity().getMenuInflater();
  }

  /**
   * Checks every position that holds content and skips filler cells.
   */
  @Override public void selectAll() {
    if (adapter != null && contentView != null) {
      for (int i = 0; i < adapter.getCount(); i++) {
        if (!adapter.getItem(i).hasNoContent()) {
          contentView.setItemChecked(i, true);
        }
      }
    }
  }

  /**
   * Finishes the action mode and closes a delete dialog that is still showing; outside
   * multi-select mode it does nothing.
   */
  public void dismissActionMode() {
    if (isActionModeActive()) {
      if (actionMode != null) {
        actionMode.finish();
      }
      if (getDeleteDialog() != null && getDeleteDialog().isShowing()) {
        getDeleteDialog().dismiss();
      }
    }
  }
}
