/*
 * Opens the local SQLite database that holds downloaded-media records in one medias table, with an
 * _id key, the media path, a type flag and start and end times. The schema version passed to the
 * platform helper decides whether the create, upgrade or downgrade callback runs when the database
 * is first opened.
 */
package app.media.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MediaDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION_OLD = 1;
    /**
     * Given to the platform helper as the current schema; a database stored at version 1 is
     * upgraded by adding the type column.
     */
    private static final int DATABASE_VERSION = 2;

    public MediaDbHelper(Context context) {
        super(context, "drivingrecorderuser.db", null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists medias ( _id integer primary key, url text,type integer DEFAULT 0 ,createtime long,endtime long )");
    }

    /**
     * Moving to a lower version drops the table and recreates it empty, so stored rows are
     * discarded rather than migrated.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            db.execSQL(" drop table medias");
            db.execSQL("create table if not exists medias ( _id integer primary key, url text,type integer DEFAULT 0 ,createtime long,endtime long )");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            db.execSQL(" drop table medias");
            db.execSQL("create table if not exists medias ( _id integer primary key, url text,type integer DEFAULT 0 ,createtime long,endtime long )");
        }
        // Version 1 tables lack the type column; adding it with default 0 lets cursorToList read
        // type from older rows.
        if (oldVersion == DATABASE_VERSION_OLD){
            db.execSQL("ALTER TABLE medias ADD type integer DEFAULT 0 ");
        }
    }



}
