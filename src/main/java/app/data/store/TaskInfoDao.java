/*
 * Maps TaskInfo objects to and from task_info rows, and looks them up, updates and deletes them by
 * base_url. toValues writes the stored columns and fromCursor reads them back. The file, headers,
 * flags, listener and thread list are not stored, so a loaded TaskInfo has them at their defaults.
 */
package app.data.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.data.dao.BaseDao;
import app.data.dao.DatabaseHolder;

public class TaskInfoDao extends BaseDao{

    public static TaskInfoDao instance;

    public TaskInfoDao(DatabaseHolder holder) {
        // The table name must match the task_info table created in DownloadDatabase.
        super("task_info", holder);
        SQLiteDatabase db = holder.database;
    }

    /**
     * The column names here must match the CREATE statement and fromCursor; the byte counts and
     * priority go into INTEGER columns.
     */
    @Override
    public ContentValues toValues(Object objData) {
        TaskInfo taskInfo = (TaskInfo)objData;
        ContentValues values = new ContentValues();
        values.put("base_url", taskInfo.baseUrl);
        values.put("real_url", taskInfo.realUrl);
        values.put("file_path", taskInfo.filePath);
        values.put("file_name", taskInfo.fileName);
        values.put("mime_type", taskInfo.mimeType);
        values.put("e_tag", taskInfo.eTag);
        values.put("disposition", taskInfo.disposition);
        values.put("location", taskInfo.location);
        values.put("currentBytes", taskInfo.currentBytes);
        values.put("totalBytes", taskInfo.totalBytes);
        values.put("priority", taskInfo.priority);
        return values;
    }

    public TaskInfo getByBaseUrl(String baseUrl){
        String[] colTags = new String[]{"base_url"};
        String[] colVals = new String[]{baseUrl};
        // Ordering by _id ascending puts the earliest inserted row first, so when several rows
        // share a base_url the oldest is returned; the result is null when no row matches.
        List<TaskInfo> list = (List<TaskInfo>)this.query(colTags, colVals, " _id ASC ");
        if(list.size() > 0){
            return list.get(0);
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
        TaskInfo taskInfo = new TaskInfo();
        if(cursor.getColumnIndex("base_url") != -1){
            taskInfo.baseUrl = cursor.getString(cursor.getColumnIndex("base_url"));
        }
        if(cursor.getColumnIndex("real_url") != -1){
            taskInfo.realUrl = cursor.getString(cursor.getColumnIndex("real_url"));
        }
        if(cursor.getColumnIndex("file_path") != -1){
            taskInfo.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
        }
        if(cursor.getColumnIndex("file_name") != -1){
            taskInfo.fileName = cursor.getString(cursor.getColumnIndex("file_name"));
        }
        if(cursor.getColumnIndex("mime_type") != -1){
            taskInfo.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
        }
        if(cursor.getColumnIndex("e_tag") != -1){
            taskInfo.eTag = cursor.getString(cursor.getColumnIndex("e_tag"));
        }
        if(cursor.getColumnIndex("disposition") != -1){
            taskInfo.disposition = cursor.getString(cursor.getColumnIndex("disposition"));
        }
        if(cursor.getColumnIndex("location") != -1){
            taskInfo.location = cursor.getString(cursor.getColumnIndex("location"));
        }
        if(cursor.getColumnIndex("currentBytes") != -1){
            taskInfo.currentBytes = cursor.getInt(cursor.getColumnIndex("currentBytes"));
        }
        if(cursor.getColumnIndex("totalBytes") != -1){
            taskInfo.totalBytes = cursor.getInt(cursor.getColumnIndex("totalBytes"));
        }
        if(cursor.getColumnIndex("priority") != -1){
            taskInfo.priority = cursor.getInt(cursor.getColumnIndex("priority"));
        }
        return taskInfo;
    }

    /**
     * Removes every row with this base_url, not just the first.
     */
    public void deleteByBaseUrl(String baseUrl){
        String[] colTags = new String[]{"base_url"};
        String[] colVals = new String[]{baseUrl};
        this.delete(colTags, colVals);
    }

    /**
     * Overwrites every row whose base_url matches with all the values from toValues, base_url
     * itself included.
     */
    public void updateTask(TaskInfo taskInfo) {
        String[] colTags = new String[]{"base_url"};
        String[] colVals = new String[]{taskInfo.baseUrl};
        this.update(taskInfo,colTags, colVals);
    }
}
