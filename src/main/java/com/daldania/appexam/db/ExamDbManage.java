/*
 * Reads and updates a question-bank SQLite file on external storage that holds three question
 * tables (app_single_selector, app_multi_selector, app_judge), a section table app_section and a
 * score table app_score. Every method opens the file through openDb, runs its statements and
 * closes the connection before returning, so no connection is shared between calls. Subject-scoped
 * queries filter on AppSession.selectSubject, and the database file name comes from
 * AppSession.dbname. updateError writes answers, correctness (zq), answer time (dtsj) and, in
 * "tjfx" mode, the answer count (dtcs). queryAnalysisItem and queryQuestionForAnalysis read these
 * back to group questions into review buckets.
 */
package com.daldania.appexam.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.daldania.appexam.bean.TopicEntity;
import com.daldania.appexam.session.AppSession;
import com.daldania.appexam.util.StringUtils;
import com.daldania.appexam.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The SQLiteOpenHelper base only supplies a constructor context here; all reads and writes go
 * through the static openDb path instead.
 */
public class ExamDbManage extends SQLiteOpenHelper{

	public static String dbname = "exam";
	/**
	 * Forms the directory part of DATABASE_PATH, so the file is looked up under external storage
	 * in a folder with this name.
	 */
	public static String PACKAGE_NAME = "com.zgwl.appexam";  
	public static String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+
	            "/"+PACKAGE_NAME;
	
	// minutes to wait before a question is due again, indexed by the number of answers
	Integer times[] = new Integer[]{0,20,60,480,1440,2880,8640};
	/**
	 * Display labels for the review buckets, paired by index with times and cishu; its length (7)
	 * sets how many buckets queryAnalysisItem builds.
	 */
	String names[] = new String[]{"从未练习过","20分钟后","1小时后","8-9小时后","1天后","2天后","6天后"};
	/**
	 * Answer count a question must have to fall into bucket i; each entry equals its index, so
	 * bucket 3 holds questions answered exactly 3 times.
	 */
	Integer cishu[] = new Integer[]{0,1,2,3,4,5,6};
	
	private Activity activity;
	
	public ExamDbManage(Activity context) {
		// Registers the helper under the static dbname with version 1, while hasDb and openDb use
		// AppSession.dbname for the file they open.
		super(context, dbname, null, 1);
		this.activity = context;
	}

	/**
	 * Creates no schema: the tables are expected to already exist in the file under DATABASE_PATH.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//do nothing
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//do nothing
	}
	
	/**
	 * Checks for the file DATABASE_PATH/<AppSession.dbname>.db, the same path openDb opens.
	 */
	public static boolean hasDb(){
		String databaseFilename = DATABASE_PATH +"/"+ AppSession.dbname+".db";
		File dbf = new File(databaseFilename);
		return dbf.exists();
	}
	
	
	/**
	 * Returns an open database when the file exists, otherwise shows a toast and returns null;
	 * each caller must close what it gets.
	 */
	public static SQLiteDatabase openDb(){
		SQLiteDatabase database = null; 
		String databaseFilename = DATABASE_PATH +"/"+ AppSession.dbname+".db";
		System.out.println("open db :" + databaseFilename);
		if(hasDb()){
			System.out.println("数据库文件已经存在！");
			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
		}else{
			System.out.println("数据库文件未存在请检查或重新安装！");
			ToastUtils.show("数据库文件未存在请检查或重新安装！");
		}
		return database;
	}
	
	public static void saveScore(Float score){
		SQLiteDatabase db = openDb();
		String sql ="";
		String now = StringUtils.getNowStr();
		// Stores one score row with a random UUID key, the current time string from StringUtils
		// and the selected subject in zbh; the Float is written through its toString form.
		sql = " insert into app_score(id , ksdf , kssj , zbh) values('"+UUID.randomUUID().toString()+"',"+score+",'"+now+"' , '"+AppSession.selectSubject+"')"; 
		
		db.execSQL(sql);
		db.close();
	}
	
