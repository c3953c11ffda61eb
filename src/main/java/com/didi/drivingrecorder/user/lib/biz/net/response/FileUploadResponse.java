/*
 * Result of a file upload: file type, resource key, source id and file URL, each set through a
 * plain setter. The numeric fields read 0 and the strings read null until they are set.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import com.didi.drivingrecorder.net.http.BaseResponse;

/**
 * 文件上传
 */

public class FileUploadResponse extends BaseResponse {
    public int fileType;// 文件类型
    /**
     * Spelled with a lowercase k, and the accessors getResourcekey and setResourcekey use the same
     * spelling.
     */
    public String resourcekey;
    public long sourceId;// 数据源id
    public String url;// 文件URL
    public int getFileType() {
        return fileType;
    }

    public String getResourcekey() {
        return resourcekey;
    }

    public long getSourceId() {
        return sourceId;
    }

    public String getUrl() {
        return url;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setResourcekey(String resourcekey) {
        this.resourcekey = resourcekey;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
