package com.fendevik.estimemall.module.posts.bean;

public class PostPostsBean {

    private DataEntity data;
    private String mesg;
    private int isSuccess;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

    public String getMesg() {
        return mesg;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public static class DataEntity {

        private int articlesId;

        public void setArticlesId(int articlesId) {
            this.articlesId = articlesId;
        }

        public int getArticlesId() {
            return articlesId;
        }

    }
}
