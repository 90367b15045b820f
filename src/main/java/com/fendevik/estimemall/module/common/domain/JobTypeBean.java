/*
 * Holds a paged list of job types, each an int id and a name, under the same message, flag and
 * page-count wrapper as the job beans, using field access only.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

public class JobTypeBean {

    private String mesg;
    private DataEntity data;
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

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Not Serializable, unlike the job beans' row classes. It declares only the two-argument
         * constructor, so the compiler adds no no-argument one and every instance is built with
         * both id and name given.
         */
        public static class ListEntity {
            public ListEntity(int id, String jobTypeName) {
                this.id = id;
                // No this prefix is needed because the parameter jobTypeName differs in case from
                // the field JobTypeName.
                JobTypeName = jobTypeName;
            }

            private int id;
            private String JobTypeName;

            public void setId(int id) {
                this.id = id;
            }

            public void setJobTypeName(String JobTypeName) {
                this.JobTypeName = JobTypeName;
            }

            public int getId() {
                return id;
            }

            public String getJobTypeName() {
                return JobTypeName;
            }
        }
    }
}
