/*
 * Models a detail response in the same wrapper shape as the list beans: an int status, a message
 * and one DataEntity. The DataEntity carries one record's descriptive text, prices, warehouse
 * phone and address, image links and a page count. It also holds a list of
 * TimeDifferencegoodEntity items, each with a name, price, count, int id and String
 * time_difference_id. All values are stored as given, and nothing converts or cross-checks related
 * fields such as price and yuanjia.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

/**
 * A fresh instance reads isSuccess 0, mesg null and data null; nothing here checks the status
 * before data is read.
 */
public class QuanDetailBean {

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
     * Flat holder for one record plus maxPageCount. String fields default to null and maxPageCount
     * to 0, and no setter checks its input.
     */
    public static class DataEntity {

        private String address;
        /**
         * Typed as Object, so it accepts any value; a caller must check its runtime type with
         * instanceof before casting, or a wrong cast throws ClassCastException.
         */
        private Object fazhi;
        private String Recommended_name;
        private String recommended_introduce;
        private String time_difference_more_img;
        private String chuwairiqi;
        private String warenouse_more_img;
        private String youxiaoqi;
        private String Recommended_img;
        private String soft_wen;
        private String warehouse_name;
        private String baojian;
        private String wenxintishi;
        private String warehouse_food;
        /**
         * An int inside a detail record that defaults to 0 when unset, so a caller cannot tell a
         * deliberate 0 from a value never set.
         */
        private int maxPageCount;
        private String guizetixing;
        /**
         * Stored as text, like price below. To compare the two numerically, parse both: new
         * BigDecimal("20").compareTo(new BigDecimal("15")) gives 1, whereas String compareTo of
         * "9" and "15" would rank "9" higher.
         */
        private String yuanjia;
        private String shitang;
        /**
         * Also typed Object, with the same instanceof-before-cast rule as fazhi.
         */
        private Object zengzhi;
        private String introduce;
        private String warehouse_tel;
        private String product_introduction;
        private String shiyongshijian;
        private String price;
        private String yuyuetixing;
        /**
         * Null until setTimeDifferencegood runs, and the getter returns the stored list itself, so
         * callers must handle null and know that edits to the list change this record.
         */
        private List<TimeDifferencegoodEntity> timeDifferencegood;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setFazhi(Object fazhi) {
            this.fazhi = fazhi;
        }

        public void setRecommended_name(String Recommended_name) {
            this.Recommended_name = Recommended_name;
        }

        public void setRecommended_introduce(String recommended_introduce) {
            this.recommended_introduce = recommended_introduce;
        }

        public void setTime_difference_more_img(String time_difference_more_img) {
            this.time_difference_more_img = time_difference_more_img;
        }

        public void setChuwairiqi(String chuwairiqi) {
            this.chuwairiqi = chuwairiqi;
        }

        public void setWarenouse_more_img(String warenouse_more_img) {
            this.warenouse_more_img = warenouse_more_img;
        }

        public void setYouxiaoqi(String youxiaoqi) {
            this.youxiaoqi = youxiaoqi;
        }

        public void setRecommended_img(String Recommended_img) {
            this.Recommended_img = Recommended_img;
        }

        public void setSoft_wen(String soft_wen) {
            this.soft_wen = soft_wen;
        }

        public void setWarehouse_name(String warehouse_name) {
            this.warehouse_name = warehouse_name;
        }

        public void setBaojian(String baojian) {
            this.baojian = baojian;
        }

        public void setWenxintishi(String wenxintishi) {
            this.wenxintishi = wenxintishi;
        }

        public void setWarehouse_food(String warehouse_food) {
            this.warehouse_food = warehouse_food;
        }

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        public void setGuizetixing(String guizetixing) {
            this.guizetixing = guizetixing;
        }

        public void setYuanjia(String yuanjia) {
            this.yuanjia = yuanjia;
        }

        public void setShitang(String shitang) {
            this.shitang = shitang;
        }

        public void setZengzhi(Object zengzhi) {
            this.zengzhi = zengzhi;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setWarehouse_tel(String warehouse_tel) {
            this.warehouse_tel = warehouse_tel;
        }

        public void setProduct_introduction(String product_introduction) {
            this.product_introduction = product_introduction;
        }

        public void setShiyongshijian(String shiyongshijian) {
            this.shiyongshijian = shiyongshijian;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setYuyuetixing(String yuyuetixing) {
            this.yuyuetixing = yuyuetixing;
        }

        /**
         * Stores the caller's list reference, not a copy, so later changes the caller makes to
         * that list show up here too.
         */
        public void setTimeDifferencegood(List<TimeDifferencegoodEntity> timeDifferencegood) {
            this.timeDifferencegood = timeDifferencegood;
        }

        public String getAddress() {
            return address;
        }

        public Object getFazhi() {
            return fazhi;
        }

        public String getRecommended_name() {
            return Recommended_name;
        }

        public String getRecommended_introduce() {
            return recommended_introduce;
        }

        public String getTime_difference_more_img() {
            return time_difference_more_img;
        }

        public String getChuwairiqi() {
            return chuwairiqi;
        }

        public String getWarenouse_more_img() {
            return warenouse_more_img;
        }

        public String getYouxiaoqi() {
            return youxiaoqi;
        }

        public String getRecommended_img() {
            return Recommended_img;
        }

        public String getSoft_wen() {
            return soft_wen;
        }

        public String getWarehouse_name() {
            return warehouse_name;
        }

        public String getBaojian() {
            return baojian;
        }

        public String getWenxintishi() {
            return wenxintishi;
        }

        public String getWarehouse_food() {
            return warehouse_food;
        }

        public int getMaxPageCount() {
            return maxPageCount;
        }

        public String getGuizetixing() {
            return guizetixing;
        }

        public String getYuanjia() {
            return yuanjia;
        }

        public String getShitang() {
            return shitang;
        }

        public Object getZengzhi() {
            return zengzhi;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getWarehouse_tel() {
            return warehouse_tel;
        }

        public String getProduct_introduction() {
            return product_introduction;
        }

        public String getShiyongshijian() {
            return shiyongshijian;
        }

        public String getPrice() {
            return price;
        }

        public String getYuyuetixing() {
            return yuyuetixing;
        }

        public List<TimeDifferencegoodEntity> getTimeDifferencegood() {
            return timeDifferencegood;
        }

        /**
         * One item in the record's list. Only id is an int (default 0); time_difference_id,
         * good_price and good_count are text, so totalling price times count needs parsing. For
         * example, "3.5" and "4" give 14.0.
         */
        public static class TimeDifferencegoodEntity {

            /**
             * Kept as a String, while QuanBean holds the same-named value as an int. Compare them
             * through a conversion such as Integer.parseInt("5") == 5, which throws
             * NumberFormatException on non-numeric text.
             */
            private String time_difference_id;
            private String good_name;
            private String good_price;
            private int id;
            private String good_count;

            public void setTime_difference_id(String time_difference_id) {
                this.time_difference_id = time_difference_id;
            }

            public void setGood_name(String good_name) {
                this.good_name = good_name;
            }

            public void setGood_price(String good_price) {
                this.good_price = good_price;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setGood_count(String good_count) {
                this.good_count = good_count;
            }

            public String getTime_difference_id() {
                return time_difference_id;
            }

            public String getGood_name() {
                return good_name;
            }

            public String getGood_price() {
                return good_price;
            }

            public int getId() {
                return id;
            }

            public String getGood_count() {
                return good_count;
            }
        }
    }
}
