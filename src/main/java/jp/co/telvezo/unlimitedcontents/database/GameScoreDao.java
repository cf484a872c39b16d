/*
 * Reads, writes and deletes rows in a five-table SQLCipher database and maps each row to a
 * GameEntity subclass through its builder. open must come first, since it creates the
 * GameScoreOpenHelper. While openHelper is null, every find returns an empty list and every save
 * or delete returns false. Each public method is synchronized on the singleton. Each database
 * access opens a new readable or writable handle with the key from getDatabaseKey and closes it
 * before returning. Callers filter with a raw SQL where clause, and a null clause selects or
 * deletes every row.
 */
package jp.co.telvezo.unlimitedcontents.database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.game.GameAbilityPoints;
import jp.co.telvezo.unlimitedcontents.model.game.GameAbilityTypes;
import jp.co.telvezo.unlimitedcontents.model.game.GameContentData;
import jp.co.telvezo.unlimitedcontents.model.game.GameContents;
import jp.co.telvezo.unlimitedcontents.model.game.GameEntity;
import jp.co.telvezo.unlimitedcontents.model.game.GameNotifications;
import net.sqlcipher.database.SQLiteDatabase;

public class GameScoreDao {


	/**
	 * Null before open and after close; every data method checks it before touching the database.
	 */
	private GameScoreOpenHelper openHelper;

	/**
	 * Also marks the DAO as opened: open refuses to run while this is non-null.
	 */
	private Context context;
	/**
	 * Passed as the passphrase to every getReadableDatabase and getWritableDatabase call, through
	 * getDatabaseKey.
	 */
	private static final String DATABASE_KEY = "<DATABASE_KEY>";

	/**
	 * Singletonインスタンス
	 */
	private static final GameScoreDao instance = new GameScoreDao();

	public static GameScoreDao getInstance() {
		return instance;
	}

	private GameScoreDao() {
	}

	/**
	 * 指定コンテキストでOpenHelperを生成する。既にオープン済みなら例外を投げる
	 */
	public synchronized void open(Context context){
		// A second open without a close in between throws IllegalStateException, so only one
		// helper exists at a time.
		if(instance.context!= null){
			throw new IllegalStateException();
		}
		instance.context = context;
		instance.openHelper = new GameScoreOpenHelper(context);
	}

	public synchronized void close(){
		// Clearing context lets open run again later. openHelper must already be set, because its
		// close is called without a check.
		instance.context = null;
		instance.openHelper.close();
		instance.openHelper = null;
	}

	/**
	 * @return SQLCipher用のキーを返す
	 */
	private String getDatabaseKey(){
		return DATABASE_KEY;
	}

	/*
		CONTENTS
	 */

	/**
	 * コンテンツを保存する
	 */
	// 出力
	public synchronized boolean saveContent(GameContents content, boolean overwrite) {
		// overwrite only matters for an entity that already has a record id; new ones are always
		// inserted.
		return saveRecord(ContentsColumns.TABLE_NAME, content, overwrite);
	}


	// 検索
	public synchronized List<GameContents> findContents(String where){

		List<GameContents> list = new ArrayList<GameContents>();

		if(openHelper!=null){
			// A new handle for each call; it is closed right after the cursor, before the list is
			// returned.
			SQLiteDatabase readableDatabase = openHelper.getReadableDatabase(getDatabaseKey());
			Cursor cursor =
					readableDatabase.query(
							ContentsColumns.TABLE_NAME,
							null,
							where,
							null,
							null,
							null,
							null
					);

			// Column indexes are looked up once, before the loop, and reused for every row.
			int id= cursor.getColumnIndex(ContentsColumns.ID);
			int guid= cursor.getColumnIndex(ContentsColumns.GUID);
			int code= cursor.getColumnIndex(ContentsColumns.CODE);
			int name= cursor.getColumnIndex(ContentsColumns.NAME);
			while(cursor.moveToNext()){
				long id_val= cursor.getLong(id);
				String guid_val= cursor.getString(guid);
				String code_val= cursor.getString(code);
				String name_val= cursor.getString(name);
				// The builder sets only the data fields. The row id is attached afterwards with
				// setRecordId, so a later save can target this same row.
				GameContents item = GameContents.builder()
						.guid(guid_val)
						.code(code_val)
						.name(name_val)
						.build();
				item.setRecordId(id_val);
				list.add(item);
			}
			cursor.close();
			readableDatabase.close();

		}
		return list;
	}

	// 削除
	public synchronized boolean deleteContents(String where) {
		// Returns true only if the where clause removed at least one row.
		return deleteRows(ContentsColumns.TABLE_NAME, where);
	}


	/*
			CONTENT_DATA
	 */

	/**
	 * コンテンツデータを保存する
	 */
	// 出力
	public synchronized boolean saveContentData(GameContentData contentData, boolean overwrite) {
		// Goes through the same saveRecord path as the other four tables.
		return saveRecord(ContentDataColumns.TABLE_NAME, contentData, overwrite);
	}


