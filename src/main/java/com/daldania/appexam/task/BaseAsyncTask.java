/*
 * Base for background requests. doInBackground adds the islist, usesql and sql flags to the
 * parameter map and sends it, together with any fparams, through
 * CommunicationUtil.communToService. onPostExecute checks the returned JSON before passing the raw
 * string to handler. Subclasses set the public fields before execute and override handler to use a
 * successful result.
 */
package com.daldania.appexam.task;

import android.os.AsyncTask;

import com.lidroid.xutils.http.client.HttpRequest;
import com.daldania.appexam.communication.CommunBean;
import com.daldania.appexam.communication.CommunicationUtil;
import com.daldania.appexam.util.GsonUtils;
import com.daldania.appexam.util.StringUtils;
import com.daldania.appexam.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAsyncTask  extends AsyncTask<Void, Void, String>{
	
	public Map<String,Object> fparams;
	public Map<String,Object> params;
	public String url;
	public HttpRequest.HttpMethod method;
	public boolean islist;
	public boolean usesql;
	public String sql;

	@Override
	protected String doInBackground(Void... params) {
		// A null map is replaced so the flags can always be added; an existing map is changed in
		// place.
		if(this.params==null){
			this.params = new HashMap<String, Object>();
		}
		this.params.put("islist", islist);
		this.params.put("usesql", usesql);
		this.params.put("sql", sql);
		
		return CommunicationUtil.communToService(url, method, islist, this.params,fparams);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void handler(String result) {
		
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// Each failure shows a toast and stops: an empty result, JSON that parses to no bean, a
		// status other than 200, or a non-empty error message even with status 200. Only a 200
		// with no error message reaches handler.
		if(StringUtils.isEmpty(result)){
			ToastUtils.show("无法连接到网络或当前网络不稳定，请检查！");
		}else{
			CommunBean bean = GsonUtils.parseJsonRoot(result);
			if(bean==null){
				ToastUtils.show("无法连接到网络或当前网络不稳定，请检查！");
				return ;
			}
			
			if(bean.getStatus()!=200){
				ToastUtils.show("请求服务器失败！"+ bean.getErrMessage());
				return ;
			}
			
			if(StringUtils.isNotEmpty(bean.getErrMessage())){
				ToastUtils.show(bean.getErrMessage());
				return ;
			}
			
			if(bean!=null && bean.getStatus()==200){
				handler(result);
			}
		}
	}
}
