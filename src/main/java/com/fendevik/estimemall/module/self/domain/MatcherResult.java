/*
 * Response for one page of MatcherBean entries, with the total page count kept beside the list
 * inside the data object.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.module.common.domain.MatcherBean;
import java.util.List;

public class MatcherResult extends BaseResponse {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Total page count; stays 0 when the reply omits it.
         */
        private int maxPageCount;
        /**
         * Null rather than empty when no list is sent, so check before iterating.
         */
        private List<MatcherBean> list;

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        public int getMaxPageCount() {
            return maxPageCount;
        }

        public void setList(List<MatcherBean> list) {
            this.list = list;
        }

        public List<MatcherBean> getList() {
            return list;
        }

    }
}
