// Stand-in for SQLCipher for Android (net.sqlcipher), whose native library cannot load on this host:
// the cursor type its queries return, an android.database.Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
