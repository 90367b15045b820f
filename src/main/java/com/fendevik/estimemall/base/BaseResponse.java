/*
 * Serializable base for server responses that carries a numeric success flag and a message string
 * through plain getters and setters.
 */
package com.fendevik.estimemall.base;

import java.io.Serializable;

/**
 * Callers treat getIsSuccess() == ConfigServerInterface.RESULT_SUCCES (0) as success, and the
 * field defaults to 0 when unset.
 */
public class BaseResponse  implements Serializable {
    /**
     * 是否成功
     * 是否成功标识（“0”成功，“1”失败，默认为“0”）
     */
    private int isSuccess;
    /**
     * 错误信息
     */
    private String mesg;



    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

    public int getIsSuccess()
    {
        return this.isSuccess;
    }

    public String getMesg()
    {
        return this.mesg;
    }

    /**
     * Prints both fields, with mesg in single quotes; a null mesg prints as null.
     */
    @Override
    public String toString() {
        return "BaseResponse{" +
                "isSuccess=" + isSuccess +
                ", mesg='" + mesg + '\'' +
                '}';
    }
}
