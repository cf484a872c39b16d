/*
 * Shows one review in detail: the author's icon and nickname, category icon and name, post date,
 * book title, a cropped page image, the review text, page number, and like count with a like
 * button. The arguments carry the book and book info, plus an optional review ID. When the ID is
 * present, onStart loads the review from DatabaseFacade and bindReview fills the views that
 * onCreateView created and blanked. Taps go to small listener classes: the like button to
 * onLikeClicked, the crop image to the host activity through OnCropImageTappedListener, and the
 * custom action bar's back button to the fragment back stack. The review and listener fields are
 * package-visible so those listeners can read them.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.animation.Animator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.VolleyManager;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;
import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

public class PersonalCommunicationDetailFragment extends Fragment {
    private static final String TAG = "PersonalCommunicationDetailFragment";

    /**
     * Optional argument key. Without it onStart loads nothing, and a caller must call loadReview
     * itself.
     */
    private static final String ARG_PERSONAL_COMMUNICATION_ID =
                                            "arg_personal_communication_id";
    private static final String BOOK_INFO_KEY = "book_info";
    private static final String SELECTED_BOOK_KEY = "selected_book";

    /**
     * Decoded once in onCreate and shown in the crop image view while an uncached crop is loading.
     */
    private Bitmap placeholderImage;
    private Book selectedBook;
    private BookInfo bookInfo;
    /**
     * Null until loadReview runs. The like and crop-image listeners read it and ignore taps while
     * it is null.
     */
    PersonalCommunication review;
    /**
     * Parent width captured in onCreateView and used as the slide distance in onCreateAnimator. It
     * stays 0 if an animator is requested before the view is created.
     */
    private int containerWidth;

    private NetworkImageView userIconView;
    private TextView nickNameView;
    private ImageView categoryIconView;
    private TextView categoryTextView;
    private TextView postedAtView;
    private TextView titleView;
    private ImageView cropImageView;
    private TextView reviewTextView;
    private TextView pageTextView;
    private LinearLayout likeButton;
    private TextView favoriteCountView;

    /**
     * Set in onAttach from the host activity, which must implement the interface.
     */
    OnCropImageTappedListener listener;
    /**
     * bindReview dereferences this map without a null check, so a review must not be bound before
     * onActivityCreated has built it.
     */
    private Map<ReviewCategory, Integer> categoryIcons;

    /**
     * Both objects go into the arguments bundle as Parcelables, so they survive fragment
     * recreation. onCreate reads them back.
     */
    public static PersonalCommunicationDetailFragment newInstance(Book book, BookInfo bookInfo) {
        PersonalCommunicationDetailFragment fragment = new PersonalCommunicationDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(SELECTED_BOOK_KEY, book);
        args.putParcelable(BOOK_INFO_KEY, bookInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 指定したIDの書評情報を表す
     * {@link jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.PersonalCommunicationDetailFragment}
     * インスタンスを作成します。
     *
     * @param book this will be selected book
     * @param bookInfo this will be book info
     * @param personalCommunicationId 書評のID
     * @return フラグメントのインスタンス
     */
    public static PersonalCommunicationDetailFragment newInstanceWithId(
            Book book, BookInfo bookInfo, long personalCommunicationId) {
        PersonalCommunicationDetailFragment fragment =
                newInstance(book, bookInfo);
        // Adds the ID to the bundle that newInstance set, which makes onStart load that review.
        fragment.getArguments().putLong(
                ARG_PERSONAL_COMMUNICATION_ID, personalCommunicationId);
        return fragment;
    }

    // いいねボタン押下時の処理
    final void onLikeClicked() {
        // A tap before a review is loaded does nothing. The cast requires the host to be a
        // PersonalCommunicationActivity; any other host throws ClassCastException.
        if (review != null) {
            PersonalCommunicationUtils.handleFavoriteClick(review,
                    (PersonalCommunicationActivity) getActivity(), this.favoriteCountView, this.likeButton);
        }
    }

    private Map<ReviewCategory, Integer> buildCategoryIcons() {
        // Maps each primary category from the database to an icon by category ID. IDs 1 to 4 get
        // their own icon, and any other ID falls back to the first icon. Keys are ReviewCategory
        // objects, so the lookup in bindReview depends on ReviewCategory's equals and hashCode
        // matching the review's category object.
        Map<ReviewCategory, Integer> icons = new HashMap<ReviewCategory, Integer>();

        List<ReviewCategory> categories =
                DatabaseFacade.getInstance().getPrimaryReviewCategories();
        for (ReviewCategory category : categories) {
            int iconId;
            if (category.getReviewCategoryId() == 1) {
                iconId = R.drawable.icn_thema1_96px;
            } else if (category.getReviewCategoryId() == 2) {
                iconId = R.drawable.icn_thema2_96px;
            } else if (category.getReviewCategoryId() == 3) {
                iconId = R.drawable.icn_thema3_96px;
            } else if (category.getReviewCategoryId() == 4) {
                iconId = R.drawable.icn_thema4_96px;
            } else {
                iconId = R.drawable.icn_thema1_96px;
            }
            icons.put(category, iconId);
        }

        return icons;
    }

    /**
     * 書評の詳細を読み込み、画面に反映します。
     *
     * @param personalCommunicationId 読み込む書評のID
     * @param categories 書評で使用するカテゴリのリスト
     */
    public void loadReview(long personalCommunicationId, List<ReviewCategory> categories) {
        // bindReview calls methods on the result without a null check, so the ID must exist among
        // the given categories' reviews.
        review = DatabaseFacade.getInstance().findCommunicationById(
                personalCommunicationId, categories);
        bindReview(review);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Rebuilt each time the activity is created, from the primary categories currently in the
        // database.
        this.categoryIcons = buildCategoryIcons();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails at attach time, with a message naming the required interface, rather than
        // at the first crop-image tap.
        try {
            listener = (OnCropImageTappedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCropImageTappedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.placeholderImage = BitmapFactory.decodeResource(getResources(),
                R.drawable.personal_communication_crop_image_place_holder);
        // getArguments() is non-null only when the fragment was made through newInstance or
        // newInstanceWithId, which always set the bundle.
        this.selectedBook = getArguments().getParcelable(SELECTED_BOOK_KEY);
        this.bookInfo = getArguments().getParcelable(BOOK_INFO_KEY);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // AppUtils.createSlideAnimator may return null, in which case the default fragment
        // animator is used.
        Animator animator = AppUtils.createSlideAnimator(getView(), this.containerWidth, transit, enter, nextAnim);
        return animator != null ? animator : super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //スライドアニメーション用に親ビューの幅を取得
        this.containerWidth = container.getWidth();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.personal_communication_detail, container, false);

        // userIcon NetworkImageView初期化
        this.userIconView = (NetworkImageView) view.findViewById(R.id.networkImageView);
        // The same user_image resource covers both the loading state and a failed download.
        this.userIconView.setDefaultImageResId(R.drawable.user_image);
        this.userIconView.setErrorImageResId(R.drawable.user_image);

        // nick name TextView初期化
        this.nickNameView = (TextView) view.findViewById(R.id.user_nickName_textView);
        this.nickNameView.setText("");

        // category icon ImageView初期化
        this.categoryIconView = (ImageView) view.findViewById(R.id.review_category_imageView);
        // Stays invisible until bindReview sets an icon, so a screen with no review shows no
        // category icon.
        this.categoryIconView.setVisibility(View.INVISIBLE);

        // category TextView初期化
        this.categoryTextView = (TextView) view.findViewById(R.id.review_category_textView);
        this.categoryTextView.setText("");

        // posted at TextView初期化
        this.postedAtView = (TextView) view.findViewById(R.id.posted_at_textView);
        this.postedAtView.setText("");

        // title TextView初期化
        this.titleView = (TextView) view.findViewById(R.id.title_textView);
        this.titleView.setText("");

        // crop image ImageView初期化
        this.cropImageView = (ImageView) view.findViewById(R.id.crop_imageView);

        // review text TextView初期化
        this.reviewTextView = (TextView) view.findViewById(R.id.review_textView);
        this.reviewTextView.setText("");

        // page text TextView初期化
        this.pageTextView = (TextView) view.findViewById(R.id.page_textView);
        this.pageTextView.setText("");

        // favorite数
        this.favoriteCountView = (TextView) view.findViewById(R.id.favorite_counts);
        // Only the count view and the like button are null-checked, so only these may be missing
        // from the layout. The other lookups are used directly and must exist.
        if ( this.favoriteCountView != null ) {
            this.favoriteCountView.setText("");
        }
        // いいね
        this.likeButton = (LinearLayout) view.findViewById(R.id.like_button);
        if( this.likeButton != null ) {
            this.likeButton.setOnClickListener( new LikeClickListener(this) );
        }

        // crop image クリックイベント追加
        this.cropImageView.setOnClickListener( new CropImageClickListener(this) );

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the custom action bar is installed again each time the fragment
        // returns to the foreground.
        setupActionBar();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs each time the fragment starts, so the review is reread from the database and
        // rebound after the user returns from another screen.
        Bundle arguments = getArguments();
        if (arguments.containsKey(ARG_PERSONAL_COMMUNICATION_ID)) {
            loadReview(arguments.getLong(ARG_PERSONAL_COMMUNICATION_ID),
                    DatabaseFacade.getInstance().getPrimaryReviewCategories());
        }
    }

    /**
     * 詳細画面用のアクションバーを構築します。
     */
    private void setupActionBar() {
        final Activity activity = getActivity();
        // Tablets keep their existing action bar. Only phones get the detail screen's custom bar
        // with its back button.
        if (activity == null || SpecChecker.isTablet(activity)) {
            // do nothing.
            return;
        }

        //ActionBarを取得
        final ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            //既定のアクションバータイトル表示を無効に
            actionBar.setDisplayShowTitleEnabled(false);
            //既定のアクションバーホーム表示(機能)を無効に
            actionBar.setDisplayShowHomeEnabled(false);
            //既定のアクションバーホーム表示(アップボタン)を無効に
            actionBar.setDisplayHomeAsUpEnabled(false);

            //カスタムビューを有効に
            actionBar.setCustomView(R.layout.personal_communication_detail_actionbar);
            actionBar.setDisplayShowCustomEnabled(true);
            //戻るボタンがクリックされたら、FragmentManagerのバックスタックから戻る。
            actionBar.getCustomView().findViewById(R.id.back_button_linear_layout).setOnClickListener(
                    new BackClickListener(this));
        }
    }

    /**
     * Copies each field of the review into the views created in onCreateView. Every view is
     * null-checked, but the review, its category, selectedBook and categoryIcons are not, so all
     * of them must be set before this runs.
     */
    @SuppressWarnings("ConstantConditions")
    private void bindReview(PersonalCommunication review) {

        // nickname反映
        if( this.nickNameView != null ) {
            this.nickNameView.setText(review.getNickName());
        }

        // 興味のある話題反映
        if( this.categoryTextView != null ) {
            this.categoryTextView.setText(review.getReviewCategory().getName());
        }

        // 投稿日付反映
        if( this.postedAtView!= null ) {
            // 日付フォーマットを変更
            this.postedAtView.setText(PersonalCommunicationUtils.formatDate(
                    review.getPostedAt()));
        }
        // 本の題名反映
        if( this.titleView != null ) {
            // 改行を除去
            this.titleView.setText(PersonalCommunicationUtils.removeNewlines(
                    this.selectedBook.getText()));
        }

        if( this.cropImageView != null ) {
            // The review ID is the cache key, so a crop already in BitmapCacheManager is shown at
            // once. Otherwise the asynchronous load starts, and the placeholder shows until it
            // finishes.
            String cacheId = String.valueOf(review.getPersonalCommunicationId());
            Bitmap bitmap = BitmapCacheManager.getInstance().getCache().getBitmap(cacheId);
            if (bitmap == null) {
                // キャッシュが存在しない場合は非同期でクロップイメージ読み込み
                PersonalCommunicationUtils.loadCropImage(review.getPage(), review.getX1(), review.getY1(),
                        review.getX2(), review.getY2(), review.getResolution(), cacheId, this.cropImageView,
                        getActivity(), this.selectedBook, this.bookInfo, this.placeholderImage);
            } else {
                // キャッシュが存在する場合はすぐに表示
                this.cropImageView.setImageBitmap(bitmap);
            }
        }

        // カテゴリーのアイコンを表示
        if( this.categoryIconView != null ) {
            this.categoryIconView.setVisibility(View.VISIBLE);
            // Default icon, used when the review's category has no entry in the map.
            int iconId = R.drawable.icn_thema1_96px;
            // Looks up the category object. A category missing from the map keeps the first icon,
            // the same fallback buildCategoryIcons uses.
            Integer id = this.categoryIcons.get(review.getReviewCategory());
            if (id != null) {
                iconId = id;
            }
            this.categoryIconView.setImageResource(iconId);
        }

        if( this.reviewTextView != null ) {
            this.reviewTextView.setText(review.getReview());
        }

        if( this.pageTextView != null ) {
            // Fills the personal_communication_page string resource with the page number.
            this.pageTextView.setText(
                    getString(R.string.personal_communication_page, review.getPage()));
        }

        // いいね済みの場合はいいね済みの背景にする
        if( this.likeButton != null ) {
            // The user's own review is also drawn as liked. For such reviews handleFavoriteClick
            // shows the conflict dialog instead of sending a like.
            this.likeButton.setBackgroundResource( (review.isMyself() || review.isLiked()) ? R.drawable.bg_like : R.drawable.bg_unlike );
        }

        // favorite数
        if( this.favoriteCountView!= null ) {
            // formatCount caps the displayed value at 99999 and adds grouping separators.
            this.favoriteCountView.setText(PersonalCommunicationUtils.formatCount(
                    review.getFavoriteCounts()));
        }

        // ユーザーIDからユーザー画像を読み込む
        loadUserIcon(review.getUid());
    }

    private void loadUserIcon(String userId){
        if(this.userIconView != null) {
            // For user icon
            VolleyManager volleyManager = VolleyManager.getInstance(getActivity());
            final ImageLoader loader = volleyManager.getImageLoader();

            String format = "https://%s/public/user_icon/%s.jpg";
            String userIconUrl = String.format(format, "user-icons.example", userId);

            // NetworkImageView downloads the icon through the shared Volley ImageLoader, using a
            // URL built from the user ID.
            this.userIconView.setImageUrl(userIconUrl, loader);

        }
    }

}
