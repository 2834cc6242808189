/*
 * Holds the mutable state of one answer entry: the answer text, a numeric type with its display
 * name, selected and submitted flags, a result code, an ordering number and a from-answer flag. It
 * implements Serializable, and since every field is a String, int or boolean, default Java
 * serialization covers its whole state. The constructor fills all eight fields, and each field has
 * a plain getter and setter.
 */
package com.quarinia.hunan.ui.home.entity;

import java.io.Serializable;

public class AnswerIndeiniteBean implements Serializable {

    /**
     * Public, so it can be changed directly as well as through setAnswer; both paths write the
     * same field.
     */
    public String answer;  //答案
    private int type;
    private String examTypeName; //试题类型
    private boolean isSelect;     //是否被选中
    private boolean isCommited; // 是否被提交过
    /**
     * Neither doResult nor sortNum is validated or derived; each keeps whatever value the
     * constructor or its setter was given.
     */
    private int doResult;
    private int sortNum;
    private boolean isFromAnswer;

    /**
     * Several parameters share a type and sit next to each other, so a call that passes them in
     * the wrong order still compiles but stores values in the wrong fields.
     */
    public AnswerIndeiniteBean(String answer, int type, String examTypeName, boolean isSelect, boolean isCommited, int doResult, int sortNum, boolean isFromAnswer) {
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
     * Setter names drop the "is" prefix of the boolean fields; isFromAnswer() and setFromAnswer
     * form one property.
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
