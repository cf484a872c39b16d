/*
 * Binds cursor rows of reviews to list rows. newView inflates a row and caches its subviews in a
 * ReviewViewHolder tag; bindView turns each row into a PersonalCommunication and fills that
 * holder. Thumbnails come from the shared BitmapCacheManager cache, keyed by the review id as a
 * string. Otherwise PersonalCommunicationUtils crops them from the book page, with a placeholder
 * bitmap.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;
import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

public class ReviewListAdapter extends CursorAdapter {
    private final Activity activity;
    private final Book book;
    private final BookInfo bookInfo;
    /**
     * Decides which row gets the highlight colour, which overrides both the own-review colour and
     * white.
     */
    private final IdFilter highlighter;
    private final Bitmap placeHolderBitmap;
    /**
     * Passed with every cursor row to PersonalCommunication.fromCursor.
     */
    private final List<ReviewCategory> reviews;

    public ReviewListAdapter(Activity activity, List<ReviewCategory> reviews, Book book, BookInfo bookInfo, IdFilter highlighter) {
        super(activity, null, 0);
        this.activity = activity;
        this.reviews = reviews;
        this.book = book;
        this.bookInfo = bookInfo;
        // Decoded once per adapter and passed to every crop-image request.
        this.placeHolderBitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.personal_communication_crop_image_place_holder);
        this.highlighter = highlighter;
    }

    public void bindView(View v, Context context, Cursor cursor) {
        PersonalCommunication review = PersonalCommunication.fromCursor(cursor, this.reviews);
        ReviewViewHolder reviewViewHolder = (ReviewViewHolder) v.getTag();
        // The thumbnail is refreshed only when the recycled holder last showed a different review.
        // Rebinding the same review keeps the current image, with no new cache lookup or crop.
        if (reviewViewHolder.personalCommunicationId != review.getPersonalCommunicationId()) {
            reviewViewHolder.personalCommunicationId = review.getPersonalCommunicationId();
            String reviewId = String.valueOf(review.getPersonalCommunicationId());
            Bitmap bitmap = BitmapCacheManager.getInstance().getCache().getBitmap(reviewId);
            if (bitmap == null) {
                // On a cache miss, the crop is given by the page number, the x1,y1 to x2,y2
                // rectangle and the resolution; the review id goes along as pcId.
                bindReviewImage(review.getPage(), review.getX1(), review.getY1(), review.getX2(), review.getY2(), review.getResolution(), reviewId, reviewViewHolder.thumbnailView);
            } else {
                reviewViewHolder.thumbnailView.setImageBitmap(bitmap);
            }
        }
        // Colour priority: a highlighted row first, else the own-review colour for the user's
        // posts, else white.
        int backgroundColor = this.highlighter.accept(review.getPersonalCommunicationId()) ? context.getResources().getColor(R.color.review_list_highlight) : context.getResources().getColor(review.isMyself() ? R.color.review_mine : android.R.color.white);
        reviewViewHolder.rootView.setBackgroundColor(backgroundColor);
        reviewViewHolder.titleText.setText(review.getReviewCategory().getName());
        reviewViewHolder.nickNameText.setText(review.getNickName());
        reviewViewHolder.postedAtText.setText(review.getReview());
        reviewViewHolder.pageText.setText(PersonalCommunicationUtils.formatDate(review.getPostedAt()));
        reviewViewHolder.favoriteCountText.setText(PersonalCommunicationUtils.formatCount(review.getFavoriteCounts()));
        // The user's own reviews always show the liked background, whatever isLiked returns.
        reviewViewHolder.likeButton.setBackgroundResource((review.isLiked() || review.isMyself()) ? R.drawable.bg_like : R.drawable.bg_unlike);
        // A new listener is made on every bind, so a click acts on this row's review and not on
        // the one the recycled view showed before.
        reviewViewHolder.likeButton.setOnClickListener(new ReviewClickListener(this, review));
    }

    private void bindReviewImage(int pageNo, int x1, int y1, int x2, int y2, int resolution, String pcId, ImageView iv) {
        PersonalCommunicationUtils.loadCropImage(pageNo, x1, y1, x2, y2, resolution, pcId, iv, this.activity, this.book, this.bookInfo, this.placeHolderBitmap);
    }

    /**
     * Casts activity to PersonalCommunicationActivity, so calling this needs an adapter built with
     * that activity. The label and container are passed to handleFavoriteClick as null.
     */
    final void showReviewDetail(PersonalCommunication review) {
        PersonalCommunicationUtils.handleFavoriteClick(review, (PersonalCommunicationActivity) this.activity, null, null);
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view attaches the returned row itself.
        View result = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.personal_communication_list_row, parent, false);
        ReviewViewHolder viewHolder = new ReviewViewHolder();
        viewHolder.rootView = result;
        viewHolder.thumbnailView = (ImageView) result.findViewById(R.id.imageView);
        viewHolder.titleText = (TextView) result.findViewById(R.id.title_textView);
        viewHolder.nickNameText = (TextView) result.findViewById(R.id.nick_name_textView);
        viewHolder.postedAtText = (TextView) result.findViewById(R.id.review_textView);
        viewHolder.pageText = (TextView) result.findViewById(R.id.posted_at_textView);
        viewHolder.favoriteCountText = (TextView) result.findViewById(R.id.favorite_counts);
        viewHolder.likeButton = (LinearLayout) result.findViewById(R.id.like_button);
        // bindView reads this tag back as a ReviewViewHolder, so every row must come from this
        // method.
        result.setTag(viewHolder);
        return result;
    }
}
