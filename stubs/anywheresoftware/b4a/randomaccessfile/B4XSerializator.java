// Stand-in for the B4J runtime's B4XSerializator (anywheresoftware.b4a.randomaccessfile.B4XSerializator): objects to bytes.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Writes null, strings, numbers, booleans, byte arrays, maps, lists, arrays and custom types (their public
 * fields by name) with a tag byte each.
 */
public class B4XSerializator {
	public byte[] ConvertObjectToBytes(Object o) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		write(new DataOutputStream(b), o);
		return b.toByteArray();
	}

	private static void write(DataOutputStream out, Object o) throws Exception {
		if (o instanceof AbsObjectWrapper)
			o = ((AbsObjectWrapper<?>) o).getObject();
		if (o == null) {
			out.write(0);
		} else if (o instanceof String) {
			out.write(1);
			write(out, ((String) o).getBytes(StandardCharsets.UTF_8));
		} else if (o instanceof Integer) {
			out.write(2);
			out.writeInt((Integer) o);
		} else if (o instanceof Long) {
			out.write(3);
			out.writeLong((Long) o);
		} else if (o instanceof Double) {
			out.write(4);
			out.writeDouble((Double) o);
		} else if (o instanceof Float) {
			out.write(5);
			out.writeFloat((Float) o);
		} else if (o instanceof Boolean) {
			out.write(6);
			out.writeBoolean((Boolean) o);
		} else if (o instanceof byte[]) {
			out.write(7);
			out.writeInt(((byte[]) o).length);
			out.write((byte[]) o);
		} else if (o instanceof java.util.Map) {
			out.write(8);
			out.writeInt(((java.util.Map<?, ?>) o).size());
			for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) {
				write(out, e.getKey());
				write(out, e.getValue());
			}
		} else if (o instanceof java.util.List || o instanceof Object[]) {
			java.util.List<?> l = o instanceof Object[] ? java.util.Arrays.asList((Object[]) o) : (java.util.List<?>) o;
			out.write(9);
			out.writeInt(l.size());
			for (Object item : l)
				write(out, item);
		} else {
			// Every type not matched above lands here, including Byte, Short, Character and
			// primitive arrays other than byte[]. They are written as a class name with zero
			// public instance fields, so their values are lost. B4X's serializator keeps such
			// values.
			out.write(11);
			out.writeUTF(o.getClass().getName());
			ArrayList<Field> fields = new ArrayList<Field>();
			for (Field f : o.getClass().getFields())
				if (!Modifier.isStatic(f.getModifiers()))
					fields.add(f);
			out.writeInt(fields.size());
			for (Field f : fields) {
				out.writeUTF(f.getName());
				write(out, f.get(o));
			}
		}
	}
}
