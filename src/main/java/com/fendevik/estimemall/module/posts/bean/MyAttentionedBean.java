/*
 * Reuses FansDynamicBean's row type, held as a list of its DataEntity rows under its own response
 * class.
 */
package com.fendevik.estimemall.module.posts.bean;

import com.fendevik.estimemall.base.BaseResponse;
import java.util.List;

public class MyAttentionedBean extends BaseResponse {

    private List<FansDynamicBean.DataEntity> data;

    public void setData(List<FansDynamicBean.DataEntity> data) {
        this.data = data;
    }

    public List<FansDynamicBean.DataEntity> getData() {
        return data;
    }

}
