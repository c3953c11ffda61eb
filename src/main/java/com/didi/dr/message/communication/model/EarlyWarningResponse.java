/*
 * Extends DvrBaseResponse with a list of early-warning settings that is null until set.
 */
package com.didi.dr.message.communication.model;

import java.util.List;

public class EarlyWarningResponse extends DvrBaseResponse{
    /**
     * 得到的预警配置
     */
    public List<EarlyWarningInfo> list;

    public List<EarlyWarningInfo> getList() {
        return list;
    }

    public void setList(List<EarlyWarningInfo> list) {
        this.list = list;
    }
}
