/*
 * Pairs a school id with its name. SchoolListAdapter shows the name as each row's text, and the id
 * stays a String.
 */
package com.fendevik.estimemall.module.common.domain;

public class Schoolbean {

    private String schoolId;
    private String name;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
