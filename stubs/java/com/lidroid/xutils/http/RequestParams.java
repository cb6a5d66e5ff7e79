/*
 * Stand-in for xUtils 2's RequestParams (see HttpUtils): the body parameters of a form request.
 */
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

	/**
	 * A repeated name replaces the earlier value here, unlike xUtils 2, which keeps both.
	 */
	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}

	public String formBody() {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : bodyParams.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=');
			if (param.getValue() != null) {
				form.append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
			}
		}
		return form.toString();
	}
}
