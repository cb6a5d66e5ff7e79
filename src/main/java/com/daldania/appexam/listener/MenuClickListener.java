/*
 * Routes a menu tap to a screen by comparing the stored menu id with fixed ids, after first
 * writing the id and name into the shared AppSession statics that the opened screens can read.
 * Each matching id either starts an activity, opens an external web page, or hands a text file
 * under HomeActivity.DB_PATH to whatever app views plain text. Only the school entry also finishes
 * the calling activity. The mnks entry also sets the exam type and title in AppSession before it
 * starts the exam screen.
 */
package com.daldania.appexam.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.daldania.appexam.activity.AnalysisActivity;
import com.daldania.appexam.activity.ChapterWordActivity;
import com.daldania.appexam.activity.ExamActivity;
import com.daldania.appexam.activity.FavorActivity;
import com.daldania.appexam.activity.HomeActivity;
import com.daldania.appexam.activity.SchoolActivity;
import com.daldania.appexam.activity.ScoreActivity;
import com.daldania.appexam.activity.SectionActivity;
import com.daldania.appexam.activity.SelectChapterActivity;
import com.daldania.appexam.activity.WrongActivity;
import com.daldania.appexam.session.AppSession;

import java.io.File;

public class MenuClickListener implements View.OnClickListener {

	private String menuid;
	private String menuname;
	private Activity activity;
	private String otherAttri;
	
	public MenuClickListener(String menuid, String menuname,Activity activity) {
		super();
		this.menuid = menuid;
		this.menuname = menuname;
		this.activity = activity;
	}
	
	public MenuClickListener(String menuid, String menuname,String otherAttri,Activity activity) {
		super();
		this.menuid = menuid;
		this.menuname = menuname;
		this.activity = activity;
		this.otherAttri=otherAttri;
	}

	@Override
	public void onClick(View v) {
		// The session values are written before any branch, so they change even when the id
		// matches no branch.
		AppSession.menuid = menuid;
		AppSession.menuname = menuname;
		
		// The checks are separate ifs rather than else-ifs, but the ids are distinct, so at most
		// one branch runs. An unknown or null id opens nothing, because the literal's equals
		// returns false for null.
		if("school".equals(menuid)){
			Intent intent = new Intent(activity, SchoolActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
		
		if("lianxi".equals(menuid)){
			Intent intent = new Intent(activity, SectionActivity.class);
			activity.startActivity(intent);
		}
		
		if("cuoti".equals(menuid)){
			Intent intent = new Intent(activity, WrongActivity.class);
			activity.startActivity(intent);
		}
		
		if("wdsc".equals(menuid)){
			Intent intent = new Intent(activity, FavorActivity.class);
			activity.startActivity(intent);
		}
		
		if("tjfx".equals(menuid)){
			Intent intent = new Intent(activity, AnalysisActivity.class);
			activity.startActivity(intent);
		}
		
		if("mnks".equals(menuid)){
			Intent intent = new Intent(activity, ExamActivity.class);
			// These are set before startActivity, so they are already in place when the exam
			// screen reads them.
			AppSession.examType = "mnks";
			AppSession.xjmc = "模拟考试";
			activity.startActivity(intent);
		}
		
		if("ksjl".equals(menuid)){
			Intent intent = new Intent(activity, ScoreActivity.class);
			activity.startActivity(intent);
		}
		
		if("qhkm".equals(menuid)){
			Intent intent = new Intent(activity, SelectChapterActivity.class);
			activity.startActivity(intent);
		}
		
		if("jcgm".equals(menuid)){
			Uri uri = Uri.parse("http://weidian.com/?userid=000000000");
			// Opens the parsed web address in any app that handles ACTION_VIEW for it.
			Intent intent=new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}
		
		if("nzzn".equals(menuid)){
			openword(HomeActivity.DB_PATH+"nzzn.txt");
		}
		
		if("ggmj".equals(menuid)){
			openword(HomeActivity.DB_PATH+"ggmj.txt");
		}
		
		if("ksdg".equals(menuid)){
			Intent intent = new Intent(activity, ChapterWordActivity.class);
			activity.startActivity(intent);
		}
		
	}
	
	/**
	 * Asks the system for an app that views plain text at a file URI, started in its own task
	 * through FLAG_ACTIVITY_NEW_TASK. If startActivity throws, for example when no such app
	 * exists, the trace is printed and a long toast is shown instead.
	 */
	void openword(String path){
		try {
			File dfile = new File(path);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(dfile);
			intent.setDataAndType(uri, "text/plain");
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "请安装手机txt软件！", Toast.LENGTH_LONG).show();
		}
	}
}
