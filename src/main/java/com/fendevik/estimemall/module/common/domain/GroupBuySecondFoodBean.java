/*
 * Holds a paged response: an int status flag, a message and a DataEntity with a page count and a
 * list of ListEntity items. Each item holds a type name, a type url and a typeId. The nested types
 * are plain holders: setters store values as given and getters return them.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

public class GroupBuySecondFoodBean {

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
         * Stored by reference, so getList returns the list passed to setList, or null if none was
         * set.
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

        /**
         * Has the same three String fields as GroupbuyTypeBean but is a separate class. One can't
         * be passed where the other is expected without copying the fields across.
         */
        public static class ListEntity {

            private String time_difference_type_name;
            private String time_difference_type_url;
            private String typeId;

            public void setTime_difference_type_name(String time_difference_type_name) {
                this.time_difference_type_name = time_difference_type_name;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public void setTime_difference_type_url(String time_difference_type_url) {
                this.time_difference_type_url = time_difference_type_url;
            }

            public String getTime_difference_type_name() {
                return time_difference_type_name;
            }

            public String getTypeId() {
                return typeId;
            }

            public String getTime_difference_type_url() {
                return time_difference_type_url;
            }
        }
    }
}