	// 検索
	public synchronized List<GameContentData> findContentData(String where){

		List<GameContentData> list = new ArrayList<GameContentData>();

		if(openHelper!=null){
			SQLiteDatabase readableDatabase = openHelper.getReadableDatabase(getDatabaseKey());
			Cursor cursor =
					readableDatabase.query(
							ContentDataColumns.TABLE_NAME,
							null,
							where,
							null,
							null,
							null,
							null
					);

			// Same pattern as findContents: indexes first, then one GameContentData per row.
			int id= cursor.getColumnIndex(ContentDataColumns.ID);
			int contentId= cursor.getColumnIndex(ContentDataColumns.CONTENT_ID);
			int key= cursor.getColumnIndex(ContentDataColumns.KEY);
			int value= cursor.getColumnIndex(ContentDataColumns.VALUE);
			while(cursor.moveToNext()){
				long id_val= cursor.getLong(id);
				// content_id is read with getInt, and key and value as strings.
				int contentId_val= cursor.getInt(contentId);
				String key_val= cursor.getString(key);
				String value_val= cursor.getString(value);
				GameContentData item =  GameContentData.builder()
						.contentId(contentId_val)
						.key(key_val)
						.value(value_val)
						.build();
				item.setRecordId(id_val);
				list.add(item);
			}
			cursor.close();
			readableDatabase.close();

		}
		return list;
	}

	// 削除
	public synchronized boolean deleteContentData(String where) {
		// A null where empties the whole content_data table.
		return deleteRows(ContentDataColumns.TABLE_NAME, where);
	}

	/*
			ABILITY TYPES
	 */

	/**
	 * 能力値タイプを保存する
	 */
	// 出力
	public synchronized boolean saveAbilityType(GameAbilityTypes abilityType, boolean overwrite) {
		return saveRecord(AbilityTypesColumns.TABLE_NAME, abilityType, overwrite);
	}


	// 検索
	public synchronized List<GameAbilityTypes> findAbilityTypes(String where){

		List<GameAbilityTypes> list = new ArrayList<GameAbilityTypes>();

		if(openHelper!=null){
			// Each call opens the database again with the key and closes it once the rows are
			// read.
			SQLiteDatabase readableDatabase = openHelper.getReadableDatabase(getDatabaseKey());
			Cursor cursor =
					readableDatabase.query(
							AbilityTypesColumns.TABLE_NAME,
							null,
							where,
							null,
							null,
							null,
							null
					);

			int id= cursor.getColumnIndex(AbilityTypesColumns.ID);
			int name= cursor.getColumnIndex(AbilityTypesColumns.NAME);
			while(cursor.moveToNext()){
				long id_val= cursor.getLong(id);
				String name_val= cursor.getString(name);
				// Only name goes through the builder; the id is set separately, as in the other
				// find methods.
				GameAbilityTypes item = GameAbilityTypes.builder()
						.name(name_val)
						.build();
				item.setRecordId(id_val);
				list.add(item);
			}
			cursor.close();
			readableDatabase.close();

		}
		return list;
	}

	// 削除
	public synchronized boolean deleteAbilityTypes(String where) {
		return deleteRows(AbilityTypesColumns.TABLE_NAME, where);
	}

	/*
			ABILITY POINT
	 */

	/**
	 * 能力値を保存する
	 */
	// 出力
	public synchronized boolean saveAbilityPoint(GameAbilityPoints abilityPoint, boolean overwrite) {
		return saveRecord(AbilityPointsColumns.TABLE_NAME, abilityPoint, overwrite);
	}


	// 検索
	public synchronized List<GameAbilityPoints> findAbilityPoints(String where){

		List<GameAbilityPoints> list = new ArrayList<GameAbilityPoints>();

		// saveRecord also calls this, re-entrantly and under the same lock, to test whether a row
		// exists.
		if(openHelper!=null){
			SQLiteDatabase readableDatabase = openHelper.getReadableDatabase(getDatabaseKey());
			Cursor cursor =
					readableDatabase.query(
							AbilityPointsColumns.TABLE_NAME,
							null,
							where,
							null,
							null,
							null,
							null
					);

			int id= cursor.getColumnIndex(AbilityPointsColumns.ID);
			int contentId= cursor.getColumnIndex(AbilityPointsColumns.CONTENTS_ID);
			int point= cursor.getColumnIndex(AbilityPointsColumns.POINT);
			// All three value columns are read with getInt.
			int type= cursor.getColumnIndex(AbilityPointsColumns.ABILITY_TYPE_ID);
			while(cursor.moveToNext()){
				long id_val= cursor.getLong(id);
				int contentId_val= cursor.getInt(contentId);
				int point_val= cursor.getInt(point);
				int type_val= cursor.getInt(type);
				// Maps contents_id, point and ability_type_id onto the builder fields contentsId,
				// point and abilityTypeId.
				GameAbilityPoints item = GameAbilityPoints.builder()
						.contentsId(contentId_val)
						.point(point_val)
						.abilityTypeId(type_val)
						.build();
				item.setRecordId(id_val);
				list.add(item);
			}
			cursor.close();
			readableDatabase.close();

		}
		return list;
	}

