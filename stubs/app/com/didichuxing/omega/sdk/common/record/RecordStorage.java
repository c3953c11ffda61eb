package com.didichuxing.omega.sdk.common.record;

import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.transport.FileTooLargeException;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;

import java.io.File;

/**
 * Stand-in (analytics SDK): packs a batch as JSON and deletes batch files.
 */
public final class RecordStorage {

    private RecordStorage() {
    }

    public static String packRecord(EventsRecord record) throws FileTooLargeException {
        String packed = JsonUtil.gson.toJson(record);
        if (packed.length() > OmegaConfig.MAX_RECORD_SIZE) {
            throw new FileTooLargeException("record of " + packed.length() + " chars");
        }
        return packed;
    }

    public static boolean deleteMmkvRecordFile(String path) {
        return new File(path).delete();
    }
}
