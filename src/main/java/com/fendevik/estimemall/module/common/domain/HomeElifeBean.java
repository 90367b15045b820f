/*
 * Holds a paged response: an int status flag, a message and a DataEntity carrying a page count and
 * a list of ProductBean. Unlike the other paged holders here, it has no nested item class and uses
 * ProductBean for its elements.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

public class HomeElifeBean {

    private DataEntity data;
    private String mesg;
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
         * Null until setList is called, and setList keeps the given list object rather than a
         * copy.
         */
        private List<ProductBean> list;

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        public int getMaxPageCount() {
            return maxPageCount;
        }

        public List<ProductBean> getList() {
            return list;
        }

        public void setList(List<ProductBean> list) {
            this.list = list;
        }


    }
}
