/*
 * Uploads the batch stores listed by EventCollectThread and deletes them once sent. getInstance()
 * creates the single thread, which starts itself. After a 7-second first delay it loops: while the
 * app is in sync it sends every listed batch, then sleeps for the set interval unless wakeup()
 * flagged new data. In debug mode the loop only sleeps, since EventCollectThread calls sendEvent()
 * directly. Each batch is decrypted into an EventsRecord, given a stable sequence number, packed
 * and passed to UploadStrategy.
 */
package com.didichuxing.omega.sdk.analysis;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.backend.UploadStrategy;
import com.didichuxing.omega.sdk.common.collector.PersistentInfoCollector;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.common.record.EventsRecord;
import com.didichuxing.omega.sdk.common.record.RecordFactory;
import com.didichuxing.omega.sdk.common.record.RecordStorage;
import com.didichuxing.omega.sdk.common.transport.FileTooLargeException;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import secure.data.impl.crypto.CryptManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RecordFileSendThread extends Thread {
    public static boolean isFirstStart = true;

    public static RecordFileSendThread getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 当前是否正有事件处理
     */
    public static volatile boolean isUploading = false;

    /**
     * 当前是否有新增事件插入
     */
    public static volatile boolean isSendEvent = false;

    @Override
    public void run() {
        while (true) {
            // isFirstStart is cleared in finally, so even an interrupted first sleep is not
            // repeated.
            if (isFirstStart) {
                //延迟发送
                try {
                    sleep(VERY_SHORT_SLEEP_INTERVAL);
                    isFirstStart = false;
                } catch (InterruptedException ignored) {
                } finally {
                    isFirstStart = false;
                }
            }
            if (OmegaConfig.DEBUG_MODEL) {
                try {
                    sleep(OmegaConfig.SEND_EVENT_BACKEND_THREAD_RUN_INTERVAL);
                } catch (InterruptedException ignored) {
                }
                continue;
            }

            // While this is true, wakeup() only sets isSendEvent and does not interrupt the
            // thread.
            isUploading = true;
            if (PersistentInfoCollector.getAppInSync()) {
                sendEvent();
            }
            isUploading = false;

            //没有新增事件, 等待指定时间后,再进行下一次检查
            if (!isSendEvent && !OmegaConfig.DEBUG_MODEL) {
                try {
                    sleep(OmegaConfig.SEND_EVENT_BACKEND_THREAD_RUN_INTERVAL);
                } catch (InterruptedException e) {
                    //被唤醒
                }
            }
            isSendEvent = false;
        }
    }

    /**
     * 唤醒事件发送
     */
    public void wakeup() {
        isSendEvent = true;
        if (isUploading) {
            return;
        }

        // The interrupt ends a running sleep early; if the thread is not sleeping, the interrupt
        // status stays set and its next sleep throws at once.
        this.interrupt();
    }

    private RecordFileSendThread() {
        setName("OmegaSDK.RecordFileSendThread");
        // Because the thread starts in the constructor, the first getInstance() call launches it.
        this.start();
    }

    /**
     * 发送事件
     */
    public static void sendEvent() {
        try {
            String keys[] = EventCollectThread.getAllMkKey();
            if (keys == null || keys.length <= 0) {
                return;
            }
            for (String key : keys) {
                // Stops when the app leaves sync; unsent ids stay in the send store for a later
                // pass.
                if (!PersistentInfoCollector.getAppInSync()) return;
                sendEvent(key);
            }
        } catch (Throwable e) {

        }
    }

    //首次启动延迟发送时间
    public static final long VERY_SHORT_SLEEP_INTERVAL = 7 * 1000;

    public static void sendEvent(String key) {
        MMKV mmkvSend = null;
        EventsRecord events = null;
        boolean empty = false;

        try {
            mmkvSend = MMKV.mmkvWithID(key, EventCollectThread.mRecordDataPath);
            String[] sendStrs = mmkvSend.allKeys();
            if (sendStrs != null && sendStrs.length > 0) {
                EventsRecord record = RecordFactory.createEventsRecord();
                for (String sendKey : sendStrs) {
                    //Skip the stored sequence number
                    if ("seq".equals(sendKey)) continue;
                    String value = mmkvSend.decodeString(sendKey);
                    if (TextUtils.isEmpty(value)) continue;
                    // An entry that fails to decrypt or parse is skipped without stopping the
                    // batch.
                    try {
                        value = cryptManager.decrypt(CommonUtil.getKey(), value);
                        if (TextUtils.isEmpty(value)) continue;
                        Event event = Event.fromJson(value);
                        if (event == null) continue;
                        record.addEvent(event);
                    } catch (Throwable ignored) {
                    }
                }

                //统一赋予元记录内容
                if (!OmegaConfig.DEBUG_MODEL) {
                    // The sequence number is drawn once and stored in the batch, so a retried
                    // upload of the same batch reuses it.
                    if (mmkvSend.containsKey("seq")) {
                        record.put("seq", mmkvSend.decodeLong("seq"));
                    } else {
                        final long seq = PersistentInfoCollector.getRecordSeqSync("s_seq");
                        mmkvSend.encode("seq", seq);
                        record.put("seq", seq);
                    }
                }
                events = record;
            } else {
                //没有待发送数据, 直接清理
                empty = true;
            }
        } catch (Throwable e) {

        } finally {
            if (mmkvSend != null) {
                mmkvSend.close();
            }
        }
        // A batch with no entries is deleted without uploading.
        if (empty) {
            removeMmkvFile(key);
            return;
        }
        // events is still null only if reading failed; the batch is kept for a later pass.
        if (events == null) {
            return;
        }
        if (!PersistentInfoCollector.getAppInSync()) return;
        try {
            // A FileTooLargeException falls through to deletion, so the batch is dropped; any
            // other failure returns and keeps it for a retry.
            String result = RecordStorage.packRecord(events);
            UploadStrategy.sendRecord(events, result, key);

        } catch (FileTooLargeException e) {
            //文件过大, 直接清理
        } catch (Throwable e) {
            return;
        }
        removeMmkvFile(key);

    }

    public static final String MMKV_CRC = ".crc";

    /**
     * 删除mmkv 及crc文件 垃圾文件清理
     */
    public static void removeMmkvFile(String key) {
        // Removes the id from the send store and deletes the batch file and its .crc, plus the
        // files named by the MD5 hex of the same path; deletion failures are ignored.
        try {
            EventCollectThread.removeMkKey(key);
            String path = EventCollectThread.mRecordDataPath + File.separator + key;
            RecordStorage.deleteMmkvRecordFile(path);
            RecordStorage.deleteMmkvRecordFile(path + MMKV_CRC);
            String md5 = getMD5Str(path);
            if (TextUtils.isEmpty(md5)) {
                return;
            }
            RecordStorage.deleteMmkvRecordFile(EventCollectThread.mRecordDataPath + File.separator + md5);
            RecordStorage.deleteMmkvRecordFile(EventCollectThread.mRecordDataPath + File.separator + md5 + MMKV_CRC);
        } catch (Throwable ignored) {

        }
    }

    /**
     * 生成md5
     *
     * @param str 原始字符串
     * @return md5
     */
    public static String getMD5Str(String str) {
        // Returns the MD5 of the UTF-8 bytes as 32 lowercase hex digits, or null if MD5 or UTF-8
        // is unavailable.
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Bytes below 0x10 need a leading zero: toHexString turns 0x0A into "a", which is
            // written as "0a".
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    public static class SingletonHolder {
        public static RecordFileSendThread instance = new RecordFileSendThread();
    }

    public static final CryptManager cryptManager = new CryptManager(null, null);
}
