package com.king.common.base.paging;

import java.io.Serializable;
import java.util.List;

/**
 * One or more pages of a list: the data, the last page loaded (the first is 0) and whether it was
 * the last one.
 */
public abstract class PageResult implements Serializable {

    public boolean atLastPage;

    private PageBean pageBean = new PageBean();

    public abstract List getDataList();

    public PageBean getPageBean() {
        return pageBean;
    }

    public void setPageBean(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    public static class PageBean implements Serializable {
        private int page;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }
}
