package com.fendevik.estimemall.module.posts.bean;

public class AttentionBean {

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

        private String BBSFanBookId;

        public void setBBSFanBookId(String BBSFanBookId) {
            this.BBSFanBookId = BBSFanBookId;
        }

        public String getBBSFanBookId() {
            return BBSFanBookId;
        }

    }
}
