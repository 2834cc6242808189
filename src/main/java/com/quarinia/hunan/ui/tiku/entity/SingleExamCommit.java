package com.quarinia.hunan.ui.tiku.entity;

/**
 * Request body for saving the answer or self-given score of one question; sent as JSON.
 */
public class SingleExamCommit {

    private double score;
    private String answer;
    private int examItemId;
    private int nodeId;
    private int paperId;
    /**
     * 1 when the answer comes from the error book.
     */
    private int fromError;
    private int reportId;

    public void setScore(double score) {
        this.score = score;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setExamItemId(int examItemId) {
        this.examItemId = examItemId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setFromError(int fromError) {
        this.fromError = fromError;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }
}
