/*
 * Holds a paged response: an int status flag, a message string and a nested DataEntity. The
 * DataEntity carries a page count and a list of ListEntity items, each with an id, an image
 * string, a link string, a city id and an enable string. The outer and nested classes are plain
 * holders: setters store values as given and getters return them, with no checks or conversion.
 * Any rule about the values is therefore up to whoever fills them.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

public class BarCarouselBean {

    private DataEntity data;
    private String mesg;
    /**
     * Primitive, so it reads 0 until setIsSuccess is called, and a value that was never set can't
     * be told from an explicit 0.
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
        private List<ListEntity> list;

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        /**
         * Stores the caller's list reference, not a copy, so later changes to that list show
         * through getList.
         */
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

            private int id;
            private String bannerImg;
            private String bannerUrl;
            private String cityId;
            /**
             * Kept as a String, unlike the int Enable in HomeTypeBean.ListEntity, so comparing it
             * with a number needs parsing first.
             */
            private String enable;

            public void setId(int id) {
                this.id = id;
            }

            public void setBannerImg(String bannerImg) {
                this.bannerImg = bannerImg;
            }

            public void setBannerUrl(String bannerUrl) {
                this.bannerUrl = bannerUrl;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public void setEnable(String enable) {
                this.enable = enable;
            }

            public int getId() {
                return id;
            }

            public String getBannerImg() {
                return bannerImg;
            }

            public String getBannerUrl() {
                return bannerUrl;
            }

            public String getCityId() {
                return cityId;
            }

            public String getEnable() {
                return enable;
            }
        }
    }
}
