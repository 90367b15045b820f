/*
 * Adds one String data field to what BaseResponse carries; any number in it must be parsed by the
 * reader.
 */
package com.fendevik.estimemall.module.common.domain;

import com.fendevik.estimemall.base.BaseResponse;

public class FansCountBean extends BaseResponse {

    private String data;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

}
