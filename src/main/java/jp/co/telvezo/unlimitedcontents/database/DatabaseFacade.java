/*
 * Wraps one SQLCipher database in a single shared instance that stores access tokens, review
 * categories and per-content reviews (personal communications). initialize opens the encrypted
 * database and must run before other calls; until then, and after release, methods find database
 * null and return null, an empty list or false, or do nothing. Every public method is synchronized
 * on the one instance, so reads and writes run one at a time. likeCommunication and
 * saveCommunications notify the content resolver so observers can requery, and
 * saveReviewCategories merges incoming categories with stored rows inside one transaction.
 */
package jp.co.telvezo.unlimitedcontents.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.AppConstants;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.model.TabuhoAccessToken;
import jp.co.telvezo.unlimitedcontents.util.DatabaseKeyProvider;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * タブホクライアント用 SQLite データベースのファサード
 */
public class DatabaseFacade {
  private static final String TAG = "TabuhoClientSQLiteDatabaseFacade";
  private static final String DATABASE_KEY_SUFFIX = "DATABASE_KEY_SUFFIX_PLACEHOLDER";
  /**
   * Created eagerly; the three fields below are the shared state that initialize sets and release
   * clears.
   */
  private static final DatabaseFacade INSTANCE = new DatabaseFacade();
  private ContentResolver contentResolver;
  private BaseDatabaseHelper helper;
  private SQLiteDatabase database;

  private DatabaseFacade() {}

  /**
   * Returns a raw cursor over personal_communications that the caller must close, or null when the
   * database is not open.
   */
  private Cursor queryPersonalCommunications(final String selection,
      final String sortOrder) {
    if (this.database != null) {
      return this.database.query("personal_communications", null, selection, null, null,
          null, sortOrder);
    }
    return null;
  }

  /**
   * Joins equality tests with OR: column _ID and values [3, 7] give "_ID = 3 OR _ID = 7". Values
   * are embedded unquoted, so callers pass numeric ids; an empty list yields an empty string.
   */
  private String buildOrCondition(final String columnName, final List<String> values) {
    final StringBuilder builder = new StringBuilder();
    boolean first = true;
    for (final String value : values) {
      if (!first) {
        builder.append(" OR ");
      }
      builder.append(columnName + " = " + value);
      first = false;
    }
    final String condition = builder.toString();
    return condition;
  }

  /**
   * Maps each matching row through ReviewCategory.fromCursor, ordered by review_category_id; a
   * null selection reads the whole table, and a closed database gives an empty list.
   */
  private List<ReviewCategory> queryReviewCategories(String selection) {
    final List<ReviewCategory> categories = new ArrayList<>();
    if (this.database != null) {
      final Cursor cursor =
          this.database.query("review_categories", null, selection, null, null, null,
              "review_category_id");
      while (cursor.moveToNext()) {
        categories.add(ReviewCategory.fromCursor(cursor));
      }
      cursor.close();
    }
    return categories;
  }

  public static DatabaseFacade getInstance() {
    return DatabaseFacade.INSTANCE;
  }

  /**
   * Deletes by the local _ID key, not review_category_id; the null and empty guard also keeps
   * buildOrCondition from returning an empty WHERE clause.
   */
  private void deleteReviewCategories(final Collection<ReviewCategory> categoriesToDelete) {
    if (this.database != null && categoriesToDelete != null && !categoriesToDelete.isEmpty()) {
      final List<String> idList = new ArrayList<>();
      for (final ReviewCategory category : categoriesToDelete) {
        idList.add("" + category.getId());
      }
      this.database.delete("review_categories", buildOrCondition("_ID", idList), null);
    }
  }

  /**
   * Calls selectFrom on every incoming category with the stored collection; saveReviewCategories
   * runs this before removeAll and before any row is saved.
   */
  private void updateCategoriesFrom(final List<ReviewCategory> lastestCategories,
      final Collection<ReviewCategory> savedCategories) {
    for (final ReviewCategory category : lastestCategories) {
      category.selectFrom(savedCategories);
    }
  }

