package com.fendevik.estimemall.module.common.domain;

public class FansCountBean {

    private int isSuccess;
    private String mesg;
    private String data;

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

    public String getMesg() {
        return mesg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

}
