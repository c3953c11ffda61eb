/*
 * Carries the SQLiteDatabase that each BaseDao reads from its holder.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

public abstract class DatabaseHolder {

    public SQLiteDatabase database;

    public DatabaseHolder() {
        getClass().getName();
    }
}
