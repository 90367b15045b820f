/*
 * Response whose data is a single UserInfoBean directly, with no wrapper object or page count;
 * null if omitted.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;

public class UserInfoResult extends BaseResponse {

    private UserInfoBean data;

    public void setData(UserInfoBean data) {
        this.data = data;
    }

    public UserInfoBean getData() {
        return data;
    }

}
