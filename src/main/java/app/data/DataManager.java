/*
 * Wraps one task-info store and one thread-info store, both built over the shared
 * DownloadDatabase, behind a lazily created single instance. Each public operation is synchronized
 * on the manager object, so calls through the same instance run one at a time. Each one forwards
 * its argument to the matching store method and returns that method's result.
 */
package app.data;

import app.data.store.DownloadDatabase;
import app.data.store.ThreadInfo;
import app.data.store.TaskInfo;
import app.data.store.TaskInfoDao;
import app.data.store.ThreadInfoDao;

import java.util.List;

/**
 * Gives synchronized access to the persisted task and thread data
 */
public final class DataManager {

    public static DataManager instance;

    public TaskInfoDao primaryStore;
    public ThreadInfoDao secondaryStore;

    /**
     * Reuses the DAO instances already held in their static fields and creates them only when
     * those fields are null, so every manager built here shares the same two stores.
     */
    public DataManager() {
        DownloadDatabase database = DownloadDatabase.getInstance();

        if(TaskInfoDao.instance == null) {
            TaskInfoDao.instance = new TaskInfoDao(database);
        }
        primaryStore = TaskInfoDao.instance;

        if(ThreadInfoDao.instance == null) {
            ThreadInfoDao.instance = new ThreadInfoDao(database);
        }
        secondaryStore = ThreadInfoDao.instance;
    }

    /* Allows to synchronize the reference but not the getInstance-operation */
    public static DataManager getInstance()
    {
        if(instance == null) { // check first time
            synchronized(DataManager.class) {
                // The second check stops two threads that both passed the first check from each
                // creating a manager.
                if(instance == null) { // check second time
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public synchronized void removePrimary(String baseUrl) {
        primaryStore.deleteByBaseUrl(baseUrl);
    }

    public synchronized void removeSecondary(String baseUrl) {
        secondaryStore.deleteById(baseUrl);
    }

    public synchronized List<ThreadInfo> listSecondary(String baseUrl) {
        return secondaryStore.getThreadsByBaseUrl(baseUrl);
    }

    public synchronized TaskInfo findPrimary(String baseUrl) {
        return primaryStore.getByBaseUrl(baseUrl);
    }

    public synchronized void storePrimary(TaskInfo task) {
        primaryStore.updateTask(task);
    }

    public synchronized void storeSecondary(ThreadInfo thread) {
        secondaryStore.updateThreadInfo(thread);
    }

    public synchronized void savePrimary(TaskInfo task) {
        primaryStore.save(task);
    }

    public synchronized void saveSecondary(ThreadInfo thread) {
        secondaryStore.save(thread);
    }

    public synchronized void clearSecondary(String baseUrl) {
        secondaryStore.deleteByBaseUrl(baseUrl);
    }

}
