/*
 * Sends form-encoded POST requests synchronously through xUtils HttpUtils and returns the response
 * body as a string. communToService prefixes SUFFIX_URL and then picks the GET or POST helper.
 * Both helpers send POST, placing qparam as JSON in a "json" body field and each fParam value as
 * its toString. commitToServiceByPost takes a full URL and string parameters. Every method blocks
 * the calling thread until the body is read.
 */
package com.daldania.appexam.communication;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CommunicationUtil {

	// The setting appexam.server points the app at a server of this machine.
	public static String SUFFIX_URL = System.getProperty("appexam.server", "http://203.0.113.10:8080/appexam/");
	
	public static String commitToServiceByPost(String url, Map<String, String> parameter) {
		String response = null;
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// With a null map, the request is sent with no body parameters.
		if (parameter != null) {
			Set<String> keys = parameter.keySet();

			for (String key : keys) {
				params.addBodyParameter(key, parameter.get(key));
			}
		}
		try {
			ResponseStream stream = http.sendSync(HttpRequest.HttpMethod.POST, url, params);

			// readString consumes the whole body. Any exception, including connection failures,
			// makes the method return null.
			response = stream.readString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return response;
	}

	public static String communToService(String url, HttpRequest.HttpMethod method, boolean islist, Map<String, Object> qparam, Map<String, Object> fParam) {

		// Callers pass a path relative to the server base. For example, "login" becomes SUFFIX_URL
		// + "login".
		url = SUFFIX_URL + url;
		
		System.out.println("访问服务器连接："+url);

		String obj = null;
		if (method.equals(HttpRequest.HttpMethod.GET)) {
			obj = communToServiceByGet(url, islist, qparam, fParam);
		} else {
			obj = communToServiceByPost(url, islist, qparam, fParam);
		}

		return obj;
	}

	/* get接口：url附加islist参数后以post方式传值给servlet */
	static String communToServiceByGet(String url, boolean islist, Map<String, Object> qparam, Map<String, Object> fParam) {

		// The '&' joins onto a query string already in url. For example, "list?id=1" becomes
		// "list?id=1&islist=true".
		url += "&islist=" + islist;
		HttpUtils http = new HttpUtils();

		String obj = null;
		RequestParams params = new RequestParams();
		JSONObject json = new JSONObject(qparam);
		params.addBodyParameter("json", json.toString());
		if (fParam != null) {
			Set<String> keys = fParam.keySet();

			for (String key : keys) {
				// Each fParam value must be non-null, since toString is called on it.
				params.addBodyParameter(key, fParam.get(key).toString());
			}
		}
		try {
			ResponseStream stream = http.sendSync(HttpRequest.HttpMethod.POST, url,params);

			obj = stream.readString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	/* 以post方式传值给servlet */
	static String communToServiceByPost(String url, boolean islist, Map<String, Object> qparam, Map<String, Object> fParam) {
		// This stays null if sending or reading throws, so callers receive null on failure.
		String obj = null;
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		JSONObject json = new JSONObject(qparam);
		params.addBodyParameter("json", json.toString());
		if (fParam != null) {
			Set<String> keys = fParam.keySet();

			for (String key : keys) {
				params.addBodyParameter(key, fParam.get(key).toString());
			}
		}
		try {
			ResponseStream stream = http.sendSync(HttpRequest.HttpMethod.POST, url, params);

			obj = stream.readString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

}
