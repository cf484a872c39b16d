/*
 * Opens the database through Android's own SQLiteOpenHelper and hands onCreate/onUpgrade to the
 * subclass. Unlike SQLCipher, which keys the database with the password, this stub ignores the
 * password and the cursor factory, so nothing is encrypted.
 */
package net.sqlcipher.database;

import android.content.Context;

/**
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteOpenHelper. It opens the
 * database through android.database.sqlite.SQLiteOpenHelper (Robolectric's SQLite) and hands
 * onCreate/onUpgrade on to the subclass. The password is taken but not used for encryption.
 */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper delegate;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        delegate = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public SQLiteDatabase getWritableDatabase(String password) {
        try {
            return new SQLiteDatabase(delegate.getWritableDatabase());
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public SQLiteDatabase getReadableDatabase(String password) {
        try {
            return new SQLiteDatabase(delegate.getReadableDatabase());
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void close() {
        delegate.close();
    }
}
