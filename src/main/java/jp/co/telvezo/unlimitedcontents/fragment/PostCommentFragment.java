/*
 * Builds the comment-posting screen for one book page. onCreateView inflates a tablet or phone
 * layout and wires listeners on the phone layout. populateViews then decrypts the page image,
 * crops it to a centered square and fills in the category, title and page number. Tapping the
 * image opens the trimming screen with the same book and page; a RESULT_OK result replaces
 * trimParams, and TrimmedImageSetter crops the kept page bytes again. trimParams, rootView,
 * pageImageData and trimPageView are package-visible so the helper runnables and listeners can
 * read and write them.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.HashMap;

import jp.co.telvezo.unlimitedcontents.PostCommentActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.CommunicationAuth;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

public class PostCommentFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Argument and extra keys; bookKey and pageKey hold the same strings that TrimClickListener
     * writes out literally when it forwards the book and page to the trimming screen.
     */
    public static final String imageDataKey = "intent_key_image_data";
    public static final String parameterKey = "intent_key_parameter";
    public static final String bookTitleKey = "intent_key_book_title";
    public static final String bookKey = "intent_key_book";
    public static final String pageKey = "intent_key_page";
    private static final String TAG = "PostCommentFragment";
    /**
     * Has the value 1, the same request code that TrimClickListener passes; onActivityResult does
     * not compare it.
     */
    private static final int OPEN_TRIM_ACTIVITY_REQUEST_CODE = 1;
    /**
     * Crop rectangle in page pixels under the keys x1, y1, x2 and y2, plus the page size under bw
     * and bh. It is null until cropToSquare runs, is replaced by each RESULT_OK from the trimming
     * screen, and is handed to the host when posting.
     */
    HashMap trimParams = null;
    View rootView;
    /**
     * Decrypted page file bytes, kept after the first decode so that TrimmedImageSetter can decode
     * the full page again and apply a new crop.
     */
    byte[] pageImageData;
    ImageView trimPageView;
    private EditText commentEditText;
    private Switch snsToggle;
    private TextView bookNameView;
    private TextView pageNumView;
    private int pageNumber;

    /**
     * Fragmentのインスタンスを返却する。
     */
    public static PostCommentFragment newInstance() {
        // The bundle starts empty. populateViews and TrimClickListener later read the book, page,
        // title and selected_category_id from it, so the caller must add them before the view is
        // created.
        PostCommentFragment fragment = new PostCommentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the book and page from the arguments, decrypts that page's file and decodes it. This
     * is called from onCreateView on the UI thread, so runOnUiThread runs the crop at once and
     * trimParams is set before this method returns.
     */
    private void populateViews() {
        Book book = getArguments().getParcelable(bookKey);
        int pageNum = getArguments().getInt(pageKey);
        pageImageData = AppUtils.readDecryptedFileBytes(BookStorage.getPageFile(getActivity(), book, pageNum));
        Bitmap bitmap = BitmapFactory.decodeByteArray(pageImageData, 0, pageImageData.length);
        getActivity().runOnUiThread(new CropImageRunnable(this, bitmap));
        // ジャンルID
        showCategory(getArguments().getLong("selected_category_id", 1l));
        // 本のタイトル
        bookNameView.setText(getArguments().getString(bookTitleKey));
        // The page number is followed by a localized suffix string; for example, page 12 gives 12
        // followed by that text.
        pageNumView.setText(getArguments().getInt(pageKey) + getActivity().getResources().getString(R.string.post_comment_page));
    }

    /**
     * レビューをしていたStateに応じて、カテゴリ表示を更新する。
     * @param selectedCategoryId カテゴリTapしたID
     */
    public void showCategory(long selectedCategoryId) {
        // Ids 2, 3 and 4 each pick their own icon, while 1 and every other id keep the first icon.
        // For example, id 7 shows the first icon with whatever name the database has for 7.
        int selectedCategoryImage = R.drawable.icn_thema1_64px;
        if (selectedCategoryId != 1L) {
            if (selectedCategoryId == 2L) {
                selectedCategoryImage = R.drawable.icn_thema2_64px;
            } else if (selectedCategoryId == 3L) {
                selectedCategoryImage = R.drawable.icn_thema3_64px;
            } else if (selectedCategoryId == 4L) {
                selectedCategoryImage = R.drawable.icn_thema4_64px;
            }
        }

        ReviewCategory category = DatabaseFacade.getInstance().findReviewCategoryById(selectedCategoryId);
        // Falls back to a fixed string resource when the database has no category for the id.
        String categoryName = category != null ? category.getName() : getString(R.string.post_comment_category_funny);
        getActivity().runOnUiThread(new CategoryUpdater(this, selectedCategoryImage, categoryName));
    }

    /**
     * トリミングされた画像のパラメータを返却する。
     *
     * @return トリミングされた画像のパラメータ
     */
    public HashMap getTrimParams() {
        // Returns the live map, not a copy; it is null before the first crop.
        return trimParams;
    }

    /**
     * 入力されたコメントを取得する。
     * @return コメント
     */
    public String getComment() {
        return commentEditText.getText().toString();
    }

    /**
     * SNS連携でコメント投稿したいか否か。
     */
    public boolean isSnsChecked() {
        return snsToggle.isChecked();
    }

    /**
     * トリミング画面の結果を受け取る。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. RESULT_OK swaps in the returned crop and redraws the
        // image; a cancelled trim keeps the previous crop and picture.
        switch (resultCode) {
            case Activity.RESULT_OK:
                trimParams = (HashMap) data.getSerializableExtra(parameterKey);
                getActivity().runOnUiThread(new TrimmedImageSetter(this));
                break;

        }
    }

    /**
     * snsToggle.OnCheckedChangeListenerをimplementsしている。
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every change is saved through the host first. This also happens when onCreateView
        // restores the saved state with setChecked and that state differs from the layout's
        // initial state.
        PostCommentActivity activity = (PostCommentActivity) getActivity();
        activity.saveToggleState(isChecked);
        // Publish permission is requested only when the account uses Facebook and the switch turns
        // on; turning the switch off requests nothing.
        if (AuthProvider.FACEBOOK.equals(CommunicationAuth.getAuthProvider())) {
            // チェックボタンの状態が変更されたイベントを処理します
            if (isChecked) {
                // チェックボタンがONの場合に行う処理です
                try {
                    activity.requestPublishPermission();
                } catch (ClassCastException e) {
                    throw new ClassCastException("activityがonClickToggleButtonSns()を実装していません。");
                }
            }
        }
    }

    /**
     * Viewを生成し、ViewのListener、Viewへの値の紐づけを行う。
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return 生成されたView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // Only the phone layout gets the post, back and SNS listeners here; the tablet layout
        // shares just the image, comment, switch and book fields set up below.
        if (SpecChecker.isTablet(getActivity())) {
            rootView = inflater.inflate(R.layout.post_comment_fragment_tablet, container, false);
        } else {
            rootView = inflater.inflate(R.layout.post_comment_fragment_phone, container, false);


            // レビューするボタン押下
            TextView postConfirmView = (TextView) rootView.findViewById(R.id.button_post_comment);
            postConfirmView.setOnClickListener(new PostCommentCategoryClickListener(this));

            //SNS連携 表示非表示
            if (AuthProvider.NONE.equals(CommunicationAuth.getAuthProvider()) ||
                    AuthProvider.OPTIMID.equals(CommunicationAuth.getAuthProvider())) {
                rootView.findViewById(R.id.area_toggle_button_sns).setVisibility(View.GONE);
            } else {
                TextView postWithSnsMsg = (TextView) rootView.findViewById(R.id.textView_with_sns);
                if (AuthProvider.TWITTER.equals(CommunicationAuth.getAuthProvider())) {
                    postWithSnsMsg.setText(R.string.post_comment_with_twitter);
                }
            }

            // 前の画面へ戻る
            View cancelView = rootView.findViewById(R.id.button_go_back_select_category);
            cancelView.setOnClickListener(new BackKeyClickListener(this));

            //SNS連携リスナー設定
            Switch switchView = (Switch) rootView.findViewById(R.id.toggleButton_post_with_sns);
            // The listener is attached before the saved state is restored, so setChecked fires
            // onCheckedChanged when the stored value changes the switch.
            switchView.setOnCheckedChangeListener(this);
            PostCommentActivity activity = (PostCommentActivity) getActivity();
            switchView.setChecked(activity.loadToggleState());
        }

        // 画像系
        trimPageView = (ImageView) rootView.findViewById(R.id.imageView_trim_page);
        trimPageView.setOnClickListener(new TrimClickListener(this));
        // コメント
        commentEditText = (EditText) rootView.findViewById(R.id.editText_comment);
        // SNS連携
        snsToggle = (Switch) rootView.findViewById(R.id.toggleButton_post_with_sns);
        // 本の情報
        bookNameView = (TextView) rootView.findViewById(R.id.textView_book_name);
        pageNumView = (TextView) rootView.findViewById(R.id.textView_page_num);

        // Must run after the view lookups above, because it writes into bookNameView, pageNumView
        // and trimPageView.
        populateViews();

        return rootView;
    }

    /**
     * Cuts the largest centered square from the page and records it in trimParams along with the
     * full size. A 600x800 portrait page gives sx 0, sy 400-300=100 and size 600, so x2 is 600 and
     * y2 is 700. An 800x600 landscape page gives sx 100 and sy 0. A square page takes the else
     * branch with sx 0.
     */
    Bitmap cropToSquare(Bitmap src) {
        int w = src.getWidth(); // 幅を取得
        int h = src.getHeight(); // 高さを取得
        int sx = 0, sy = 0;
        int trimmingSize = w;

        if (w < h) {
            sx = 0;
            sy = (h/2) - (w/2);
            trimmingSize = w;
        } else {
            sx = (w/2) - (h/2);
            sy = 0;
            trimmingSize = h;
        }

        // A fresh map replaces any earlier crop each time this runs, including one returned by the
        // trimming screen.
        trimParams = new HashMap<String, Integer>();
        trimParams.put("x1", new Integer(sx));
        trimParams.put("y1", new Integer(sy));
        trimParams.put("x2", new Integer(sx + trimmingSize));
        trimParams.put("y2", new Integer(sy + trimmingSize));
        trimParams.put("bw", new Integer(src.getWidth()));
        trimParams.put("bh", new Integer(src.getHeight()));

        Bitmap dst = Bitmap.createBitmap(
                src // ビットマップを指定
                , sx // ビットマップの切り抜き開始位置（ｘ座標）
                , sy // ビットマップの切り抜き開始位置（ｙ座標）
                , trimmingSize // 切り抜くサイズ（ｘ軸）
                , trimmingSize // 切り抜くサイズ（ｙ軸）
                , null // 画像のサイズを変更するためのMatrix。特に変更しない場合は指定しないようです。
                , true // 画像のフィルタリングを行うかどうか
        );

        return dst;
    }

}
