/*
 * Defines the schema of game_user_score.db at version 1. The constructor hands the name and
 * version to BaseDatabaseHelper. The two overrides return the statements that create and drop its
 * five tables, whose column names come from the *Columns classes.
 */
package jp.co.telvezo.unlimitedcontents.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * ゲームユーザスコアDB OpenHelper
 */

public class GameScoreOpenHelper extends BaseDatabaseHelper {

	private static final String DATABASE_NAME = "game_user_score.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * ゲームユーザスコアDB用OpenHelperを生成する。
	 */
	GameScoreOpenHelper(Context context) {
		super(context, DATABASE_NAME, DATABASE_VERSION);
	}


	/**
	 * Every table keys its rows on an AUTOINCREMENT id; GameScoreDao reads that id back from
	 * insert and uses it in its "id = n" update clause. Here guid and name are required, while
	 * code may be null.
	 */
	private static final String CREATE_CONTENTS_TABLE = "CREATE TABLE "
			+ ContentsColumns.TABLE_NAME
			+ " ("
			+ ContentsColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ ContentsColumns.GUID + " TEXT NOT NULL,"
			+ ContentsColumns.CODE + " TEXT,"
			+ ContentsColumns.NAME + " TEXT NOT NULL"
			+ " );";
	/**
	 * content_id is a plain integer with no foreign key or cascade, so deleting a contents row
	 * leaves its content_data rows in place.
	 */
	private static final String CREATE_CONTENT_DATA_TABLE = "CREATE TABLE "
			+ ContentDataColumns.TABLE_NAME
			+ " ("
			+ ContentDataColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ ContentDataColumns.CONTENT_ID + " INTEGER NOT NULL,"
			+ ContentDataColumns.KEY + " TEXT NOT NULL,"
			+ ContentDataColumns.VALUE + " TEXT NOT NULL"
			+ " );";
	/**
	 * The smallest table: an id and a required name.
	 */
	private static final String CREATE_ABILITY_TYPES_TABLE = "CREATE TABLE "
			+ AbilityTypesColumns.TABLE_NAME
			+ " ("
			+ AbilityTypesColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ AbilityTypesColumns.NAME + " TEXT NOT NULL"
			+ " );";
	/**
	 * Three required integers. No foreign key or uniqueness is declared, so several rows with the
	 * same contents_id and ability_type_id can exist side by side.
	 */
	private static final String CREATE_ABILITY_POINTS_TABLE = "CREATE TABLE "
			+ AbilityPointsColumns.TABLE_NAME
			+ " ("
			+ AbilityPointsColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ AbilityPointsColumns.CONTENTS_ID + " INTEGER NOT NULL,"
			+ AbilityPointsColumns.POINT + " INTEGER NOT NULL,"
			+ AbilityPointsColumns.ABILITY_TYPE_ID + " INTEGER NOT NULL"
			+ " );";
	/**
	 * Unlike the other tables, every column except id accepts null.
	 */
	private static final String CREATE_NOTIFICATIONS_TABLE = "CREATE TABLE "
			+ NotificationsColumns.TABLE_NAME
			+ " ("
			+ NotificationsColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ NotificationsColumns.CONTENTS_ID + " INTEGER,"
			+ NotificationsColumns.CAPTION + " TEXT,"
			+ NotificationsColumns.VALUE + " TEXT"
			+ " );";
	/**
	 * IF EXISTS lets each drop succeed even when its table was never created.
	 */
	private static final String DROP_CONTENTS_TABLE = "DROP TABLE IF EXISTS "
			+ ContentsColumns.TABLE_NAME
			+ ";";
	private static final String DROP_CONTENT_DATA_TABLE = "DROP TABLE IF EXISTS "
			+ ContentDataColumns.TABLE_NAME
			+ ";";
	private static final String DROP_ABILITY_TYPES_TABLE = "DROP TABLE IF EXISTS "
			+ AbilityTypesColumns.TABLE_NAME
			+ ";";
	private static final String DROP_ABILITY_POINTS_TABLE = "DROP TABLE IF EXISTS "
			+ AbilityPointsColumns.TABLE_NAME
			+ ";";
	private static final String DROP_NOTIFICATIONS_TABLE = "DROP TABLE IF EXISTS "
			+ NotificationsColumns.TABLE_NAME
			+ ";";


	@Override
	protected List<String> createTableStatements() {
		// No table declares a foreign key, so the statements do not depend on one another and
		// their order has no effect on success.
		List<String> list = new ArrayList<String>();
		list.add(CREATE_CONTENTS_TABLE);
		list.add(CREATE_CONTENT_DATA_TABLE);
		list.add(CREATE_ABILITY_TYPES_TABLE);
		list.add(CREATE_ABILITY_POINTS_TABLE);
		list.add(CREATE_NOTIFICATIONS_TABLE);
		return list;
	}

	@Override
	protected List<String> dropTableStatements() {
		// Matches the create list table for table, so every table that is created can also be
		// dropped.
		List<String> list = new ArrayList<String>();
		list.add(DROP_CONTENTS_TABLE);
		list.add(DROP_CONTENT_DATA_TABLE);
		list.add(DROP_ABILITY_TYPES_TABLE);
		list.add(DROP_ABILITY_POINTS_TABLE);
		list.add(DROP_NOTIFICATIONS_TABLE);
		return list;
	}

}
