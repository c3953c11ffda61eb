/*
 * One page of parking-collision items. It uses the net.http BaseResponse envelope rather than
 * BaseResponse2, and adds the item list with the current page number and the total page count.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didi.drivingrecorder.user.lib.biz.collision.CollisionItem;

import java.util.List;

/**
 * 停车碰撞列表: one page of items with the page counters.
 */
public class CollisionListResponse extends BaseResponse {

    public List<CollisionItem> list;
    /**
     * pageCurrent and pageTotal let a caller stop paging once pageCurrent reaches pageTotal.
     */
    public int pageCurrent;
    public int pageTotal;

    public List<CollisionItem> getList() {
        return list;
    }

    public int getPageCurrent() {
        return pageCurrent;
    }

    public int getPageTotal() {
        return pageTotal;
    }
}
