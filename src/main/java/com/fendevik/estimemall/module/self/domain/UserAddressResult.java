/*
 * Reply whose data object returns a single address id as a string.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;

public class UserAddressResult extends BaseResponse {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Null when the reply omits it, so check before using it.
         */
        private String addressId;

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getAddressId() {
            return addressId;
        }

    }
}
