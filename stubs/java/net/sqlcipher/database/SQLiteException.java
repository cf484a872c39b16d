package net.sqlcipher.database;

/**
 * Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteException. The stand-in
 * SQLiteOpenHelper throws it when a database cannot be opened.
 */
public class SQLiteException extends android.database.sqlite.SQLiteException {

    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
