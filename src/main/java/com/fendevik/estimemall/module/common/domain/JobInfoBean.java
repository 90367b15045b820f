/*
 * Holds a paged list of job rows plus a message and an int flag, built from three nested data
 * classes that only read and write fields. The outer object keeps the message, the flag and one
 * DataEntity. DataEntity keeps a page count and a list of ListEntity rows. Each row keeps one
 * job's details as strings, except for its int id. Callers fill the object from the top down
 * through the setters and read it back through the getters, which store and return references
 * unchanged.
 */
package com.fendevik.estimemall.module.common.domain;

import java.io.Serializable;
import java.util.List;

public class JobInfoBean {

    private String mesg;
    /**
     * Null until setData runs, so getData().getList() throws NullPointerException on a bean that
     * was never filled.
     */
    private DataEntity data;
    /**
     * Plain int with no checks; an unset bean reads 0, so a 0 here cannot be told apart from a
     * flag that was never set.
     */
    private int isSuccess;

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMesg() {
        return mesg;
    }

    public DataEntity getData() {
        return data;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    /**
     * Static nested class, so it can be created without an outer JobInfoBean. It is its own type,
     * separate from the same-named classes in the other beans of this package.
     */
    public static class DataEntity {

        /**
         * Nothing ties this to the list size: a count of 3 can come with a list of any length,
         * including an empty or null list.
         */
        private int maxPageCount;
        /**
         * The list reference is stored and returned as is, so adding or removing rows through the
         * returned list changes this object.
         */
        private List<ListEntity> list;

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public int getMaxPageCount() {
            return maxPageCount;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Implements Serializable, unlike the two classes around it. A single row can be
         * serialized on its own, but the page objects that hold it cannot go through standard Java
         * serialization.
         */
        public static class ListEntity implements Serializable{

            /**
             * Price is a String, so no numeric parsing or range check happens here; a value such
             * as "120" and a non-number are both stored unchanged.
             */
            private String price;
            private String payType;
            /**
             * Every time and date in this class is a raw string. Nothing parses them or checks
             * that an end falls after its start.
             */
            private String publishTime;
            private String contactPhone;
            private String contact;
            private String priceType;
            private String cityId;
            private String workPlace;
            private String imgUrl;
            private String distance;
            /**
             * The only numeric field in the row: it defaults to 0 when never set, while every
             * String field defaults to null.
             */
            private int id;
            private String registrationNotice;
            private String jobName;
            /**
             * Kept as text rather than boolean, so any string is accepted and nothing here
             * interprets it.
             */
            private String enable;
            private String jobTypeId;
            private String jobEndTime;
            private String jobEndDate;
            private String jobStartTime;
            private String jobDescribe;
            private String jobTimeType;
            private String jobStartDate;
            private String registrationDeadline;

            /**
             * Setters do no validation or trimming, so passing null to any String setter simply
             * clears that field.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public void setPriceType(String priceType) {
                this.priceType = priceType;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public void setWorkPlace(String workPlace) {
                this.workPlace = workPlace;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setRegistrationNotice(String registrationNotice) {
                this.registrationNotice = registrationNotice;
            }

            public void setJobName(String jobName) {
                this.jobName = jobName;
            }

            public void setEnable(String enable) {
                this.enable = enable;
            }

            public void setJobTypeId(String jobTypeId) {
                this.jobTypeId = jobTypeId;
            }

            public void setJobEndTime(String jobEndTime) {
                this.jobEndTime = jobEndTime;
            }

            public void setJobEndDate(String jobEndDate) {
                this.jobEndDate = jobEndDate;
            }

            public void setJobStartTime(String jobStartTime) {
                this.jobStartTime = jobStartTime;
            }

            public void setJobDescribe(String jobDescribe) {
                this.jobDescribe = jobDescribe;
            }

            public void setJobTimeType(String jobTimeType) {
                this.jobTimeType = jobTimeType;
            }

            public void setJobStartDate(String jobStartDate) {
                this.jobStartDate = jobStartDate;
            }

            public void setRegistrationDeadline(String registrationDeadline) {
                this.registrationDeadline = registrationDeadline;
            }

            /**
             * Getters return the stored value directly; each property is independent, so setting
             * one field never changes another.
             */
            public int getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getPayType() {
                return payType;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public String getContact() {
                return contact;
            }

            public String getPriceType() {
                return priceType;
            }

            public String getCityId() {
                return cityId;
            }

            public String getWorkPlace() {
                return workPlace;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getDistance() {
                return distance;
            }

            public String getRegistrationNotice() {
                return registrationNotice;
            }

            public String getJobName() {
                return jobName;
            }

            public String getEnable() {
                return enable;
            }

            public String getJobTypeId() {
                return jobTypeId;
            }

            public String getJobEndTime() {
                return jobEndTime;
            }

            public String getJobEndDate() {
                return jobEndDate;
            }

            public String getJobStartTime() {
                return jobStartTime;
            }

            public String getJobDescribe() {
                return jobDescribe;
            }

            public String getJobTimeType() {
                return jobTimeType;
            }

            public String getJobStartDate() {
                return jobStartDate;
            }

            public String getRegistrationDeadline() {
                return registrationDeadline;
            }
        }
    }
}
