/*
 * Serializable paged-list request holding page number, page size and the user's jsUid.
 */
package com.didi.drivingrecorder.user.lib.biz.net.request;

import java.io.Serializable;

public class CollisionListRequest implements Serializable {

    /**
     * Both paging values start at 0 and are never validated, so they read 0 unless a caller sets
     * them.
     */
    public int pageNo; // 页码

    public int pageSize; // 每页条数

    public String jsUid;

    public String getJsUid() {
        return jsUid;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setJsUid(String jsUid) {
        this.jsUid = jsUid;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
