// Stand-in for the B4X library DateUtils (code module b4j.example.dateutils): date arithmetic on ticks.
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;

public class dateutils {
	public static BA ba = new FxBA("b4j.example", "b4j.example.dateutils", null);

	public static Object getObject() {
		return dateutils.class;
	}

	public static String _process_globals() {
		return "";
	}

	/** Ticks of the given day at 00:00 in the local time zone. */
	public static long _setdate(int years, int months, int days) {
		return LocalDate.of(years, months, days).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	public static int _numberofdaysinmonth(int month, int year) {
		return YearMonth.of(year, month).lengthOfMonth();
	}
}
