// Stand-in for SQLCipher for Android (net.sqlcipher): thrown when a database object is left open.
package net.sqlcipher.database;

public class DatabaseObjectNotClosedException extends RuntimeException {
    public DatabaseObjectNotClosedException() { }
}
