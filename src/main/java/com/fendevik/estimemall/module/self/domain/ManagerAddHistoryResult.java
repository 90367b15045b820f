/*
 * Response for one page of ManagerAddHistoryBean entries, with a page count and the list inside
 * its data object.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.module.common.domain.ManagerAddHistoryBean;
import java.util.List;

public class ManagerAddHistoryResult extends BaseResponse {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * The page count is a String here, unlike the int used by the other paged results. Callers
         * must parse it before comparing it with a page number, and it is null if absent.
         */
        private String maxPageCount;
        /**
         * Null rather than empty when no list is sent.
         */
        private List<ManagerAddHistoryBean> list;

        public void setMaxPageCount(String maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        public String getMaxPageCount() {
            return maxPageCount;
        }

        public void setList(List<ManagerAddHistoryBean> list) {
            this.list = list;
        }

        public List<ManagerAddHistoryBean> getList() {
            return list;
        }

    }
}
