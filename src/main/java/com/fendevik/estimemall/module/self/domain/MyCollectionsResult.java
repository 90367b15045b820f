/*
 * Paged reply of collected items. The data object holds the page count and a list of entries whose
 * type is defined inline here, each carrying only a product id string.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;
import java.util.List;

public class MyCollectionsResult extends BaseResponse {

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
        private List<ListEntity> list;

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        public int getMaxPageCount() {
            return maxPageCount;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Entry type local to this reply; it shares nothing with ProductBean, so converting
         * between them is up to callers.
         */
        public static class ListEntity {

            /**
             * Spelled prodcutId, and both accessors keep that spelling, so search for it by this
             * name.
             */
            private String prodcutId;

            public void setProdcutId(String prodcutId) {
                this.prodcutId = prodcutId;
            }

            public String getProdcutId() {
                return prodcutId;
            }

        }
    }
}
