/*
 * Creates and opens the SQLite file that holds download state. It has a task_info table with one
 * row per download and a thread_info table of byte ranges keyed by base_url. getInstance hands out
 * one shared holder. openDatabase fills the database field and must run before that field is used.
 * Opening through DatabaseHelper creates the tables on first use, and a version bump re-runs the
 * same CREATE statements.
 */
package app.data.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.data.dao.DatabaseHolder;

public class DownloadDatabase extends DatabaseHolder {

    public static DownloadDatabase instance;
    /**
     * Builds the instance lazily; the inner null check stops a thread that waited on the lock from
     * building a second one.
     */
    public static DownloadDatabase getInstance(){
        if(instance == null){
            synchronized (DownloadDatabase.class){
                if(instance == null){
                    instance = new DownloadDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Wraps createTables in an outer transaction; createTables opens its own, so that one nests
     * and nothing commits until this outer endTransaction runs.
     */
    public final void createTablesInTransaction(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            this.createTables(db);
        }catch (Exception e){
            e.getMessage();
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }


    public void openDatabase(Context context) {
        // Version 1 is passed, so onUpgrade runs only once this number is raised. When the file
        // does not exist yet, getWritableDatabase creates it and calls onCreate.
        SQLiteOpenHelper helper = new DatabaseHelper(context, "downloadfile.db", null, 1);
        this.database = helper.getWritableDatabase();
    }

    public void createTables(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            // IF NOT EXISTS makes both statements do nothing for tables already present, so
            // calling this again keeps existing rows.
            String createTaskInfoSql = "CREATE TABLE IF NOT EXISTS task_info" +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "base_url" + " CHAR, " +
                    "real_url" + " CHAR, " +
                    "file_path" + " CHAR, " +
                    "file_name" + " CHAR, " +
                    "mime_type" + " CHAR, " +
                    "e_tag" + " CHAR, " +
                    "disposition" + " CHAR, " +
                    "location" + " CHAR, " +
                    "currentBytes" + " INTEGER, " +
                    "totalBytes" + " INTEGER, " +
                    "priority" + " INTEGER)";
            db.execSQL(createTaskInfoSql);
            String createTheadInfoSql = "CREATE TABLE IF NOT EXISTS thread_info" +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "base_url" + " CHAR, " +
                    "start" + " INTEGER, " +
                    "end" + " INTEGER, " +
                    "id" + " CHAR)";
            db.execSQL(createTheadInfoSql);
        }catch (Exception e){
            e.getMessage();
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }

    }

    /**
     * Non-static inner class, so onCreate and onUpgrade call createTables on the enclosing
     * DownloadDatabase.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            createTables(sqLiteDatabase);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            createTablesInTransaction(sqLiteDatabase);
        }
    }

}
