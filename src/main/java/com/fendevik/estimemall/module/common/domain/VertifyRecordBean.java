/*
 * Holds one result of a paged listing in three nested layers. The outer object carries a message
 * text, an integer success flag and a DataEntity. DataEntity carries a page count and a list of
 * ListEntity rows, and each row is a flat set of order, payment, user and warehouse values. No
 * method does more than store or return a field, so values go in through the setters and come back
 * unchanged through the getters, with nothing checked, converted or linked across layers.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

public class VertifyRecordBean {

    private String mesg;
    /**
     * Null until setData is called, so a caller reading getData().getList() must expect a null at
     * either step.
     */
    private DataEntity data;
    /**
     * Kept as an int, not a boolean; nothing here maps its values to success or failure, and an
     * object that was never set reads 0.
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
     * Declared static, so instances are made with no enclosing VertifyRecordBean and can be built
     * and filled on their own.
     */
    public static class DataEntity {

        /**
         * Stored as given; nothing compares it with the list size, so the page count and the
         * number of rows held may differ.
         */
        private int maxPageCount;
        /**
         * Null until setList is called; an unset DataEntity has no empty list to fall back on.
         */
        private List<ListEntity> list;

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        /**
         * Keeps the caller's list reference itself rather than a copy, so later changes to that
         * list show through getList, and the reverse.
         */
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
         * Static like DataEntity, so a row can be created alone. Numeric-looking values such as
         * price, order_id and warehouseId are held as Strings exactly as given, while only id and
         * Enable are ints.
         */
        public static class ListEntity {

            private String time_difference_name;
            private String user_time;
            /**
             * Unlike the other fields this one starts with a capital letter, while its accessors
             * are setEnable and getEnable, so anything matching by accessor name sees "enable" and
             * anything matching by field name sees "Enable".
             */
            private int Enable;
            private String order_random;
            private String pay_status;
            private String order_id;
            private String user_tel;
            private String userId;
            private String is_warehouse_settlement;
            private String warehouseId;
            /**
             * A String, so no rounding or number format is applied; callers that compute with it
             * must parse it and handle text that is empty or not numeric.
             */
            private String price;
            private String time_difference_type;
            private String create_time;
            /**
             * An unset row reads 0 here, which cannot be told apart from a real id of 0; order_id
             * is a separate String value.
             */
            private int id;
            private String order_code;
            private String warehouse_name;
            private String time_difference_id;
            private String pay_type;
            private String td_describe;
            private String is_use;

            public void setOrder_random(String order_random) {
                this.order_random = order_random;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setUser_tel(String user_tel) {
                this.user_tel = user_tel;
            }

            public void setTime_difference_id(String time_difference_id) {
                this.time_difference_id = time_difference_id;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setTime_difference_type(String time_difference_type) {
                this.time_difference_type = time_difference_type;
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

            public void setWarehouseId(String warehouseId) {
                this.warehouseId = warehouseId;
            }

            public void setIs_warehouse_settlement(String is_warehouse_settlement) {
                this.is_warehouse_settlement = is_warehouse_settlement;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setEnable(int Enable) {
                this.Enable = Enable;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_use(String is_use) {
                this.is_use = is_use;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setUser_time(String user_time) {
                this.user_time = user_time;
            }

            public void setTd_describe(String td_describe) {
                this.td_describe = td_describe;
            }

            public void setTime_difference_name(String time_difference_name) {
                this.time_difference_name = time_difference_name;
            }

            /**
             * Each of the twenty fields has one setter above and one getter from here down, and
             * each accessor only writes or returns its own field with no other effect.
             */
            public String getOrder_random() {
                return order_random;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getUser_tel() {
                return user_tel;
            }

            public String getTime_difference_id() {
                return time_difference_id;
            }

            public String getUserId() {
                return userId;
            }

            public String getTime_difference_type() {
                return time_difference_type;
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

            public String getWarehouseId() {
                return warehouseId;
            }

            public String getIs_warehouse_settlement() {
                return is_warehouse_settlement;
            }

            public String getPrice() {
                return price;
            }

            public int getEnable() {
                return Enable;
            }

            public String getPay_type() {
                return pay_type;
            }

            public int getId() {
                return id;
            }

            public String getIs_use() {
                return is_use;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getUser_time() {
                return user_time;
            }

            public String getTd_describe() {
                return td_describe;
            }

            public String getTime_difference_name() {
                return time_difference_name;
            }
        }
    }
}
