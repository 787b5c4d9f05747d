/*
 * Holds one parsed response for the learning card: a result string, the total number of courses
 * studied, and one CollectProcessesBean per collection giving finished and total counts. The types
 * only store values and are Serializable, so the whole tree can be passed between screens.
 */
package com.zalberex.fibp.own.study.bean;

import java.io.Serializable;
import java.util.List;

/** Courses studied in total and the progress in each collection. */
public class LearningDocuentCardBean implements Serializable {
    private String result;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The total is a String, not an int, so the reader must parse it before doing any sums.
         */
        private String totalStudyArticle;
        /**
         * One entry per collection, in the order set; null until setCollectProcesses is called.
         */
        private List<CollectProcessesBean> collectProcesses;

        public String getTotalStudyArticle() {
            return totalStudyArticle;
        }

        public void setTotalStudyArticle(String totalStudyArticle) {
            this.totalStudyArticle = totalStudyArticle;
        }

        public List<CollectProcessesBean> getCollectProcesses() {
            return collectProcesses;
        }

        public void setCollectProcesses(List<CollectProcessesBean> collectProcesses) {
            this.collectProcesses = collectProcesses;
        }

        /** Progress in one collection: finished of total. */
        public static class CollectProcessesBean implements Serializable {
            private String collectId;
            private String collectName;
            /**
             * Finished and total are plain ints with no check between them; a progress of 3 of 10
             * is finished 3, total 10, or 30 percent when the reader divides.
             */
            private int finished;
            private int total;

            public String getCollectId() {
                return collectId;
            }

            public void setCollectId(String collectId) {
                this.collectId = collectId;
            }

            public String getCollectName() {
                return collectName;
            }

            public void setCollectName(String collectName) {
                this.collectName = collectName;
            }

            public int getFinished() {
                return finished;
            }

            public void setFinished(int finished) {
                this.finished = finished;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }
    }
}
