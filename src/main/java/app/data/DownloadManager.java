/*
 * Keeps each download in one of three collections and moves tasks between them under the manager's
 * lock. Running tasks live in downloadingTasks, mirrored by the sorted priorityTasks list; waiting
 * tasks live in the sorted prepareTasks; paused tasks live in pausedTasks. startDownload checks a
 * request, resumes a paused or stored task or builds a new one, then runs it on taskExecutor or
 * queues it when all maxConcurrent slots are taken, sometimes bumping a running task back to the
 * queue. getInstanceLockWhenPop later starts the head of the waiting list once a slot is free, and
 * the stop methods move waiting tasks to paused or flag running ones. init must run before
 * startDownload, which reads the stored context.
 */
package app.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.download.listener.ThreadListener;
import app.data.store.DownloadDatabase;
import app.data.store.ThreadInfo;
import app.data.store.TaskInfo;
import app.download.util.Logger2;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责队列管理/分发以及回调/通知的处理
 */
public final class DownloadManager {

    public final String logTag = DownloadManager.class.getSimpleName();
    public volatile static DownloadManager instance;
    /**
     * Pool sizes scale with the core count: on 4 cores, taskExecutor gets 5 core and 9 max
     * threads, and threadExecutor gets 25 and 45.
     */
    public final int cpuCount = Runtime.getRuntime().availableProcessors();
    public final int corePoolSize = cpuCount + 1;
    public final int maxPoolSize = cpuCount * 2 + 1;
    /**
     * These queues are bounded at 56 and 256 slots. Once a pool's queue is full and its max
     * threads are busy, ThreadPoolExecutor's default policy rejects further execute calls with
     * RejectedExecutionException.
     */
    public final BlockingQueue<Runnable> downloadQueue = new LinkedBlockingQueue<Runnable>(56);
    public final BlockingQueue<Runnable> threadQueue = new LinkedBlockingQueue<Runnable>(256);

