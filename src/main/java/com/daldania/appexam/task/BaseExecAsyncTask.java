/*
 * Sends a list of SQL statements to the server's execSql endpoint by serialising the list to JSON
 * under the sqlList parameter and posting it with commitToServiceByPost. The inherited
 * onPostExecute then shows the response body.
 */
package com.daldania.appexam.task;

import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.communication.CommunicationUtil;
import com.daldania.appexam.util.GsonUtils;

import java.util.HashMap;
import java.util.List;

public class BaseExecAsyncTask extends BaseCommitAsyncTask {

	List<String> sqllist = null;
	
	public BaseExecAsyncTask(List<String> sqllist , BaseActivity activity,boolean back, BaseActivity toActivity,boolean tonext) {
		this.url = CommunicationUtil.SUFFIX_URL+"appController.do?execSql";
		this.sqllist = sqllist;
		params = new HashMap<String,String>();
		// The JSON is built once in the constructor, so changes made to the list after
		// construction are not sent.
		params.put("sqlList", GsonUtils.toJson(sqllist));
		
		this.activity = activity;
		this.back = back;
		this.toActivity = toActivity;
		this.tonext = tonext;
		
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		
		return  CommunicationUtil.commitToServiceByPost(url, params);
	}


}
