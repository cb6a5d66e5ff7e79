/*
 * Stand-in for xUtils 2's HttpUtils, which no registry reached here serves: only the member that
 * the app calls, written from its callers. sendSync really sends the request, with the body
 * parameters as an url-encoded form, and hands back the answer's stream.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

	/**
	 * Errors surface as IOException here, including statuses of 400 and up, unlike xUtils 2, whose
	 * sendSync throws HttpException.
	 */
	public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method.name());
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		if (method == HttpRequest.HttpMethod.POST) {
			byte[] form = params.formBody().getBytes(StandardCharsets.UTF_8);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form);
			}
		}
		int code = connection.getResponseCode();
		if (code >= 400) {
			throw new IOException("HTTP " + code + " from " + url);
		}
		return new ResponseStream(connection.getInputStream());
	}
}
