/*
 * Holds one download's metadata, progress counters and control flags, along with the ThreadInfo
 * entries for its byte ranges. Tasks sort by ascending priority. Two tasks are equal whenever
 * their baseUrl matches, so list lookups and removals go by url.
 */
package app.data.store;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.KeyValue;
import app.download.listener.ThreadListener;

public class TaskInfo implements Comparable{

    public int priority = 0;
    public String baseUrl;
    public String realUrl;
    public String mimeType;
    public String eTag;
    public String disposition;
    public String location;
    public int totalBytes;
    public int currentBytes;
    public String fileName;
    public String filePath;
    public File file;
    public List<KeyValue> headers;
    /**
     * volatile, so a value set on one thread is seen by other threads that read it without taking
     * a lock.
     */
    public volatile boolean pausing;
    public volatile boolean canceling;
    public volatile boolean finishing;
    public ThreadListener threadListener;

    public boolean paused;
    public boolean cancelled;
    public int maxThreads;
    public int threadCount;
    public boolean resumable;


    public final List<ThreadInfo> threadInfos = new ArrayList<>();

    /**
     * Both mutators lock on the task, so threads adding and removing entries at the same time do
     * not interleave on the list.
     */
    public synchronized void addThreadInfo(ThreadInfo thread){
        threadInfos.add(thread);
    }

    public synchronized void removeThreadInfo(ThreadInfo thread){
        threadInfos.remove(thread);
    }


    @Override
    public int compareTo(Object o) {
        TaskInfo tmp = (TaskInfo)o;
        if(this.priority < tmp.priority){
            return -1;
        }else if(this.priority == tmp.priority){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        TaskInfo tmp = (TaskInfo)obj;
        if(this.baseUrl.equals(tmp.baseUrl)){
            return true;
        }
        return false;
    }
}
