/*
 * Pairs a city's id and name as two Strings; the id is text, not a number, and neither is checked.
 */
package com.fendevik.estimemall.module.common.domain;

public class CityBean {

    private String cityID;
    private String cityName;

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

}
