/*
 * Base for tasks that post data and report back. Subclasses supply doInBackground, and
 * onPostExecute parses the response and shows its body as a long toast on the held activity, or
 * shows nothing when parsing yields no bean.
 */
package com.daldania.appexam.task;

import android.os.AsyncTask;
import android.widget.Toast;

import com.daldania.appexam.BaseActivity;
import com.daldania.appexam.communication.CommunBean;
import com.daldania.appexam.util.GsonUtils;

import java.util.Map;

public abstract class BaseCommitAsyncTask extends AsyncTask<Void, Void, String>{
	
	public String url;
	public Map<String,String> params;

	public boolean back;
	public BaseActivity activity;
	public Class toActivityClass;
	public BaseActivity toActivity;
	public boolean tonextclass; 
	public boolean tonext;

	@Override
	protected abstract String doInBackground(Void... params);

	@Override
	protected void onPostExecute(String result) {
		CommunBean bean = GsonUtils.parseJsonRoot(result);
		// an unparsable or missing response yields no bean
		if(bean != null){
			Toast.makeText(activity, bean.getBody(), Toast.LENGTH_LONG).show();
		}
	}


}
