/*
 * Stand-in for the JClass chart library: told when a Timer expires.
 */
package jclass.chart;

public interface TimerListener
{
	void timerExpired(Timer timer);
}
