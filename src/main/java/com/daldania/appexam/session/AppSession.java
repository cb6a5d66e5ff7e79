/*
 * Holds process-wide state in public static fields that screens and listeners read and write
 * directly. Examples are the menu id and name written by MenuClickListener and the exam type and
 * title set before the exam screen opens. Values persist only as long as the process does.
 */
package com.daldania.appexam.session;

import android.app.Activity;

import com.daldania.appexam.bean.CustomEntity;
import com.daldania.appexam.bean.TopicEntity;

import java.util.List;

public class AppSession {

	public static String menuid;
	public static String menuname;
	public static List<TopicEntity> topicList;
	public static int questionPosition = 0;
	//考试科目
	public static String selectSubject;
	public static String selectSubjectName;
	
	public static String xjbh;
	public static String xjmc;
	public static String zbh;
	public static String analysis;
	
	public static String dbname = "exam";
	//模拟考试时间
	public static int examtime = 60;
	public static String examType;
	public static String csbm;
	public static String sfbm;
	public static Activity historyActivity;
	
	public static String xxid;
	
	public static CustomEntity custom;
	
}