    /**
     * Names threads "DLTask #1", "DLTask #2" and so on, so task runners can be told apart from the
     * "DLThread" workers made by threadFactory.
     */
    public final ThreadFactory taskThreadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "DLTask #"+this.counter.getAndIncrement());
        }};

    public final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "DLThread #"+this.counter.getAndIncrement());
        }};

    /**
     * Runs one DownloadTask per started download; threads above the core size end after 3 idle
     * seconds.
     */
    public final ExecutorService taskExecutor = new ThreadPoolExecutor(corePoolSize,
            maxPoolSize, 3L, TimeUnit.SECONDS, downloadQueue, taskThreadFactory);

    /**
     * Runs the DownloadThread work passed to execute; threads above the core size end after 1 idle
     * second.
     */
    public final ExecutorService threadExecutor = new ThreadPoolExecutor(corePoolSize*5,
            maxPoolSize*5, 1L, TimeUnit.SECONDS, threadQueue, threadFactory);

    public Context context;
    /**
     * Running tasks keyed by baseUrl. startDownload, getInstanceLockWhenPop and addQueueTask keep
     * this map and priorityTasks holding the same tasks.
     */
    public ConcurrentHashMap<String, TaskInfo> downloadingTasks = new ConcurrentHashMap<>();
    /**
     * Paused tasks keyed by baseUrl; startDownload takes a task out of here before it looks in the
     * database.
     */
    public ConcurrentHashMap<String, TaskInfo> pausedTasks = new ConcurrentHashMap<>();
    /**
     * Waiting tasks, re-sorted on every add so that index 0 is the one getInstanceLockWhenPop
     * starts next.
     */
    public List<TaskInfo> prepareTasks = Collections.synchronizedList(new LinkedList<TaskInfo>());
    /**
     * Holds the same tasks as downloadingTasks, sorted so that the last element is the one
     * compared against, and bumped, when a new start finds every slot taken.
     */
    public List<TaskInfo> priorityTasks = Collections.synchronizedList(new LinkedList<TaskInfo>());
    /**
     * Slot limit, checked against downloadingTasks.size() before a task may run.
     */
    public int maxConcurrent = 3;

    /**
     * Double-checked locking: the volatile field makes the built manager visible to threads that
     * skip the synchronized block.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }
    /**
     * Stores the application context, which startDownload uses for the connectivity service and
     * the cache directory, so this call must come first.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        DownloadDatabase.getInstance().openDatabase(context);
    }

    /**
     * Hands a per-thread worker to threadExecutor and returns the singleton field, so calls can be
     * chained.
     */
    public synchronized DownloadManager execute(DownloadThread command) {
        threadExecutor.execute(command);
        return instance;
    }

    /**
     * Drops a task from both running collections without starting a waiting task in the freed
     * slot.
     */
    public synchronized DownloadManager removeTask(String baseUrl) {
        TaskInfo taskInfo = downloadingTasks.remove(baseUrl);
        priorityTasks.remove(taskInfo);
        return instance;
    }

    public synchronized void startDownload(String url, String filePath, String fileName, List<KeyValue> headers,
                              int priority, ThreadListener threadListener) {
        ThreadListener callback;

        // Only 0 to 3 pass; 0 keeps the task's earlier priority, as handled further down.
        if (priority != 3 && priority != 2
                && priority != 1
                && priority != 0) {
            throw new IllegalArgumentException("Priority illegal. Please set a correct priority between " +
                    "PRIORITY_LOW, PRIORITY_NORMAL, PRIORITY_HIGH and PRIORITY_UNSPECIFIED.");
        }

        // Whether a listener exists also becomes taskInfo.paused further down.
        boolean hasThreadListener = threadListener != null ? true : false;

        // Failure codes are 2 for an empty url, 3 for no network and 101 for a duplicate. Each
        // returns before any collection changes.
        if (TextUtils.isEmpty(url)) {
            if (hasThreadListener) {
                callback = threadListener;
                callback.onFailure(2, "Url can not be null.", url);
            }
            return;
        }

        /**
         * 检查当前网络状态
         */
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Only Wi-Fi or mobile counts as connected; any other active network type, or none, is
        // rejected.
        boolean isWifiOrCellularConnected = activeNetInfo != null &&
                (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
                        || activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE);
        if (!isWifiOrCellularConnected) {
            if (hasThreadListener) {
                callback = threadListener;
                callback.onFailure(3,
                        "Network is not available.", url);
            }
            return;
        }

        // A url counts as already active if it is running or anywhere in the waiting list. Paused
        // tasks are not counted here, so they can be resumed.
        boolean isDownloading = url != null && !this.downloadingTasks.isEmpty()
                && this.downloadingTasks.containsKey(url);
        if (!isDownloading && url != null && !this.prepareTasks.isEmpty()) {
            for (TaskInfo task : this.prepareTasks) {
                if (task.baseUrl.equals(url)) {
                    isDownloading = true;
                    break;
                }
            }
        }

        if (isDownloading) {
            if (hasThreadListener) {
                callback = threadListener;
                callback.onFailure(101, "Url is downloading.", url);
            }
            return;
        }

        /** 不是正在下载的任务 */
        TaskInfo taskInfo = null;
        boolean isSorted = false;

        /** 是运行/排队过的已暂停的任务，恢复下载 */
        Logger2.log(logTag, "不是正在下载的任务");
        // Lookup order is the in-memory paused tasks first, then the stored record through
        // DataManager. A fresh task is built only when both miss.
        if (this.pausedTasks.containsKey(url)) {
            Logger2.log(logTag, "是运行/排队过的已暂停的任务，恢复下载.");
            taskInfo = this.pausedTasks.remove(url);
        } else {
            /** 不是运行过的已暂停任务，从数据库中恢复 */
            Logger2.log(logTag, "不是运行过的已暂停任务，从数据库中恢复");
            taskInfo = DataManager.getInstance().findPrimary(url);
            if (taskInfo != null) {
                Logger2.log(logTag, "数据库中查到信息");
                List<ThreadInfo> threadInfos = DataManager.getInstance().listSecondary(url);

                // A stored task whose thread records come back null is treated as a ready or
                // never-run queued task, so isSorted is set. Otherwise the saved thread records
                // replace the in-memory ones.
                if (threadInfos == null) {
                    Logger2.log(logTag, "是就绪任务或上次未执行过的排队任务");
                    isSorted = true;
                } else {
                    Logger2.log(logTag, "是已暂停的任务");
                    taskInfo.threadInfos.clear();
                    taskInfo.threadInfos.addAll(threadInfos);
                }
            }
        }
        // isSorted is set only when taskInfo is non-null, so the else branch always has a task.
        if (!isSorted && taskInfo == null) {
            Logger2.log(logTag, "新建任务");
            /** 新建任务 */
            taskInfo = new TaskInfo();
            taskInfo.baseUrl = url;
            taskInfo.realUrl = url;
            taskInfo.filePath = TextUtils.isEmpty(filePath) ? this.context.getCacheDir().getAbsolutePath() : filePath;
            taskInfo.fileName = fileName;
        } else if (!taskInfo.resumable) {
            Logger2.log(logTag, "断点续传任务（不是单线程任务）");
            taskInfo.cancelled = !isSorted;
            for (ThreadInfo note : taskInfo.threadInfos) {
                note.paused = false;
            }
        }
        // maxThreads is reset, and headers and listener come from this call, so a resumed task
        // takes the new request's headers and callback.
        taskInfo.maxThreads = 0;
        taskInfo.headers = RequestHeaders.build(headers, taskInfo);
        taskInfo.threadListener = threadListener;
        // paused is set to whether a listener was given. Every later callback (popping, stopping,
        // queueing) checks paused before calling threadListener, so the two must stay in step.
        taskInfo.paused = hasThreadListener;
        // 未指定优先级（0）时沿用原优先级，原优先级也未指定则取 2
        if (priority != 0) {
            taskInfo.priority = priority;

        } else if (taskInfo.priority == 0) {
            taskInfo.priority = 2;
        }
        // Writes the record only when none exists for this url, so a resumed task keeps its stored
        // row.
        if (DataManager.getInstance().findPrimary(url) == null) {
            DataManager.getInstance().savePrimary(taskInfo);
        }
        /** 开始回调 */
        if (hasThreadListener) {
            callback = threadListener;
            callback.onBegin(taskInfo.baseUrl);
        }

        // Clears the queued and finishing marks left from an earlier pass through the waiting list
        // before the task runs.
        resetTask(taskInfo);

        // Suppose maxConcurrent is 3, three tasks are running and the last sorted entry has
        // priority 3. A new priority-1 request bumps that task to the waiting list and runs
        // itself. A new priority-3 request is queued and returns here. This step relies on
        // priorityTasks holding the running tasks.
        if (downloadingTasks.size() >= maxConcurrent) {
            TaskInfo minPriorityTaskInfo = priorityTasks.get((priorityTasks.size() - 1));
            Logger2.log(logTag, "TASK_DLING_PRIO中最低优先级为" + minPriorityTaskInfo.priority);
            Logger2.log(logTag, "调用dlStart的任务优先级为" + taskInfo.priority);
            // 当前下载队列中存在更低优先级的任务，正在下载队列中最低优先级任务进入排队
            if (minPriorityTaskInfo.priority > taskInfo.priority) {
                Logger2.log(logTag,
                        "当前下载队列中存在更低优先级的任务，正在下载队列中最低优先级任务进入排队");
                // queueRunningTask removes the bumped task from both running collections, freeing
                // the slot used below.
                queueRunningTask(minPriorityTaskInfo.baseUrl);

            } else {
                Logger2.log(logTag, "当前下载队列中不存在更低优先级的任务");
                addQueueTask(taskInfo);
                return;
            }
        }

        priorityTasks.add(taskInfo);
        Collections.sort(priorityTasks);

        downloadingTasks.put(url, taskInfo);

        // 1：下载中
        taskInfo.threadCount = 1;
        if (hasThreadListener) {
            callback = threadListener;
            callback.onCancel(taskInfo.baseUrl);
        }
        Logger2.log(logTag, "准备运行任务URL：" + url);
        // The task is put in downloadingTasks before it is submitted, so a repeated start for this
        // url is already rejected as a duplicate.
        this.taskExecutor.execute(new DownloadTask(taskInfo));
    }

    /**
     * Starts the head of the waiting list when a slot is free. When all slots are taken, both
     * branches only log and nothing starts.
     */
    public DownloadManager getInstanceLockWhenPop() {
        synchronized (this) {
            if (!this.prepareTasks.isEmpty()) {
                if (this.downloadingTasks.size() >= maxConcurrent) {
                    Logger2.log(logTag,
                            "TASK_DLING_PRIO中最低优先级为" + priorityTasks.get(priorityTasks.size() - 1).priority);
                    Logger2.log(logTag,
                            "TASK_PREPARE中最高优先级为" + prepareTasks.get(0).priority);
                    if (priorityTasks.get(priorityTasks.size() - 1).priority < prepareTasks.get(0).priority) {
                        Logger2.log(logTag, "排序队列中没有可替换调度的任务");
                    }
                } else {
                    // Index 0 is the head because addQueueTask sorts prepareTasks after each
                    // insert.
                    TaskInfo taskInfo = this.prepareTasks.remove(0);

                    Logger2.log(logTag, "resetQueue in popPrepareTask");
                    resetTask(taskInfo);

                    priorityTasks.add(taskInfo);
                    Collections.sort(priorityTasks);

                    downloadingTasks.put(taskInfo.baseUrl, taskInfo);

                    // 1：下载中
                    taskInfo.threadCount = 1;
                    // paused here reflects whether a listener was given to startDownload, so
                    // callback is non-null inside this branch.
                    if (taskInfo.paused) {
                        ThreadListener callback = taskInfo.threadListener;
                        callback.onCancel(taskInfo.baseUrl);
                    }

                    this.taskExecutor.execute(new DownloadTask(taskInfo));
                }
            }

            return instance;
        }
    }

    /**
     * Undoes what addQueueTask marks: finishing goes back to false and queued is cleared on each
     * thread record.
     */
    public final void resetTask(TaskInfo taskInfo) {
        taskInfo.finishing = false;
        List<ThreadInfo> threadInfoSet = taskInfo.threadInfos;
        if (!threadInfoSet.isEmpty()) {
            for (ThreadInfo note : threadInfoSet) {
                note.queued = false;
            }
        }
        Logger2.log(logTag, "resetQueue finished:" + taskInfo.baseUrl);
    }

    /**
     * Only records the paused state; callers remove the task from its earlier collection
     * themselves.
     */
    public DownloadManager addPausedTask(TaskInfo taskInfo) {
        pausedTasks.put(taskInfo.baseUrl, taskInfo);
        // 2：已暂停
        taskInfo.threadCount = 2;
        return instance;
    }

    /**
     * statusCode 1 acts on running tasks, 3 on waiting tasks and -1 on either; any other value
     * does nothing.
     */
    public synchronized void stopTask(String baseUrl, int statusCode) {
        /** 是正在下载的任务，置取消/暂停状态 */
        ThreadListener callback;

        if (statusCode == 1
                || statusCode == -1) {

            // A running task is only flagged, with pausing and paused set on each thread record.
            // It stays in downloadingTasks, and threadCount is left as it is.
            if (this.downloadingTasks.containsKey(baseUrl)) {
                TaskInfo taskInfo = this.downloadingTasks.get(baseUrl);
                taskInfo.pausing = true;
                List<ThreadInfo> threadInfoSet = taskInfo.threadInfos;
                if (!threadInfoSet.isEmpty()) {
                    for (ThreadInfo note : threadInfoSet) {
                        note.paused = true;
                    }
                }
                return;
            }
        }

        /** 正在等待调度，为TASK_PREPARE中的任务，直接移至TASK_PAUSED */
        if ((statusCode == 3
                || statusCode == -1)
                && !this.prepareTasks.isEmpty()) {
            // The loop breaks right after the removal, because iterating the LinkedList further
            // after a removal would throw ConcurrentModificationException.
            for (TaskInfo taskInfo : this.prepareTasks) {
                if (!taskInfo.baseUrl.equals(baseUrl)) {
                    continue;
                }
                Logger2.log(logTag, "TASK_PREPARE中移除URL:" + taskInfo.baseUrl);
                this.prepareTasks.remove(taskInfo);
                instance.addPausedTask(taskInfo);
                if (taskInfo.paused) {
                    callback = taskInfo.threadListener;
                    callback.onStatus(0, baseUrl);
                }
                break;
            }
        }
    }

    public synchronized void stopAllTasks() {
        this.stopTasksByState(-1);
    }

    /**
     * Code 3 pauses all waiting tasks and returns; code 1 flags every running task through
     * stopTask; code -1 does both.
     */
    public synchronized void stopTasksByState(int statusCode) {
        ThreadListener callback;

        if ((statusCode == 3)
                || statusCode == -1) {
            if (!this.prepareTasks.isEmpty()) {
                for (TaskInfo taskInfo : this.prepareTasks) {
                    // addPausedTask does not touch prepareTasks, so the loop can run safely and
                    // the list is cleared once afterwards.
                    addPausedTask(taskInfo);
                    if (taskInfo.paused) {
                        callback = taskInfo.threadListener;
                        callback.onStatus(0, taskInfo.baseUrl);
                    }
                }
                this.prepareTasks.clear();
                Logger2.log(logTag, "删除排队任务后TASK_PREPARE size:" + this.prepareTasks.size());
            }
            if (statusCode != -1) {
                return;
            }
        }
        if (statusCode == 1 || statusCode == -1) {
            // Iterating a ConcurrentHashMap tolerates changes, and stopTask with code 1 only sets
            // flags on each entry.
            for (Map.Entry<String, TaskInfo> entry : this.downloadingTasks.entrySet()) {
                this.stopTask(entry.getKey(), 1);
            }
        }
    }

    /**
     * Ignores urls that are not running, so a waiting or paused task is never re-queued here.
     */
    public final synchronized void queueRunningTask(String baseUrl) {
        if (!this.downloadingTasks.containsKey(baseUrl)) {
            return;
        }
        addQueueTask(this.downloadingTasks.get(baseUrl));
    }

    /**
     * This method is not synchronized itself; the callers shown here, startDownload and
     * queueRunningTask, already hold the manager lock.
     */
    public DownloadManager addQueueTask(TaskInfo taskInfo) {
        ThreadListener callback;
        Logger2.log(logTag, "addQueueTask:" + taskInfo.baseUrl);

        // finishing and the per-thread queued flags are cleared again by resetTask when the task
        // is later started.
        taskInfo.finishing = true;
        List<ThreadInfo> threadInfoSet = taskInfo.threadInfos;
        if (!threadInfoSet.isEmpty()) {
            for (ThreadInfo note : threadInfoSet) {
                note.queued = true;
            }
        }
        Logger2.log(logTag, "setQueue finished:" + taskInfo.baseUrl);

        this.prepareTasks.add(taskInfo);
        // 3：排队中
        taskInfo.threadCount = 3;
        Collections.sort(this.prepareTasks);
        Logger2.log(logTag, "after addQueueTask TASK_QUEUE size:" + this.prepareTasks.size());


        // A brand-new task queued from startDownload is not yet in downloadingTasks, so only a
        // running task bumped through queueRunningTask takes this branch.
        if (this.downloadingTasks.containsKey(taskInfo.baseUrl)) {
            this.downloadingTasks.remove(taskInfo.baseUrl);
            Logger2.log(logTag, "addPrepareTask从TASK_DLING中移除" + taskInfo.baseUrl);

            priorityTasks.remove(taskInfo);
            Logger2.log(logTag, "addPrepareTask从TASK_DLING_PRIO中移除" + taskInfo.baseUrl);

        }
        // The listener gets onPause whenever a task enters the waiting list, whether it was bumped
        // or never started.
        if (taskInfo.paused) {
            callback = taskInfo.threadListener;
            callback.onPause(taskInfo.baseUrl);
        }
        return instance;
    }
}
