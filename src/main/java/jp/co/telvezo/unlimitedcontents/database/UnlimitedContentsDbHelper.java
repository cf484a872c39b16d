/*
 * Declares the schema of the SQLCipher database "unlimited_contents.db" as one CREATE and one DROP
 * statement per table. Two overridden hooks hand these to the base helper as lists, in the same
 * table order. The CREATE list describes the full current schema. onUpgrade brings a database
 * written at an older version forward by replaying only the steps that version lacks. The twelve
 * tables cover notices, the content catalogue, book metadata, page indexes, reading progress,
 * banners, launch counts, favourites and usage records.
 */
package jp.co.telvezo.unlimitedcontents.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class UnlimitedContentsDbHelper extends BaseDatabaseHelper {
    private static final String LOG_TAG2 = "UnlimitedContentsSQLiteOpenHelper";

    private static final String DATABASE_NAME = "unlimited_contents.db";

    /**
     * Raising this number needs a matching branch in onUpgrade for the previous value; otherwise
     * the loop there runs a step that changes nothing and the schema stays behind.
     */
    private static final int DATABASE_VERSION = 5;

    /**
     * This is the full current shape of info, including the force column that onUpgrade adds
     * separately to databases at version 3 or earlier; idOnServer is UNIQUE, so storing the same
     * server id twice fails.
     */
    private static final String SQL_CREATE_INFO =
            "CREATE TABLE info (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "date TEXT," +
                    "detailtext TEXT," +
                    "idOnServer INTEGER NOT NULL UNIQUE," +
                    "title TEXT," +
                    "type TEXT," +
                    "newInfo INTEGER," +
                    "force INTEGER" +
                    " );";
    private static final String SQL_DROP_INFO =
            "DROP TABLE IF EXISTS info;";

    /**
     * One row per catalogue entry, kept distinct by the UNIQUE content_id; updated_at and
     * content_code are required, while flag-like columns such as disable_install and
     * hidden_catalog are plain nullable integers.
     */
    private static final String SQL_CREATE_CONTENTS_LIST =
            "CREATE TABLE contents_list (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "content_id INTEGER NOT NULL UNIQUE," +
                    "content_name TEXT," +
                    "report TEXT," +
                    "content_category INTEGER NOT NULL," +
                    "category_name TEXT," +
                    "tab_name TEXT," +
                    "recommend INTEGER," +
                    "apply_url TEXT," +
                    "disable_install INTEGER," +
                    "disable_execute INTEGER," +
                    "hidden_catalog INTEGER," +
                    "hidden_catalog_message TEXT," +
                    "consent_agreement TEXT," +
                    "content_version TEXT," +
                    "download_url TEXT," +
                    "uri_scheme TEXT," +
                    "uri_scheme_key TEXT," +
                    "docs_content_id INTEGER," +
                    "updated_at INTEGER NOT NULL," +
                    "content_code TEXT NOT NULL," +
                    "provider_name TEXT," +
                    "game_main_url TEXT," +
                    "game_sc_url TEXT," +
                    "game_sc_count INTEGER," +
                    "game_orientation TEXT," +
                    "agreement INTEGER" +
                    " );";
    private static final String SQL_DROP_CONTENTS_LIST =
            "DROP TABLE IF EXISTS contents_list;";

    /**
     * UNIQUE(content_id) allows at most one metadata row per book, which is why BookInfoTable's
     * fetch only warns when it sees more than one.
     */
    private static final String SQL_CREATE_BOOK_INFOS =
            "CREATE TABLE book_infos(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "content_id INTEGER NOT NULL," +
                    "book_main_url TEXT NOT NULL," +
                    "book_thumbnail_url TEXT NOT NULL," +
                    "book_page_num INTEGER NOT NULL," +
                    "book_bind INTEGER," +
                    "updated_at INTEGER NOT NULL," +
                    "UNIQUE(content_id)" +
                    " );";
    private static final String SQL_DROP_BOOK_INFOS =
            "DROP TABLE IF EXISTS book_infos;";

    /**
     * The composite UNIQUE(content_id,page) lets each page of a content be indexed once, while one
     * content may have many index rows.
     */
    private static final String SQL_CREATE_BOOK_INDEX_LIST =
            "CREATE TABLE book_index_list (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "content_id INTEGER NOT NULL," +
                    "page INTEGER NOT NULL," +
                    "UNIQUE(content_id,page)" +
                    " );";
    private static final String SQL_DROP_BOOK_INDEX_LIST =
            "DROP TABLE IF EXISTS book_index_list;";

    /**
     * One reading-progress row per content; every column besides _id is NOT NULL, so an insert
     * must supply all four values.
     */
    private static final String SQL_CREATE_BOOK_READ_STATES =
            "CREATE TABLE book_read_states(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "content_id INTEGER NOT NULL," +
                    "progress INTEGER NOT NULL," +
                    "last_read INTEGER NOT NULL," +
                    "delete_flag INTEGER NOT NULL," +
                    "UNIQUE(content_id)" +
                    " );";
    private static final String SQL_DROP_BOOK_READ_STATES =
            "DROP TABLE IF EXISTS book_read_states;";

    /**
     * page_flags and last_send_date are stored as text and, like read_count, must be present on
     * every row; UNIQUE(content_id) keeps one row per content.
     */
    private static final String SQL_CREATE_BOOK_READ_PAGE =
            "CREATE TABLE book_read_page(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "content_id INTEGER NOT NULL," +
                    "page_flags TEXT NOT NULL," +
                    "last_send_date TEXT NOT NULL," +
                    "read_count INTEGER NOT NULL," +
                    "UNIQUE(content_id)" +
                    " );";
    private static final String SQL_DROP_BOOK_READ_PAGE =
            "DROP TABLE IF EXISTS book_read_page;";

    private static final String SQL_CREATE_BANNER_INFOS =
            "CREATE TABLE banner_infos(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "content_id INTEGER NOT NULL," +
                    "url TEXT," +
                    "type INTEGER NOT NULL," +
                    "updated_at INTEGER NOT NULL," +
                    "UNIQUE(content_id)" +
                    " );";
    private static final String SQL_DROP_BANNER_INFOS =
            "DROP TABLE IF EXISTS banner_infos;";

    /**
     * Upgrade step 1 adds this table to existing databases; it holds one counter row per content.
     */
    private static final String SQL_CREATE_LAUNCH_TIME =
            "CREATE TABLE launch_time(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "content_id INTEGER NOT NULL," +
                    "count INTEGER NOT NULL," +
                    "UNIQUE(content_id)" +
                    " );";
    private static final String SQL_DROP_LAUNCH_TIME =
            "DROP TABLE IF EXISTS launch_time;";

    /**
     * Upgrade step 2 adds this table; the table has no other columns, so a row existing for a
     * content_id is the whole record.
     */
    private static final String SQL_CREATE_FAVORITE =
            "CREATE TABLE favorite(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "content_id INTEGER NOT NULL," +
                    "UNIQUE(content_id)" +
                    " );";
    private static final String SQL_DROP_FAVORITE =
            "DROP TABLE IF EXISTS favorite;";

    /**
     * Upgrade step 4 adds this table together with the two below; etime may be null while stime is
     * required, and there is no UNIQUE constraint, so one content_code can have many rows.
     */
    private static final String SQL_CREATE_VIEWER_UTILIZATION =
            "CREATE TABLE viewer_utilization(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "content_code TEXT NOT NULL," +
                    "stime INTEGER NOT NULL," +
                    "etime INTEGER" +
                    " );";
    private static final String SQL_DROP_VIEWER_UTILIZATION =
            "DROP TABLE IF EXISTS viewer_utilization;";

    /**
     * No UNIQUE constraint applies, so several rows may share the same ymd, content_code and
     * page_no.
     */
    private static final String SQL_CREATE_PAGE_UTILIZATION =
            "CREATE TABLE page_utilization(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "ymd INTEGER NOT NULL," +
                    "content_code TEXT NOT NULL," +
                    "page_no INTEGER NOT NULL," +
                    "views INTEGER," +
                    "times INTEGER," +
                    "x INTEGER," +
                    "y INTEGER," +
                    "zoom INTEGER," +
                    "resolution INTEGER," +
                    "search_words TEXT," +
                    "favorite INTEGER," +
                    "bookmark INTEGER" +
                    " );";
    private static final String SQL_DROP_PAGE_UTILIZATION =
            "DROP TABLE IF EXISTS page_utilization;";

    /**
     * UNIQUE(content_code) limits this to one row per content code; bookmarks is held in a single
     * text column.
     */
    private static final String SQL_CREATE_BOOK_REGIST_INFO =
            "CREATE TABLE book_regist_info(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "content_code TEXT NOT NULL," +
                    "favorite INTEGER," +
                    "bookmarks TEXT," +
                    "UNIQUE(content_code)" +
                    " );";
    private static final String SQL_DROP_BOOK_REGIST_INFO =
            "DROP TABLE IF EXISTS book_regist_info;";

    /**
     * The constructor is package-private, so only code in this package can create the helper.
     */
    UnlimitedContentsDbHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
    }

    /**
     * Supplies the complete current schema; every statement is a plain CREATE TABLE without IF NOT
     * EXISTS, so running the list against a database that already has any of these tables fails on
     * that table.
     */
    @Override
    protected List<String> createTableStatements() {
        List<String> statements = new ArrayList<>();
        statements.add(SQL_CREATE_INFO);
        statements.add(SQL_CREATE_CONTENTS_LIST);
        statements.add(SQL_CREATE_BOOK_INFOS);
        statements.add(SQL_CREATE_BOOK_INDEX_LIST);
        statements.add(SQL_CREATE_BOOK_READ_STATES);
        statements.add(SQL_CREATE_BOOK_READ_PAGE);
        statements.add(SQL_CREATE_BANNER_INFOS);
        statements.add(SQL_CREATE_LAUNCH_TIME);
        statements.add(SQL_CREATE_FAVORITE);
        statements.add(SQL_CREATE_VIEWER_UTILIZATION);
        statements.add(SQL_CREATE_PAGE_UTILIZATION);
        statements.add(SQL_CREATE_BOOK_REGIST_INFO);
        return statements;
    }

    /**
     * Mirrors the CREATE list table for table; each statement uses IF EXISTS, so a partly built
     * database does not fail on absent tables, and because no table declares a foreign key the
     * order does not matter.
     */
    @Override
    protected List<String> dropTableStatements() {
        List<String> statements = new ArrayList<>();
        statements.add(SQL_DROP_INFO);
        statements.add(SQL_DROP_CONTENTS_LIST);
        statements.add(SQL_DROP_BOOK_INFOS);
        statements.add(SQL_DROP_BOOK_INDEX_LIST);
        statements.add(SQL_DROP_BOOK_READ_STATES);
        statements.add(SQL_DROP_BOOK_READ_PAGE);
        statements.add(SQL_DROP_BANNER_INFOS);
        statements.add(SQL_DROP_LAUNCH_TIME);
        statements.add(SQL_DROP_FAVORITE);
        statements.add(SQL_DROP_VIEWER_UTILIZATION);
        statements.add(SQL_DROP_PAGE_UTILIZATION);
        statements.add(SQL_DROP_BOOK_REGIST_INFO);
        return statements;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Apply every schema step between the old and the new version in order
        for (int i = oldVersion; i < newVersion; i++) {
            // Each pass i moves the schema from version i to i+1. Starting from 2 with a target of
            // 5 runs step 2 (favorite), step 3 (the force column) and step 4 (the three
            // utilization tables), and skips launch_time, which a version 2 database already has.
            // Values of i without a branch add nothing.
            if (i == 1) {
                db.execSQL(SQL_CREATE_LAUNCH_TIME);
            } else if (i == 2) {
                db.execSQL(SQL_CREATE_FAVORITE);
            } else if (i == 3) {
                // Databases created at version 3 or earlier lack the force column that the current
                // info definition includes, so it is added in place; existing rows keep their
                // data, with force null.
                db.execSQL(
                        "ALTER TABLE info ADD COLUMN force  INTEGER"
                );
            } else if (i == 4) {
                db.execSQL(SQL_CREATE_VIEWER_UTILIZATION);
                db.execSQL(SQL_CREATE_PAGE_UTILIZATION);
                db.execSQL(SQL_CREATE_BOOK_REGIST_INFO);
            }
        }
    }
}
