/*
 * Holds a paged response: an int status flag, a message and a DataEntity carrying a page count and
 * a list of ListEntity items. Each item holds the two strings lunbotu and lunbotu_url. The setters
 * store values unchanged and the getters return them.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

public class HomeCarouselBean {

    private DataEntity data;
    private String mesg;
    /**
     * Primitive, so it is 0 before setIsSuccess runs.
     */
    private int isSuccess;

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMesg() {
        return mesg;
    }

    public DataEntity getData() {
        return data;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public static class DataEntity {

        private int maxPageCount;
        /**
         * Kept by reference, so changes made to the list after setList are visible through
         * getList.
         */
        private List<ListEntity> list;

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public int getMaxPageCount() {
            return maxPageCount;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {

            private String lunbotu;
            /**
             * Set and read only through its own accessors, and nothing links its value to lunbotu.
             */
            private String lunbotu_url;

            public void setLunbotu(String lunbotu) {
                this.lunbotu = lunbotu;
            }

            public String getLunbotu() {
                return lunbotu;
            }

            public String getLunbotu_url() {
                return lunbotu_url;
            }

            public void setLunbotu_url(String lunbotu_url) {
                this.lunbotu_url = lunbotu_url;
            }
        }
    }
}
