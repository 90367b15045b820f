/*
 * Response wrapper for a paged list of users. data holds the page count and the rows, each row a
 * user with a picture, a name, a time and a follow state. The success flag and message come from
 * BaseResponse.
 */
package com.fendevik.estimemall.module.posts.bean;

import com.fendevik.estimemall.base.BaseResponse;
import java.util.List;

public class AttentionListBean extends BaseResponse {

    /**
     * Null when the reply has no data, so callers check it before getList, as the other screens
     * do.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * The page count the server reports, as an int.
         */
        private int maxPageCount;
        /**
         * Rows of one page. It may be null, so check it as the other list replies are checked.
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
         * One row per user in the list.
         */
        public static class ListEntity {

            private String id;
            private String userId2;
            /**
             * Kept as a string, not a boolean, so it is read by comparing its text.
             */
            private String alreadyConcerned;
            private String picUrl;
            private String userName;
            /**
             * A string as sent; this bean does no date parsing.
             */
            private String create_time;

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setUserId2(String userId2) {
                this.userId2 = userId2;
            }

            public String getUserId2() {
                return userId2;
            }

            public void setAlreadyConcerned(String alreadyConcerned) {
                this.alreadyConcerned = alreadyConcerned;
            }

            public String getAlreadyConcerned() {
                return alreadyConcerned;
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

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getCreate_time() {
                return create_time;
            }

        }
    }
}
