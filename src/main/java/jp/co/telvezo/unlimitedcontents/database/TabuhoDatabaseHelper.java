/*
 * Declares the schema of the encrypted client database and passes create and drop statements to
 * BaseDatabaseHelper, with file name tabuho_client.db and version 1. Each of the three tables has
 * an autoincrement local key, and categories and communications also carry a UNIQUE server id that
 * DatabaseFacade uses to match rows.
 */
package jp.co.telvezo.unlimitedcontents.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class TabuhoDatabaseHelper extends BaseDatabaseHelper {
  private static final String DATABASE_NAME = "tabuho_client.db";
  private static final int DATABASE_VERSION = 1;

  private static final String CREATE_ACCESS_TOKENS_TABLE =
      "CREATE TABLE tabuho_access_tokens (_id INTEGER PRIMARY KEY AUTOINCREMENT,tabuho_access_token TEXT NOT NULL,uid TEXT NOT NULL,login_id TEXT,auth_provider INTEGER NOT NULL );";
  private static final String DROP_ACCESS_TOKENS_TABLE = "DROP TABLE IF EXISTS tabuho_access_tokens;";

  /**
   * UNIQUE(review_category_id) means a second insert with the same server id fails, and lookups by
   * that id find at most one row.
   */
  private static final String CREATE_REVIEW_CATEGORIES_TABLE =
      "CREATE TABLE review_categories (_ID INTEGER PRIMARY KEY AUTOINCREMENT,review_category_id INTEGER NOT NULL,type INTEGER NOT NULL,name TEXT NOT NULL,UNIQUE(review_category_id) );";

  private static final String DROP_REVIEW_CATEGORIES_TABLE =
      "DROP TABLE IF EXISTS review_categories;";


  /**
   * liked defaults to 0 and is the one column saveCommunications leaves out of updates;
   * UNIQUE(personal_communication_id) is the upsert key.
   */
  private static final String CREATE_PERSONAL_COMMUNICATIONS_TABLE =
      "CREATE TABLE personal_communications (_id INTEGER PRIMARY KEY AUTOINCREMENT,personal_communication_id INTEGER NOT NULL,content_code TEXT NOT NULL,review_category_id INTEGER NOT NULL,review TEXT NOT NULL,page INTEGER NOT NULL,uid TEXT NOT NULL,nick_name TEXT NOT NULL,myself INTEGER NOT NULL,posted_at INTEGER NOT NULL DEFAULT 0,favorite_counts INTEGER NOT NULL,liked INTEGER NOT NULL DEFAULT 0,x_1 INTEGER NOT NULL,y_1 INTEGER NOT NULL,x_2 INTEGER NOT NULL,y_2 INTEGER NOT NULL,resolution INTEGER NOT NULL DEFAULT 0,UNIQUE(personal_communication_id) );";
  private static final String DROP_PERSONAL_COMMUNICATIONS_TABLE = "DROP TABLE IF EXISTS personal_communications;";

  TabuhoDatabaseHelper(final Context context) {
    super(context, DATABASE_NAME, DATABASE_VERSION);
  }

  /**
   * Creation order is access tokens, review categories, then personal communications; no table
   * references another.
   */
  @Override
  protected List<String> createTableStatements() {
    final List<String> statements = new ArrayList<>();
    statements.add(CREATE_ACCESS_TOKENS_TABLE);
    statements.add(CREATE_REVIEW_CATEGORIES_TABLE);
    statements.add(CREATE_PERSONAL_COMMUNICATIONS_TABLE);
    return statements;
  }

  @Override
  protected List<String> dropTableStatements() {
    final List<String> statements = new ArrayList<>();
    statements.add(DROP_ACCESS_TOKENS_TABLE);
    statements.add(DROP_REVIEW_CATEGORIES_TABLE);
    statements.add(DROP_PERSONAL_COMMUNICATIONS_TABLE);
    return statements;
  }
}
