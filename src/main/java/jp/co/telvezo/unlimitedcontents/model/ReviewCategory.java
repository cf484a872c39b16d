/*
 * Describes one row of the review_categories table, with conversion from a Cursor and to
 * ContentValues. equals and hashCode depend on reviewCategoryId alone; the row id, type and name
 * play no part. selectFrom relies on that equality to copy the row id from a matching element of a
 * collection. pickCategory resolves a category id against a list, and
 * PersonalCommunication.fromCursor uses it to attach a category to each review row.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter()
public class ReviewCategory {
    public static final String TABLE_NAME = "review_categories";

    public static final String ID_COLUMN = "_ID";
    public static final String REVIEW_CATEGORY_ID_COLUMN = "review_category_id";
    public static final String TYPE_COLUMN = "type";
    public static final String NAME_COLUMN = "name";

    /**
     * Row id; null until set, and isNew depends on that. toContentValues does not write it.
     */
    @Setter
    private Long id;
    /**
     * The only field that equals, hashCode and indexById use to identify a category.
     */
    @Setter
    private Long reviewCategoryId;
    @Setter
    private int type;
    @Setter
    private String name;

    /**
     * クチコミカテゴリのリストからクチコミカテゴリIDをキーとしたMapに変換して返す
     * @param reviewCategories クチコミカテゴリのリスト
     * @return クチコミカテゴリIDをキーとしたMap
     */
    private static Map<Long, ReviewCategory> indexById(final List<ReviewCategory> reviewCategories) {
        // A new map is built on every call. A null list gives an empty map. When two elements
        // share a reviewCategoryId, the later one overwrites the earlier. A null id is kept under
        // the null key, which HashMap allows.
        final Map<Long, ReviewCategory> categoryMap = new HashMap<>();
        if (reviewCategories != null) {
            for (final ReviewCategory reviewCategory: reviewCategories) {
                categoryMap.put(reviewCategory.getReviewCategoryId(), reviewCategory);
            }
        }
        return categoryMap;
    }

    public static ReviewCategory fromCursor(final Cursor cursor) {
        return ReviewCategory.newBuilder()
                .id(cursor.getLong(cursor.getColumnIndex(ID_COLUMN)))
                .reviewCategoryId(cursor.getLong(cursor.getColumnIndex(REVIEW_CATEGORY_ID_COLUMN)))
                .type(cursor.getInt(cursor.getColumnIndex(TYPE_COLUMN)))
                .name(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)))
                .build();
    }

    /**
     * 引数のクチコミカテゴリリストからクチコミカテゴリIDにマッチするクチコミカテゴリを返す。
     * マッチしない場合はリストの先頭を返す
     * @param reviewCategories クチコミカテゴリのリスト
     * @param reviewCategoryId クチコミカテゴリID
     * @return クチコミカテゴリ
     */
    public static ReviewCategory pickCategory(final List<ReviewCategory> reviewCategories, final long reviewCategoryId) {
        if ((reviewCategories == null) || reviewCategories.isEmpty()) {
            throw new IllegalStateException("クチコミカテゴリ情報が取得できない場合にはこのメソッドは使わないようにしてください");
        }

        // The long argument is boxed to Long, so the lookup matches keys by value. The whole list
        // is indexed on each call, so the cost of each lookup grows with the list length.
        final ReviewCategory category = indexById(reviewCategories).get(reviewCategoryId);
        if (category == null) {
            // No match returns the first element. For example, a list with ids [3, 7] and a
            // requested id 9 gives the category with id 3.
            return reviewCategories.get(0);
        } else {
            return category;
        }
    }

    /**
     * Package-private; callers go through newBuilder.
     */
    ReviewCategory(Long id, Long reviewCategoryId, int type, String name) {
        this.id = id;
        this.reviewCategoryId = reviewCategoryId;
        this.type = type;
        this.name = name;
    }

    public static ReviewCategoryBuilder newBuilder() {
        return new ReviewCategoryBuilder();
    }

    /**
     * IDが未設定かどうかを返す
     * @return boolean
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isNew() {
        return this.id == null;
    }

    /**
     * 持っている要素をContentValuesに追加して返す
     * @return ContentValues
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        // The row id is not included, so only the category id, type and name are written.
        values.put(REVIEW_CATEGORY_ID_COLUMN, this.getReviewCategoryId());
        values.put(TYPE_COLUMN, this.getType());
        values.put(NAME_COLUMN, this.getName());
        return values;
    }

    /**
     * 引数のコレクションから自身と同一の要素を探し、そのIDを自身に設定します。
     * @param reviewCategories このコレクションから自身と同一のインスタンスを探して、ID欄を取得する
     */
    public void selectFrom(final Collection<ReviewCategory> reviewCategories) {
        if (reviewCategories != null) {
            for (final ReviewCategory reviewCategory: reviewCategories) {
                // Equality here means the same reviewCategoryId, so an element with a different
                // name still matches. The break keeps the first match. With no match, or a null
                // collection, the id is left unchanged.
                if (this.equals(reviewCategory)) {
                    this.setId(reviewCategory.getId());
                    break;
                }
            }
        }
    }

    /**
     * クチコミカテゴリIDで同値かどうかを判定する
     * @param obj 判定対象
     * @return 真偽値
     */
    @Override
    public boolean equals(final Object obj) {
        // Two null category ids count as equal, while null against non-null does not. compareTo
        // compares the Long values rather than their references.
        boolean isOk = true;
        if (obj == this) {
            isOk = isOk && true;
        } else if (!(obj instanceof ReviewCategory)) {
            isOk = isOk && false;
        } else {
            final ReviewCategory target = (ReviewCategory) obj;
            if (this.getReviewCategoryId() == null) {
                isOk = isOk && (target.getReviewCategoryId() == null);
            } else {
                isOk = isOk && (target.getReviewCategoryId() != null) && (this.getReviewCategoryId().compareTo(target.getReviewCategoryId()) == 0);
            }
        }
        return isOk;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves. Id 5 gives 17*31+5
        // = 532, and a null id gives 527. Because only reviewCategoryId is hashed, the result
        // stays consistent with equals.
        result = 31 * result + (this.getReviewCategoryId() != null ? (int) (this.getReviewCategoryId() ^ (this.getReviewCategoryId() >>> 32)) : 0);
        return result;
    }
}
