// Stand-in for the B4J runtime's File (anywheresoftware.b4a.objects.streams.File): files, folders and the assets on the classpath.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

public class File {
	/** DirAssets: the folder Files/ on the classpath (a folder under the classes or inside a jar). */
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	/** The folder of the program's classes (of its jar), or the system property b4j.dirapp when set; created when missing. */
	public static String getDirApp() throws Exception {
		java.io.File f = new java.io.File(File.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// The system property b4j.dirapp can replace the folder here; the B4J runtime's DirApp has
		// no such setting and gives the folder of the program's jar.
		f = new java.io.File(System.getProperty("b4j.dirapp", f.isFile() ? f.getParent() : f.getPath()));
		f.mkdirs();
		return f.getPath();
	}

	public static String getDirTemp() {
		return System.getProperty("java.io.tmpdir");
	}

	/** The folder name under b4j.dirapp when set, else under the user's home; created when missing. */
	public static String DirData(String name) {
		// On Windows, B4J's DirData gives a folder under the user's AppData\Roaming, but this stub
		// always uses user.home, or b4j.dirapp when it is set.
		java.io.File f = new java.io.File(System.getProperty("b4j.dirapp", System.getProperty("user.home")), name);
		f.mkdirs();
		return f.getPath();
	}

	/** An empty name means the folder itself. */
	private static java.io.File file(String dir, String name) {
		return name.isEmpty() ? new java.io.File(dir) : new java.io.File(dir, name);
	}

	public static String Combine(String dir, String name) {
		return file(dir, name).getPath();
	}

	public static boolean Exists(String dir, String name) {
		if (ASSETS.equals(dir))
			return File.class.getClassLoader().getResource("Files/" + name) != null;
		return file(dir, name).exists();
	}

	public static boolean IsDirectory(String dir, String name) {
		return file(dir, name).isDirectory();
	}

	public static void MakeDir(String parent, String name) {
		file(parent, name).mkdirs();
	}

	public static boolean Delete(String dir, String name) {
		return file(dir, name).delete();
	}

	public static String GetName(String path) {
		return new java.io.File(path).getName();
	}

	public static String GetFileParent(String path) {
		String p = new java.io.File(path).getParent();
		return p == null ? "" : p;
	}

	/** The names in the folder, or an uninitialized list when it is no folder. */
	public static List ListFiles(String dir) {
		List l = new List();
		String[] names = new java.io.File(dir).list();
		if (names != null) {
			l.Initialize();
			l.getObject().addAll(Arrays.asList(names));
		}
		return l;
	}

	private static InputStream in(String dir, String name) throws IOException {
		if (!ASSETS.equals(dir))
			return new FileInputStream(file(dir, name));
		InputStream in = File.class.getClassLoader().getResourceAsStream("Files/" + name);
		if (in == null)
			throw new FileNotFoundException("Files/" + name);
		return in;
	}

	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(in(dir, name));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(file(dir, name), append));
		return w;
	}

	public static void Copy(String dirSource, String nameSource, String dirTarget, String nameTarget)
			throws IOException {
		try (InputStream in = in(dirSource, nameSource)) {
			Copy2(in, new FileOutputStream(file(dirTarget, nameTarget)));
		}
	}

	/** Copies the stream and closes both. */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		// B4X's File.Copy2 closes only the input stream and leaves the output open. This stub
		// closes both, so a caller can't write more to the output after the copy.
		try (in; out) {
			in.transferTo(out);
		}
	}

	public static String ReadString(String dir, String name) throws IOException {
		try (InputStream in = in(dir, name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static void WriteString(String dir, String name, String text) throws IOException {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file(dir, name)), StandardCharsets.UTF_8)) {
			w.write(text);
		}
	}

	/** Writes the map as a Java properties file (keys and values as strings). */
	public static void WriteMap(String dir, String name, Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(BA.ObjectToString(e.getKey()), BA.ObjectToString(e.getValue()));
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file(dir, name)), StandardCharsets.UTF_8)) {
			p.store(w, null);
		}
	}

	public static Map ReadMap(String dir, String name) throws IOException {
		Properties p = new Properties();
		try (InputStream in = in(dir, name)) {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		Map m = new Map();
		m.Initialize();
		m.getObject().putAll(p);
		return m;
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
		public void Initialize(InputStream in) {
			setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}

		/** All remaining lines; closes the reader. */
		public List ReadList() throws IOException {
			List l = new List();
			l.Initialize();
			try (BufferedReader r = getObject()) {
				for (String line; (line = r.readLine()) != null;)
					l.Add(line);
			}
			return l;
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
		public void Initialize(OutputStream out) {
			setObject(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		}

		public void Write(String text) throws IOException {
			getObject().write(text);
		}

		public void WriteLine(String text) throws IOException {
			getObject().write(text + "\n");
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
