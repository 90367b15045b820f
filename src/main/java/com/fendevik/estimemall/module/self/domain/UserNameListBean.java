/*
 * Paged reply of user entries. The data object holds the page count and a list of entries whose
 * type is defined inline. Each entry has a user id, picture URL, user name and is_default, all
 * strings.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;
import java.util.List;

public class UserNameListBean extends BaseResponse {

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
         * Has the same id, picture and name fields as PersonDetailBean's UserInfo, plus
         * is_default. The two classes are separate, so a change to one does not reach the other.
         */
        public static class ListEntity {

            private String userId;
            private String picUrl;
            private String userName;
            /**
             * A string, not a boolean; callers must compare its text.
             */
            private String is_default;

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserId() {
                return userId;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserName() {
                return userName;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public String getIs_default() {
                return is_default;
            }

        }
    }
}
