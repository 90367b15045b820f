/*
 * Carries four String values named value0 to value3, each with a getter and setter. The class
 * gives them no meaning or order beyond their names, and any unset one reads null.
 */
package com.fendevik.estimemall.module.common.domain;

public class InitBean {

    private String value0;
    private String value1;
    private String value2;
    private String value3;

    public void setValue0(String value0) {
        this.value0 = value0;
    }

    public String getValue0() {
        return value0;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue3() {
        return value3;
    }

}
