/*
 * Stand-in for the app's server, which can't be had here: a small working replacement that
 * answers appController.do?ACTION on this machine from a database of its own (H2, in memory,
 * seeded from seed.sql beside this file). The request map comes as JSON in the form field json;
 * execSql takes its statements in the form field sqlList. Every answer is the JSON object
 * {status, body, errCode, errMessage} that the app reads.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AppServer {
	private final HttpServer http;
	private final Connection db;

	private AppServer(int port) throws IOException, SQLException {
		db = DriverManager.getConnection("jdbc:h2:mem:appserver" + port);
		try (Statement statement = db.createStatement()) {
			statement.execute("RUNSCRIPT FROM 'classpath:/appserver/seed.sql' CHARSET 'UTF-8'");
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on 127.0.0.1:port with a freshly seeded database. */
	public static AppServer start(int port) throws IOException, SQLException {
		return new AppServer(port);
	}

	public void stop() throws SQLException {
		http.stop(0);
		db.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		start(port);
		System.out.println("app server stand-in on http://127.0.0.1:" + port + "/appexam/");
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String action = query == null ? "" : query.split("&")[0];
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
				StandardCharsets.UTF_8));
		JsonObject answer = new JsonObject();
		answer.addProperty("status", 200);
		answer.addProperty("errCode", "");
		answer.addProperty("errMessage", "");
		try {
			JsonObject request = form.containsKey("json")
					? JsonParser.parseString(form.get("json")).getAsJsonObject() : new JsonObject();
			if (!exchange.getRequestURI().getPath().endsWith("/appController.do")) {
				fail(answer, 404, "no such path");
			} else if ("commonSql".equals(action)) {
				answer.add("body", commonSql(request));
			} else if ("reg".equals(action)) {
				answer.add("body", reg(request));
			} else if ("getCityTree".equals(action)) {
				answer.add("body", cityTree());
			} else if ("execSql".equals(action)) {
				answer.addProperty("body", execSql(form.get("sqlList")));
			} else {
				fail(answer, 404, "unknown action: " + action);
			}
		} catch (SQLException | RuntimeException e) {
			fail(answer, 500, e.getMessage());
		}
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void fail(JsonObject answer, int status, String message) {
		answer.addProperty("status", status);
		answer.addProperty("errCode", String.valueOf(status));
		answer.addProperty("errMessage", message);
		answer.addProperty("body", "");
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	/** Runs the request's sql: islist answers every row, else the first row or an empty body. */
	private JsonElement commonSql(JsonObject request) throws SQLException {
		JsonArray rows;
		try (Statement statement = db.createStatement();
				ResultSet result = statement.executeQuery(request.get("sql").getAsString())) {
			rows = rows(result);
		}
		if (request.has("islist") && request.get("islist").getAsBoolean()) {
			return rows;
		}
		return rows.size() > 0 ? rows.get(0) : new JsonPrimitive("");
	}

	private JsonElement reg(JsonObject request) throws SQLException {
		String id = UUID.randomUUID().toString();
		try (PreparedStatement insert = db.prepareStatement("insert into app_custom"
				+ " (ID, ZH, MM, SJH, QQ, SFID, CSID, XXID) values (?, ?, ?, ?, ?, ?, ?, ?)")) {
			insert.setString(1, id);
			String[] params = {"zh", "mm", "sjh", "qq", "sfid", "csid", "xxid"};
			for (int i = 0; i < params.length; i++) {
				JsonElement value = request.get(params[i]);
				insert.setString(i + 2, value == null || value.isJsonNull() ? null : value.getAsString());
			}
			insert.executeUpdate();
		}
		try (PreparedStatement select = db.prepareStatement("select * from app_custom where ID = ?")) {
			select.setString(1, id);
			try (ResultSet result = select.executeQuery()) {
				return rows(result).get(0);
			}
		}
	}

	/** The provinces, each with its cities, as the list of {id, name, beanList} that the app reads. */
	private JsonElement cityTree() throws SQLException {
		Map<String, JsonObject> provinces = new LinkedHashMap<String, JsonObject>();
		try (Statement statement = db.createStatement();
				ResultSet result = statement.executeQuery("select p.SFBM, p.SFMC, c.CSBM, c.CSMC"
						+ " from app_province p left join app_city c on c.SFBM = p.SFBM order by p.SFBM, c.CSBM")) {
			while (result.next()) {
				JsonObject province = provinces.get(result.getString(1));
				if (province == null) {
					province = node(result.getString(1), result.getString(2));
					provinces.put(result.getString(1), province);
				}
				if (result.getString(3) != null) {
					province.getAsJsonArray("beanList").add(node(result.getString(3), result.getString(4)));
				}
			}
		}
		return new Gson().toJsonTree(provinces.values());
	}

	private static JsonObject node(String id, String name) {
		JsonObject node = new JsonObject();
		node.addProperty("id", id);
		node.addProperty("name", name);
		node.add("beanList", new JsonArray());
		return node;
	}

	/** Runs the statements in one transaction and answers with the number of rows they changed. */
	private String execSql(String sqlList) throws SQLException {
		int changed = 0;
		db.setAutoCommit(false);
		try (Statement statement = db.createStatement()) {
			for (JsonElement sql : JsonParser.parseString(sqlList).getAsJsonArray()) {
				statement.execute(sql.getAsString());
				changed += Math.max(statement.getUpdateCount(), 0);
			}
			db.commit();
		} catch (SQLException | RuntimeException e) {
			db.rollback();
			throw e;
		} finally {
			db.setAutoCommit(true);
		}
		return String.valueOf(changed);
	}

	private static JsonArray rows(ResultSet result) throws SQLException {
		JsonArray rows = new JsonArray();
		ResultSetMetaData meta = result.getMetaData();
		while (result.next()) {
			JsonObject row = new JsonObject();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				String value = result.getString(i);
				row.add(meta.getColumnLabel(i), value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
			}
			rows.add(row);
		}
		return rows;
	}
}
