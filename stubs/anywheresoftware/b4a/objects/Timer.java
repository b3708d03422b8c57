// Stand-in for the B4J runtime's Timer (anywheresoftware.b4a.objects.Timer): ticks on the message loop.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** While enabled, raises eventName_Tick on the message loop every interval milliseconds. */
public class Timer {
	private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "Timer");
		t.setDaemon(true);
		return t;
	});
	private BA ba;
	private String eventName;
	private long interval;
	private ScheduledFuture<?> ticks;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.eventName = eventName;
		this.interval = interval;
	}

	public void setEnabled(boolean enabled) {
		if (ticks != null)
			ticks.cancel(false);
		ticks = null;
		if (!enabled)
			return;
		ScheduledFuture<?>[] mine = new ScheduledFuture<?>[1];
		mine[0] = ticks = clock.scheduleAtFixedRate(() -> Common.post(() -> {
			if (ticks == mine[0])
				ba.raiseEvent(this, eventName + "_tick");
		}), interval, interval, TimeUnit.MILLISECONDS);
	}
}
