/*
 * Control-state response whose payload is a nested serializable ControlStateData holding gvid,
 * driver id, status, code and id. Callers read data and then ask it through isActiveControl
 * whether the control is active, so data must be checked for null first.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import java.io.Serializable;

public class ControlStateResponse extends BaseResponse2 {

    /**
     * Null until set; calling isActiveControl through it without a check throws
     * NullPointerException.
     */
    public ControlStateData data;

    public ControlStateData getData() {
        return data;
    }

    public void setData(ControlStateData data) {
        this.data = data;
    }

    public static class ControlStateData implements Serializable {

        public long gvid;
        public String driverId;
        public int status;
        public int code;
        public long id;

        /**
         * True only when code is 4 and status is 1 at the same time. For example, code 4 with
         * status 0 gives false, and so does a fresh object where both are 0.
         */
        public boolean isActiveControl() {
            return code == 4 && status == 1;
        }

        public int getCode() {
            return code;
        }

        public String getDriverId() {
            return driverId;
        }

        public long getGvid() {
            return gvid;
        }

        public long getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public void setGvid(long gvid) {
            this.gvid = gvid;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Wraps driverId in single quotes, so a null id prints as 'null'.
            return "ControlStateData{" +
                    "gvid=" + gvid +
                    ", driverId='" + driverId + '\'' +
                    ", status=" + status +
                    ", code=" + code +
                    ", id=" + id +
                    '}';
        }
    }
}