  /**
   * Inserts when isNew and writes the new row id back into the category, otherwise updates by _ID.
   * Success means insert did not return -1 or exactly one row changed; a null category or closed
   * database gives false.
   */
  private boolean saveReviewCategory(final ReviewCategory category) {
    boolean success = false;
    if (this.database != null && category != null) {
      success = true;
      if (category.isNew()) {
        final long result =
            this.database.insert("review_categories", null, category.toContentValues());
        success = (result != -1);
        if (success) {
          category.setId(result);
        }
      } else {
        final int updateCount =
            this.database.update("review_categories", category.toContentValues(),
                "_ID = ?", new String[] {String.valueOf(category.getId())});
        success = (updateCount == 1);
      }
    }
    return success;
  }

  /**
   * Doubling each double quote keeps the value inside one quoted token: a"b becomes content_code =
   * "a""b". String.valueOf turns a null code into the text null.
   */
  private String contentCodeCondition(final String contentCode) {
    // 二重引用符をエスケープしてから埋め込む
    return "content_code = \"" + String.valueOf(contentCode).replace("\"", "\"\"") + "\"";
  }

  /**
   * Builds single-quoted ids for an IN list, skipping hidden contents: ids A and O'B give 'A',
   * 'O''B'. The first-item flag is cleared only when an item is actually added, so a leading
   * hidden item leaves no stray comma.
   */
  private String buildContentCodeList(final List<AbstractContent> contents) {
    final StringBuilder contentCodeListBuilder = new StringBuilder("");
    boolean isFirstContentCode = true;
    for (final AbstractContent content : contents) {
      if (content.isHidden()) {
        continue; // 非表示のは除外
      }
      if (!isFirstContentCode) {
        contentCodeListBuilder.append(", ");
      }
      isFirstContentCode = false;
      contentCodeListBuilder.append("'");
      // 単一引用符をエスケープしてから埋め込む
      contentCodeListBuilder.append(String.valueOf(content.getContentId()).replace("'", "''"));
      contentCodeListBuilder.append("'");
    }
    return contentCodeListBuilder.toString();
  }

  /**
   * Tells observers of reviewsContentUri to requery; skipped once release has cleared the
   * resolver.
   */
  private void notifyDataChanged() {
    if (this.contentResolver != null) {
      this.contentResolver.notifyChange(AppConstants.reviewsContentUri, null);
    }
  }

  /**
   * 投稿日時の降順でソートされた詳細一覧を取得する
   */
  public synchronized Cursor getRecentCommunications(final AbstractContent content) {
    // Newest first by posted_at; the caller closes the cursor, which is null while the database is
    // closed.
    return queryPersonalCommunications(contentCodeCondition(content.getContentId()),
        "posted_at DESC");
  }

  /**
   * Queries the whole table with no selection and builds each row with the given categories; a
   * null or empty category list returns an empty list without querying.
   */
  protected synchronized List<PersonalCommunication> queryCommunications(
      final List<ReviewCategory> categories, final String sortOrder) {
    final List<PersonalCommunication> results = new ArrayList<>();
    if (this.database != null && categories != null && !categories.isEmpty()) {
      final Cursor cursor =
          this.database.query("personal_communications", null, null, null, null, null,
              sortOrder);
      while (cursor.moveToNext()) {
        results.add(PersonalCommunication.fromCursor(cursor, categories));
      }
      cursor.close();
    }
    return results;
  }

  /**
   * ID指定でデータ１件を返す
   */
  public synchronized PersonalCommunication findCommunicationById(final long id,
      final List<ReviewCategory> categories) {
    // Matches the server-side personal_communication_id, not the local _id; null when no row
    // matches or the database is closed.
    PersonalCommunication communication = null;
    if (this.database != null) {
      final Cursor cursor =
          this.database.query("personal_communications", null,
              "personal_communication_id = " + id,
              null, null, null, null);
      if (cursor.moveToFirst()) {
        communication =
            PersonalCommunication.fromCursor(cursor, categories);
      }
      cursor.close();
    }
    return communication;
  }

  /**
   * ID指定でデータ１件を返す
   */
  public synchronized ReviewCategory findReviewCategoryById(final long id) {
    // review_category_id is UNIQUE in the schema, so at most one row matches and the first is the
    // answer.
    final List<ReviewCategory> categories = this.queryReviewCategories("review_category_id = " + id);
    if(categories.isEmpty())return null;
    return categories.get(0);
  }

