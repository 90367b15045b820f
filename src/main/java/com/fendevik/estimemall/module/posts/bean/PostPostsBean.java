/*
 * Response wrapper whose only payload is an int articlesId.
 */
package com.fendevik.estimemall.module.posts.bean;

import com.fendevik.estimemall.base.BaseResponse;

public class PostPostsBean extends BaseResponse {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * An int, so it is 0 until set and can never be null.
         */
        private int articlesId;

        public void setArticlesId(int articlesId) {
            this.articlesId = articlesId;
        }

        public int getArticlesId() {
            return articlesId;
        }

    }
}
