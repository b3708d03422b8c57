// Stand-in for the B4J runtime's SQL library (anywheresoftware.b4j.objects.SQL): SQLite through sqlite-jdbc.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class SQL extends AbsObjectWrapper<Connection> {
	private final ArrayList<Object[]> batch = new ArrayList<Object[]>();

	public void InitializeSQLite(String dir, String fileName, boolean createIfNeeded) throws Exception {
		java.io.File f = new java.io.File(dir, fileName);
		if (!createIfNeeded && !f.exists())
			throw new FileNotFoundException(f.getPath());
		setObject(DriverManager.getConnection("jdbc:sqlite:" + f.getPath()));
	}

	public void Close() throws SQLException {
		if (getObject() != null)
			getObject().close();
		setObject(null);
	}

	private PreparedStatement prepare(String query, List args) throws SQLException {
		PreparedStatement st = getObject().prepareStatement(query);
		if (args != null) {
			for (int i = 0; i < args.getSize(); i++) {
				Object v = args.Get(i);
				// a whole number given as double binds as an integer, as B4X writes it as text without ".0"
				if ((v instanceof Double || v instanceof Float) && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue()))
					v = ((Number) v).longValue();
				st.setObject(i + 1, v);
			}
		}
		return st;
	}

	public void ExecNonQuery(String query) throws SQLException {
		ExecNonQuery2(query, null);
	}

	public void ExecNonQuery2(String query, List args) throws SQLException {
		try (PreparedStatement st = prepare(query, args)) {
			st.execute();
		}
	}

	public ResultSetWrapper ExecQuery(String query) throws SQLException {
		return ExecQuery2(query, null);
	}

	public ResultSetWrapper ExecQuery2(String query, List args) throws SQLException {
		ResultSetWrapper rs = new ResultSetWrapper();
		rs.setObject(prepare(query, args).executeQuery());
		return rs;
	}

	/** The first column of the first row as text, or null when there is no row. */
	public String ExecQuerySingleResult(String query) throws SQLException {
		return ExecQuerySingleResult2(query, null);
	}

	public String ExecQuerySingleResult2(String query, List args) throws SQLException {
		try (PreparedStatement st = prepare(query, args); ResultSet rs = st.executeQuery()) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public void AddNonQueryToBatch(String query, List args) {
		batch.add(new Object[] { query, args });
	}

	/**
	 * Runs the queued statements in one transaction on another thread, then raises
	 * eventName_NonQueryComplete(success) on the message loop with the returned object as sender.
	 */
	public Object ExecNonQueryBatch(BA ba, String eventName) {
		ArrayList<Object[]> todo = new ArrayList<Object[]>(batch);
		batch.clear();
		Object sender = new Object();
		Connection c = getObject();
		new Thread(() -> {
			boolean success = false;
			try {
				c.setAutoCommit(false);
				for (Object[] q : todo)
					ExecNonQuery2((String) q[0], (List) q[1]);
				c.commit();
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (!success)
					c.rollback();
				c.setAutoCommit(true);
			} catch (SQLException e) {
			}
			boolean ok = success;
			Common.post(() -> ba.raiseEvent(sender, eventName + "_NonQueryComplete", ok));
		}, "SQL batch").start();
		return sender;
	}

	public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
		public boolean NextRow() throws SQLException {
			return getObject().next();
		}

		public String GetString(String column) throws SQLException {
			return getObject().getString(column);
		}

		public String GetString2(int index) throws SQLException {
			return getObject().getString(index + 1);
		}

		public byte[] GetBlob(String column) throws SQLException {
			return getObject().getBytes(column);
		}

		public byte[] GetBlob2(int index) throws SQLException {
			return getObject().getBytes(index + 1);
		}

		/** Closes the rows and their statement. */
		public void Close() throws SQLException {
			getObject().getStatement().close();
		}
	}
}
