// Stand-in for the web services the program calls by fixed URLs (the reference server's /do2udx/ paths and its GPX files, the elevation service's line profile), answered from stubs/server/refs.csv and elevation.csv.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * One local HTTP server; each path gets a handler (path, query parameters) -> answer body, null for 404.
 * The data file's first line (after the # comments) names the columns; column "table" says which service a row belongs to
 * (gma: summits, tv_cota, lh, mills). Values go out as JSON strings, "" for empty.
 * The elevation grid beside the data file (elevation.csv) has the longitudes in its first line, then per line a
 * latitude and its heights in m, on an even step; heights between are interpolated, outside it they are 0.
 */
public class StubServer {
	static final String[] SUMMIT = { "ref", "name", "latitude", "longitude", "height", "locator", "wff", "wwff", "gna",
			"cota", "wca", "gca", "wlota", "iota" };
	static final String[] COTA = { "ref", "name", "latitude", "longitude", "locator", "cota1", "cota2" };
	static final String[] LH = { "name", "latitude", "longitude", "locator", "wlota", "arlhs", "illw" };
	static final String[] MILLS = { "ref", "name", "latitude", "longitude", "locator", "wff", "iota" };
	static final String FAILED = "{\"result\":\"failed, nothing found\"}";

	final List<Map<String, String>> rows = new ArrayList<>();
	/** The elevation grid's lines as numbers (the first one's first cell is unused). */
	final List<double[]> grid = new ArrayList<>();
	final HttpServer http;

