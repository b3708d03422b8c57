// Stand-in for the B4J runtime's keywords (anywheresoftware.b4a.keywords.Common): log, formatting, math, subs and the message loop.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final double cPI = Math.PI;
	public static final File File = new File();
	public static final Regex Regex = new Regex();
	public static final DateTime DateTime = new DateTime();
	private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "Sleep");
		t.setDaemon(true);
		return t;
	});

	public static void LogImpl(String id, String message, int color) {
		System.out.println(message);
	}

	public static String SmartStringFormatter(String format, Object o) {
		if ("date".equalsIgnoreCase(format))
			return DateTime.Date(((Number) o).longValue());
		// This stub formats only date; every other format falls through to plain conversion, while
		// B4X smart strings also format time, datetime, xml and number patterns.
		return BA.ObjectToString(o);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	// ---- numbers and text

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
			boolean groupingUsed) {
		DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(groupingUsed);
		return f.format(number);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int Asc(char c) {
		return c;
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
		return new String(data, start, length, charset);
	}

	public static String GetType(Object o) {
		return o.getClass().getName();
	}

	public static int DipToCurrent(int length) {
		return length;
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		l.getObject().addAll(Arrays.asList(array));
		return l;
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static double Round2(double number, int decimalPlaces) {
		double shift = Math.pow(10, decimalPlaces);
		return Math.round(number * shift) / shift;
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Sin(double radians) {
		return Math.sin(radians);
	}

	public static double Cos(double radians) {
		return Math.cos(radians);
	}

	public static double SinD(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	public static double CosD(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	public static double ACos(double value) {
		return Math.acos(value);
	}

	// ---- subs, events and the message loop (the JavaFX application thread)

	/** Runs the task later on the message loop. */
	public static void post(Runnable task) {
		Platform.runLater(task);
	}

	private static Object callSub(BA ba, Object target, String sub, Object... args) {
		BA to = BA.of(target);
		return to == null ? null : to.raiseEvent(null, sub, args);
	}

	public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) {
		return callSub(ba, target, sub, arg);
	}

	public static Object CallSubNew3(BA ba, Object target, String sub, Object arg1, Object arg2) {
		return callSub(ba, target, sub, arg1, arg2);
	}

	public static void CallSubDelayed(BA ba, Object target, String sub) {
		post(() -> callSub(ba, target, sub));
	}

	public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
		post(() -> callSub(ba, target, sub, arg));
	}

	public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
		post(() -> callSub(ba, target, sub, arg1, arg2));
	}

	/** Parks the resumable sub until the event is raised on ba (by senderFilter, when given). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object senderFilter) {
		if (senderFilter instanceof ResumableSubWrapper)
			senderFilter = ((ResumableSubWrapper) senderFilter).getObject();
		if (senderFilter instanceof BA.ResumableSub && event.equalsIgnoreCase("complete")) {
			BA.ResumableSub child = (BA.ResumableSub) senderFilter;
			ba.waitFor(event, rsub, child);
			if (child.completed)
				post(() -> ba.raiseEvent(child, "complete", child.returnValue));
			else
				child.waitingBA = ba;
			return;
		}
		ba.waitFor(event, rsub, senderFilter);
	}

	/** Ends the resumable sub: whoever waits for it gets "complete" with the value. */
	public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object value) {
		rsub.completed = true;
		rsub.returnValue = value;
		BA waiting = rsub.waitingBA;
		if (waiting != null)
			post(() -> waiting.raiseEvent(rsub, "complete", value));
	}

	public static void Sleep(BA ba, BA.ResumableSub rsub, int milliseconds) {
		timer.schedule(() -> post(() -> {
			try {
				rsub.resume(ba, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}), Math.max(0, milliseconds), TimeUnit.MILLISECONDS);
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
		public boolean getCompleted() {
			return getObject().completed;
		}
	}
}
