/*
 * Reply of the in-order/online check: the envelope plus a data object whose int orderStatus tells
 * the caller whether to proceed.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import java.io.Serializable;

/**
 * 是否在单或在线: orderStatus 0 lets the self-check start.
 */
public class CheckInOrderResponse extends BaseResponse2 {

    public Data data;

    public Data getData() {
        return data;
    }

    /**
     * Holder of orderStatus; an unfilled object reads 0.
     */
    public static class Data implements Serializable {
        public int orderStatus;

        public int getOrderStatus() {
            return orderStatus;
        }
    }
}