	public StubServer(int port, String dataFile) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
		lines.removeIf(l -> l.startsWith("#") || l.isBlank());
		String[] head = lines.get(0).split(";", -1);
		for (String line : lines.subList(1, lines.size())) {
			String[] v = line.split(";", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < head.length; i++)
				row.put(head[i], i < v.length ? v[i] : "");
			rows.add(row);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		handle("/do2udx/Get_Sumits.php", (p, q) -> {
			String ref = q.getOrDefault("Ref", "");
			for (Map<String, String> r : rows("gma"))
				if (r.get("ref").equalsIgnoreCase(ref))
					return json(r, SUMMIT);
			return array(rows("gma", "ref", ref, true), SUMMIT);
		});
		handle("/do2udx/Get_Sumits_List.php", (p, q) -> {
			List<Map<String, String>> found = new ArrayList<>();
			for (String ref : q.getOrDefault("Ref", "").split(","))
				found.addAll(rows("gma", "ref", ref.trim(), false));
			return array(found, SUMMIT);
		});
		handle("/do2udx/Get_COTA_LH.php", (p, q) -> {
			String table = q.getOrDefault("Tabelle", "");
			return array(rows(table, "dxcc", q.getOrDefault("dxcc", ""), false), table.equals("lh") ? LH : COTA);
		});
		handle("/do2udx/Get_MILLS.php", (p, q) -> {
			List<Map<String, String>> found = rows("mills", "dxcc", q.getOrDefault("dxcc", ""), false);
			if (q.containsKey("regio"))
				found.removeIf(r -> !r.get("regio").equalsIgnoreCase(q.get("regio")));
			return array(found, MILLS);
		});
		// the DXCCs of a table (for mills "DXCC | region"), one per <br>
		handle("/do2udx/Get_COTA_LH_AR.php", (p, q) -> {
			String table = q.getOrDefault("Tabelle", "");
			LinkedHashSet<String> ar = new LinkedHashSet<>();
			for (Map<String, String> r : rows(table))
				ar.add(table.equals("mills") ? r.get("dxcc") + " | " + r.get("regio") : r.get("dxcc"));
			return String.join("<br>", ar);
		});
		// /gpx/<reference prefix>.gpx: the summits as waypoints, the locator in the comment
		handle("/gpx/", (p, q) -> {
			List<Map<String, String>> found = rows("gma", "ref", p.substring(5).replaceFirst("\\.gpx$", ""), true);
			if (found.isEmpty())
				return null;
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\">\n");
			for (Map<String, String> r : found)
				sb.append("<wpt lat=\"").append(r.get("latitude")).append("\" lon=\"").append(r.get("longitude"))
						.append("\"><ele>").append(r.get("height")).append("</ele><name>").append(r.get("ref"))
						.append("</name><cmt>").append(r.get("name").replace("&", "&amp;").replace("<", "&lt;"))
						.append(' ').append(r.get("locator")).append("</cmt></wpt>\n");
			return sb.append("</gpx>\n").toString();
		});
		for (String line : Files.readAllLines(Paths.get(dataFile).resolveSibling("elevation.csv"), StandardCharsets.UTF_8))
			if (!line.startsWith("#") && !line.isBlank())
				grid.add(Arrays.stream(line.replace("lat/lon", "0").split(";")).mapToDouble(Double::parseDouble).toArray());
		// /api/Elevation/line/{lat},{lon}/{lat},{lon}: geoPoints from the first point to the second, one per km
		// of the straight line (2 to 300)
		handle("/api/Elevation/line/", (p, q) -> {
			String[] pts = p.substring(20).split("[/,]");
			if (pts.length != 4)
				return null;
			double[] v = Arrays.stream(pts).mapToDouble(Double::parseDouble).toArray();
			double km = 111.2 * Math.hypot(v[2] - v[0], (v[3] - v[1]) * Math.cos(Math.toRadians((v[0] + v[2]) / 2)));
			int n = (int) Math.max(2, Math.min(300, Math.round(km) + 1));
			StringBuilder sb = new StringBuilder("{\"geoPoints\":[");
			for (int i = 0; i < n; i++) {
				double lat = v[0] + (v[2] - v[0]) * i / (n - 1), lon = v[1] + (v[3] - v[1]) * i / (n - 1);
				sb.append(i > 0 ? "," : "").append(String.format(Locale.ROOT,
						"{\"latitude\":%.6f,\"longitude\":%.6f,\"elevation\":%.0f}", lat, lon, height(lat, lon)));
			}
			return sb.append("]}").toString();
		});
		http.start();
	}

	/** Answers the path (and the paths below it) with the handler's text. */
	public void handle(String path, BiFunction<String, Map<String, String>, String> handler) {
		http.createContext(path, ex -> {
			Map<String, String> q = new LinkedHashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			if (raw != null)
				for (String pair : raw.split("&")) {
					int eq = pair.indexOf('=');
					q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
							eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			String body = handler.apply(ex.getRequestURI().getPath(), q);
			byte[] b = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	List<Map<String, String>> rows(String table) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> r : rows)
			if (r.get("table").equals(table))
				l.add(r);
		return l;
	}

	/** The table's rows whose column equals the value (or starts with it), ignoring case. */
	List<Map<String, String>> rows(String table, String column, String value, boolean prefix) {
		List<Map<String, String>> l = rows(table);
		l.removeIf(r -> prefix ? !r.get(column).toUpperCase().startsWith(value.toUpperCase())
				: !r.get(column).equalsIgnoreCase(value));
		return l;
	}

	/** The grid's height at the point, bilinear between its points; 0 outside. */
	double height(double lat, double lon) {
		double[] lons = grid.get(0);
		double fr = 1 + (lat - grid.get(1)[0]) / (grid.get(2)[0] - grid.get(1)[0]), fc = 1 + (lon - lons[1]) / (lons[2] - lons[1]);
		if (fr < 1 || fc < 1 || fr > grid.size() - 1 || fc > lons.length - 1)
			return 0;
		int r = Math.min((int) fr, grid.size() - 2), c = Math.min((int) fc, lons.length - 2);
		double dr = fr - r, dc = fc - c;
		return (grid.get(r)[c] * (1 - dc) + grid.get(r)[c + 1] * dc) * (1 - dr)
				+ (grid.get(r + 1)[c] * (1 - dc) + grid.get(r + 1)[c + 1] * dc) * dr;
	}

	static String array(List<Map<String, String>> found, String[] keys) {
		if (found.isEmpty())
			return FAILED;
		StringBuilder sb = new StringBuilder("[");
		for (Map<String, String> r : found)
			sb.append(sb.length() > 1 ? "," : "").append(json(r, keys));
		return sb.append(']').toString();
	}

	/** The row as a JSON object of the keys; wwff is the column wff. */
	static String json(Map<String, String> row, String[] keys) {
		StringBuilder sb = new StringBuilder("{");
		for (String k : keys) {
			String v = row.getOrDefault(k.equals("wwff") ? "wff" : k, "");
			sb.append(sb.length() > 1 ? "," : "").append('"').append(k).append("\":\"")
					.append(v.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		}
		return sb.append('}').toString();
	}

	/** Arguments: port (default 8765), data file (default stubs/server/refs.csv). */
	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
				args.length > 1 ? args[1] : "stubs/server/refs.csv");
		System.out.println("Stub server on http://127.0.0.1:" + s.port());
	}
}
