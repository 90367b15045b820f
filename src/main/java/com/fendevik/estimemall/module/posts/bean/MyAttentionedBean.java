package com.fendevik.estimemall.module.posts.bean;

import java.util.List;

public class MyAttentionedBean {

    private String mesg;
    private int isSuccess;
    private List<FansDynamicBean.DataEntity> data;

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

    public void setData(List<FansDynamicBean.DataEntity> data) {
        this.data = data;
    }

    public List<FansDynamicBean.DataEntity> getData() {
        return data;
    }

}
