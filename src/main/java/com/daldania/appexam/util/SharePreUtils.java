/*
 * Keeps small app settings in Android SharedPreferences: a welcome-screen flag, a login flag, a
 * subject number and the user as JSON. It uses the application Context captured when the class
 * first loads. Each key is stored in a preference file of the same name, so each setting has its
 * own file. The typed accessors go through four helpers that reopen that file on every call and
 * write with commit().
 */
package com.daldania.appexam.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.daldania.appexam.application.BusiApplication;
import com.daldania.appexam.bean.CustomEntity;

public class SharePreUtils {
	private static final String TAG = SharePreUtils.class.getSimpleName();
	private static SharedPreferences sp;
	static Context context;
	
	/** 是否欢迎界面加载过 */
	public static String WELCOME_END = "welcomeEnd";
	
	/** 是否已经登录 */
	public static String LOGIN = "login";

	/** 用户信息 */
	public static String USER_INFO = "custom";
	
	/** 科目编号 */
	public static String SUBJECT_NO = "subjectno";
	
	static{
		// If BusiApplication.getInstance() is null when the class first loads, static
		// initialization fails and the class can't be used afterwards.
		context = BusiApplication.getInstance().getApplicationContext();
	}
	
	static GsonUtils<CustomEntity> userInfoGson = new GsonUtils<CustomEntity>();
	
	
	public static void setSubjectNo(String subjectno){
		setStringValue(SUBJECT_NO,subjectno);
	}
	
	public static String getSubjectNo() throws Exception{
		return getStringValue(SUBJECT_NO);
	}
	
	public static CustomEntity getUserinfo() throws Exception {
		String json = getStringValue(USER_INFO);
		Log.i(TAG, "get user info:" + json);
		// An absent key, an empty string or "NULL" in any case returns null without parsing.
		// Unparsable JSON also returns null, through fromJsonToEntity.
		return StringUtils.isEmpty(json) ? null :userInfoGson.fromJsonToEntity(json, CustomEntity.class);	
	}
	
	public static void clearUserInfo(){
		// putString with a null value removes the key, so a later getUserinfo returns null.
		setStringValue(USER_INFO,null);
	}
	
	public static void setUserinfo(CustomEntity userinfo) throws Exception {
		String json = GsonUtils.toJson(userinfo);
		setStringValue(USER_INFO,json);
	}
	
	public static boolean isWelcomeEnd(){
		return getBooleanValue(WELCOME_END);
	}
	
	public static void setWelcomeEnd(boolean value){
		saveBoolean(WELCOME_END,value);
	}
	
	public static boolean isLogin(){
		return getBooleanValue(LOGIN);
	}
	
	public static void setLogin(boolean value){
		saveBoolean(LOGIN,value);
	}
	
	public static String getStringValue(String key){
		// Reassigning the shared sp field is not thread-confined.
		sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}
	
	public static void setStringValue(String key,String value){
		sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread, and its success result is ignored.
		sp.edit().putString(key, value).commit();
	}

	public static boolean getBooleanValue(String key){
		sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		// A missing key reads as false, so isWelcomeEnd and isLogin are false until first set.
		return sp.getBoolean(key, false);
	}
	
	public static void saveBoolean(String key,boolean value){
		sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}
	
}
