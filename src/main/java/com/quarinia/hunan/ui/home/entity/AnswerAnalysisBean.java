/*
 * Holds the mutable state of one answer entry: the answer text, a numeric type with its display
 * name, selected and submitted flags, a result code, an ordering number and a from-answer flag.
 * The constructor sets all eight fields at once, and each field has a plain getter and setter with
 * no checks or derived values. The class does not implement Serializable.
 */
package com.quarinia.hunan.ui.home.entity;

public class AnswerAnalysisBean {

    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getAnswer and setAnswer.
     */
    public String answer;  //答案
    private int type;
    private String examTypeName; //试题类型
    private boolean isSelect;     //是否被选中
    private boolean isCommited; // 是否被提交过
    /**
     * Stored exactly as given; nothing in this class gives doResult or sortNum a meaning or a
     * range.
     */
    private int doResult;
    private int sortNum;
    private boolean isFromAnswer;

    /**
     * Arguments map by position. Swapping two of the booleans (isSelect, isCommited, isFromAnswer)
     * or two of the ints (type, doResult, sortNum) still compiles but fills the wrong fields.
     */
    public AnswerAnalysisBean(String answer, int type, String examTypeName, boolean isSelect, boolean isCommited, int doResult, int sortNum,boolean isFromAnswer) {
        this.answer = answer;
        this.type = type;
        this.examTypeName = examTypeName;
        this.isSelect = isSelect;
        this.isCommited = isCommited;
        this.doResult = doResult;
        this.sortNum = sortNum;
        this.isFromAnswer = isFromAnswer;
    }

    public boolean isFromAnswer() {
        return isFromAnswer;
    }

    /**
     * Boolean setters drop the "is" prefix, so setFromAnswer writes isFromAnswer, and the same
     * holds for setCommited and setSelect.
     */
    public void setFromAnswer(boolean fromAnswer) {
        isFromAnswer = fromAnswer;
    }

    public boolean isCommited() {
        return isCommited;
    }

    public void setCommited(boolean commited) {
        isCommited = commited;
    }

    public int getDoResult() {
        return doResult;
    }

    public void setDoResult(int doResult) {
        this.doResult = doResult;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getExamTypeName() {
        return examTypeName;
    }

    public void setExamTypeName(String examTypeName) {
        this.examTypeName = examTypeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

}