	/**
	 * Clears the sc flag that queryFavorCourse counts; only the three listed topic types choose a
	 * table name.
	 */
	public static void removeFavor(String id, TopicEntity.TopicType type){
		String sql = " update ";
		if(type.equals(TopicEntity.TopicType.SINGLE_CHOICE)){
			sql+=" app_single_selector ";
		}else if(type.equals(TopicEntity.TopicType.JUDGE)){
			sql+=" app_judge ";
		}else if(type.equals(TopicEntity.TopicType.MULTIPLE_CHOICE)){
			sql+=" app_multi_selector ";
		}
		sql += " set sc = '0' where id = '"+id+"'";
		SQLiteDatabase db = openDb();
		db.execSQL(sql);
		db.close();
		
	}
	/**
	 * Sets sc to '1' on the question's table, which makes it count in queryFavorCourse for its
	 * section.
	 */
	public static void addFavor(String id, TopicEntity.TopicType type){
		String sql = " update ";
		if(type.equals(TopicEntity.TopicType.SINGLE_CHOICE)){
			sql+=" app_single_selector ";
		}else if(type.equals(TopicEntity.TopicType.JUDGE)){
			sql+=" app_judge ";
		}else if(type.equals(TopicEntity.TopicType.MULTIPLE_CHOICE)){
			sql+=" app_multi_selector ";
		}
		sql += " set sc = '1' where id = '"+id+"'";
		SQLiteDatabase db = openDb();
		db.execSQL(sql);
		db.close();
		
	}
	/**
	 * Turns every row into a column-name-to-string map: INTEGER through getInt, FLOAT through
	 * getFloat, and every other type (text, blob, null) through getString. An empty result gives
	 * an empty list.
	 */
	public static List<Map<String, String>> queryForSql(String sql){
		SQLiteDatabase db = openDb();
		Cursor cursor = db.rawQuery(sql, null);
		List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		int columnNum = cursor.getColumnCount();
		while(cursor.moveToNext()){
			map = new HashMap<String, String>();
			for(int i=0 ;i < columnNum ; i++){
				if(cursor.getType(i)== Cursor.FIELD_TYPE_INTEGER){
					map.put(cursor.getColumnName(i), cursor.getInt(i)+"");
				}else if(cursor.getType(i)== Cursor.FIELD_TYPE_FLOAT){
					map.put(cursor.getColumnName(i), cursor.getFloat(i)+"");
				}else  {
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
			}
			resultList.add(map);
		}
		cursor.close();
		db.close();
		return resultList;
	}
	
	/**
	 * Builds one entry per section of the selected subject, ordered by zbh then xjbh. Each count
	 * adds up the three question tables matched on jbh = xjbh.
	 */
	public List<Map<String,String>> queryCourse(){
		SQLiteDatabase db = openDb();
		// tnum counts all questions, hnum those with a non-empty zq (rows with NULL zq also fail
		// != ''), and rnum those with zq = '1'.
		String sql =" select xjbh as xjbh, xjmc as xjmc , zbh as zbh , zmc as zmc, " +
				" (select count(1) from app_judge where jbh = s.xjbh)+(select count(1) from app_single_selector where jbh = s.xjbh)+(select count(1) from app_multi_selector where jbh = s.xjbh) as tnum, "+
				" (select count(1) from app_judge where jbh = s.xjbh and zq != '')+(select count(1) from app_single_selector where jbh = s.xjbh and zq != '')+(select count(1) from app_multi_selector where jbh = s.xjbh and zq != '') as hnum, "+
				" (select count(1) from app_judge where jbh = s.xjbh and zq = '1')+(select count(1) from app_single_selector where jbh = s.xjbh and zq = '1')+(select count(1) from app_multi_selector where jbh = s.xjbh and zq = '1') as rnum "+
				" from app_section s where zbh = '"+AppSession.selectSubject+"' order by s.zbh , s.xjbh";
		Cursor cursor = db.rawQuery(sql,null);
		List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		String showStr = "";
		String hnum,rnum;
		while(cursor.moveToNext()){
			map = new HashMap<String, String>();
			map.put("xjbh",cursor.getString(cursor.getColumnIndex("xjbh")));
			map.put("xjmc",cursor.getString(cursor.getColumnIndex("xjmc")).trim());
			map.put("zbh",cursor.getString(cursor.getColumnIndex("zbh")).trim());
			map.put("zmc",cursor.getString(cursor.getColumnIndex("zmc")).trim());
			map.put("tnum",cursor.getString(cursor.getColumnIndex("tnum")));
			// The raw count is replaced by a display string; sections with no questions get an
			// empty tnum.
			if(!"0".equals(map.get("tnum"))){
				showStr = "共"+ cursor.getString(cursor.getColumnIndex("tnum"))+"题";
				hnum = cursor.getString(cursor.getColumnIndex("hnum"));
				rnum = cursor.getString(cursor.getColumnIndex("rnum"));
				showStr += "  已完成："+hnum+"/"+cursor.getString(cursor.getColumnIndex("tnum"));
				String right = "0.0";
				// Accuracy is rnum/hnum, e.g. 3 right out of 4 answered passes 0.75 to
				// StringUtils.getPreValue. It stays "0.0" when nothing is answered, which also
				// avoids dividing by zero.
				if(hnum!=null && !"0".equals(hnum)){
					right = StringUtils.getPreValue(Float.parseFloat(rnum)/Float.parseFloat(hnum));	
				}
				showStr += "  正确率："+ right+"%";
				map.put("tnum", showStr);
			}else{
				map.put("tnum", "");
			}
			resultList.add(map);
		}
		cursor.close();
		db.close();
		return resultList;
	}
	
	/**
	 * Same per-section listing, but wnum counts only questions whose zq is '0', the value
	 * updateError writes for wrong answers.
	 */
	public List<Map<String,String>> queryErrorCourse(){
		SQLiteDatabase db = openDb();
		String sql =" select xjbh as xjbh, xjmc as xjmc , zbh as zbh , zmc as zmc, " +
				" (select count(1) from app_judge where jbh = s.xjbh and zq = '0')" +
				"+(select count(1) from app_single_selector where jbh = s.xjbh and zq = '0')" +
				"+(select count(1) from app_multi_selector where jbh = s.xjbh and zq = '0') as wnum " +
				" from app_section s where zbh = '"+AppSession.selectSubject+"' order by s.zbh , s.xjbh";
		Cursor cursor = db.rawQuery(sql,null);
		List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		String showStr = "";
		while(cursor.moveToNext()){
			map = new HashMap<String, String>();
			map.put("xjbh",cursor.getString(cursor.getColumnIndex("xjbh")));
			map.put("xjmc",cursor.getString(cursor.getColumnIndex("xjmc")).trim());
			map.put("zbh",cursor.getString(cursor.getColumnIndex("zbh")).trim());
			map.put("zmc",cursor.getString(cursor.getColumnIndex("zmc")).trim());
			map.put("wnum",cursor.getString(cursor.getColumnIndex("wnum")));
			// The wnum count is kept as a number, and the display text goes to tnum; sections with
			// no wrong answers get an empty tnum.
			if(!"0".equals(map.get("wnum"))){
				showStr = "共"+ cursor.getString(cursor.getColumnIndex("wnum"))+"题";
				map.put("tnum", showStr);
			}else{
				map.put("tnum", "");
			}
			resultList.add(map);
		}
		cursor.close();
		db.close();
		return resultList;
	}
	
/**
 * Same shape as queryErrorCourse, counting questions with sc = '1' as set by addFavor.
 */
public List<Map<String,String>> queryFavorCourse(){
		
		SQLiteDatabase db = openDb();
		String sql =" select xjbh as xjbh, xjmc as xjmc , zbh as zbh , zmc as zmc, " +
				" (select count(1) from app_judge where jbh = s.xjbh and sc = '1')" +
				"+(select count(1) from app_single_selector where jbh = s.xjbh and sc = '1')" +
				"+(select count(1) from app_multi_selector where jbh = s.xjbh and sc = '1') as wnum " +
				" from app_section s where zbh = '"+AppSession.selectSubject+"' order by s.zbh , s.xjbh";
		Cursor cursor = db.rawQuery(sql,null);
		List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		String showStr = "";
		while(cursor.moveToNext()){
			map = new HashMap<String, String>();
			map.put("xjbh",cursor.getString(cursor.getColumnIndex("xjbh")));
			map.put("xjmc",cursor.getString(cursor.getColumnIndex("xjmc")).trim());
			map.put("zbh",cursor.getString(cursor.getColumnIndex("zbh")).trim());
			map.put("zmc",cursor.getString(cursor.getColumnIndex("zmc")).trim());
			map.put("wnum",cursor.getString(cursor.getColumnIndex("wnum")));
			if(!"0".equals(map.get("wnum"))){
				showStr = "共"+ cursor.getString(cursor.getColumnIndex("wnum"))+"题";
				map.put("tnum", showStr);
			}else{
				map.put("tnum", "");
			}
			resultList.add(map);
		}
		cursor.close();
		db.close();
		return resultList;
	}
	
	
	/**
	 * 将答题次数为空的数据值变更为0
	 */
	public static void setDtcs(){
		// SQL NULL + 1 stays NULL, so this must run before updateError's dtcs = dtcs+1 for counts
		// to advance and for unanswered rows to match bucket 0.
		SQLiteDatabase db = openDb();
		String sql = "update app_judge set dtcs = 0 where dtcs is null";
		db.execSQL(sql);
		sql = "update app_single_selector set dtcs = 0 where dtcs is null";
		db.execSQL(sql);
		sql = "update app_multi_selector set dtcs = 0 where dtcs is null";
		db.execSQL(sql);
		db.close();
		
	}
	
	/**
	 * Builds one row per bucket index 0..6, with the index as "analysis" so it can be passed back
	 * to queryQuestionForAnalysis. Each row holds the combined count over the three tables.
	 */
	public List<Map<String, String>> queryAnalysisItem() {
		List<Map<String, String>> resultList = new ArrayList<Map<String, String>> ();
		Date now = new Date();
		for(int i=0 ;i < names.length ; i++){
			String chapter = names[i];
			Map<String,String> map = new HashMap<String, String>();
			map.put("analysis", i+"");
			map.put("analysisName", chapter);
			int count = 0;
			// Bucket 0 ignores dtsj and counts every question of the subject with dtcs = 0.
			if(i==0){
				String ssql = " select count(1) from app_single_selector where dtcs = 0 "
						+ " and zbh = '"+AppSession.selectSubject+"'";
				String msql = " select count(1) from app_multi_selector where dtcs = 0 "
						+ " and zbh = '"+AppSession.selectSubject+"'";
				String tsql = " select count(1) from app_judge where dtcs = 0" + " and zbh = '"+AppSession.selectSubject+"'";
				count+=queryForInt(ssql)+queryForInt(msql)+queryForInt(tsql);
			}else{
				Integer endi = times[i];
				// Cutoff is now minus times[i] minutes, e.g. i = 2 gives 60*60000 = 3,600,000 ms
				// earlier. A question answered twice shows up here once its dtsj is an hour old or
				// older.
				Date end = new Date(now.getTime()-endi*1000L*60) ;
				
				String ends = StringUtils.getDateStr(end);
				// Questions with dtcs of 7 or more match no cishu entry and so appear in no
				// bucket.
				String ssql = " select count(1) from app_single_selector where "+
						" dtsj <='"+ends+"' "+
						"  and dtcs = "+cishu[i]+" and zbh = '"+AppSession.selectSubject+"'";
				String msql = " select count(1) from app_multi_selector where "+
						" dtsj <='"+ends+"' "+
						"  and dtcs = "+cishu[i]+ " and zbh = '"+AppSession.selectSubject+"'";
				String tsql = " select count(1) from app_judge where dtsj <='"+ends+"' "+
						" and dtcs = "+cishu[i]+ " and zbh = '"+AppSession.selectSubject+"'";
				count+=queryForInt(ssql)+queryForInt(msql)+queryForInt(tsql);
			}
			map.put("tnum", count+"题");
			map.put("num", count+"");
			resultList.add(map);
		}
		return resultList;
	}


	/**
	 * positionStr is a bucket index from queryAnalysisItem and must be 0..6, since it indexes
	 * times and cishu. It repeats that bucket's filter for one table and returns the full rows
	 * through queryForSql.
	 */
	public List<Map<String, String>> queryQuestionForAnalysis(
			String positionStr, String tableName) {
		Integer position = Integer.parseInt(positionStr);
		String ssql ;
		if(position.intValue() == 0){
			ssql = " select * from "+tableName+" where dtcs = 0 and zbh = '"+AppSession.selectSubject+"'";
		}else{
			Date now = new Date();
			Integer endi = times[position.intValue()];
			Date end = new Date(now.getTime()-endi*1000L*60) ;
			String ends = StringUtils.getDateStr(end);
			ssql = " select * from "+tableName+" where dtsj <='"+ends+"' "+
					" and dtcs = "+cishu[position.intValue()] +
					" and zbh = '"+AppSession.selectSubject+"'";
		}
		return queryForSql(ssql);
	}
	
	/**
	 * Reads the first column of the first row and returns 0 when the query yields no rows.
	 */
	public Integer queryForInt(String sql){
		Integer count = 0;
		SQLiteDatabase db = openDb();
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.moveToNext()){
		   count = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return count;
	}

	/**
	 * 更新答题信息
	 * @param sErrorList
	 * @param mErrorList
	 * @param jErrorList
	 * @param sRightList
	 * @param mRightList
	 * @param jRightList
	 */
	public static void updateError(List<TopicEntity> sErrorList,
			List<TopicEntity> mErrorList, List<TopicEntity> jErrorList,
			List<TopicEntity> sRightList, List<TopicEntity> mRightList,
			List<TopicEntity> jRightList) {
		// Handles six lists in a fixed order: wrong single, multi and judge, then right single,
		// multi and judge. If an id appears in both a wrong and a right list, the right-list
		// update runs last and wins.
		SQLiteDatabase db = openDb();
		String now = StringUtils.getNowStr();
		String seids = null;
		String susql,ausql,dsql;
		// For each non-empty list, every row first gets its own xsda answer update, and the ids
		// are joined with commas for one bulk update.
		if(sErrorList!=null&&sErrorList.size()>0){
			for(TopicEntity t : sErrorList){
				if(seids==null){
					seids = t.id+"";
				}else{
					seids +=  ","+t.id;
				}
				dsql = " update app_single_selector set xsda = '"+t.stuanswer+"' where id = '"+t.id+"'";
				db.execSQL(dsql);
			}
			// Replacing each comma with ',' quotes every id, e.g. "5,9" becomes in ('5','9').
			susql= " update app_single_selector set zq = '0' , dtsj ='"+now+"' " +
					" where id in ('"+seids.replace(",", "','")+"')";
			db.execSQL(susql);
			// Only in "tjfx" mode does dtcs grow, which moves the question into the next bucket of
			// queryAnalysisItem and restarts its wait from now.
			if(AppSession.examType.equals("tjfx")){
				ausql= " update app_single_selector set  dtsj = '"+now+"' , dtcs = dtcs+1 " +
						" where id in ('"+seids.replace(",", "','")+"')";
				db.execSQL(ausql);
			}
		}
		String meids = null;
		if(mErrorList!=null&&mErrorList.size()>0){
			for(TopicEntity t : mErrorList){
				if(meids==null){
					meids = t.id+"";
				}else{
					meids +=  ","+t.id;
				}
				dsql = " update app_multi_selector set xsda = '"+t.stuanswer+"' where id = '"+t.id+"'";
				db.execSQL(dsql);
			}
			String musql= " update app_multi_selector set zq = '0' , dtsj ='"+now+"' " +
					" where id in ('"+meids.replace(",", "','")+"')";
			db.execSQL(musql);
			if(AppSession.examType.equals("tjfx")){
				ausql= " update app_multi_selector set  dtsj = '"+now+"' , dtcs = dtcs+1 " +
						" where id in ('"+meids.replace(",", "','")+"')";
				db.execSQL(ausql);
			}
		}
		String teids = null;
		if(jErrorList!=null&&jErrorList.size()>0){
			for(TopicEntity t : jErrorList){
				if(teids==null){
					teids = t.id+"";
				}else{
					teids +=  ","+t.id;
				}
				dsql = " update app_judge set xsda = '"+t.stuanswer+"' where id = '"+t.id+"'";
				db.execSQL(dsql);
			}
			susql= " update app_judge set  zq = '0' , dtsj ='"+now+"' " +
					" where id in ('"+teids.replace(",", "','")+"')";
			db.execSQL(susql);
			if(AppSession.examType.equals("tjfx")){
				ausql= " update app_judge set   dtsj = '"+now+"' , dtcs = dtcs+1 " +
						" where id in ('"+teids.replace(",", "','")+"')";
				db.execSQL(ausql);
			}
		}
		// Right answers get the same steps as wrong ones, with zq = '1'.
		String srids = null;
		if(sRightList!=null&&sRightList.size()>0){
			for(TopicEntity t : sRightList){
				if(srids==null){
					srids = t.id+"";
				}else{
					srids +=  ","+t.id;
				}
				dsql = " update app_single_selector set xsda = '"+t.stuanswer+"' where id = '"+t.id+"'";
				db.execSQL(dsql);
			}
			susql= " update app_single_selector set zq = '1' , dtsj ='"+now+"' " +
					" where id in ('"+srids.replace(",", "','")+"')";
			db.execSQL(susql);
			if(AppSession.examType.equals("tjfx")){
				ausql= " update app_single_selector set   dtsj = '"+now+"' , dtcs = dtcs+1 " +
						" where id in ('"+srids.replace(",", "','")+"')";
				db.execSQL(ausql);
			}
		}
		String mrids = null;
		if(mRightList!=null&&mRightList.size()>0){
			for(TopicEntity t : mRightList){
				if(mrids==null){
					mrids = t.id+"";
				}else{
					mrids +=  ","+t.id;
				}
				dsql = " update app_multi_selector set xsda = '"+t.stuanswer+"' where id = '"+t.id+"'";
				db.execSQL(dsql);
			}
			String musql= " update app_multi_selector set zq = '1' , dtsj ='"+now+"' " +
					" where id in ('"+mrids.replace(",", "','")+"')";
			db.execSQL(musql);
			if(AppSession.examType.equals("tjfx")){
				ausql= " update app_multi_selector set  dtsj = '"+now+"' , dtcs = dtcs+1 " +
						" where id in ('"+mrids.replace(",", "','")+"')";
				db.execSQL(ausql);
			}
		}
		String trids = null;
		if(jRightList!=null&&jRightList.size()>0){
			for(TopicEntity t : jRightList){
				if(trids==null){
					trids = t.id+"";
				}else{
					trids +=  ","+t.id;
				}
				dsql = " update app_judge set xsda = '"+t.stuanswer+"' where id = '"+t.id+"'";
				db.execSQL(dsql);
			}
			String musql= " update app_judge set zq = '1' , dtsj ='"+now+"' " +
					" where id in ('"+trids.replace(",", "','")+"')";
			db.execSQL(musql);
			if(AppSession.examType.equals("tjfx")){
				ausql= " update app_judge set  dtsj = '"+now+"' , dtcs = dtcs+1 " +
						" where id in ('"+trids.replace(",", "','")+"')";
				db.execSQL(ausql);
			}
		}
		db.close();
	}
	
	/**
	 * Returns true as soon as any question of section xjbh in the three tables has a non-empty
	 * xsda; rows whose xsda is NULL do not match.
	 */
	public static boolean hasPracticeQuestion(String xjbh){
        String csql = " select id from app_single_selector where jbh = '" + xjbh + "' and xsda != ''";
        csql+=" union select id from app_multi_selector where jbh = '"+xjbh +"' and xsda != ''";
        csql+=" union select id from app_judge where jbh = '"+xjbh+"' and xsda != ''";
        SQLiteDatabase db = openDb();
        Cursor cursor = db.rawQuery(csql, null);
        boolean result = cursor.moveToNext();
        cursor.close();
        db.close();
        return result;
	}
	
	/**
	 * Resets xsda and zq to '' for the section. Afterwards hasPracticeQuestion returns false for
	 * it and its hnum in queryCourse becomes 0, while dtcs and dtsj, and so the review buckets,
	 * stay as they were.
	 */
	public static void cleanPracticeQuestion(String xjbh){
        String ssql = " update app_single_selector set xsda = '' , zq = '' where jbh = '"+xjbh+"'";
        String msql = " update app_multi_selector set xsda = '' , zq = '' where jbh = '"+xjbh+"'";
        String tsql = " update app_judge set xsda = '' , zq = '' where jbh = '"+xjbh+"'";
        SQLiteDatabase db = openDb();
        db.execSQL(ssql);
        db.execSQL(msql);
        db.execSQL(tsql);
        db.close();
	}
	
}
