/*
 * Response whose data is a bare list of BuildBean entries, with no wrapper object and no page
 * count; null when omitted.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.module.common.domain.BuildBean;
import java.util.List;

public class HotelesResult extends BaseResponse {

    private List<BuildBean> data;

    public void setData(List<BuildBean> data) {
        this.data = data;
    }

    public List<BuildBean> getData() {
        return data;
    }

}
