// Stand-in for the B4X library HttpUtils2's service (code module b4j.udxlog_win.httputils2service): sends the jobs' requests.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Requests run off the message loop; each job's JobDone is raised back on it. The system property
 * httpjob.redirect ("https://host=http://127.0.0.1:8765,...") sends a URL's scheme and host elsewhere.
 */
public class httputils2service {
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.httputils2service", null);
	private static HttpClient client;

	public static Object getObject() {
		return httputils2service.class;
	}

	public static String _process_globals() {
		return "";
	}

	/** The URL with its scheme and host replaced as httpjob.redirect says, if it names them. */
	static String redirect(String url) {
		// The library's service rewrites no URLs; this lookup exists only in this stub.
		for (String pair : System.getProperty("httpjob.redirect", "").split(",")) {
			int eq = pair.indexOf('=');
			if (eq < 0)
				continue;
			String from = pair.substring(0, eq).trim();
			if (url.regionMatches(true, 0, from, 0, from.length())
					&& (url.length() == from.length() || "/?:#".indexOf(url.charAt(from.length())) >= 0))
				return pair.substring(eq + 1).trim() + url.substring(from.length());
		}
		return url;
	}

	public static String _submitjob(httpjob job) {
		if (client == null)
			client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL)
					.connectTimeout(Duration.ofSeconds(30)).build();
		httpjob.HttpRequest r = job.request;
		try {
			HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(redirect(r.url))).timeout(Duration.ofSeconds(30));
			if (r.body == null)
				b.GET();
			else
				b.header("Content-Type", r.contentType).method(r.method, HttpRequest.BodyPublishers.ofByteArray(r.body));
			client.sendAsync(b.build(), HttpResponse.BodyHandlers.ofByteArray()).whenComplete((resp, err) -> {
				if (err != null)
					Common.post(() -> complete(job, false, String.valueOf(err.getCause() == null ? err : err.getCause()), null));
				else if (resp.statusCode() / 100 != 2)
					Common.post(() -> complete(job, false, resp.body().length > 0
							? new String(resp.body(), StandardCharsets.UTF_8) : "HTTP " + resp.statusCode(), null));
				else
					Common.post(() -> complete(job, true, "", resp.body()));
			});
		} catch (Exception e) {
			Common.post(() -> complete(job, false, e.toString(), null));
		}
		return "";
	}

	private static void complete(httpjob job, boolean success, String error, byte[] body) {
		job._success = success;
		job._errormessage = error;
		job.response = body == null ? new byte[0] : body;
		BA.of(job._target).raiseEvent(job, "JobDone", job);
	}
}
