/*
 * Stores, looks up, deletes and lists downloaded-media rows through one lazily built helper, with
 * the shared instance coming from the service locator. Every public database operation takes the
 * static LOCK, opens a readable or writable database, runs one statement and closes the helper in
 * a finally block, so no connection stays open between calls. Rows read back are turned into
 * MediaListBean objects by cursorToList.
 */
package app.media.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.didi.drivingrecorder.user.lib.biz.db.exception.QueryException;
import com.didi.drivingrecorder.user.lib.biz.net.response.MediaListBean;

import app.download.res.anim.util.ServiceLocator;
import app.util.Logger2;

import java.io.File;
import java.util.ArrayList;

public class MediaDbManager {
    /**
     * Static, so all callers that synchronize on it serialize database access, including the close
     * that ends each operation.
     */
    public static final Object LOCK = new Object();
    /**
     * Created by the first getDbHelper call that has a context and then reused; closeDb closes it
     * but keeps the reference, and the next database request reopens it.
     */
    public MediaDbHelper dbHelper;
    private String tag="DBManager";

    public static MediaDbManager getInstance() {
        return ServiceLocator.get(MediaDbManager.class);
    }

    /**
     * Returns the new row id, or -1 when the bean is null or the insert throws an SQLException;
     * other exception types propagate after the finally closes the helper. The url column takes
     * the bean's path, which isDownloaded and deleteByPath later match on.
     */
    public long insertMedia(MediaListBean bean,Context context) {
        long result = -1;
        if (bean == null) {
            return result;
        }
        Logger2.logInfo(tag,""+Thread.currentThread().getName());
        ContentValues values = new ContentValues();
        values.put("url", bean.getPath());
        values.put("createtime", bean.getCreateTime());
        values.put("endtime", bean.getEndTime());
        values.put("type", bean.getType());
        synchronized (LOCK) {
            try {
                Logger2.logInfo(tag,""+Thread.currentThread().getName());
                result = getDbHelper(context).getWritableDatabase().insertOrThrow("medias", null, values);
            } catch (SQLException e) {
                // writing failure
                e.printStackTrace();
            } finally {
                closeDb();
            }
            return result;
        }
    }

    /**
     * True only when a row with this url exists and, for a non-empty url, a file at that same path
     * exists on disk, so a row whose file was deleted counts as not downloaded. Query errors are
     * printed and yield false.
     */
    public boolean isDownloaded(Context context, String url) {

        boolean ret = false;
        // Appending "" turns a null url into the text "null", so the selection argument is never
        // null.
        String[] args = new String[]{url + ""};
        synchronized (LOCK) {
            try {
                Cursor cursor = getDbHelper(context).getReadableDatabase().query("medias", null, "url = ? ", args, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
        }
        if (ret){
            if (!TextUtils.isEmpty(url)){
                File file=new File(url);
                return file.exists();
            }
          }
        return ret;
    }


    /**
     * The context must be non-null on the first call, otherwise null is returned; the helper is
     * built from the application context rather than the caller's.
     */
    public MediaDbHelper getDbHelper(Context context) {
        if (null == dbHelper) {
            if (context != null) {
                dbHelper = new MediaDbHelper(context.getApplicationContext());
            }
        }
        return dbHelper;
    }

    public void deleteById(Context context,long id) {
        String[] args = new String[]{""+id};
        synchronized (LOCK) {
            try {
                getDbHelper(context).getWritableDatabase().delete("medias", "_id = ? ", args);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
        }
    }

    public void deleteByPath(Context context,String path) {
        String[] args = new String[]{path + ""};
        synchronized (LOCK) {
            try {
                getDbHelper(context).getWritableDatabase().delete("medias", "url = ? ", args);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeDb();
            }
        }
    }


    /**
     * Returns every stored row, newest createtime first; any failure is printed and rethrown
     * wrapped in QueryException.
     */
    public ArrayList<MediaListBean> queryAllMedia(Context context) throws QueryException {
        synchronized (LOCK) {
            try {
                // cursorToList reads and closes the cursor inside the try, before the finally
                // closes the helper, so all rows are copied out while the database is still open.
                return cursorToList(getDbHelper(context).getReadableDatabase().query("medias", null, null, null, null, null, "createtime DESC "));
            } catch (Exception e) {
                e.printStackTrace();
                throw new QueryException(e);
            } finally {
                closeDb();
            }
        }
    }

    /**
     * Copies each row into a new bean in cursor order and closes any non-null cursor after the
     * loop; a null or empty cursor gives an empty list.
     */
    public final ArrayList<MediaListBean> cursorToList(Cursor cursor) {
        ArrayList<MediaListBean> result = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                MediaListBean bean = new MediaListBean();
                int columnIndex = cursor.getColumnIndex("_id");
                bean.setId(cursor.getInt(columnIndex));
                columnIndex = cursor.getColumnIndex("url");
                bean.setPath(cursor.getString(columnIndex));
                columnIndex = cursor.getColumnIndex("createtime");
                bean.setCreateTime(cursor.getLong(columnIndex));
                columnIndex = cursor.getColumnIndex("endtime");
                bean.setEndTime(cursor.getLong(columnIndex));
                columnIndex = cursor.getColumnIndex("type");
                bean.setType(cursor.getInt(columnIndex));
                result.add(bean);
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return result;

    }

    /**
     * Exceptions from closing are printed and swallowed, so a close failure in a finally block
     * does not replace the calling operation's result.
     */
    public void closeDb() {
        if (null != dbHelper) {
            try {
                dbHelper.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
