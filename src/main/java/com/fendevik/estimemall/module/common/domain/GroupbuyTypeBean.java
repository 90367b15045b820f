/*
 * Holds one group-buy type as three Strings: a type name, a url and a typeId. It mirrors
 * GroupBuySecondFoodBean.DataEntity.ListEntity field for field, and each accessor only reads or
 * writes its own field.
 */
package com.fendevik.estimemall.module.common.domain;

public class GroupbuyTypeBean {

    private String time_difference_type_name;
    private String time_difference_type_url;
    private String typeId;

    public String getTime_difference_type_name() {
        return time_difference_type_name;
    }

    public void setTime_difference_type_name(String time_difference_type_name) {
        this.time_difference_type_name = time_difference_type_name;
    }

    public String getTime_difference_type_url() {
        return time_difference_type_url;
    }

    public void setTime_difference_type_url(String time_difference_type_url) {
        this.time_difference_type_url = time_difference_type_url;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
