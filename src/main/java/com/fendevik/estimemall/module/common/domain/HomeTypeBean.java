/*
 * Holds a paged response: an int status flag, a message and a DataEntity with a page count and a
 * list of ListEntity items. Each item describes one type by id, a url, goodsTypeName,
 * app_type_name, type_id, timeOrlife and an Enable flag. Every accessor only reads or writes its
 * own field, so the list comes back exactly as it was set and no values are checked.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

public class HomeTypeBean {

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

            private String time_difference_type_url;
            /**
             * id is an int while type_id is a String. The two are stored independently, and
             * nothing here keeps them in step.
             */
            private int id;
            private String goodsTypeName;
            /**
             * Capitalized and typed int here, while BarCarouselBean.ListEntity keeps enable as a
             * String. Its accessors are getEnable and setEnable, and the setter's parameter shares
             * the field's name, so it assigns through this.
             */
            private int Enable;
            private String app_type_name;
            private String type_id;
            /**
             * Stored as free text, and nothing here restricts it to particular values.
             */
            private String timeOrlife;

            public String getGoodsTypeName() {
                return goodsTypeName;
            }

            public void setGoodsTypeName(String goodsTypeName) {
                this.goodsTypeName = goodsTypeName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTime_difference_type_url(String time_difference_type_url) {
                this.time_difference_type_url = time_difference_type_url;
            }

            public void setEnable(int Enable) {
                this.Enable = Enable;
            }

            public void setApp_type_name(String app_type_name) {
                this.app_type_name = app_type_name;
            }

            public void setTimeOrlife(String timeOrlife) {
                this.timeOrlife = timeOrlife;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public int getId() {
                return id;
            }

            public String getTime_difference_type_url() {
                return time_difference_type_url;
            }

            public int getEnable() {
                return Enable;
            }

            public String getApp_type_name() {
                return app_type_name;
            }

            public String getTimeOrlife() {
                return timeOrlife;
            }

            public String getType_id() {
                return type_id;
            }
        }
    }
}
