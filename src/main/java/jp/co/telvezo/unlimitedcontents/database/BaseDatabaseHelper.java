/*
 * Base for SQLCipher-backed open helpers whose schema comes from plain SQL lists supplied by
 * subclasses. On first creation, onCreate executes each create statement in list order. On any
 * version change, onUpgrade executes every drop statement and then reruns onCreate, so an upgrade
 * rebuilds the schema and discards existing rows instead of migrating them.
 */
package jp.co.telvezo.unlimitedcontents.database;

import android.content.Context;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {
    protected static final String SQL_INTEGER = " INTEGER";
    protected static final String SQL_TEXT = " TEXT";
    protected static final String SQL_BLOB = " BLOB";
    protected static final String SQL_NOT_NULL = " NOT NULL";
    protected static final String SQL_UNIQUE = " UNIQUE";
    protected static final String SQL_COMMA = ",";
    /**
     * コンストラクタ。
     *
     * @param context
     * @param dbName
     * @param dbVersion
     */
    BaseDatabaseHelper(Context context, String dbName, int dbVersion) {
        // Passing null as the cursor factory makes the library use its default cursor type.
        super(context, dbName, null, dbVersion);
    }

    /**
     * CREATE_TABLE文をリストで返すメソッド。
     *
     * @return CREATE_TABLE文のリスト。
     */
    protected abstract List<String> createTableStatements();

    /**
     * DROP_TABLE文をリストで返すメソッド。
     *
     * @return DROP_TABLE文のリスト。
     */
    protected abstract List<String> dropTableStatements();

    @Override
    public void onCreate(SQLiteDatabase database) {
        for (String sql : this.createTableStatements()) {
            AppLog.debug("AbsSQLiteOpenHelper.onCreate() called.");
            AppLog.debug(sql);
            database.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        for (String sql : this.dropTableStatements()) {
            database.execSQL(sql);
        }

        // The drops run before the creates so that no create statement meets a table that still
        // exists.
        this.onCreate(database);
    }
}
