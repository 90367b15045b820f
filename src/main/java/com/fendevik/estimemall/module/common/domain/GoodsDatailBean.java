/*
 * Holds a detail response: an int status flag, a message and a DataEntity describing one
 * warehouse. The DataEntity has address, introduction, image, name, type name, sold count,
 * telephone, id, yuanjia and recommendation strings, plus a page count and three lists of
 * MyQuanBean. Each accessor only reads or writes its own field. Values such as sold_count and
 * yuanjia stay as Strings and are never parsed here.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

public class GoodsDatailBean {

    private DataEntity data;
    private String mesg;
    /**
     * Primitive, so it is 0 until setIsSuccess runs, the same as an explicit 0.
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

    public static class DataEntity {

        private String address;
        private String introduce;
        private String warehouse_food;
        private String warehouse_img;
        private String warehouse_name;
        /**
         * Starts with a capital letter, unlike its neighbours, but its accessors are
         * getWarehouse_type_name and setWarehouse_type_name. The setter's parameter has the same
         * spelling as the field, so the setter needs this. to reach the field.
         */
        private String Warehouse_type_name;
        /**
         * A String, so sorting or summing sold counts needs the caller to parse it.
         */
        private String sold_count;
        private String soft_wen;
        private String warehouse_tel;
        private String warehouseId;
        private String yuanjia;
        private String warenouse_more_img;
        /**
         * Recommended_img and Recommended_name are capitalized too, but their setters take
         * lower-case parameters, which is why those setters can assign without this.
         */
        private String Recommended_img;
        private String Recommended_name;
        /**
         * Primitive int, so it is 0 until setMaxPageCount is called.
         */
        private int maxPageCount;
        /**
         * The three lists share the MyQuanBean element type but are stored and returned
         * separately. Each setter keeps the caller's reference instead of copying it. getTuanDate,
         * getDaiJinDate and getShouJiDate therefore return the same list objects that were set, or
         * null if none was set.
         */
        private List<MyQuanBean> tuanDate;
        private List<MyQuanBean> daiJinDate;
        private List<MyQuanBean> shouJiDate;

        public String getRecommended_img() {
            return Recommended_img;
        }

        public void setRecommended_img(String recommended_img) {
            Recommended_img = recommended_img;
        }

        public String getRecommended_name() {
            return Recommended_name;
        }

        public void setRecommended_name(String recommended_name) {
            Recommended_name = recommended_name;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setWarehouse_food(String warehouse_food) {
            this.warehouse_food = warehouse_food;
        }

        public void setWarehouse_img(String warehouse_img) {
            this.warehouse_img = warehouse_img;
        }

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        public void setWarehouse_name(String warehouse_name) {
            this.warehouse_name = warehouse_name;
        }

        public void setSoft_wen(String soft_wen) {
            this.soft_wen = soft_wen;
        }

        public void setWarehouse_tel(String warehouse_tel) {
            this.warehouse_tel = warehouse_tel;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public void setYuanjia(String yuanjia) {
            this.yuanjia = yuanjia;
        }

        public void setWarenouse_more_img(String warenouse_more_img) {
            this.warenouse_more_img = warenouse_more_img;
        }

        public void setWarehouse_type_name(String Warehouse_type_name) {
            this.Warehouse_type_name = Warehouse_type_name;
        }

        public void setSold_count(String sold_count) {
            this.sold_count = sold_count;
        }

        public String getAddress() {
            return address;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getWarehouse_food() {
            return warehouse_food;
        }

        public String getWarehouse_img() {
            return warehouse_img;
        }

        public int getMaxPageCount() {
            return maxPageCount;
        }

        public String getWarehouse_name() {
            return warehouse_name;
        }

        public String getSoft_wen() {
            return soft_wen;
        }

        public String getWarehouse_tel() {
            return warehouse_tel;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public String getYuanjia() {
            return yuanjia;
        }

        public String getWarenouse_more_img() {
            return warenouse_more_img;
        }

        public String getWarehouse_type_name() {
            return Warehouse_type_name;
        }

        public String getSold_count() {
            return sold_count;
        }

        public List<MyQuanBean> getTuanDate() {
            return tuanDate;
        }

        public void setTuanDate(List<MyQuanBean> tuanDate) {
            this.tuanDate = tuanDate;
        }

        public List<MyQuanBean> getDaiJinDate() {
            return daiJinDate;
        }

        public void setDaiJinDate(List<MyQuanBean> daiJinDate) {
            this.daiJinDate = daiJinDate;
        }

        public List<MyQuanBean> getShouJiDate() {
            return shouJiDate;
        }

        public void setShouJiDate(List<MyQuanBean> shouJiDate) {
            this.shouJiDate = shouJiDate;
        }

    }
}
