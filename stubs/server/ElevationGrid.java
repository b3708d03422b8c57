// Stand-in for the elevation web service's line profile (/api/Elevation/line/{lat},{lon}/{lat},{lon}), answered from stubs/server/elevation.csv.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The grid file (after its # comments) has the longitudes in its first line and a latitude and its heights in
 * each further line, ";"-separated, on an even step. Heights between grid points are interpolated bilinearly.
 */
public class ElevationGrid {
	final double[] lats, lons;
	final double[][] heights;

	public ElevationGrid(String gridFile) throws IOException {
		List<String> lines = new ArrayList<>(Files.readAllLines(Paths.get(gridFile), StandardCharsets.UTF_8));
		lines.removeIf(l -> l.startsWith("#") || l.isBlank());
		String[] head = lines.get(0).split(";");
		lons = new double[head.length - 1];
		for (int i = 1; i < head.length; i++)
			lons[i - 1] = Double.parseDouble(head[i]);
		lats = new double[lines.size() - 1];
		heights = new double[lats.length][];
		for (int r = 0; r < lats.length; r++) {
			String[] v = lines.get(r + 1).split(";");
			lats[r] = Double.parseDouble(v[0]);
			heights[r] = new double[lons.length];
			for (int c = 0; c < lons.length; c++)
				heights[r][c] = Double.parseDouble(v[c + 1]);
		}
	}

	/** The height at the point; 0 outside the grid. */
	double at(double lat, double lon) {
		double fr = (lat - lats[0]) / (lats[1] - lats[0]), fc = (lon - lons[0]) / (lons[1] - lons[0]);
		if (fr < 0 || fc < 0 || fr > lats.length - 1 || fc > lons.length - 1)
			return 0;
		int r = Math.min((int) fr, lats.length - 2), c = Math.min((int) fc, lons.length - 2);
		double dr = fr - r, dc = fc - c;
		return (heights[r][c] * (1 - dc) + heights[r][c + 1] * dc) * (1 - dr)
				+ (heights[r + 1][c] * (1 - dc) + heights[r + 1][c + 1] * dc) * dr;
	}

	/**
	 * The answer to the path .../{lat},{lon}/{lat},{lon}: {"geoPoints":[{latitude, longitude, elevation}, ...]}
	 * from the first point to the second, one point per km of the straight line (2 to 300 points); null when the
	 * path does not end in two points.
	 */
	public String line(String path) {
		String[] p = path.split("/");
		if (p.length < 2)
			return null;
		String[] a = p[p.length - 2].split(","), b = p[p.length - 1].split(",");
		double lat1, lon1, lat2, lon2;
		try {
			lat1 = Double.parseDouble(a[0]);
			lon1 = Double.parseDouble(a[1]);
			lat2 = Double.parseDouble(b[0]);
			lon2 = Double.parseDouble(b[1]);
		} catch (RuntimeException e) {
			return null;
		}
		double km = 111.2 * Math.hypot(lat2 - lat1, (lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)));
		int n = (int) Math.max(2, Math.min(300, Math.round(km) + 1));
		StringBuilder sb = new StringBuilder("{\"geoPoints\":[");
		for (int i = 0; i < n; i++) {
			double lat = lat1 + (lat2 - lat1) * i / (n - 1), lon = lon1 + (lon2 - lon1) * i / (n - 1);
			sb.append(i > 0 ? "," : "").append(String.format(Locale.ROOT,
					"{\"latitude\":%.6f,\"longitude\":%.6f,\"elevation\":%.0f}", lat, lon, at(lat, lon)));
		}
		return sb.append("]}").toString();
	}
}
