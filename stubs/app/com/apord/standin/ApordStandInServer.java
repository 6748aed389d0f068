/*
 * Stand-in for the company's apord server, which cannot be had here. A small HTTP server (the
 * JDK's com.sun.net.httpserver) on 127.0.0.1 that keeps its state in memory, seeded from
 * stubs/apord-seed.json. It answers the form posts of ApordWebServicesClient by their tag, as
 * ApordWebServicesParser and the screens read the replies, and serves the retailer images.
 */
package app.com.apord.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApordStandInServer {

	/** Upload tag, its form field, and the key of the rows inside that field's JSON. */
	private static final String[][] UPLOADS = {
			{ "upsyncsmretaileriven", "retailerivendetail", "dismretailerinven" },
			{ "upsyncsmretailerorders", "smretailerorders", "SmRetailerOrder" },
			{ "upsyncsmreturnorders", "retailreturnorder", "SmRetailReturnOrder" },
			{ "upsyncsmretailerzeroOrder", "retzeroorder", "SmRetailerZeroOrder" },
			{ "upsyncSmSurveyRecords", "upsurveyrecords", "SmSurveyRecords" },
			{ "upsyncSmRetailerOrderTracking", "retailerordertracking", "SmRetailerOrderTracking" },
			{ "UpsyncApordSystem", "syncapordsystem", "ApordSystem" },
			{ "UpsyncRetImage", "imagedetail", "RetailerImage" } };
	private static final int SERVER_ERROR = 3;

	private final Path stubsDir = Paths.get("stubs");
	private final JSONObject seed;
	private final HttpServer server;
	private final Map<String, String> tokens = new HashMap<>();
	private final List<JSONObject> orderLines = new ArrayList<>();
	private final Set<String> reportedLines = new HashSet<>();
	private final Map<String, List<JSONObject>> stored = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();

	public ApordStandInServer(int port) throws IOException, JSONException {
		seed = new JSONObject(new String(Files.readAllBytes(stubsDir.resolve("apord-seed.json")), StandardCharsets.UTF_8));
		JSONArray orders = seed.getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			orderLines.add(orders.getJSONObject(i));
		}
		JSONObject seededImages = seed.getJSONObject("images");
		for (Iterator<String> ids = seededImages.keys(); ids.hasNext();) {
			String id = ids.next();
			images.put(id, Files.readAllBytes(stubsDir.resolve(seededImages.getString(id))));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address to put in Constants.apordServerDomain. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The address to put in Constants.apordImageServerUrl. */
	public String imageUrl() {
		return url() + "/apord/services/api/images/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The rows stored under an upload tag, or the requests recorded under ForgetPassword. */
	public synchronized List<JSONObject> rows(String tag) {
		return new ArrayList<>(stored.getOrDefault(tag, new ArrayList<>()));
	}

	public synchronized byte[] image(String retailerId) {
		return images.get(retailerId);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		int code = 200;
		try {
			if ("GET".equals(exchange.getRequestMethod())) {
				String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
				body = image(name.replaceFirst("\\.png$", ""));
				if (body == null) {
					code = 404;
					body = new byte[0];
				}
				// The app reads the picture with URL.getContent(); on the JVM that is a plain
				// stream only for a type that has no content handler of its own.
				exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			} else {
				String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				body = answer(parseForm(form)).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException | RuntimeException e) {
			code = 500;
			body = new byte[0];
		}
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parseForm(String form) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static JSONObject status(int success) throws JSONException {
		return new JSONObject().put("success", success);
	}

	private synchronized JSONObject answer(Map<String, String> form) throws JSONException {
		String tag = String.valueOf(form.get("tag"));
		switch (tag) {
		case "authenticatelogin":
			return login(form.get("userid"), form.get("password"));
		case "ForgetPassword":
			if (user(form.get("userid")) == null) {
				return status(0);
			}
			store(tag, new JSONObject().put("syncdate", form.get("syncdate")).put("userid", form.get("userid"))
					.put("imei", form.get("imei")));
			return status(1);
		case "CconfOrders":
			return status(1).put("cconforders", new JSONArray(confirmedOrders(form.get("userid"), form.get("orderdate"))));
		case "downsyncoveralldetails":
			return tokens.containsKey(form.get("token")) ? allTables() : status(2);
		default:
			for (String[] upload : UPLOADS) {
				if (upload[0].equals(tag)) {
					return tokens.containsKey(form.get("token")) ? upload(upload, form.get(upload[1]), tokens.get(form.get("token"))) : status(2);
				}
			}
			return status(SERVER_ERROR);
		}
	}

	private JSONObject user(String userId) throws JSONException {
		JSONArray users = seed.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("userid").equals(userId)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject login(String userId, String password) throws JSONException {
		JSONObject user = user(userId);
		if (user == null || !user.getString("password").equals(password)) {
			return status(0);
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, userId);
		int lastOrderId = 0;
		for (JSONObject line : orderLines) {
			if (line.getString("userid").equals(userId)) {
				lastOrderId = Math.max(lastOrderId, line.getInt("lastorderid"));
			}
		}
		JSONObject reply = status(1).put("token", token).put("useremail", userId).put("userlastorderid", lastOrderId)
				.put("caldate", LocalDate.now().toString());
		for (String key : new String[] { "userterritory", "userfname", "userlname", "usercontact", "userrdo",
				"profilepoints", "syncrequired" }) {
			reply.put(key, user.get(key));
		}
		return reply;
	}

	private JSONObject allTables() throws JSONException {
		JSONObject reply = status(1);
		for (String table : new String[] { "smproduct", "syncdistributor", "smbeatschedule", "surveystruct",
				"apordsynctables", "apordsystem" }) {
			reply.put(table, seed.getJSONArray(table));
		}
		JSONArray retailers = new JSONArray();
		JSONArray seeded = seed.getJSONArray("retailerdetails");
		for (int i = 0; i < seeded.length(); i++) {
			JSONObject retailer = new JSONObject(seeded.getJSONObject(i).toString());
			retailers.put(retailer.put("retailerimgpresent", String.valueOf(images.containsKey(retailer.getString("retailerid")))));
		}
		return reply.put("retailerdetails", retailers);
	}

	/** Order lines of the user dated up to the given day whose status has not been reported. */
	public synchronized List<JSONObject> confirmedOrders(String userId, String orderDate) throws JSONException {
		String[] day = orderDate.trim().split("-");
		LocalDate upTo = LocalDate.of(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]));
		List<JSONObject> lines = new ArrayList<>();
		for (JSONObject line : orderLines) {
			if (line.getString("userid").equals(userId) && !reportedLines.contains(lineKey(line, "lastorderid"))
					&& !LocalDate.parse(line.getString("lastorderdate").substring(0, 10)).isAfter(upTo)) {
				lines.add(new JSONObject(line.toString()).put("ordersts", JSONObject.NULL));
			}
		}
		return lines;
	}

	private static String lineKey(JSONObject row, String orderIdKey) throws JSONException {
		return row.getInt(orderIdKey) + "/" + row.getInt("orderline");
	}

	private void store(String tag, JSONObject row) {
		stored.computeIfAbsent(tag, t -> new ArrayList<>()).add(row);
	}

	private JSONObject upload(String[] upload, String payload, String userId) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		List<JSONObject> lines = new ArrayList<>();
		Set<String> reported = new HashSet<>();
		Map<String, byte[]> pictures = new HashMap<>();
		try {
			JSONObject envelope = new JSONObject(payload);
			JSONArray array = upload[2].equals("ApordSystem") ? new JSONArray().put(envelope.getJSONObject(upload[2]))
					: envelope.getJSONArray(upload[2]);
			for (int i = 0; i < array.length(); i++) {
				JSONObject row = array.getJSONObject(i);
				rows.add(row);
				if (upload[0].equals("UpsyncRetImage")) {
					pictures.put(row.getString("retailerid"), Base64.getDecoder().decode(row.getString("uplodefilestrim")));
				} else if (upload[0].equals("upsyncSmRetailerOrderTracking")) {
					reported.add(lineKey(row, "orderid"));
				} else if (upload[0].equals("upsyncsmretailerorders")) {
					lines.add(new JSONObject().put("lastorderid", row.getInt("orderid"))
							.put("orderline", row.getInt("orderline")).put("lastorderdate", row.getString("orderdate"))
							.put("userid", row.getString("userid")).put("retailerid", row.getString("retailerid"))
							.put("retdistributor", row.getString("retdistributor")).put("product", row.getString("Product"))
							.put("totalqtyordered", row.getDouble("totalstockqty")).put("actualtotalqtydelivered", 0)
							.put("skuqty", row.getDouble("skuqty")).put("skuunit", row.getString("skuunit"))
							.put("territorydesc", user(userId).getString("userterritory")));
				}
			}
		} catch (JSONException | NullPointerException | IllegalArgumentException e) {
			return status(SERVER_ERROR);
		}
		for (JSONObject row : rows) {
			store(upload[0], row);
		}
		orderLines.addAll(lines);
		reportedLines.addAll(reported);
		images.putAll(pictures);
		return status(1);
	}
}
