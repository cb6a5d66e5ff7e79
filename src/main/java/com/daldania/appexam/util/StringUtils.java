/*
 * Small string helpers: emptiness and integer checks, list joining, date and percentage formatting
 * through shared static formatters, and a regex chain that turns HTML into plain text.
 * stringReplace is the building block that removeHTMLLableExe applies in a fixed order.
 */
package com.daldania.appexam.util;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	@SuppressLint("SimpleDateFormat")
	static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	static DecimalFormat df = new DecimalFormat("#.0");

	/**
	 * 判断是否为空的字符串
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// "NULL" in any letter case counts as empty, so isEmpty("null") is true, while a
		// whitespace-only " " does not.
		return str == null || "".equals(str) || "NULL".equalsIgnoreCase(str);
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * <p>
	 * 是否为 int 类型的字符串
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isInteger(String str) {
		boolean result = false;
		if (isNotEmpty(str)) {
			try {
				// Accepts a leading sign within int range. "2147483648" and "1.0" both return
				// false.
				Integer.parseInt(str);
				result = true;
			} catch (Exception e) {
			}
		}
		return result;

	}

	public static String getString4List(List<String> list) {
		String res = "";
		for (String str : list) {
			// Each element gets a trailing comma, so ["a","b"] becomes "a,b,". An empty list gives
			// "", and a null element becomes "null".
			res += str + ",";
		}
		return res;
	}

	public static String getDateStr(Date date) {
		// Uses the device's default time zone, unlike the fixed GMT+8 in GsonUtils.
		return sdf.format(date);
	}

	public static String getNowStr() {
		Date now = new Date();
		return sdf.format(now);
	}

	public static String getPreValue(Float f) {
		// Multiplies by 100 and keeps one decimal with no leading zero: 2.3232f gives "232.3" and
		// 0.005f gives ".5". A null f throws on unboxing.
		return df.format(f * 100);
	}
	
	public static String stringReplace(String str,String regex ,String replacement){
	    /* 建立模式和搜索源 */
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
	    Matcher matcher = pattern.matcher(str);
	
	    /* 执行替换操作 */
	    return matcher.replaceAll(replacement);
	}	
	
	/**
	 * For example, "<p>Hi&nbsp;<b>there</b></p>" becomes "Hi there".
	 */
	public static String removeHTMLLableExe(String str) {
		String tmpstr=str;
	    tmpstr = stringReplace(tmpstr,">\\s*<","><");      //去掉空格
	    // &nbsp; and <br> are converted before the general tag strip, which would otherwise delete
	    // <br> without leaving a newline.
	    tmpstr = stringReplace(tmpstr,"&nbsp;"," ");      //标签代替空格
	    tmpstr = stringReplace(tmpstr,"<br ?/?>","\n");//代替换行
	     //去掉所有<>之内的字符，包括<>
	   tmpstr = stringReplace(tmpstr,"<([^<>]+)>","");
	    
	    //合并多个相同空格
	   tmpstr = stringReplace(tmpstr,"\\s\\s\\s*"," ");
	    //去掉字符串前面的空格
	   tmpstr = stringReplace(tmpstr,"^\\s*","");
	    //去掉字符串尾部的空格
	   tmpstr = stringReplace(tmpstr,"\\s*$","");
	  
	   // Two or more whitespace characters, newlines included, were already merged into one space
	   // above, so "a <br/> b" ends as "a b" while "a<br/>b" keeps its newline.
	   tmpstr = stringReplace(tmpstr," +"," ");
	   
	    return tmpstr; 
	}	

	
	
	public static void main(String[] args) {
		System.out.println(getPreValue(2.3232f));
	}
}
