/*
 * Copies a caller's header list into a fresh list for a download task's requests.
 */
package app.data;

import app.data.store.TaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the request headers a download task sends with each of its requests (TaskInfo.headers).
 */
public class RequestHeaders {

    /** The caller's headers (none when null); each thread adds its own Range. */
    public static List<KeyValue> build(List<KeyValue> headers, TaskInfo taskInfo) {
        // A new list on every call, so callers can add to it without changing the list they passed
        // in; a null input gives an empty list.
        List<KeyValue> list = new ArrayList<>();
        if (headers != null) {
            list.addAll(headers);
        }
        return list;
    }
}
