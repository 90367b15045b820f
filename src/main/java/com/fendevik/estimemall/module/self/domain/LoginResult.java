/*
 * Login reply that carries, beside the BaseResponse fields, the user's id, user type and
 * school_type, all held as strings.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;

public class LoginResult extends BaseResponse {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Null when the reply omits it, so read it only after the response has been checked.
         */
        private String userId;
        /**
         * Held as text, so any check against a type code has to compare strings.
         */
        private String userType;
        /**
         * Uses an underscore name, unlike its neighbours, and the getter and setter keep that
         * spelling.
         */
        private String school_type;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserType() {
            return userType;
        }

        public void setSchool_type(String school_type) {
            this.school_type = school_type;
        }

        public String getSchool_type() {
            return school_type;
        }

    }
}
