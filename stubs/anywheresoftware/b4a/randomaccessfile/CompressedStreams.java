// Stand-in for the B4J runtime's CompressedStreams (anywheresoftware.b4a.randomaccessfile.CompressedStreams): zlib and gzip.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressedStreams {
	/** method is "zlib" or "gzip". */
	public byte[] CompressBytes(byte[] data, String method) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (OutputStream z = method.equalsIgnoreCase("gzip") ? new GZIPOutputStream(out) : new DeflaterOutputStream(out)) {
			z.write(data);
		}
		return out.toByteArray();
	}

	public byte[] DecompressBytes(byte[] data, String method) throws IOException {
		InputStream in = new ByteArrayInputStream(data);
		try (InputStream z = method.equalsIgnoreCase("gzip") ? new GZIPInputStream(in) : new InflaterInputStream(in)) {
			return z.readAllBytes();
		}
	}
}
