/*
 * Stores and loads the byte ranges of each download's threads. Rows are keyed by the task's
 * base_url plus a string id that is separate from the _id primary key. Reads return rows in
 * insertion order. Deletes work either per id or for a whole task.
 */
package app.data.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.data.dao.BaseDao;
import app.data.dao.DatabaseHolder;

/**
 * Maps ThreadInfo objects to thread_info rows, one row per downloaded byte range of a task.
 */
public class ThreadInfoDao extends BaseDao{

    public static ThreadInfoDao instance;

    public ThreadInfoDao(DatabaseHolder holder) {
        super("thread_info", holder);
        SQLiteDatabase db = holder.database;
    }

    @Override
    public ContentValues toValues(Object objData) {
        // Anything other than a ThreadInfo throws ClassCastException here.
        ThreadInfo info = (ThreadInfo)objData;
        ContentValues values = new ContentValues();
        // The id goes into its own CHAR column, not _id, which SQLite assigns on insert.
        values.put("id", info.id);
        values.put("base_url", info.baseUrl);
        values.put("start", info.start);
        values.put("end", info.end);
        return values;
    }

    public void deleteById(String id){
        String[] colTags = new String[]{"id"};
        String[] colVals = new String[]{id};
        this.delete(colTags, colVals);
    }

    public List<ThreadInfo> getThreadsByBaseUrl(String baseUrl) {
        String[] colTags = new String[]{"base_url"};
        String[] colVals = new String[]{baseUrl};
        // Returns null rather than an empty list when the url has no rows, so callers must check
        // for null before iterating.
        List<ThreadInfo> list = (List<ThreadInfo>)this.query(colTags, colVals, " _id ASC ");
        if(list.size() > 0){
            return list;
        }else {
            return null;
        }
    }

    @Override
    public boolean usesReplace() {
        return false;
    }

    @Override
    public Object fromCursor(Cursor cursor) {
        // As in TaskInfoDao, missing columns are skipped, leaving those fields as ThreadInfo's
        // constructor set them.
        ThreadInfo note = new ThreadInfo();
        if(cursor.getColumnIndex("id") != -1){
            note.id = cursor.getString(cursor.getColumnIndex("id"));
        }
        if(cursor.getColumnIndex("base_url") != -1){
            note.baseUrl = cursor.getString(cursor.getColumnIndex("base_url"));
        }
        if(cursor.getColumnIndex("start") != -1){
            note.start = cursor.getInt(cursor.getColumnIndex("start"));
        }
        if(cursor.getColumnIndex("end") != -1){
            note.end = cursor.getInt(cursor.getColumnIndex("end"));
        }
        return note;
    }

    public void deleteByBaseUrl(String baseUrl){
        String[] colTags = new String[]{"base_url"};
        String[] colVals = new String[]{baseUrl};
        this.delete(colTags, colVals);
    }

    public void updateThreadInfo(ThreadInfo threadInfo) {
        // Matching on both columns touches only this thread's row. deleteById, by contrast,
        // removes every row with that id under any url.
        String[] colTags = new String[]{"base_url", "id"};
        String[] colVals = new String[]{threadInfo.baseUrl, threadInfo.id};
        this.update(threadInfo, colTags, colVals);
    }
}
