/*
 * Models a paged list response in the same wrapper shape as QuanBagBean: an int status, a message,
 * and a DataEntity holding maxPageCount and a list of ListEntity items. Each item has an int id
 * and ZambiaCount, text fields for title, description, users and the video and show links, and a
 * picUrl typed as Object. Getters return stored references, so the list from getData().getList()
 * is the bean's own list.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

public class TimeBarBean {

    private DataEntity data;
    private int isSuccess;
    private String mesg;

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

    public void setMesg(String mesg) {
        this.mesg = mesg;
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

        /**
         * Returns the list itself, or null if it was never set, so check for null before
         * iterating.
         */
        public List<ListEntity> getList() {
            return list;
        }

        /**
         * The int fields id and ZambiaCount read 0 until set, so an unset count looks the same as
         * a real zero.
         */
        public static class ListEntity {

            private int ZambiaCount;
            private String describes;
            /**
             * Typed Object, so it may hold any value; check it with instanceof before casting,
             * since a wrong cast throws ClassCastException.
             */
            private Object picUrl;
            private String videoUrl;
            private String publishUser;
            private String user_name;
            private String title;
            private int id;
            private String show_url;

            public String getShow_url() {
                return show_url;
            }

            public void setShow_url(String show_url) {
                this.show_url = show_url;
            }

            public void setPicUrl(Object picUrl) {
                this.picUrl = picUrl;
            }

            public void setZambiaCount(int ZambiaCount) {
                this.ZambiaCount = ZambiaCount;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setPublishUser(String publishUser) {
                this.publishUser = publishUser;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDescribes(String describes) {
                this.describes = describes;
            }

            public Object getPicUrl() {
                return picUrl;
            }

            public int getZambiaCount() {
                return ZambiaCount;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getPublishUser() {
                return publishUser;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribes() {
                return describes;
            }
        }
    }
}
