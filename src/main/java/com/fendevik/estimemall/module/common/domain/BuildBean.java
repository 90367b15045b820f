/*
 * Holds four String values, bNo, type, bName and schoolName, each with a getter and setter and no
 * checks. Unlike AddressBean it is not Serializable, so it cannot go into an Intent extra as it
 * is.
 */
package com.fendevik.estimemall.module.common.domain;

public class BuildBean {

    private String bNo;
    private String type;
    private String bName;
    private String schoolName;

    public void setbNo(String bNo) {
        this.bNo = bNo;
    }

    public String getbNo() {
        return bNo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public String getbName() {
        return bName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolName() {
        return schoolName;
    }

}
