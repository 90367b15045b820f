/*
 * Pairs a type id and a type name; typeId is an int, so it reads 0 until set, while typeName reads
 * null.
 */
package com.fendevik.estimemall.module.common.domain;

public class GoodTypeBean {

    private int typeId;
    private String typeName;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

}
