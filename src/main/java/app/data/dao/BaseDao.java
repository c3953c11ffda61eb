/*
 * Gives generic SQLite table access. Subclasses map entities to ContentValues and back from
 * cursors, and choose whether saving inserts or replaces. This class builds the where-clauses from
 * column names. Every database call runs inside the LOCK shared through DaoLock, and every
 * exception is swallowed, so callers see an empty list or false instead.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<E> implements DaoLock<E> {

    public String tableName;
    public DatabaseHolder holder;

    public BaseDao(String tableName, DatabaseHolder holder) {
        this.tableName = tableName;
        this.holder = holder;
    }

    /**
     * Queries rows whose whereColumns equal the matching whereArgs.
     *
     * With a single column and more than one argument, the column is matched
     * against all arguments with an "in (...)" clause instead.
     */
    public List<E> query(String[] whereColumns, String[] whereArgs, String orderBy) {
        List<E> list = new ArrayList<>();
        try {
            SQLiteDatabase database = holder.database;
            synchronized (LOCK) {
                Cursor cursor;
                // Only a single column with more arguments than columns takes this path: columns
                // {"url"} with args {"a","b"} give "url in (?,?)". Two columns with two args go to
                // buildWhere.
                if(whereColumns != null && whereArgs != null && whereColumns.length == 1 && whereColumns.length<whereArgs.length) {
                    StringBuffer sb = new StringBuffer(whereColumns[0]);
                    sb.append(" in (");
                    for (int i=0; i<whereArgs.length; i++) {
                        // The last placeholder closes the parenthesis, so three args yield
                        // "?,?,?)".
                        sb.append(i==whereArgs.length-1 ? "?)" : "?,");
                    }
                    cursor = database.query(tableName, null, sb.toString(), whereArgs, null, null, orderBy);
                } else {
                    cursor = database.query(tableName, null, buildWhere(whereColumns), whereArgs, null, null, orderBy);
                }
                // Each row is converted by the subclass's fromCursor. On an exception the rows
                // gathered so far are still returned.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    list.add(fromCursor(cursor));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return list;
    }

    public boolean save(E entity) {
        boolean result = false;
        try {
            SQLiteDatabase database = holder.database;
            synchronized (LOCK) {
                long saved;
                if(usesReplace()) {
                    saved = database.replace(tableName, null, toValues(entity));
                } else {
                    saved = database.insert(tableName, null, toValues(entity));
                }
                // insert and replace return the new row id, or -1 on error, so only a positive id
                // counts as saved.
                if (saved > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public boolean update(E entity, String[] whereColumns, String[] whereArgs) {
        boolean result = false;
        try {
            SQLiteDatabase database = holder.database;
            synchronized (LOCK) {
                long updated = database.update(tableName, toValues(entity), buildWhere(whereColumns), whereArgs);
                // update returns the number of rows changed, so zero matching rows also gives
                // false.
                if (updated > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public boolean delete(String[] whereColumns, String[] whereArgs) {
        boolean result = false;
        try {
            SQLiteDatabase database = holder.database;
            synchronized (LOCK) {
                long deleted = database.delete(tableName, buildWhere(whereColumns), whereArgs);
                // False means either that no row matched or that the call threw.
                if (deleted > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Joins each column as "col=?" with " and ", so {"a","b"} gives "a=? and b=?". A null or empty
     * array gives null, which SQLite treats as no filter.
     */
    public String buildWhere(String[] whereColumns) {
        if (whereColumns == null || whereColumns.length == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (String column : whereColumns) {
            sb.append(column);
            sb.append("=? and ");
        }
        // Drops the trailing " and ", which is exactly five characters.
        sb.delete(sb.length() - 5, sb.length());
        return sb.toString();
    }

    public abstract ContentValues toValues(E entity);

    public abstract E fromCursor(Cursor cursor);

    /**
     * @return True will use replacing when saving, false inserting
     */
    public abstract boolean usesReplace();

}
