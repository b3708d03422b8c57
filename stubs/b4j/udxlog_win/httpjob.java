// Stand-in for the B4X library HttpUtils2's HttpJob (class b4j.udxlog_win.httpjob): one HTTP request and its answer.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * The request is sent from the message loop after the calling sub returns (so GetRequest can still
 * change it); JobDone(job) is raised on the target when the answer is in.
 */
public class httpjob extends B4AClass.ImplB4AClass {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	public Object _target;
	/** The answer's body. */
	byte[] response = new byte[0];
	HttpRequest request;

	public String _initialize(BA ba, String name, Object target) {
		this.ba = ba;
		_jobname = name;
		_target = target;
		return "";
	}

	private void submit(String method, String link, byte[] body) {
		request = new HttpRequest();
		request.method = method;
		request.url = link;
		request.body = body;
		Common.post(() -> httputils2service._submitjob(this));
	}

	public String _download(String link) {
		submit("GET", link, null);
		return "";
	}

	public String _poststring(String link, String text) {
		submit("POST", link, text.getBytes(StandardCharsets.UTF_8));
		return "";
	}

	public HttpRequest _getrequest() {
		return request;
	}

	public String _getstring() {
		return new String(response, StandardCharsets.UTF_8);
	}

	public File.InputStreamWrapper _getinputstream() {
		File.InputStreamWrapper in = new File.InputStreamWrapper();
		in.setObject(new ByteArrayInputStream(response));
		return in;
	}

	public String _release() {
		response = new byte[0];
		return "";
	}

	/** The request being prepared: method, address, body and content type. */
	public static class HttpRequest {
		String method, url, contentType = "application/x-www-form-urlencoded";
		byte[] body;

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}
	}
}
