// Stand-in for the B4J runtime's B4XSerializator (anywheresoftware.b4a.randomaccessfile.B4XSerializator): objects to bytes and back.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Writes null, strings, numbers, booleans, byte arrays, maps, lists, arrays and custom types (their public
 * fields by name) with a tag byte each. Maps come back as Map.MyMap, lists and arrays as ArrayList.
 */
public class B4XSerializator {
	public byte[] ConvertObjectToBytes(Object o) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		write(new DataOutputStream(b), o);
		return b.toByteArray();
	}

	public Object ConvertBytesToObject(byte[] data) throws Exception {
		return read(new DataInputStream(new ByteArrayInputStream(data)));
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

	@SuppressWarnings("unchecked")
	private static Object read(DataInputStream in) throws Exception {
		switch (in.read()) {
		case 1:
			return new String((byte[]) read(in), StandardCharsets.UTF_8);
		case 2:
			return in.readInt();
		case 3:
			return in.readLong();
		case 4:
			return in.readDouble();
		case 5:
			return in.readFloat();
		case 6:
			return in.readBoolean();
		case 7:
			return in.readNBytes(in.readInt());
		case 8: {
			Map.MyMap m = new Map.MyMap();
			for (int n = in.readInt(); n > 0; n--)
				m.put(read(in), read(in));
			return m;
		}
		case 9: {
			ArrayList<Object> l = new ArrayList<Object>();
			for (int n = in.readInt(); n > 0; n--)
				l.add(read(in));
			return l;
		}
		case 11: {
			Class<?> c = Class.forName(in.readUTF());
			Object o = c.getDeclaredConstructor().newInstance();
			for (int n = in.readInt(); n > 0; n--) {
				Field f = c.getField(in.readUTF());
				Object v = read(in);
				if (AbsObjectWrapper.class.isAssignableFrom(f.getType()))
					v = AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<Object>) f.getType().getDeclaredConstructor().newInstance(), v);
				f.set(o, v);
			}
			return o;
		}
		default:
			return null;
		}
	}
}