	// 削除
	public synchronized boolean deleteAbilityPoints(String where) {
		return deleteRows(AbilityPointsColumns.TABLE_NAME, where);
	}

	/*
			Notifications
	 */

	/**
	 * Notificationを保存する
	 */
	// 出力
	public synchronized boolean saveNotification(GameNotifications notification, boolean overwrite) {
		return saveRecord(NotificationsColumns.TABLE_NAME, notification, overwrite);
	}

	// 検索
	public synchronized List<GameNotifications> findNotifications(String where){

		List<GameNotifications> list = new ArrayList<GameNotifications>();

		if(openHelper!=null){
			// Same open, query and close sequence as the other find methods, against the
			// notifications table.
			SQLiteDatabase readableDatabase = openHelper.getReadableDatabase(getDatabaseKey());
			Cursor cursor =
					readableDatabase.query(
							NotificationsColumns.TABLE_NAME,
							null,
							where,
							null,
							null,
							null,
							null
					);

			int id= cursor.getColumnIndex(NotificationsColumns.ID);
			int contentId= cursor.getColumnIndex(NotificationsColumns.CONTENTS_ID);
			int caption= cursor.getColumnIndex(NotificationsColumns.CAPTION);
			int value= cursor.getColumnIndex(NotificationsColumns.VALUE);
			while(cursor.moveToNext()){
				long id_val= cursor.getLong(id);
				int contentId_val= cursor.getInt(contentId);
				String caption_val= cursor.getString(caption);
				String value_val= cursor.getString(value);
				// caption and value are nullable in the schema, so the strings read here can be
				// null.
				GameNotifications item = GameNotifications.builder()
						.contentsId(contentId_val)
						.caption(caption_val)
						.value(value_val)
						.build();
				item.setRecordId(id_val);
				list.add(item);
			}
			cursor.close();
			readableDatabase.close();

		}
		return list;
	}

	// 削除
	public synchronized  boolean deleteNotifications(String where) {
		// Returns false when nothing matched, and also when open has not been called.
		return deleteRows(NotificationsColumns.TABLE_NAME, where);
	}


	/**
	 * 新規レコードは追加する。既存レコードはoverwrite指定時、またはidで検索して見つからない時に更新する
	 */
	// 出力
	private boolean saveRecord(String tableName, GameEntity entity, boolean overwrite) {

		// Starts false, so a missing helper, a failed insert or an update that changes no row all
		// report failure.
		Boolean ret = false;

		if(openHelper!=null){
			// New entities are inserted. insert returns -1 on failure and otherwise the new row
			// id, which is written back so that later saves use the update path.
			if(entity.isNew()){
				SQLiteDatabase writableDatabase = openHelper.getWritableDatabase(getDatabaseKey());
				long id = writableDatabase.insert(tableName, null, entity.toContentValues());
				writableDatabase.close();
				if (id != -1) {
					entity.setRecordId(id);
					ret = true;
				}
			} else {
				// Every table names its key column id, so this constant builds the right clause
				// for all five tables; for example, record id 7 gives "id = 7".
				String where = AbilityPointsColumns.ID + " = " + entity.getRecordId();
				Boolean recordExists = true;
				// Without overwrite, the table's own find method is run with the same clause. A
				// table name not in this chain leaves recordExists true.
				if(!overwrite){
					if (AbilityPointsColumns.TABLE_NAME.equals(tableName)) {
						recordExists = !findAbilityPoints(where).isEmpty();
					} else if (ContentsColumns.TABLE_NAME.equals(tableName)) {
						recordExists = !findContents(where).isEmpty();
					} else if (ContentDataColumns.TABLE_NAME.equals(tableName)) {
						recordExists = !findContentData(where).isEmpty();
					} else if (AbilityTypesColumns.TABLE_NAME.equals(tableName)) {
						recordExists = !findAbilityTypes(where).isEmpty();
					} else if (NotificationsColumns.TABLE_NAME.equals(tableName)) {
						recordExists = !findNotifications(where).isEmpty();
					}
				}

				if (overwrite || !recordExists) {
					SQLiteDatabase writableDatabase = openHelper.getWritableDatabase(getDatabaseKey());
					int updatedRows = writableDatabase.update(
							tableName,
							entity.toContentValues(),
							where,
							null
					);
					writableDatabase.close();
					// update returns the number of rows changed; zero leaves ret false.
					if (updatedRows > 0) {
						ret = true;
					}
				}
			}
		}
		return ret;
	}



	// 削除
	private boolean deleteRows(String tableName, String where) {
		// Reports true only when at least one row was deleted, so a clause that matches nothing
		// returns false.
		Boolean ret = false;
		if(openHelper!=null){
			SQLiteDatabase writableDatabase = openHelper.getWritableDatabase(getDatabaseKey());
			// No selection arguments are bound, so any values must already be written into where.
			int deletedRows = writableDatabase.delete(tableName, where, null);
			writableDatabase.close();
			if(deletedRows >0){
				ret = true;
			}
		}
		return ret;
	}



}
