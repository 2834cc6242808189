/*
 * Holds a response made of a status code, a message and a list of product entries. Each entry
 * describes one course or question bank with its prices, categories, progress, dates, question
 * counts and teachers. StudyTikuAdapter reads the name, id, second-level category, progress, last
 * learn time and the three question counts from each entry to build its rows. The outer class and
 * both nested classes implement Serializable, so an instance can go into an Intent or Bundle extra
 * as long as its teacher elements are serializable too.
 */
package com.quarinia.hunan.ui.study.entity;

import com.quarinia.hunan.ui.home.entity.HomeListData;

import java.io.Serializable;
import java.util.List;

public class MyCourseBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Returned as stored by getData, so it stays null until it is set.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One product entry. Each getter returns its field unchanged, with no defaults or checks.
     */
    public static class DataBean implements Serializable {

        private int courseType;
        private int totalCount;
        private String descInfo;
        private int industryType;
        private int topSet;
        private int categoryLevel4;
        /**
         * Shown after "有效期: 至" only when it is non-empty.
         */
        private String expireDateInfo;
        private int packageType;
        private String coverImg;
        /**
         * A fraction where 1.0 means complete, shown through a "0%" format: 0.456 becomes 46%.
         * Exactly 0 together with an empty last learn time selects the "no record" placeholder.
         */
        private double learnProgress;
        private boolean bought;
        private String prodName;
        private int prodType;
        private int classCount;
        private double salesPrice;
        private int categoryLevel1;
        private int prodId;
        /**
         * Passed with prodId to QuestionBankActivity when a question-bank row is clicked.
         */
        private int categoryLevel2;
        private int categoryLevel3;
        /**
         * A display-ready string; a null or empty value counts as no learning record in the
         * adapters.
         */
        private String lastLearnTime;
        /**
         * Its elements use the teacher type from HomeListData, not the nested TeachersBean
         * declared below.
         */
        private List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> teachers;
        /**
         * Its accessors are named isHidden and setHidden, without the usual "is" removed from the
         * field name.
         */
        private boolean isHidden;

        /**
         * Together with realPaperCount and mockPaperCount, this is shown as a whole-number count
         * followed by "题" in the question-bank row.
         */
        private int exercisesCount;
        private int realPaperCount;
        private int  mockPaperCount;

        public int getIndustryType() {
            return industryType;
        }

        public void setIndustryType(int industryType) {
            this.industryType = industryType;
        }

        public int getCategoryLevel4() {
            return categoryLevel4;
        }

        public void setCategoryLevel4(int categoryLevel4) {
            this.categoryLevel4 = categoryLevel4;
        }

        public int getPackageType() {
            return packageType;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public String getDescInfo() {
            return descInfo;
        }

        public void setDescInfo(String descInfo) {
            this.descInfo = descInfo;
        }

        public int getTopSet() {
            return topSet;
        }

        public void setTopSet(int topSet) {
            this.topSet = topSet;
        }

        public int getExercisesCount() {
            return exercisesCount;
        }

        public void setExercisesCount(int exercisesCount) {
            this.exercisesCount = exercisesCount;
        }

        public int getRealPaperCount() {
            return realPaperCount;
        }

        public void setRealPaperCount(int realPaperCount) {
            this.realPaperCount = realPaperCount;
        }

        public int getMockPaperCount() {
            return mockPaperCount;
        }

        public void setMockPaperCount(int mockPaperCount) {
            this.mockPaperCount = mockPaperCount;
        }

        public int getProdId() {
            return prodId;
        }

        public void setProdId(int prodId) {
            this.prodId = prodId;
        }

        public int getProdType() {
            return prodType;
        }

        public void setProdType(int prodType) {
            this.prodType = prodType;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public int getClassCount() {
            return classCount;
        }

        public void setClassCount(int classCount) {
            this.classCount = classCount;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getExpireDateInfo() {
            return expireDateInfo;
        }

        public void setExpireDateInfo(String expireDateInfo) {
            this.expireDateInfo = expireDateInfo;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public double getSalesPrice() {
            return salesPrice;
        }

        public void setSalesPrice(double salesPrice) {
            this.salesPrice = salesPrice;
        }

        public double getLearnProgress() {
            return learnProgress;
        }

        public void setLearnProgress(double learnProgress) {
            this.learnProgress = learnProgress;
        }

        public int getCategoryLevel1() {
            return categoryLevel1;
        }

        public void setCategoryLevel1(int categoryLevel1) {
            this.categoryLevel1 = categoryLevel1;
        }

        public int getCategoryLevel2() {
            return categoryLevel2;
        }

        public void setCategoryLevel2(int categoryLevel2) {
            this.categoryLevel2 = categoryLevel2;
        }

        public int getCategoryLevel3() {
            return categoryLevel3;
        }

        public void setCategoryLevel3(int categoryLevel3) {
            this.categoryLevel3 = categoryLevel3;
        }

        public boolean isBought() {
            return bought;
        }

        public void setBought(boolean bought) {
            this.bought = bought;
        }

        public String getLastLearnTime() {
            return lastLearnTime;
        }

        /**
         * Reports the hidden flag stored by setHidden; false until set.
         */
        public boolean isHidden() {
            return isHidden;
        }

        public void setHidden(boolean hidden) {
            isHidden = hidden;
        }

        public void setLastLearnTime(String lastLearnTime) {
            this.lastLearnTime = lastLearnTime;
        }

        /**
         * Returned as stored, so the list may be null if it was never set.
         */
        public List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> getTeachers() {
            return teachers;
        }

        public void setTeachers(List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> teachers) {
            this.teachers = teachers;
        }

        /**
         * A teacher record with image, name and id. The teachers field above holds a different
         * element type, not this one.
         */
        public static class TeachersBean implements Serializable {

            private String headImg;
            private String tName;
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * The accessor pair uses a capital T (getTName and setTName) for the field tName.
             */
            public String getTName() {
                return tName;
            }

            public void setTName(String tName) {
                this.tName = tName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }
        }
    }
}
