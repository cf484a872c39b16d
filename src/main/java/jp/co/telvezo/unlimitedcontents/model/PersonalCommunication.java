/*
 * Holds one review entry tied to a content code and page, with a rectangle (x1,y1)-(x2,y2) and a
 * resolution, and maps it to and from rows of the personal_communications table. fromCursor reads
 * a row and resolves its stored category id against a caller-supplied ReviewCategory list through
 * pickCategory. It then assembles the object with PersonalCommunicationBuilder. toContentValues
 * goes the other way: booleans become 1/0 integers and postedAt becomes epoch milliseconds. isNew
 * reports whether a row id has been set, judged only by id being null.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter()
public class PersonalCommunication {
    /**
     * These column constants are used by both fromCursor and toContentValues. Renaming one changes
     * reading and writing together.
     */
    public static final String TABLE_NAME = "personal_communications";
    public static final String ID_COLUMN = "_id";
    public static final String PERSONAL_COMMUNICATION_ID_COLUMN = "personal_communication_id";
    public static final String CONTENT_CODE_COLUMN = "content_code";
    public static final String REVIEW_CATEGORY_ID_COLUMN = "review_category_id";
    public static final String REVIEW_COLUMN = "review";
    public static final String PAGE_COLUMN = "page";

    public static final String UID_COLUMN = "uid";
    public static final String NICK_NAME_COLUMN = "nick_name";
    public static final String MYSELF_COLUMN = "myself";
    public static final String POSTED_AT_COLUMN = "posted_at";
    public static final String FAVORITE_COUNTS_COLUMN = "favorite_counts";

    public static final String LIKED_COLUMN = "liked";

    public static final String X1_COLUMN = "x_1";
    public static final String Y1_COLUMN = "y_1";
    public static final String X2_COLUMN = "x_2";
    public static final String Y2_COLUMN = "y_2";
    public static final String RESOLUTION_COLUMN = "resolution";

    /**
     * Stays null until a row id is set, and isNew depends on that. toContentValues never writes
     * it.
     */
    @Setter
    private Long id;
    /**
     * This field has no Lombok setter; the explicit setPersonalCommunicationId below is the only
     * way to change it after construction.
     */
    private long personalCommunicationId;
    @Setter
    private String contentCode;
    @Setter
    private ReviewCategory reviewCategory;
    @Setter
    private String review;
    @Setter
    private int page;

    @Setter
    private String uid;
    @Setter
    private String nickName;
    @Setter
    private boolean myself;
    @Setter
    private Date postedAt;
    @Setter
    private int favoriteCounts;
    @Setter
    private boolean liked;
    @Setter
    private int x1;
    @Setter
    private int y1;
    @Setter
    private int x2;
    @Setter
    private int y2;
    @Setter
    private int resolution;

    /**
     * Package-private; callers go through newBuilder.
     */
    PersonalCommunication(Long id, long personalCommunicationId, String contentCode, ReviewCategory reviewCategory,
                          String review, int page, String uid, String nickName, boolean myself, Date postedAt, int favoriteCounts,
                          boolean liked, int x1, int y1, int x2, int y2, int resolution) {
        this.id = id;
        this.personalCommunicationId = personalCommunicationId;
        this.contentCode = contentCode;
        this.reviewCategory = reviewCategory;
        this.review = review;
        this.page = page;
        this.uid = uid;
        this.nickName = nickName;
        this.myself = myself;
        this.postedAt = postedAt;
        this.favoriteCounts = favoriteCounts;
        this.liked = liked;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.resolution = resolution;
    }

    public static PersonalCommunication fromCursor(final Cursor cursor, final List<ReviewCategory> reviewCategories) {
        // This is checked before any column is read, and pickCategory repeats the same check.
        if ((reviewCategories == null) || reviewCategories.isEmpty()) {
            throw new IllegalStateException("クチコミカテゴリ情報が取得できない場合にはこのメソッドは使わないようにしてください");
        }

        // A category id missing from the list falls back to the list's first element. For example,
        // categories with ids [3, 7] and a row holding 9 resolve to category 3.
        final ReviewCategory reviewCategory = ReviewCategory.pickCategory(reviewCategories, cursor.getLong(cursor.getColumnIndex(REVIEW_CATEGORY_ID_COLUMN)));
        // myself and liked become true only when the stored integer is exactly 1. A NULL posted_at
        // is detected with isNull and gives a null Date instead of being read as a number.
        return PersonalCommunication.newBuilder()
            .id(cursor.getLong(cursor.getColumnIndex(ID_COLUMN)))
            .personalCommunicationId(cursor.getLong(cursor.getColumnIndex(PERSONAL_COMMUNICATION_ID_COLUMN)))
            .contentCode(cursor.getString(cursor.getColumnIndex(CONTENT_CODE_COLUMN)))
            .reviewCategory(reviewCategory)
            .review(cursor.getString(cursor.getColumnIndex(REVIEW_COLUMN)))
            .page(cursor.getInt(cursor.getColumnIndex(PAGE_COLUMN)))
            .uid(cursor.getString(cursor.getColumnIndex(UID_COLUMN)))
            .nickName(cursor.getString(cursor.getColumnIndex(NICK_NAME_COLUMN)))
            .myself(cursor.getInt(cursor.getColumnIndex(MYSELF_COLUMN)) == 1)
            .postedAt(!cursor.isNull(cursor.getColumnIndex(POSTED_AT_COLUMN)) ? new Date(cursor.getLong(cursor.getColumnIndex(POSTED_AT_COLUMN))) : null)
            .favoriteCounts(cursor.getInt(cursor.getColumnIndex(FAVORITE_COUNTS_COLUMN)))
            .liked(cursor.getInt(cursor.getColumnIndex(LIKED_COLUMN)) == 1)
            .x1(cursor.getInt(cursor.getColumnIndex(X1_COLUMN)))
            .y1(cursor.getInt(cursor.getColumnIndex(Y1_COLUMN)))
            .x2(cursor.getInt(cursor.getColumnIndex(X2_COLUMN)))
            .y2(cursor.getInt(cursor.getColumnIndex(Y2_COLUMN)))
            .resolution(cursor.getInt(cursor.getColumnIndex(RESOLUTION_COLUMN)))
            .build();
    }

    /**
     * Each call returns a fresh builder whose object fields are null, numbers 0 and booleans
     * false.
     */
    public static PersonalCommunicationBuilder newBuilder() {
        return new PersonalCommunicationBuilder();
    }

    public void setPersonalCommunicationId(final long id) {
        this.personalCommunicationId = id;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isNew() {
        // True for an object built without calling .id(...) on the builder.
        return this.id == null;
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        // ID_COLUMN is not put, so the values never carry the row id.
        values.put(PERSONAL_COMMUNICATION_ID_COLUMN, this.getPersonalCommunicationId());
        values.put(CONTENT_CODE_COLUMN, this.getContentCode());
        // reviewCategory must be non-null here. Only its reviewCategoryId is stored; its name and
        // type are not.
        values.put(REVIEW_CATEGORY_ID_COLUMN, this.getReviewCategory().getReviewCategoryId());
        values.put(REVIEW_COLUMN, this.getReview());
        values.put(PAGE_COLUMN, this.getPage());
        values.put(UID_COLUMN, this.getUid());
        values.put(NICK_NAME_COLUMN, this.getNickName());
        // Written as 1 or 0, which matches fromCursor's == 1 test when read back.
        values.put(MYSELF_COLUMN, this.isMyself() ? 1 : 0);
        // A null date is stored as SQL NULL, which fromCursor's isNull check turns back into null.
        values.put(POSTED_AT_COLUMN, this.getPostedAt() != null ? this.getPostedAt().getTime() : null);
        values.put(FAVORITE_COUNTS_COLUMN, this.getFavoriteCounts());
        values.put(LIKED_COLUMN, this.isLiked() ? 1 : 0);
        values.put(X1_COLUMN, this.getX1());
        values.put(Y1_COLUMN, this.getY1());
        values.put(X2_COLUMN, this.getX2());
        values.put(Y2_COLUMN, this.getY2());
        values.put(RESOLUTION_COLUMN, this.getResolution());
        return values;
    }
}
