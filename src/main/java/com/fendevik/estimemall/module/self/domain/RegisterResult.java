package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;

/**
 * Reply carrying only the common BaseResponse fields, with no data payload.
 */
public class RegisterResult extends BaseResponse {
}
