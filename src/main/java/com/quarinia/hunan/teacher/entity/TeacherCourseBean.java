/*
 * Holds the response for one teacher's courses: a status code and message beside a list of
 * entries. Each entry has its own id, a courseId, the course name, classCount and a cover image
 * URL. Only getters are exposed.
 */
package com.quarinia.hunan.teacher.entity;

import java.util.List;

/**
 * Courses of one teacher.
 */
public class TeacherCourseBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns null when data was never set, so check it before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int courseId;
        private String courseName;
        private int classCount;
        private String coverImg;

        public int getId() {
            return id;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getClassCount() {
            return classCount;
        }

        public String getCoverImg() {
            return coverImg;
        }
    }
}
