/*
 * Stand-in for xUtils 2's HttpRequest (see HttpUtils): only the methods the app names.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/**
	 * Only GET and POST exist in this stub, unlike xUtils 2, whose HttpMethod also has PUT, DELETE
	 * and more.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
