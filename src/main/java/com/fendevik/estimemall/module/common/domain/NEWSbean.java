/*
 * Holds a list of article entries together with a message and a success flag. Unlike the job
 * beans, data is the list itself, with no page-count wrapper around it. Each DataEntity stores one
 * article's text, image, author and city fields and its int counters and flags. All of them go
 * through plain getters and setters with no logic.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

public class NEWSbean {

    /**
     * Typed as Object rather than String, so callers must check or cast the value before using it
     * as text; null until set.
     */
    private Object mesg;
    private int isSuccess;
    /**
     * Stored and returned by reference; null until set, and an empty list is kept as empty.
     */
    private List<DataEntity> data;

    public Object getMesg() {
        return mesg;
    }

    public void setMesg(Object mesg) {
        this.mesg = mesg;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * A static nested class, not Serializable, and separate from the DataEntity classes of the
     * other beans in this package.
     */
    public static class DataEntity {

        private String article_imgs;
        private String article_content;
        /**
         * A capitalized field behind getEnable and setEnable, so accessor-based tools see the
         * property as enable.
         */
        private String Enable;
        private String article_title;
        private String school_type;
        private String article_thumbs;
        /**
         * The field and its accessors use the spelling aritcle_id, so any code or mapping that
         * refers to this property must use that exact spelling.
         */
        private int aritcle_id;
        private String city_id;
        /**
         * The three counts are ints stored as given: nothing here recalculates them from any list,
         * and a negative value is accepted.
         */
        private int article_praise_count;
        private  int article_step_count;
        private int  article_comment_count;
        private  String article_author_name;
        /**
         * The time is a raw string, so ordering articles by it needs parsing unless the format
         * sorts correctly as text.
         */
        private String article_time;
        /**
         * is_praise and is_step are int flags that default to 0; nothing here limits them to
         * particular values.
         */
        private int is_praise;
        private int is_step;      //是否收藏 1 已收藏    否：未收藏
        private  String article_author;


        public String getArticle_imgs() {
            return article_imgs;
        }

        public void setArticle_imgs(String article_imgs) {
            this.article_imgs = article_imgs;
        }

        public String getArticle_content() {
            return article_content;
        }

        public void setArticle_content(String article_content) {
            this.article_content = article_content;
        }

        public String getSchool_type() {
            return school_type;
        }

        public void setSchool_type(String school_type) {
            this.school_type = school_type;
        }

        public String getArticle_time() {
            return article_time;
        }

        public void setArticle_time(String article_time) {
            this.article_time = article_time;
        }



        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public String getArticle_author_name() {
            return article_author_name;
        }

        public void setArticle_author_name(String article_author_name) {
            this.article_author_name = article_author_name;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public int getArticle_praise_count() {
            return article_praise_count;
        }

        public void setArticle_praise_count(int article_praise_count) {
            this.article_praise_count = article_praise_count;
        }

        public int getArticle_step_count() {
            return article_step_count;
        }

        public void setArticle_step_count(int article_step_count) {
            this.article_step_count = article_step_count;
        }

        public String getArticle_author() {
            return article_author;
        }

        public void setArticle_author(String article_author) {
            this.article_author = article_author;
        }

        public int getAritcle_id() {
            return aritcle_id;
        }

        public void setAritcle_id(int aritcle_id) {
            this.aritcle_id = aritcle_id;
        }

        public String getEnable() {
            return Enable;
        }

        public void setEnable(String Enable) {
            this.Enable = Enable;
        }

        public String getArticle_thumbs() {
            return article_thumbs;
        }

        public void setArticle_thumbs(String article_thumbs) {
            this.article_thumbs = article_thumbs;
        }

        public int getIs_step() {
            return is_step;
        }

        public void setIs_step(int is_step) {
            this.is_step = is_step;
        }

        public int getArticle_comment_count() {
            return article_comment_count;
        }

        public void setArticle_comment_count(int article_comment_count) {
            this.article_comment_count = article_comment_count;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }
    }
}
