// Stand-in for the app's own weather servers (forecast, current conditions, city lookup, widget feeds)
// and its push registration server, which can't be had here. It answers by path from a data file.
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The data file format is described at the top of sample-data.txt beside this file. The file is
 * read again on every request.
 */
public class WeatherServer {

	private static final String[] HOURS = { "00", "06", "12", "18" };

	private final HttpServer server;
	private final Path dataFile;
	private final List<String> registeredIds = new CopyOnWriteArrayList<String>();

	private WeatherServer(HttpServer server, Path dataFile) {
		this.server = server;
		this.dataFile = dataFile;
	}

	public static void main(String[] args) throws IOException {
		WeatherServer weatherServer = start(Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("Weather server on port " + weatherServer.getPort() + " with " + args[1]);
	}

	public static WeatherServer start(int port, Path dataFile) throws IOException {
		HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		WeatherServer weatherServer = new WeatherServer(httpServer, dataFile);
		httpServer.createContext("/", weatherServer::handle);
		httpServer.start();
		return weatherServer;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public List<String> getRegisteredIds() {
		return registeredIds;
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
		String body;
		try {
			Data data = new Data(dataFile);
			switch (exchange.getRequestURI().getPath()) {
			case "/api/brazil/index.php":
				body = forecast(data);
				break;
			case "/api/currentworldweather.php":
				body = encrypt(observation(data, params.get("cityname")));
				break;
			case "/api/brazil/lookupfornearbycity.php":
				body = towns(data, params.get("city"));
				break;
			case "/api/widget.php":
			case "/api/widgetcurrent.php":
				body = widget(data, params.get("cityname"));
				break;
			case "/api/gcm_netherlands/register.php":
				params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				if (params.get("regId") != null)
					registeredIds.add(params.get("regId"));
				body = "";
				break;
			default:
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
			return;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map<String, String> params(String raw) {
		Map<String, String> params = new HashMap<String, String>();
		if (raw == null || raw.isEmpty())
			return params;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	private static String forecast(Data data) {
		StringBuilder sb = root(data);
		for (String name : data.cities.keySet())
			city(sb, data, name, 7, 0, 4, false);
		return sb.append("</weatherdata>\n").toString();
	}

	private static String widget(Data data, String name) {
		StringBuilder sb = root(data);
		if (data.cities.containsKey(name))
			city(sb, data, name, 5, 1, 3, true);
		return sb.append("</weatherdata>\n").toString();
	}

	private static String observation(Data data, String name) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<weatherdata>\n");
		if (data.observations.containsKey(name)) {
			sb.append("<city").append(attr("name", name)).append(">\n");
			observation(sb, data.observations.get(name));
			sb.append("</city>\n");
		}
		return sb.append("</weatherdata>\n").toString();
	}

	private static String towns(Data data, String query) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<cities>\n");
		String lower = query == null ? "" : query.toLowerCase();
		for (String[] town : data.towns) {
			if (town[0].toLowerCase().contains(lower))
				sb.append("<city").append(attr("name", town[0])).append(attr("nearby", town[1]))
						.append(attr("code_postal", town[2])).append("/>\n");
		}
		return sb.append("</cities>\n").toString();
	}

	private static StringBuilder root(Data data) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<weatherdata");
		for (String key : new String[] { "version", "date", "alert", "ad", "adsmall", "adbig" }) {
			if (data.header.containsKey(key))
				sb.append(attr(key, data.header.get(key)));
		}
		for (String key : new String[] { "moonillumination", "moonphase", "coef", "fishing" }) {
			if (data.header.containsKey(key)) {
				String[] values = data.header.get(key).split("\\s+");
				for (int i = 0; i < values.length; i++)
					sb.append(attr(key + (i + 1), values[i]));
			}
		}
		return sb.append(">\n");
	}

	/** Writes days 1 to lastDay of the city, with the records of HOURS[firstHour] to HOURS[endHour - 1]. */
	private static void city(StringBuilder sb, Data data, String name, int lastDay, int firstHour, int endHour,
			boolean withObservation) {
		String[] city = data.cities.get(name);
		String[] sun = city[1].split("\\s+");
		String[] temps = city[2].split("\\s+");
		String[] hums = city[3].split("\\s+");
		String[] winds = city[4].split("\\s+");
		String[] codes = city[6].split("\\s+");
		String[] shifts = data.header.get("dayshift").split("\\s+");
		sb.append("<city").append(attr("name", name)).append(">\n");
		for (int day = 1; day <= lastDay; day++) {
			sb.append("<data").append(attr("day", "DAY" + day)).append(attr("sunrise", sun[0]))
					.append(attr("sunset", sun[1])).append(">\n");
			for (int k = firstHour; k < endHour; k++) {
				String code = codes[(day - 1 + k) % codes.length];
				String[] rain = data.conditions.get(code);
				int temp = Integer.parseInt(temps[k]) + Integer.parseInt(shifts[day - 1]);
				sb.append("<d").append(attr("hr", HOURS[k])).append(attr("cd", code))
						.append(attr("tp", String.valueOf(temp))).append(attr("hm", hums[k]))
						.append(attr("sp", winds[k])).append(attr("dir", city[5])).append(attr("p", rain[1]))
						.append(attr("qpf", rain[2]));
				if (rain.length > 3)
					sb.append(attr("alrt", rain[3]));
				sb.append("/>\n");
			}
			sb.append("</data>\n");
		}
		if (withObservation && data.observations.containsKey(name))
			observation(sb, data.observations.get(name));
		sb.append("</city>\n");
	}

	private static void observation(StringBuilder sb, String[] obs) {
		sb.append("<observation").append(attr("time", obs[1])).append(attr("cd", obs[2]))
				.append(attr("cdtext", obs[3])).append(attr("temp", obs[4])).append(attr("hum", obs[5]))
				.append(attr("precipitation", obs[6])).append(attr("pressure", obs[7])).append(attr("uv", obs[8]))
				.append(attr("sp", obs[9])).append(attr("dir", obs[10])).append("/>\n");
	}

	/** Non-ASCII characters go out as character references: the app rereads some feeds in its default charset. */
	private static String attr(String name, String value) {
		StringBuilder sb = new StringBuilder(" ").append(name).append("=\"");
		for (char c : value.toCharArray()) {
			if (c == '&')
				sb.append("&amp;");
			else if (c == '<')
				sb.append("&lt;");
			else if (c == '"')
				sb.append("&quot;");
			else if (c > 126)
				sb.append("&#").append((int) c).append(';');
			else
				sb.append(c);
		}
		return sb.append('"').toString();
	}

	/** As the app's WheatherManager decrypts it: zero padded to 16 bytes, AES/CBC/NoPadding, Base64. */
	private static String encrypt(String xml) throws Exception {
		byte[] plain = xml.getBytes(StandardCharsets.UTF_8);
		byte[] padded = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_16_CHARS".getBytes(), "AES"),
				new IvParameterSpec("AES_IV_16_CHARS_".getBytes()));
		return Base64.getEncoder().encodeToString(cipher.doFinal(padded));
	}

	private static class Data {
		final Map<String, String> header = new HashMap<String, String>();
		final Map<String, String[]> conditions = new HashMap<String, String[]>();
		final Map<String, String[]> cities = new LinkedHashMap<String, String[]>();
		final Map<String, String[]> observations = new HashMap<String, String[]>();
		final List<String[]> towns = new ArrayList<String[]>();

		Data(Path file) throws IOException {
			for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
				if (line.isBlank() || line.startsWith("#"))
					continue;
				int eq = line.indexOf('=');
				String key = line.substring(0, eq).trim();
				String value = line.substring(eq + 1).trim();
				String[] fields = value.split("\\s*\\|\\s*");
				if (key.equals("condition"))
					conditions.put(value.split("\\s+")[0], value.split("\\s+"));
				else if (key.equals("city"))
					cities.put(fields[0], fields);
				else if (key.equals("observation"))
					observations.put(fields[0], fields);
				else if (key.equals("town"))
					towns.add(fields);
				else
					header.put(key, value);
			}
		}
	}
}
