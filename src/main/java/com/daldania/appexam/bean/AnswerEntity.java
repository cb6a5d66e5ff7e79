/*
 * Data holder for one answer option of a question: its item label, text, whether it is a correct
 * option, and its checked and current flags.
 */
package com.daldania.appexam.bean;

public class AnswerEntity {
    public String content;
    // 保存答案
    public boolean isAnswer;
    public String item;
    public boolean isChecked;
    // 当前是否被选中
    public boolean isCurrent;

    public AnswerEntity() {
    }

    /**
     * isCurrent keeps its default of false here.
     */
    public AnswerEntity(String content) {
        super();
        this.content = content;
        this.isChecked = false;
    }

    public AnswerEntity(String content, boolean isCurrent, boolean isChecked) {
        super();
        this.content = content;
        this.isCurrent = isCurrent;
        this.isChecked = isChecked;
    }
}
