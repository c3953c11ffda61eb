/*
 * Moves analytics events from an in-memory queue into encrypted MMKV batch stores on disk and
 * hands finished batches to RecordFileSendThread. add() can be called from any thread; the single
 * thread started by init() takes the events, writes them into the current batch store and closes
 * the batch once it is full. Two index stores under the root path track batch ids: a temp store
 * for batches still being filled and a send store for batches ready to upload. init() must run
 * first because it sets both paths.
 */
package com.didichuxing.omega.sdk.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.collector.PersistentInfoCollector;
import com.didichuxing.omega.sdk.common.perforence.RuntimeCheck;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import secure.data.impl.crypto.CryptManager;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class EventCollectThread extends Thread {
    public static BlockingQueue<Event> eventQueue = new LinkedBlockingQueue<Event>();
    public static final int            mPid       = android.os.Process.myPid();

    public static void add(Event event) {
        // The queue is an unbounded LinkedBlockingQueue, so offer never blocks.
        eventQueue.offer(event);
    }

    @Override
    public void run() {
        Event event;
        final int collectSize = OmegaConfig.EVENT_SEND_QUEUE_MAX_NUMBER;
        ArrayList<Event> collectList;
        MMKV mmkv = null;
        String key = null;
        int n = 0;
        //To batch add
        while (true) {
            try {
                if (OmegaConfig.DEBUG_MODEL) {
                    collectList = new ArrayList<Event>();
                    event = null;
                    // Debug mode polls up to 30 events without blocking instead of waiting on
                    // take().
                    eventQueue.drainTo(collectList, 30);
                } else {
                    collectList = null;
                    event = eventQueue.take();
                }
                // take() never returns null, so this branch is reached only in debug mode when the
                // drain found nothing.
                if (event == null && (collectList == null || collectList.size() == 0)) {
                    //Nothing collected; in debug mode wait before polling again
                    if (OmegaConfig.DEBUG_MODEL) {
                        try {
                            sleep(1500L);
                        } catch (InterruptedException ignored) {
                        }
                    }
                    continue;
                }

                if (n == 0 || mmkv == null) {
                    // The batch id joins the process id, the time in milliseconds and a sequence
                    // number, so batches from different processes or moments get distinct ids.
                    key = "omega_e_cache_" + mPid + "_" + System.currentTimeMillis() + "_" + PersistentInfoCollector.getSeqSafe();
                    // The id goes into the temp store before any event is written, so a batch cut
                    // short by process death is promoted to the send store by the next init().
                    addTempRecordKey(key);
                    mmkv = MMKV.mmkvWithID(key, mRecordDataPath);
                }
                // Each event is stored under its sequence number as encrypted JSON; a repeated
                // sequence number overwrites the earlier entry.
                if (event != null) {
                    //batch deposit
                    mmkv.encode(String.valueOf(event.getSeq()), cryptManager.encrypt(CommonUtil.getKey(), event.toJson()));
                }

                //debug mode writes the whole drained batch
                if (OmegaConfig.DEBUG_MODEL && collectList != null && collectList.size() > 0) {
                    for (Event eve : collectList) {
                        mmkv.encode(String.valueOf(eve.getSeq()), cryptManager.encrypt(CommonUtil.getKey(), eve.toJson()));
                    }
                }

                // In normal mode n counts stored events; with a collectSize of 3, the first two
                // events continue and the third closes the batch. Debug mode closes the batch
                // after every non-empty drain.
                if (++n < collectSize && !OmegaConfig.DEBUG_MODEL) {
                    continue;
                }

                //batch completion
                mmkv.close();
                // The id enters the send store before it leaves the temp store, so it is always
                // listed in at least one of them.
                try {
                    addRecordKey(key);
                    //Remove from temporary memory
                    removeTempMkKey(key);

                    if (!OmegaConfig.DEBUG_MODEL) {
                        RecordFileSendThread.getInstance().wakeup();
                    } else {
                        RecordFileSendThread.sendEvent();
                    }
                } catch (Throwable ignored) {
                }
                n = 0;
                mmkv = null;
            } catch (Throwable e) {
            }
        }
    }

    private EventCollectThread() {
        setName(new StringBuilder()
                .append("OmegaSDK")
                .append('.')
                .append("EventCollectThread")
                .append('-')
                .append(hashCode())
                .toString());
    }

    /**
     * init() starts only this holder's instance; each holder creates its own thread object when
     * its class is first used.
     */
    public static class SingletonHolder1 {
        public static EventCollectThread instance = new EventCollectThread();
    }

    public static class SingletonHolder2 {
        public static EventCollectThread instance = new EventCollectThread();
    }

    public static final String OMEGA_MMKV_KEY_SEND_FILE = "omega_mmkv_key_send_file";
    public static final String OMEGA_MMKV_KEY_TEMP_FILE = "omega_mmkv_key_temp_file";

    /**
     * Both are set by init(); the root holds the two index stores, and the cache directory below
     * it holds one MMKV file per batch.
     */
    public static String mRecordRootPath;
    public static String mRecordDataPath;

    public static void init(Context context) {
        mRecordRootPath = context.getFilesDir().getAbsolutePath() + File.separator + "omega";

        mRecordDataPath = mRecordRootPath + File.separator + "cache";
        // MMKV is initialized under the app files directory only if no root is set yet.
        if (TextUtils.isEmpty(MMKV.rootDir)) {
            MMKV.initialize(context.getFilesDir().getAbsolutePath(), MMKVLogLevel.LevelInfo);
        }
        MMKV mmkvTemp = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_TEMP_FILE), mRecordRootPath);
        MMKV mmkvSend = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_SEND_FILE), mRecordRootPath);

        // Any id still in the temp store belongs to a batch that was never completed, so it is
        // queued for sending rather than lost.
        String mmkvKeys[] = mmkvTemp.allKeys();
        if (mmkvKeys != null && mmkvKeys.length > 0) {
            //Transfer the remaining temp key when the process exits
            for (String key : mmkvKeys) {
                mmkvSend.encode(key, " ");
            }
        }
        // Clearing the temp store after the transfer leaves each id in only one index.
        mmkvTemp.clearAll();
        mmkvSend.trim();

        //启动事件收集线程
        SingletonHolder1.instance.start();
    }

    /**
     * Obtain the MMKV id for the current process
     *
     * @param inPath base id
     * @return the id itself in the main process, otherwise suffixed with the process name MD5
     */
    public static String getPath(String inPath) {
        String mmkvPath = "";
        if (!TextUtils.isEmpty(inPath)) {
            if (RuntimeCheck.IsMainProcess()) {
                mmkvPath = inPath;
            } else {
                // Other processes get an id suffixed with the MD5 of their process name, so each
                // process uses its own index stores.
                mmkvPath = inPath + "_" + RuntimeCheck.getProcessNameInMD5();
            }
        }
        return mmkvPath;
    }

    /**
     * These counters trigger a trim of the index stores: the post-increment test fires when the
     * old value is 30, so on every 31st removal, and then resets.
     */
    public static int mSendFileCount = 0;
    public static int mTempFileCount = 0;

    /**
     * 加入待发送key
     *
     * @param key
     */
    public static void addRecordKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV mmkv = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_SEND_FILE), mRecordRootPath);
        // Only the key matters; the single-space value just marks that it is present.
        mmkv.encode(key, " ");
    }

    /**
     * 加入临时key
     *
     * @param key
     */
    public static void addTempRecordKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV mmkv = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_TEMP_FILE), mRecordRootPath);
        mmkv.encode(key, " ");

    }

    /**
     * Get all keys waiting to be sent
     */
    public static String[] getAllMkKey() {
        MMKV mmkv = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_SEND_FILE), mRecordRootPath);
        return mmkv.allKeys();
    }

    /**
     * Remove a key after its file has been sent or discarded
     */
    public static void removeMkKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV mmkvOmega = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_SEND_FILE), mRecordRootPath);
        mmkvOmega.removeValueForKey(key);
        if (mSendFileCount++ >= 30) {
            mmkvOmega.trim();
            mSendFileCount = 0;
        }
    }

    public static void removeTempMkKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV mmkv = MMKV.mmkvWithID(getPath(OMEGA_MMKV_KEY_TEMP_FILE), mRecordRootPath);
        mmkv.removeValueForKey(key);
        if (mTempFileCount++ >= 30) {
            mmkv.trim();
            mTempFileCount = 0;
        }
    }

    public static final CryptManager cryptManager = new CryptManager(null, null);
}
