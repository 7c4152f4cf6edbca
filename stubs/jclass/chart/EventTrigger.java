/*
 * Stand-in for the JClass chart library: what a mouse action does on a chart. Modifiers 0 mean
 * no Shift or Ctrl key, any other value one of them; action 4 picks, action 1 zooms the x axis
 * to a dragged span, others do nothing here.
 */
package jclass.chart;

public class EventTrigger
{
	final int modifiers, action;

	public EventTrigger(int modifiers, int action)
	{
		this.modifiers = modifiers;
		this.action = action;
	}
}
