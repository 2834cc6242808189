package com.quarinia.hunan.ui.tiku.entity;

/**
 * Request body for the answer to one sub-question of a short answer question; a list of these
 * is sent as JSON.
 */
public class SingleEasyAnswerRequestBean {

    private int nodeId;
    private int paperId;
    private int reportId;
    /**
     * Index of the sub-question, JSON key "qIndex".
     */
    private int qIndex;
    private String answer;
    private int examItemId;

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setqIndex(int qIndex) {
        this.qIndex = qIndex;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setExamItemId(int examItemId) {
        this.examItemId = examItemId;
    }
}
