// Stand-in for the B4J runtime's DateTime keyword (anywheresoftware.b4a.keywords.DateTime): ticks are epoch milliseconds.
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateTime {
	/**
	 * In this stub the format is fixed, while the B4J runtime lets DateTime.DateFormat be changed,
	 * and Date and DateParse then follow it.
	 */
	private static final String dateFormat = "MM/dd/yyyy";

	public static final long TicksPerHour = 3600000L;

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String getDateFormat() {
		return dateFormat;
	}

	public static String Date(long ticks) {
		return new SimpleDateFormat(dateFormat).format(ticks);
	}

	public static long DateParse(String date) throws Exception {
		return new SimpleDateFormat(dateFormat).parse(date).getTime();
	}

	/** Hours between local time and UTC now. */
	public static double getTimeZoneOffset() {
		return TimeZone.getDefault().getOffset(getNow()) / (double) TicksPerHour;
	}

	private static int field(long ticks, int field) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c.get(field);
	}

	public static int GetYear(long ticks) {
		return field(ticks, Calendar.YEAR);
	}

	public static int GetMonth(long ticks) {
		return field(ticks, Calendar.MONTH) + 1;
	}

	public static int GetDayOfMonth(long ticks) {
		return field(ticks, Calendar.DAY_OF_MONTH);
	}

	/** 1 is Sunday, 7 is Saturday. */
	public static int GetDayOfWeek(long ticks) {
		return field(ticks, Calendar.DAY_OF_WEEK);
	}

	public static int GetDayOfYear(long ticks) {
		return field(ticks, Calendar.DAY_OF_YEAR);
	}

	public static int GetHour(long ticks) {
		return field(ticks, Calendar.HOUR_OF_DAY);
	}

	public static int GetMinute(long ticks) {
		return field(ticks, Calendar.MINUTE);
	}
}
