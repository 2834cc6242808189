package com.quarinia.hunan.ui.tiku.entity;

import java.util.List;

/**
 * Answer card response (load, submit and redo of a practice or paper): a code, a message and the
 * questions grouped into cards.
 */
public class AnswerCardBean {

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

    /**
     * The paper state for this member and its answer cards.
     */
    public static class DataBean {

        /**
         * May be absent; then the caller keeps its previous total.
         */
        private ProgressBean progress;
        /**
         * JSON key "pId": the question bank product id.
         */
        private int pId;
        private boolean bought;
        private boolean commited;
        private int reportId;
        private List<AnswerCardsBean> answerCards;

        public ProgressBean getProgress() {
            return progress;
        }

        public int getPId() {
            return pId;
        }

        public boolean isBought() {
            return bought;
        }

        public boolean isCommited() {
            return commited;
        }

        public int getReportId() {
            return reportId;
        }

        public List<AnswerCardsBean> getAnswerCards() {
            return answerCards;
        }

        /**
         * Progress over the whole paper.
         */
        public static class ProgressBean {

            private int totalCount;

            public int getTotalCount() {
                return totalCount;
            }
        }

        /**
         * One card, normally one question type.
         */
        public static class AnswerCardsBean {

            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * One question. examType: 1 single choice, 2 multiple choice, 3 true/false, 4 short
             * answer, 5 indefinite choice. Content, options and analysis are HTML. answer and
             * myAnswer hold option letters; select is kept on the client only.
             */
            public static class ItemsBean {

                private int sortNum;
                private int id;
                private int examType;
                private String examTypeName;
                private String content;
                private List<String> options;
                private String answer;
                private String myAnswer;
                private boolean select;
                private boolean fav;
                /**
                 * False when the member may not view the answer yet (not bought).
                 */
                private boolean enabled;
                private double score;
                private int myscore;
                /**
                 * Share of right answers as a fraction, 0.87 for 87%.
                 */
                private double accuracy;
                private int doCount;
                private String analysis;
                /**
                 * 1 when the member's answer was right.
                 */
                private int doResult;
                private List<QuestionsBean> questions;

                public int getSortNum() {
                    return sortNum;
                }

                public int getId() {
                    return id;
                }

                public int getExamType() {
                    return examType;
                }

                public String getExamTypeName() {
                    return examTypeName;
                }

                public String getContent() {
                    return content;
                }

                public List<String> getOptions() {
                    return options;
                }

                public String getAnswer() {
                    return answer;
                }

                public String getMyAnswer() {
                    return myAnswer;
                }

                public void setMyAnswer(String myAnswer) {
                    this.myAnswer = myAnswer;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public boolean isFav() {
                    return fav;
                }

                public void setFav(boolean fav) {
                    this.fav = fav;
                }

                public boolean isEnabled() {
                    return enabled;
                }

                public double getScore() {
                    return score;
                }

                public int getMyscore() {
                    return myscore;
                }

                public double getAccuracy() {
                    return accuracy;
                }

                public int getDoCount() {
                    return doCount;
                }

                public String getAnalysis() {
                    return analysis;
                }

                public int getDoResult() {
                    return doResult;
                }

                public List<QuestionsBean> getQuestions() {
                    return questions;
                }

                /**
                 * One sub-question of a short answer question; answer is the member's own text.
                 */
                public static class QuestionsBean {

                    private String question;
                    private String answer;
                    private int index;

                    public String getQuestion() {
                        return question;
                    }

                    public String getAnswer() {
                        return answer;
                    }

                    public void setAnswer(String answer) {
                        this.answer = answer;
                    }

                    public int getIndex() {
                        return index;
                    }
                }
            }
        }
    }
}
