/*
 * Holds a paged list of job rows that also carry per-user fields, in the same three levels as the
 * job list bean. The outer object keeps a message and a flag, DataEntity keeps a page count and a
 * row list, and each Serializable ListEntity is one row. The row class adds user, contact and
 * status strings and an int job id to the job fields, all stored with no logic. Several fields
 * start with a capital letter while their accessors use the usual get/set prefix, so a field's
 * name and its bean property name differ in case.
 */
package com.fendevik.estimemall.module.common.domain;

import java.io.Serializable;
import java.util.List;

public class JobRecordBean {

    private String mesg;
    private DataEntity data;
    /**
     * Defaults to 0 when never set, and no range is enforced.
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
     * Has the same shape as the class in JobInfoBean but is a separate type, so rows from one
     * cannot go into the other's list without conversion.
     */
    public static class DataEntity {

        /**
         * Kept independent of the list's size; nothing keeps the two consistent.
         */
        private int maxPageCount;
        /**
         * Stored and returned by reference, so changes made through the returned list show up in
         * this object; null until set.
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
         * Serializable, while the page classes around it are not, so rows can be serialized one at
         * a time.
         */
        public static class ListEntity implements Serializable{

            private String price;
            private String payType;
            /**
             * A capitalized field name. Accessor-based tools see this property as handleType
             * through getHandleType, while field-based access sees HandleType. The same split
             * applies to every other field in this class that begins with a capital letter.
             */
            private String HandleType;
            private String publishTime;
            private String contactPhone;
            private String contact;
            private String priceType;
            /**
             * Sex, phone and major are free text, with no format or allowed set checked.
             */
            private String sex;
            private String phone;
            private String cityId;
            private String workPlace;
            private String imgUrl;
            private String distance;
            /**
             * Kept apart from JobId below: the two ints are separate fields, setting one leaves
             * the other unchanged, and each reads 0 until set.
             */
            private int id;
            private String major;
            /**
             * The user id is a String while both job ids are ints, so matching it against numeric
             * ids needs a conversion by the caller.
             */
            private String userId;
            private String registrationNotice;
            private String JobName;
            private String Enable;
            private String JobTypeId;
            private String JobEndTime;
            private String JobEndDate;
            private String JobStartTime;
            private String JobDescribe;
            private String JobTimeType;
            private String JobStartDate;
            private String RegistrationDeadline;
            private String Name;//职位工作名称

            private String valid;//可用或无效
            private int JobId;//工作职位ID

            public int getJobId() {
                return JobId;
            }

            /**
             * The parameter is lower-case jobId and the field is upper-case JobId, so the
             * assignment needs no this prefix. If the parameter were renamed to JobId, the line
             * would assign the parameter to itself.
             */
            public void setJobId(int jobId) {
                JobId = jobId;
            }

            public String getValid() {
                return valid;
            }

            /**
             * Any string is accepted; this class neither limits valid to particular values nor
             * links it to Enable.
             */
            public void setValid(String valid) {
                this.valid = valid;
            }

            /**
             * The parameter shares the field's capitalized name, so only the this prefix makes the
             * assignment reach the field; the same holds for the other capitalized setters.
             */
            public void setHandleType(String HandleType) {
                this.HandleType = HandleType;
            }

            public void setJobTypeId(String JobTypeId) {
                this.JobTypeId = JobTypeId;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public void setJobEndDate(String JobEndDate) {
                this.JobEndDate = JobEndDate;
            }

            public void setRegistrationNotice(String registrationNotice) {
                this.registrationNotice = registrationNotice;
            }

            public void setJobTimeType(String JobTimeType) {
                this.JobTimeType = JobTimeType;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public void setJobStartDate(String JobStartDate) {
                this.JobStartDate = JobStartDate;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setWorkPlace(String workPlace) {
                this.workPlace = workPlace;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setJobStartTime(String JobStartTime) {
                this.JobStartTime = JobStartTime;
            }

            public void setMajor(String major) {
                this.major = major;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setRegistrationDeadline(String RegistrationDeadline) {
                this.RegistrationDeadline = RegistrationDeadline;
            }

            public void setPriceType(String priceType) {
                this.priceType = priceType;
            }

            public void setJobName(String JobName) {
                this.JobName = JobName;
            }

            public void setJobDescribe(String JobDescribe) {
                this.JobDescribe = JobDescribe;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            /**
             * Name is separate from JobName: setting one does not update the other, so code that
             * shows a title must choose which one it reads.
             */
            public void setName(String Name) {
                this.Name = Name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setEnable(String Enable) {
                this.Enable = Enable;
            }

            public void setJobEndTime(String JobEndTime) {
                this.JobEndTime = JobEndTime;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            /**
             * Getters return stored values unchanged; String fields are null and int fields are 0
             * until their setter runs.
             */
            public String getHandleType() {
                return HandleType;
            }

            public String getJobTypeId() {
                return JobTypeId;
            }

            public String getSex() {
                return sex;
            }

            public String getPhone() {
                return phone;
            }

            public String getCityId() {
                return cityId;
            }

            public String getJobEndDate() {
                return JobEndDate;
            }

            public String getRegistrationNotice() {
                return registrationNotice;
            }

            public String getJobTimeType() {
                return JobTimeType;
            }

            public String getContact() {
                return contact;
            }

            public String getJobStartDate() {
                return JobStartDate;
            }

            public int getId() {
                return id;
            }

            public String getWorkPlace() {
                return workPlace;
            }

            public String getDistance() {
                return distance;
            }

            public String getUserId() {
                return userId;
            }

            public String getJobStartTime() {
                return JobStartTime;
            }

            public String getMajor() {
                return major;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getRegistrationDeadline() {
                return RegistrationDeadline;
            }

            public String getPriceType() {
                return priceType;
            }

            public String getJobName() {
                return JobName;
            }

            public String getJobDescribe() {
                return JobDescribe;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getName() {
                return Name;
            }

            public String getPrice() {
                return price;
            }

            public String getEnable() {
                return Enable;
            }

            public String getJobEndTime() {
                return JobEndTime;
            }

            public String getPayType() {
                return payType;
            }
        }
    }



}
