package com.quarinia.hunan.ui.tiku.entity;

/**
 * Exam date detail response; the app reads none of its fields.
 */
public class ExamDateDetailBean {
}
