/*
 * Starts and finishes one task. run prepares the file and its ranges, then queues one
 * DownloadThread per range on the manager. Each thread calls onBytes while writing and onThreadEnd
 * when it stops. The running counter lets only the last thread to end decide the task's outcome,
 * and the first non-zero error code among the threads is the one reported.
 */
package app.data;

import app.data.store.ThreadInfo;
import app.data.store.TaskInfo;
import app.download.listener.ThreadListener;
import app.download.util.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one task of the engine: keeps the task and its byte ranges in downloadfile.db, hands each
 * range to a DownloadThread and, when the last thread stops, finishes the task as done, paused,
 * queued or failed, and lets the manager start the next queued task.
 */
public class DownloadTask implements Runnable {
    public final String logTag = DownloadTask.class.getSimpleName();
    public final TaskInfo taskInfo;
    /**
     * The number of threads still to end; set in run before any thread is queued, and lowered
     * under the task's lock.
     */
    public int running;
    /**
     * Zero while no thread has failed; only the first failure's code and message are kept.
     */
    public int errorCode;
    public String errorMsg;
    /**
     * Time of the last progress report, used to space reports at least 300 ms apart.
     */
    public long lastReport;

    public DownloadTask(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    @Override
    public void run() {
        DataManager data = DataManager.getInstance();
        taskInfo.file = new File(taskInfo.filePath, taskInfo.fileName);
        // Only the folder is made here; the first thread's RandomAccessFile in "rw" mode creates
        // the file itself.
        taskInfo.file.getParentFile().mkdirs();
        // Ranges kept from an earlier run only count while their file is still there.
        if (!taskInfo.threadInfos.isEmpty() && !taskInfo.file.exists()) {
            // Stale ranges are removed from both the database and memory, so the task starts over
            // from byte 0.
            data.clearSecondary(taskInfo.baseUrl);
            taskInfo.threadInfos.clear();
        }
        if (taskInfo.threadInfos.isEmpty()) {
            ThreadInfo note = new ThreadInfo();
            note.id = "0";
            note.baseUrl = taskInfo.baseUrl;
            note.start = 0;
            // end -1 marks an unknown length. The task starts as one range from byte 0, and the
            // thread fills in the end from the reply.
            note.end = -1;
            taskInfo.currentBytes = 0;
            taskInfo.totalBytes = 0;
            taskInfo.addThreadInfo(note);
            data.saveSecondary(note);
        }
        // The task row is saved only if none exists for this URL, so a resumed task keeps its
        // earlier row.
        if (data.findPrimary(taskInfo.baseUrl) == null) {
            data.savePrimary(taskInfo);
        }
        // The loop runs over a copy, so it does not depend on later changes to the task's list.
        List<ThreadInfo> notes = new ArrayList<>(taskInfo.threadInfos);
        synchronized (this) {
            // The counter is set before any thread is queued, so a thread that ends early cannot
            // bring it to zero while others are still waiting to start.
            running = notes.size();
        }
        Logger2.log(logTag, "start " + taskInfo.baseUrl + " at " + taskInfo.currentBytes);
        for (ThreadInfo note : notes) {
            DownloadManager.getInstance().execute(new DownloadThread(this, note));
        }
    }

    /** Bytes a thread has written; reported at most every 300 ms, and at the end of the file. */
    public synchronized void onBytes(int count) {
        // count is negative when a thread restarts its range from zero, which takes that range's
        // earlier bytes back off.
        taskInfo.currentBytes += count;
        long now = System.currentTimeMillis();
        // While totalBytes is still 0, any currentBytes passes the second test, so every call
        // reports. Once the length is known, calls 100 ms apart report only every third time.
        if (now - lastReport >= 300 || taskInfo.currentBytes >= taskInfo.totalBytes) {
            lastReport = now;
            DataManager.getInstance().storePrimary(taskInfo);
            if (taskInfo.threadListener != null) {
                taskInfo.threadListener.onChunkProgress(taskInfo.currentBytes, taskInfo.totalBytes, taskInfo.baseUrl);
            }
        }
    }

    /** A thread stopped; errorCode 0 means it was not a failure. */
    public void onThreadEnd(ThreadInfo note, int code, String msg) {
        // The thread's range is saved before taking the lock, so a later resume restarts each
        // range where it stopped.
        DataManager.getInstance().storeSecondary(note);
        synchronized (this) {
            if (code != 0 && errorCode == 0) {
                errorCode = code;
                errorMsg = msg;
            }
            // Only the thread that brings the count to zero goes on to finish the task; the others
            // return here.
            if (--running > 0) {
                return;
            }
        }
        DataManager data = DataManager.getInstance();
        data.storePrimary(taskInfo);
        DownloadManager manager = DownloadManager.getInstance();
        ThreadListener listener = taskInfo.threadListener;
        boolean done = true;
        for (ThreadInfo each : taskInfo.threadInfos) {
            // A range is complete when its end is known and start has passed it: start 1000 with
            // end 999 is done, while end -1 never is.
            done &= each.end >= 0 && each.start > each.end;
        }
        // Complete ranges do not count as finished when any thread reported an error.
        if (done && errorCode == 0) {
            // Both database records are removed, since nothing is left to resume.
            data.clearSecondary(taskInfo.baseUrl);
            data.removePrimary(taskInfo.baseUrl);
            manager.removeTask(taskInfo.baseUrl);
            Logger2.log(logTag, "finished " + taskInfo.baseUrl);
            if (listener != null) {
                listener.onFinish(taskInfo.baseUrl, taskInfo.file);
            }
        } else if (taskInfo.finishing) {
            // Sent back to the queue by a task of higher priority: it waits in prepareTasks.
            return;
        } else if (errorCode == 0) {
            // Removal and the move to the paused set happen under the manager's lock, so other
            // code that locks the manager sees them as one step.
            synchronized (manager) {
                manager.removeTask(taskInfo.baseUrl);
                manager.addPausedTask(taskInfo);
            }
            // Cleared so that the threads' stop test no longer trips when the task is started
            // again.
            taskInfo.pausing = false;
            if (listener != null) {
                // Status 0 is the paused report to the listener.
                listener.onStatus(0, taskInfo.baseUrl);
            }
        } else {
            // The ranges stay in the database, so a later start resumes where this one stopped.
            manager.removeTask(taskInfo.baseUrl);
            if (listener != null) {
                // errorCode is the HTTP status for an HTTP error, or 1 for any other failure.
                listener.onFailure(errorCode, errorMsg, taskInfo.baseUrl);
            }
        }
        // Reached on every outcome except the requeued one, which returned above.
        manager.getInstanceLockWhenPop();
    }
}
