/*
 * Bundles every section of a home screen reply under one data object: six lists and a single
 * calendar object, each read through its own getter. The nested types are separate row shapes per
 * section, except that CoursesBean reuses RecommendsBean.TeachersBeanXX for its teacher avatars,
 * so a change to that class changes both sections. Every field is private, none is initialized and
 * no setters exist. A section that was never set therefore stays null for lists and objects, and 0
 * or false for numbers and flags.
 */
package com.quarinia.hunan.ui.home.entity;

import java.util.List;

/**
 * Home feed of one subject: banners, recommended packages, courses, question banks, teachers,
 * news and the next exam.
 */
public class HomeListData {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each section is null until set, independently of the others, so a screen reads each one
         * with its own null check.
         */
        private List<BannersBean> banners;
        private List<ExamsBean> exams;
        private List<RecommendsBean> recommends;
        private List<CoursesBean> courses;
        private List<TeachersBeanX> teachers;
        private List<NewsBean> news;
        /**
         * A single object, not a list; its leftDays reads 0 when the calendar was never filled, so
         * 0 alone cannot tell an unset value from a real one.
         */
        private CalendarBean calendar;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<ExamsBean> getExams() {
            return exams;
        }

        public List<RecommendsBean> getRecommends() {
            return recommends;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public List<TeachersBeanX> getTeachers() {
            return teachers;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public CalendarBean getCalendar() {
            return calendar;
        }

        public static class BannersBean {

            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }

        /**
         * Question bank product; id is the product id used to create an order.
         */
        public static class ExamsBean {

            /**
             * Two distinct ids are kept and neither is derived from the other, so code must pick
             * the one its request expects.
             */
            private int id;
            private int prodId;
            private String prodName;
            /**
             * Primitive boolean, so it reads false when never set, which looks the same as not
             * bought.
             */
            private boolean bought;
            private int categoryLevel2;
            private int exercisesCount;
            private int realPaperCount;
            private int mockPaperCount;
            /**
             * A double, so a price such as 0.1 is held as a binary approximation and needs
             * formatting before display, for example to two decimals.
             */
            private double salesPrice;

            public int getId() {
                return id;
            }

            public int getProdId() {
                return prodId;
            }

            public String getProdName() {
                return prodName;
            }

            public boolean isBought() {
                return bought;
            }

            public int getCategoryLevel2() {
                return categoryLevel2;
            }

            public int getExercisesCount() {
                return exercisesCount;
            }

            public int getRealPaperCount() {
                return realPaperCount;
            }

            public int getMockPaperCount() {
                return mockPaperCount;
            }

            public double getSalesPrice() {
                return salesPrice;
            }
        }

        /**
         * Recommended course package; packageType 1 is all subjects, 2 a single subject.
         */
        public static class RecommendsBean {

            private int prodId;
            private String prodName;
            private double salesPrice;
            private int classCount;
            private String expireDateInfo;
            /**
             * A plain int with no check, so values other than 1 or 2 pass through unchanged and
             * callers need a default branch.
             */
            private int packageType;
            private List<TeachersBeanXX> teachers;

            public int getProdId() {
                return prodId;
            }

            public String getProdName() {
                return prodName;
            }

            public double getSalesPrice() {
                return salesPrice;
            }

            public int getClassCount() {
                return classCount;
            }

            public String getExpireDateInfo() {
                return expireDateInfo;
            }

            public int getPackageType() {
                return packageType;
            }

            public List<TeachersBeanXX> getTeachers() {
                return teachers;
            }

            /**
             * Teacher shown as an avatar with a name under a product row.
             */
            public static class TeachersBeanXX {

                /**
                 * Holds only a name and a picture with no id, so a tapped avatar cannot be traced
                 * back to a teacher from this class alone.
                 */
                private String tName;
                private String headImg;

                public String getTName() {
                    return tName;
                }

                public String getHeadImg() {
                    return headImg;
                }
            }
        }

        public static class CoursesBean {

            private int prodId;
            private String prodName;
            private List<RecommendsBean.TeachersBeanXX> teachers;

            public int getProdId() {
                return prodId;
            }

            public String getProdName() {
                return prodName;
            }

            public List<RecommendsBean.TeachersBeanXX> getTeachers() {
                return teachers;
            }
        }

        /**
         * Teacher card of the teacher section; unlike the avatar class under product rows, it
         * carries teacherId and briefInfo.
         */
        public static class TeachersBeanX {

            private int teacherId;
            private String headImg;
            private String tName;
            private String briefInfo;

            public int getTeacherId() {
                return teacherId;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getTName() {
                return tName;
            }

            public String getBriefInfo() {
                return briefInfo;
            }
        }

        public static class NewsBean {

            private int id;
            /**
             * A single string, whereas the NewsListData row keeps categoryName1 instead, so
             * copying a home news entry into a news list row needs a field mapping rather than a
             * straight copy.
             */
            private String categoryPath;
            /**
             * Kept as a String; nothing here parses it into a date.
             */
            private String modifyTime;
            private String newsTitle;
            private String coverImg;
            private int browseCount;

            public int getId() {
                return id;
            }

            public String getCategoryPath() {
                return categoryPath;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            public String getNewsTitle() {
                return newsTitle;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public int getBrowseCount() {
                return browseCount;
            }
        }

        /**
         * Next exam of the subject, shown on the exam calendar icon.
         */
        public static class CalendarBean {

            private String examName;
            private int leftDays;

            public String getExamName() {
                return examName;
            }

            public int getLeftDays() {
                return leftDays;
            }
        }
    }
}
