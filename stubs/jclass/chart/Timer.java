/*
 * Stand-in for the JClass chart library: a timer that, once, tells its listeners the given
 * number of milliseconds after it is made.
 */
package jclass.chart;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Timer
{
	private final List<TimerListener> listeners = new CopyOnWriteArrayList<>();

	public Timer(int delay)
	{
		javax.swing.Timer timer = new javax.swing.Timer(delay, e -> {
			for (TimerListener l : listeners)
				l.timerExpired(this);
		});
		timer.setRepeats(false);
		timer.start();
	}

	public void addTimerListener(TimerListener listener)
	{
		listeners.add(listener);
	}
}
