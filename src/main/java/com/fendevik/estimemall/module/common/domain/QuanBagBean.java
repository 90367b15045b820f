/*
 * Models a paged response: an int status, a message string, and a data object that holds a page
 * count and a list of entries. Each ListEntity keeps all seventeen of its fields as plain Strings,
 * including times, prices, phone numbers and status codes. Nothing here checks isSuccess before
 * data is used. data and list stay null until set, so code walking getData().getList() must handle
 * null at each step.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

/**
 * isSuccess is an int, so a fresh instance reads 0 until setIsSuccess runs; this class does not
 * decide which values mean success.
 */
public class QuanBagBean {

    /**
     * Null until setData is called. getData returns this same object, so edits made through it
     * change this bean's contents.
     */
    private DataEntity data;
    private int isSuccess;
    private String mesg;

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

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

    /**
     * maxPageCount defaults to 0 and list to null, so an unset page reads as zero pages with no
     * list at all, not an empty list.
     */
    public static class DataEntity {

        private int maxPageCount;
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

        /**
         * Returns the stored List itself, not a copy; adding or removing through it changes what
         * later calls see.
         */
        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One entry of the page. Every field is text, including times such as create_time and
         * use_start_time, so ordering or date checks need parsing first; as Strings, "10" sorts
         * before "9".
         */
        public static class ListEntity {

            private String id;
            private String warehouse_name;
            private String Warehouse_img;
            private String user_tel;
            private String coupons_time;
            private String create_time;
            private String price;
            private String warehouse_tel;
            private String td_describe;
            private String order_random;
            private String use_end_time;
            private String pay_status;
            private String use_start_time;
            private String order_code;
            private String pay_type;
            private String address;

            /**
             * id is a String here, so two ids must be compared with equals, not ==.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOrder_random(String order_random) {
                this.order_random = order_random;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setCoupons_time(String coupons_time) {
                this.coupons_time = coupons_time;
            }

            public void setUser_tel(String user_tel) {
                this.user_tel = user_tel;
            }

            public void setUse_start_time(String use_start_time) {
                this.use_start_time = use_start_time;
            }

            public void setUse_end_time(String use_end_time) {
                this.use_end_time = use_end_time;
            }

            public void setWarehouse_img(String Warehouse_img) {
                this.Warehouse_img = Warehouse_img;
            }

            public void setOrder_code(String order_code) {
                this.order_code = order_code;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public void setWarehouse_name(String warehouse_name) {
                this.warehouse_name = warehouse_name;
            }

            public void setWarehouse_tel(String warehouse_tel) {
                this.warehouse_tel = warehouse_tel;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public void setIs_use(String is_use) {
                this.is_use = is_use;
            }

            public void setTd_describe(String td_describe) {
                this.td_describe = td_describe;
            }

            /**
             * Declared after the setters that use it; where a field sits in the class body has no
             * effect on access, so it behaves like the fields above.
             */
            private String is_use;


            public String getOrder_random() {
                return order_random;
            }

            public String getAddress() {
                return address;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getCoupons_time() {
                return coupons_time;
            }

            public String getUser_tel() {
                return user_tel;
            }

            public String getUse_start_time() {
                return use_start_time;
            }

            public String getUse_end_time() {
                return use_end_time;
            }

            public String getWarehouse_img() {
                return Warehouse_img;
            }

            public String getOrder_code() {
                return order_code;
            }

            public String getPay_status() {
                return pay_status;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }

            public String getWarehouse_tel() {
                return warehouse_tel;
            }

            public String getPrice() {
                return price;
            }

            public String getPay_type() {
                return pay_type;
            }

            public String getIs_use() {
                return is_use;
            }

            public String getTd_describe() {
                return td_describe;
            }
        }
    }
}
