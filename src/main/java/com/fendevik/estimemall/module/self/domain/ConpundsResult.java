/*
 * Response whose data object wraps a single list of ConpundsBean entries under the name
 * reBuilings. It has no page count, unlike most of the results beside it.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.module.common.domain.ConpundsBean;
import java.util.List;

public class ConpundsResult extends BaseResponse {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Null rather than empty when the reply leaves the list out, so check before iterating.
         */
        private List<ConpundsBean> reBuilings;

        public void setReBuilings(List<ConpundsBean> reBuilings) {
            this.reBuilings = reBuilings;
        }

        public List<ConpundsBean> getReBuilings() {
            return reBuilings;
        }

    }
}
