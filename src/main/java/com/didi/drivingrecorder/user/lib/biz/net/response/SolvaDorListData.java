/*
 * One page of one-click-help records with no response envelope of its own. pageNum is the page
 * held here, nextPage is the number to ask for next, and pages is the page count.
 */
package com.didi.drivingrecorder.user.lib.biz.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of one-click-help records with the page counters.
 */
public class SolvaDorListData implements Serializable {

    public List<SolvaDorListModel> list;
    public int pageNum;
    public int nextPage;
    public int pages;

    public List<SolvaDorListModel> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPages() {
        return pages;
    }
}
