/*
 * Reply whose data object holds two strings, score and accountblocked.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;

public class UserSignCountResult extends BaseResponse {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Score arrives as text, so callers parse it before doing arithmetic; null if missing.
         */
        private String score;
        /**
         * Held as text rather than a boolean, so its meaning rests on how callers compare the
         * string.
         */
        private String accountblocked;

        public void setScore(String score) {
            this.score = score;
        }

        public String getScore() {
            return score;
        }

        public void setAccountblocked(String accountblocked) {
            this.accountblocked = accountblocked;
        }

        public String getAccountblocked() {
            return accountblocked;
        }

    }
}
