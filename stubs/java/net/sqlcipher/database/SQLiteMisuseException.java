// Stand-in for SQLCipher for Android (net.sqlcipher): Android's misuse error under SQLCipher's name.
package net.sqlcipher.database;

public class SQLiteMisuseException extends android.database.sqlite.SQLiteMisuseException {
    public SQLiteMisuseException() { }
}
