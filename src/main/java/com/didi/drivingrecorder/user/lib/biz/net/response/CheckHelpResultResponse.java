/*
 * Response to a check-result query, with its payload in a nested serializable Data object whose
 * result is a boxed Integer. That result can be null as well as a number, so callers must handle
 * null before unboxing it.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import java.io.Serializable;

/**
 * 检测结果查询
 */

public final class CheckHelpResultResponse extends BaseResponse2 {
    public Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public static final class Data implements Serializable {

        public Integer result;// 检测结果

        public final Integer getResult() {
            return result;
        }

        public final void setResult(Integer result) {
            this.result = result;
        }
    }
}
