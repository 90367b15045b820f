/*
 * Response whose data is a bare list of TopBannerBean entries, with no page count; null when the
 * reply omits data.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.module.common.domain.TopBannerBean;
import java.util.List;

public class TopBannerResult extends BaseResponse {

    private List<TopBannerBean> data;

    public void setData(List<TopBannerBean> data) {
        this.data = data;
    }

    public List<TopBannerBean> getData() {
        return data;
    }

}
