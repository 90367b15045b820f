/*
 * Response wrapper whose payload is a single id field. The success flag and message come from
 * BaseResponse, as other screens read them through getIsSuccess and getMesg.
 */
package com.fendevik.estimemall.module.posts.bean;

import com.fendevik.estimemall.base.BaseResponse;

public class AttentionBean extends BaseResponse {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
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
