// Stand-in for the B4X library DBUtils (code module b4j.udxlog_win.dbutils): table and query helpers over SQL.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import java.sql.ResultSet;
import java.util.ArrayList;

public class dbutils {
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dbutils", null);
	public static String _db_text = "TEXT";
	public static String _db_integer = "INTEGER";

	public static Object getObject() {
		return dbutils.class;
	}

	public static String _process_globals() {
		return "";
	}

	/** The rows as String arrays (at most limit rows; 0 means all). */
	public static List _executememorytable(SQL sql, String query, String[] args, int limit) throws Exception {
		List l = new List();
		l.Initialize();
		_executememorytable_add(sql, query, args, limit, l);
		return l;
	}

	/** Like _executememorytable, but appends the rows to the given list. */
	public static String _executememorytable_add(SQL sql, String query, String[] args, int limit, List target)
			throws Exception {
		SQL.ResultSetWrapper rs = sql.ExecQuery2(query, args == null ? null : Common.ArrayToList(args));
		ResultSet r = rs.getObject();
		int n = r.getMetaData().getColumnCount();
		int count = 0;
		while ((limit <= 0 || count < limit) && r.next()) {
			String[] row = new String[n];
			for (int i = 0; i < n; i++)
				row[i] = r.getString(i + 1);
			target.Add(row);
			count++;
		}
		rs.Close();
		return "";
	}

	/** The first row as a Map of lower case column names to values; an uninitialized Map when there is none. */
	public static Map _executemap(SQL sql, String query, String[] args) throws Exception {
		Common.LogImpl("", "ExecuteMap: " + query, 0);
		Map m = _executemap_nolog(sql, query, args);
		if (!m.IsInitialized())
			Common.LogImpl("", "No records found.", 0);
		return m;
	}

	public static Map _executemap_nolog(SQL sql, String query, String[] args) throws Exception {
		Map m = new Map();
		SQL.ResultSetWrapper rs = sql.ExecQuery2(query, args == null ? null : Common.ArrayToList(args));
		ResultSet r = rs.getObject();
		if (r.next()) {
			m.Initialize();
			for (int i = 1; i <= r.getMetaData().getColumnCount(); i++)
				m.Put(r.getMetaData().getColumnName(i).toLowerCase(), r.getString(i));
		}
		rs.Close();
		return m;
	}

	/** Creates the table (if it does not exist) with the fields and types of the map. */
	public static String _createtable(SQL sql, String table, Map fieldsAndTypes, String primaryKey) throws Exception {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS [" + table + "] (");
		for (int i = 0; i < fieldsAndTypes.getSize(); i++) {
			String field = String.valueOf(fieldsAndTypes.GetKeyAt(i));
			sb.append(i > 0 ? ", [" : "[").append(field).append("] ").append(fieldsAndTypes.GetValueAt(i));
			if (field.equals(primaryKey))
				sb.append(" PRIMARY KEY");
		}
		sql.ExecNonQuery(sb.append(")").toString());
		return "";
	}

	/** Sets the fields of the rows whose columns equal the values of where. */
	public static String _updaterecord2(SQL sql, String table, Map fields, Map where) throws Exception {
		StringBuilder sb = new StringBuilder("UPDATE [" + table + "] SET ");
		List args = new List();
		args.Initialize();
		for (int i = 0; i < fields.getSize(); i++) {
			sb.append(i > 0 ? ", [" : "[").append(fields.GetKeyAt(i)).append("] = ?");
			args.Add(fields.GetValueAt(i));
		}
		// An empty where map adds no WHERE clause, so every row is updated; the library's
		// UpdateRecord2 logs and returns instead.
		for (int i = 0; i < where.getSize(); i++) {
			sb.append(i > 0 ? " AND [" : " WHERE [").append(where.GetKeyAt(i)).append("] = ?");
			args.Add(where.GetValueAt(i));
		}
		sql.ExecNonQuery2(sb.toString(), args);
		return "";
	}

	private static ArrayList<String> columns(SQL sql, String table) throws Exception {
		ArrayList<String> names = new ArrayList<String>();
		SQL.ResultSetWrapper rs = sql.ExecQuery("PRAGMA table_info([" + table + "])");
		while (rs.NextRow())
			names.add(rs.GetString("name").toLowerCase());
		rs.Close();
		return names;
	}

	public static boolean _existcolumnintable(SQL sql, String table, String column) throws Exception {
		return columns(sql, table).contains(column.toLowerCase());
	}

	/** Adds the columns of the map (name to type) that the table does not have yet. */
	public static String _addcolumnstotable(SQL sql, String table, Map columnsAndTypes) throws Exception {
		ArrayList<String> have = columns(sql, table);
		for (int i = 0; i < columnsAndTypes.getSize(); i++) {
			String c = String.valueOf(columnsAndTypes.GetKeyAt(i));
			if (!have.contains(c.toLowerCase()))
				sql.ExecNonQuery("ALTER TABLE [" + table + "] ADD COLUMN [" + c + "] " + columnsAndTypes.GetValueAt(i));
		}
		return "";
	}
}
