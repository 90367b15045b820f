/*
 * Holds the details of a single item: a top object with an int status, a message string and a
 * DataEntity. The DataEntity's list field is one ListEntity rather than a collection, and it sits
 * next to an int page count. The ListEntity keeps twenty flat fields with plain accessors and no
 * logic, and every field starts at 0 or null until set. Compared with PostsBean's ListEntity, it
 * lacks the Enable and Date fields, types the article_is_top, article_is_hot, article_is_essence
 * and article_type fields as int instead of Object, and names the picture URL usrePicUrl.
 */
package com.fendevik.estimemall.module.posts.bean;

/**
 * No constructor is declared, so new PostsDetailInfosBean() gives status 0, message null and data
 * null. Callers should check both steps for null before reading getData().getList().
 */
public class PostsDetailInfosBean {

    private DataEntity data;
    private int isSuccess;
    private String mesg;

    public String getMesg() {
        return mesg;
    }

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public static class DataEntity {

        /**
         * Stored beside list with no link to it; nothing here reads or checks this value.
         */
        private int maxPageCount;
        /**
         * Typed as a single ListEntity, so getList() returns one object or null, never a
         * collection, and code written for PostsBean's list cannot iterate it.
         */
        private ListEntity list;

        public ListEntity getList() {
            return list;
        }

        public void setList(ListEntity list) {
            this.list = list;
        }

        public int getMaxPageCount() {
            return maxPageCount;
        }

        public void setMaxPageCount(int maxPageCount) {
            this.maxPageCount = maxPageCount;
        }

        public static class ListEntity {

            private int article_comment_count;
            private String city_id;
            /**
             * Unlike the matching Object fields in PostsBean's ListEntity, this field and
             * article_is_hot, article_is_essence and article_type are int here. They cannot be
             * null and default to 0, so a missing value and an explicit 0 read the same.
             */
            private int article_is_top;
            private int aritcle_id;
            private String article_author;
            /**
             * The accessors for this field are getUsrePicUrl/setUsrePicUrl. Code moving data from
             * PostsBean's ListEntity must therefore pair getUserPicUrl with setUsrePicUrl.
             */
            private String usrePicUrl;
            private int article_is_hot;
            private String article_title;
            private String article_author_name;
            private String article_content;
            private String school_type;
            private int article_is_essence;
            /**
             * is_praise and is_step are plain ints with no link between them. Setting one changes
             * neither the other nor article_praise_count and article_step_count.
             */
            private int is_praise;
            private int article_type;
            private int is_step;
            private int article_step_count;
            private String article_imgs;
            private String article_time;
            /**
             * This count is stored as given; nothing here derives it or keeps it in step with
             * is_praise.
             */
            private int article_praise_count;
            private String article_thumbs;

            public String getSchool_type() {
                return school_type;
            }

            public void setSchool_type(String school_type) {
                this.school_type = school_type;
            }

            public String getArticle_thumbs() {
                return article_thumbs;
            }

            public void setArticle_thumbs(String article_thumbs) {
                this.article_thumbs = article_thumbs;
            }

            public int getArticle_is_top() {
                return article_is_top;
            }

            public void setArticle_is_top(int article_is_top) {
                this.article_is_top = article_is_top;
            }

            public String getArticle_title() {
                return article_title;
            }

            public void setArticle_title(String article_title) {
                this.article_title = article_title;
            }

            public int getArticle_is_hot() {
                return article_is_hot;
            }

            public void setArticle_is_hot(int article_is_hot) {
                this.article_is_hot = article_is_hot;
            }

            public int getArticle_is_essence() {
                return article_is_essence;
            }

            public void setArticle_is_essence(int article_is_essence) {
                this.article_is_essence = article_is_essence;
            }

            public int getArticle_type() {
                return article_type;
            }

            public void setArticle_type(int article_type) {
                this.article_type = article_type;
            }

            public int getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(int is_praise) {
                this.is_praise = is_praise;
            }

            public int getArticle_step_count() {
                return article_step_count;
            }

            public void setArticle_step_count(int article_step_count) {
                this.article_step_count = article_step_count;
            }

            public String getArticle_author_name() {
                return article_author_name;
            }

            public void setArticle_author_name(String article_author_name) {
                this.article_author_name = article_author_name;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public int getArticle_comment_count() {
                return article_comment_count;
            }

            public void setArticle_comment_count(int article_comment_count) {
                this.article_comment_count = article_comment_count;
            }

            public int getAritcle_id() {
                return aritcle_id;
            }

            public void setAritcle_id(int aritcle_id) {
                this.aritcle_id = aritcle_id;
            }

            public String getArticle_author() {
                return article_author;
            }

            public void setArticle_author(String article_author) {
                this.article_author = article_author;
            }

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

            public int getArticle_praise_count() {
                return article_praise_count;
            }

            public void setArticle_praise_count(int article_praise_count) {
                this.article_praise_count = article_praise_count;
            }

            public int getIs_step() {
                return is_step;
            }

            public void setIs_step(int is_step) {
                this.is_step = is_step;
            }

            public String getArticle_time() {
                return article_time;
            }

            public void setArticle_time(String article_time) {
                this.article_time = article_time;
            }

            /**
             * Returns the stored String as set, or null when setUsrePicUrl was never called.
             */
            public String getUsrePicUrl() {
                return usrePicUrl;
            }

            public void setUsrePicUrl(String usrePicUrl) {
                this.usrePicUrl = usrePicUrl;
            }
        }
    }
}
