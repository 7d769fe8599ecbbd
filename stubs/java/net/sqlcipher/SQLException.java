// Stand-in for SQLCipher for Android (net.sqlcipher): its SQL error, Android's own.
package net.sqlcipher;

public class SQLException extends android.database.SQLException {
    public SQLException() { }

    public SQLException(String error) { super(error); }
}
