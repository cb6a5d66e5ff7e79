/*
 * Converts between JSON text and Java objects. parseJsonRoot uses org.json to read a response
 * envelope (status, body, error fields and an optional maxrow) into a CommunBean. The toJson and
 * fromJsonToEntity methods build a new Gson on each call with DateTypeAdapter registered for Date,
 * while fromJsonToList uses a plain Gson. The addAll overloads join arrays through their text
 * form, and toList turns an array of objects into maps. The Gson methods and parseJsonRoot print
 * conversion errors and return null, while addAll and toList throw.
 */
package com.daldania.appexam.util;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.daldania.appexam.communication.CommunBean;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils<T> {

	private static final String TAG = GsonUtils.class.getSimpleName();
	
	/**
	 * <p>转换 {body 的结构类型}</p>
	 * @param result
	 * @return
	 */
	public static CommunBean parseJsonRoot(String result) {
		// optInt and optString give 0 and "" for missing keys, so an absent status reads as 0. A
		// body that is a nested object or array comes back as its JSON text. Text that cannot be
		// parsed makes the method return null instead of a bean.
		CommunBean bean = new CommunBean();
		
		try {
			JSONObject jsonObject = new JSONObject(result);
			bean.setStatus(jsonObject.optInt("status"));
			bean.setBody(jsonObject.optString("body"));
			bean.setErrCode(jsonObject.optString("errCode"));
			bean.setErrMessage(jsonObject.optString("errMessage"));
			
			if(jsonObject.has("maxrow")){
				// maxrow is set only when the key is present, so otherwise the bean keeps its own
				// default. getInt throws on a non-numeric maxrow, and the catch turns that into a
				// null result.
				bean.setMaxrow(jsonObject.getInt("maxrow"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	
	/**
	 * 合并JSONArray
	 * @param array
	 * @param newArray
	 * @return
	 * @throws JSONException
	 */
	public static JSONArray addAll(JSONArray array, JSONArray newArray) throws JSONException{
		if(newArray != null && newArray.length()>0)
		{
			// Splices the JSON text rather than copying elements: [1,2] and [3] give "[1,2" + ","
			// + "3]", which is [1,2,3]. An empty array takes no comma, so [] and [3] give [3].
			String orgStr = array.toString();
			String newStr = newArray.toString();
			orgStr = orgStr.substring(0, orgStr.lastIndexOf("]"));
			newStr = newStr.substring(newStr.indexOf("[")+1);
			// The result is a new JSONArray parsed from the joined text and the caller's array
			// object is left as it was, so callers must use the return value.
			array = new JSONArray(orgStr+(array.length() > 0 ? "," : "")+newStr);
		}
		return array;
	}
	
	/**
	 * 合并JSONArray
	 * @param array
	 * @param newStr
	 * @return
	 * @throws JSONException
	 */
	public static JSONArray addAll(JSONArray array, String newStr) throws JSONException{
		// A null or empty newStr, or "NULL" in any letter case, returns array unchanged. Otherwise
		// newStr is treated as array text and joined onto array.
		if(StringUtils.isNotEmpty(newStr)){
			String orgStr = array.toString();
			orgStr = orgStr.substring(0, orgStr.lastIndexOf("]"));
			String s = newStr.substring(orgStr.indexOf("[")+1);
			array = new JSONArray(orgStr+(array.length() > 0 ? "," : "")+s);
		}
		return array;
	}
	
	/**
	 * <p>
	 * 根据传入的对象，转换其json数据并返回
	 * 
	 * @param src
	 * @return
	 */
	public static String toJson(Object src) {
		// Date fields are written through DateTypeAdapter. Any failure is printed and gives null.
		String json = null;
		try {
			GsonBuilder gsonb = new GsonBuilder();
			gsonb.registerTypeAdapter(Date.class, new DateTypeAdapter());
			Gson gson = gsonb.create();
			json = gson.toJson(src);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * 
	 *<p>
	 * 根据传入的对象 , 转换其json数据并返回
	 *
	 * @param src
	 * @param typeOfSrc
	 * @return
	 */
	public static String toJson(Object src, Type typeOfSrc) {
		// Passing typeOfSrc lets Gson keep generic information, such as a List element type, that
		// the runtime class of src alone would lose.
		String json = null;
		try {
			GsonBuilder gsonb = new GsonBuilder();
			gsonb.registerTypeAdapter(Date.class, new DateTypeAdapter());
			Gson gson = gsonb.create();
			json = gson.toJson(src, typeOfSrc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * <p>
	 * 根据传入的json字符串和类型 ， 转换成实体对象
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 */
	public T fromJsonToEntity(String json, Class<T> clazz) {
		// Returns null when clazz is null or when Gson fails on json, printing the error in the
		// second case.
		T t = null;
		if ((json == null && "".equals(json)) || clazz == null) {
			return t;
		}

		try {
			GsonBuilder gsonb = new GsonBuilder();
			gsonb.registerTypeAdapter(Date.class, new DateTypeAdapter());
			Gson gson = gsonb.create();
			t = gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return t;
	}

	/**
	 * Use this overload for generic targets, such as a TypeToken type. Nothing checks that type
	 * agrees with T.
	 */
	public T fromJsonToEntity(String json, Type type) {
		T t = null;
		if ((json == null && "".equals(json)) || type == null) {
			return t;
		}

		try {
			GsonBuilder gsonb = new GsonBuilder();
			gsonb.registerTypeAdapter(Date.class, new DateTypeAdapter());
			Gson gson = gsonb.create();
			t = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return t;
	}

	/**
	 * Unlike the entity methods, this Gson has no DateTypeAdapter, so Date fields in list elements
	 * use Gson's default handling. type must describe the whole list, such as a TypeToken of
	 * List<Entity>, not just the element type.
	 */
	public List<T> fromJsonToList(String json, Type type) {
		List<T> list = null;

		if ((json == null && "".equals(json)) || type == null) {
			return list;
		}

		try {
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();
			list = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * <p>
	 * 将指定json数组转换成list
	 * 
	 * @param jsonArray
	 * @return
	 * @throws Exception
	 */
	public static List<Map<String, Object>> toList(JSONArray jsonArray)
			throws Exception {
		// Each element must be a JSONObject, or getJSONObject throws. Values are stored as
		// org.json returns them, so nested objects stay JSONObject or JSONArray and JSON nulls
		// appear as JSONObject.NULL, not Java null.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			Map<String, Object> map = new HashMap<String, Object>();
			for (@SuppressWarnings("unchecked")
			Iterator<String> it = jsonObject.keys(); it.hasNext();) {
				String key = it.next();
				Object value = jsonObject.get(key);
				map.put(key, value);
			}
			list.add(map);
		}

		return list;
	}

	/**
	 * <p>
	 * json 日期格式转换
	 * <p>
	 * 这里提供一个，数据 格式化 的模板 ，不一定要这样来写，需要什么格式，自己来定义转换规则
	 * {toJson(Object object), fromJsonToEntity(String json, Class<T> clazz)}
	 * {toJson(Object object, Type typeOfSrc), fromJsonToEntity(String json,
	 * Type type)}
	 */

	private static class DateTypeAdapter implements JsonSerializer<Date>,
			JsonDeserializer<Date> {

		// 你想把什么格式的时间传到服务器 ， 就这样写
		private final DateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);

		private DateTypeAdapter() {
			// 时区设置，否则与正常时间差8小时
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		}

		/**
		 * Synchronized because the one SimpleDateFormat is shared and is not thread-safe. With the
		 * fixed GMT+8 zone, a Date at epoch 0 is written as "1970-01-01 08:00:00".
		 */
		@Override
		public synchronized JsonElement serialize(Date date, Type type,
				JsonSerializationContext jsonSerializationContext) {
			return new JsonPrimitive(dateFormat.format(date));
		}

		@Override
		@SuppressLint("UseValueOf")
		public Date deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {
			// 从 "/Date(毫秒+时区)/" 格式中取出毫秒数
			String JSONDateToMilliseconds = "\\/(Date\\((.*?)(\\+.*)?\\))\\/";
			Pattern pattern = Pattern.compile(JSONDateToMilliseconds);
			// For "/Date(1500000000000+0800)/" the whole match is replaced by group 2, the
			// millisecond digits, and the offset is dropped. Text that doesn't match passes
			// through unchanged. A plain number still parses, but "yyyy-MM-dd HH:mm:ss" text makes
			// new Long throw NumberFormatException, which fromJsonToEntity's catch turns into
			// null.
			String result = pattern.matcher(json.getAsJsonPrimitive().getAsString()).replaceAll("$2");
			return new Date(new Long(result));
		}
	}
	
}