  public synchronized void initialize(final Context context) {
    AppLog.log(TAG, "init IN");
    // Later calls do nothing while a helper exists, so the key is read only on the first open;
    // after release, a new call reopens.
    if (this.helper == null) {
      this.contentResolver = context.getContentResolver();
      this.helper = new TabuhoDatabaseHelper(context);
      // The SQLCipher password is the key from DatabaseKeyProvider followed by
      // DATABASE_KEY_SUFFIX; an existing file opens only with the same combination.
      this.database =
          this.helper.getWritableDatabase(DatabaseKeyProvider.getKey(context) + DATABASE_KEY_SUFFIX);
      AppLog.log(TAG, "init OUT");
    }
  }

  /**
   * レビューカテゴリ一覧を保存する
   */
  public synchronized void saveReviewCategories(final List<ReviewCategory> categories) {
    if (this.database == null || categories == null || categories.isEmpty()) {
      return;
    }
    // Stored rows are loaded first so the incoming list can be compared against them.
    final Collection<ReviewCategory> savedCategories = this.getAllReviewCategories();
    this.updateCategoriesFrom(categories, savedCategories);
    // removeAll relies on ReviewCategory.equals and leaves only stored categories missing from the
    // new list. Stored {1,2,3} and incoming {2,3,4} leave {1}, the flag is true and row 1 is
    // deleted; incoming {5} shares nothing, so the flag is false and nothing is deleted.
    final boolean hasReallyDeleted = savedCategories.removeAll(categories);
    // Saves and deletes share one transaction: an exception skips setTransactionSuccessful, so
    // endTransaction rolls all of them back.
    this.database.beginTransaction();
    try {
      for (final ReviewCategory category : categories) {
        this.saveReviewCategory(category);
      }
      if (hasReallyDeleted) {
        this.deleteReviewCategories(savedCategories);
      }
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  public synchronized void likeCommunication(final PersonalCommunication postedComment) {
    // Only rows already stored (not isNew) can be liked.
    if (this.database == null || postedComment == null || postedComment.isNew()) {
      return;
    }
    // The object is changed in memory and the whole row is rewritten by local _id, so 4 favorites
    // become 5 from the object's value, and each further call adds one more.
    postedComment.setLiked(true);
    postedComment.setFavoriteCounts(postedComment.getFavoriteCounts() + 1);
    this.database.update("personal_communications", postedComment.toContentValues(),
        "_id = " + postedComment.getId(), null);
    this.notifyDataChanged();
  }

  /**
   * SSOアカウント情報を保存する
   *
   * @param ssoAccount アカウント情報
   * @return 保存に成功した場合は true
   */
  public synchronized boolean saveAccessToken(final TabuhoAccessToken ssoAccount) {
    boolean success = false;
    if (this.database != null && ssoAccount != null) {
      success = true;
      // Same insert-or-update rule as saveReviewCategory: a new token gets its row id back, and an
      // update must touch exactly one row.
      if (ssoAccount.isNew()) {
        final long result = database.insert("tabuho_access_tokens", null,
            ssoAccount.toContentValues());
        success = (result != -1);
        if (success) {
          ssoAccount.setRowId(result);
        }
      } else {
        final int result = database.update("tabuho_access_tokens",
            ssoAccount.toContentValues(), "_id = ?",
            new String[] {String.valueOf(ssoAccount.getRowId())});
        success = (result == 1);
      }
    }
    return success;
  }

  /**
   * お気に入り数の降順でソートされた詳細一覧を取得する
   */
  public synchronized Cursor getPopularCommunications(final AbstractContent content) {
    return queryPersonalCommunications(contentCodeCondition(content.getContentId()),
        "favorite_counts DESC");
  }

  /**
   * Closes the database before the helper and nulls every field, so later calls see a closed
   * facade until initialize runs again.
   */
  public synchronized void release() {
    AppLog.log(TAG, "destroy()");
    if (this.contentResolver != null) {
      this.contentResolver = null;
    }
    if (this.database != null) {
      this.database.close();
      this.database = null;
    }
    if (this.helper != null) {
      this.helper.close();
      this.helper = null;
    }
  }

  /**
   * 取得したレビュー詳細一覧を保存する 注意：既存のレビューは liked の状態を維持する
   */
  public synchronized void saveCommunications(final List<PersonalCommunication> comments) {
    // Upserts by server personal_communication_id in one transaction. liked is removed from the
    // update so a local like survives: a stored review with liked 1 and 3 favorites, received with
    // 4, keeps liked 1 and gets 4.
    if (this.database != null && comments != null && !comments.isEmpty()) {
      this.database.beginTransaction();
      try {
        for (final PersonalCommunication comment : comments) {
          final ContentValues values = comment.toContentValues();
          final String excludeColumn = "liked";
          values.remove(excludeColumn);
          final int updateCount =
              this.database.update("personal_communications", values,
                  "personal_communication_id = "
                      + comment.getPersonalCommunicationId(), null);
          // Zero updated rows means the review is not stored yet; it is inserted with liked 0 and
          // its new local row id is set on the comment.
          if (updateCount <= 0) {
            // 新しく追加
            values.put("liked", 0);
            final long result =
                this.database.insert("personal_communications", null, values);
            if (result != -1) {
              comment.setId(result);
            }
          }
        }
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
      // Observers are notified once per batch, after endTransaction.
      this.notifyDataChanged();
    }
  }

  /**
   * SSOアカウント情報を削除する
   *
   * @param ssoAccount アカウント情報
   * @return 削除に成功した場合は true
   */
  public synchronized boolean deleteAccessToken(final TabuhoAccessToken ssoAccount) {
    boolean success = false;
    // A token that was never inserted (isNew) has no row, so false is returned without a query.
    if (this.database != null && ssoAccount != null && !ssoAccount.isNew()) {
      final int result = this.database.delete("tabuho_access_tokens",
          "_id = ?", new String[] {String.valueOf(ssoAccount.getRowId())});
      success = (result == 1);
    }
    return success;
  }

  /**
   * マイ書き込みの詳細一覧を取得する
   */
  public synchronized Cursor getMyCommunications(final AbstractContent content) {
    // Rows with myself = 1 are the user's own posts, listed highest server id first.
    final String myCommentCondition = "myself" + " = " + 1;
    return queryPersonalCommunications(
        contentCodeCondition(content.getContentId()) + " AND " + myCommentCondition,
        "personal_communication_id DESC");
  }

  /**
   * 保存済みのSSOアカウント情報を取得する
   *
   * @return SSOアカウント情報
   */
  public synchronized TabuhoAccessToken getAccessToken() {
    final List<TabuhoAccessToken> ssoAccountList = this.queryAccessTokens();
    // The first row in query order, or null when none is stored.
    return ssoAccountList == null || ssoAccountList.isEmpty() ? null : ssoAccountList.get(0);
  }

  /**
   * 表示すべきコンテンツレビューでないもの一覧を削除する
   */
  public synchronized void deleteCommunicationsNotIn(final List<AbstractContent> contents) {
    // Removes reviews whose content code is not among the visible contents; nothing runs for null
    // or empty input, and observers are not notified.
    if (this.database != null && contents != null && !contents.isEmpty()) {
      final String contentCodeList = buildContentCodeList(contents);
      this.database.delete("personal_communications", "content_code"
          + " NOT IN(" + contentCodeList + ")", null);
    }
  }

  /**
   * 保存済みのSSOアカウント情報一覧を取得する
   *
   * @return SSOアカウント情報一覧
   */
  public synchronized List<TabuhoAccessToken> queryAccessTokens() {
    final List<TabuhoAccessToken> result = new ArrayList<TabuhoAccessToken>();

    if (this.database != null) {
      final Cursor cursor =
          this.database.query("tabuho_access_tokens", null, null, null, null, null, null);
      // A null cursor is tolerated; the result is then empty.
      if (cursor != null) {
        while (cursor.moveToNext()) {
          result.add(TabuhoAccessToken.fromCursor(cursor));
        }
        cursor.close();
      }
    }
    return result;
  }

  /**
   * SSOアカウント情報を全て削除する
   */
  public synchronized void clearAccessTokens() {
    if (this.database != null) {
      this.database.delete("tabuho_access_tokens", null, null);
    }
  }

  public synchronized List<ReviewCategory> getPrimaryReviewCategories() {
    // Selects categories whose type column is 1, ordered by review_category_id.
    return this.queryReviewCategories("type = 1");
  }

  /**
   * A null selection reads every stored category; saveReviewCategories uses this as its stored
   * set.
   */
  protected synchronized List<ReviewCategory> getAllReviewCategories() {
    return this.queryReviewCategories(null);
  }

}
