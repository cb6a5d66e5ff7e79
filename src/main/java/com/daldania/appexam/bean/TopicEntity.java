/*
 * Holds one exam question with its option list and converts between checked options and the stored
 * answer string. addAnswer needs rightanswer set first, because each option's isAnswer is derived
 * from it. setAnswerStr builds stuanswer from the isChecked flags. setStuAnswer goes the other
 * way, rechecking options through resetAnswers. hasAnswer reports whether any option is checked.
 */
package com.daldania.appexam.bean;

import android.widget.RelativeLayout;

import com.daldania.appexam.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目数据
 * 
 */
public class TopicEntity {
	public String id;
	// 题目内容
	public String title;
	// 题目类型
	public TopicType type;
	// 题目答案
	public String rightanswer;
	// 题目选项
	public List<AnswerEntity> answers = new ArrayList<AnswerEntity>();
	// 图片
	public String image;
	// 学生答案
	public String stuanswer;

	public String picpath;
	public List<RelativeLayout> layoutList;
	// 当前选择的值
	public String choiceItem;
	// 细节
	public String detail;
	// 选项
	public int index;
	
	//提示
	public String tip;
	
	//是否回答正确
	public boolean right;

	// 题目类型的具体含义
	public enum TopicType {

		JUDGE("1"), SINGLE_CHOICE("2"), MULTIPLE_CHOICE("3"), COMBIN("10"), COMPUTE("5");

		String type;

		TopicType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

	// 添加题目选项
	public void addAnswer(String ansitem,String ansContent){
		AnswerEntity answerEntity = new AnswerEntity();
		answerEntity.item = ansitem;
		answerEntity.content = ansContent;
		// This is a substring test, and rightanswer must be non-null here. With rightanswer "A,C",
		// items "A" and "C" are marked correct.
		answerEntity.isAnswer = rightanswer.contains(ansitem);
		answers.add(answerEntity);
	}
	
	public void setAnswerStr() {
		if (answers == null || answers.size() <= 0) {
			return;
		}

		stuanswer = "";

		char l = 'A';
		for (int i = 0; i < answers.size(); i++) {
			if (answers.get(i).isChecked) {

				if (type.equals(TopicType.MULTIPLE_CHOICE)) {
					if (stuanswer.length() > 0) {
						stuanswer += ",";
					}
				}
				// The letter comes from the option's position, not its item. For multiple choice
				// with the first and third options checked, the result is "A,C".
				stuanswer += (char) (l + i);
				//如果是判断题目，存储判断结果
				if(type.equals(TopicType.JUDGE)){
					// For judge questions the string is replaced by the checked option's item, so
					// only the last checked option is kept.
					stuanswer=answers.get(i).item;
				}
			}
		}
	}

	// 重新设置答案选中状态
	public void resetAnswers() {
		for (int i = 0; i < answers.size(); i++) {
			
			// This only sets flags and never clears them. An option counts as chosen when its item
			// occurs anywhere in stuanswer.
			if (stuanswer.contains(answers.get(i).item)) {
				answers.get(i).isChecked = true;
			}
		}
	}

	public void setStuAnswer(String stuAnswer) {
		this.stuanswer = stuAnswer;
		// An empty or null answer leaves every option's checked flag unchanged.
		if(StringUtils.isNotEmpty(stuanswer)){
			resetAnswers();
		}
	}

	/**
	 * 是否回答问题
	 */
	public boolean hasAnswer() {
		if (answers != null && answers.size() > 0) {
			boolean hasAns = false;
			for (AnswerEntity an : answers) {
				// Once any option is checked, hasAns stays true, so the result is true if at least
				// one option is checked.
				if (hasAns || an.isChecked) {
					hasAns = true;
				} else {
					hasAns = false;
				}
			}
			return hasAns;
		}
		return false;
	}

}
