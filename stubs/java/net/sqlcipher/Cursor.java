package net.sqlcipher;

/**
 * Stand-in for SQLCipher for Android's net.sqlcipher.Cursor (the real library ships only Android
 * native libraries, which cannot load on the JVM or under Robolectric). Like the real one it is an
 * android.database.Cursor; query results of the stand-in SQLiteDatabase carry this type.
 */
public interface Cursor extends android.database.Cursor {
}
