/*
 * Response for one page of cities. Besides the BaseResponse fields, it carries a data object
 * holding the total page count and that page's CityBean entries, exposed through plain getters and
 * setters.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.module.common.domain.CityBean;
import java.util.ArrayList;
import java.util.List;

public class CityResult extends BaseResponse {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Total page count sent with this page; stays 0 if the reply omits it.
         */
        private int maxPageCount;
        /**
         * Typed as ArrayList rather than List, unlike the other paged results here; null when
         * absent.
         */
        private ArrayList<CityBean> list;

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        public int getMaxPageCount() {
            return maxPageCount;
        }

        public void setList(ArrayList<CityBean> list) {
            this.list = list;
        }

        public ArrayList<CityBean> getList() {
            return list;
        }

    }
}
