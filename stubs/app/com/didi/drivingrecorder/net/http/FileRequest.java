package com.didi.drivingrecorder.net.http;

import java.io.File;

/**
 * Stand-in for the maker's file-upload SDK (not served by any registry): one file to upload, with
 * the name it is stored under, the request parameters sent beside it and its queue priority.
 */
public class FileRequest {

    public final File file;
    public final String fileName;
    public final Object requestParams;
    public final int priority;

    public FileRequest(File file, String fileName, Object requestParams, int priority) {
        this.file = file;
        this.fileName = fileName;
        this.requestParams = requestParams;
        this.priority = priority;
    }

    public static class Builder {
        private String fileName;
        private Object requestParams;
        private int priority;

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder requestParams(Object requestParams) {
            this.requestParams = requestParams;
            return this;
        }

        /** Higher goes first. */
        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public FileRequest buildFileRequest(File file) {
            return new FileRequest(file, fileName != null ? fileName : file.getName(), requestParams, priority);
        }
    }
}
