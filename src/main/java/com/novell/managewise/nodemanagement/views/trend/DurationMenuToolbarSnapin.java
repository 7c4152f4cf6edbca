/*
 * Supplies the duration control for trend views: a combo box offering five spans from one hour to
 * one year, kept as seconds. The toolbar item is built by getToolBarItem, which preselects the
 * current view's span. Picking an entry stores its seconds in the static m_duration and calls
 * execute, which hands that value to the current view's changeDuration. Because m_duration is
 * static, every instance of this snapin shares the last chosen span.
 */
package com.novell.managewise.nodemanagement.views.trend;

import com.novell.utility.table.TabularViewMenuToolbarSnapin;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;

public class DurationMenuToolbarSnapin extends TabularViewMenuToolbarSnapin
{
	/**
	 * Button that paints no focus ring and is left out of focus traversal, so it never takes
	 * keyboard focus.
	 */
	static class NonFocusButton extends JButton
	{
		private DurationMenuToolbarSnapin owner;

		public NonFocusButton(DurationMenuToolbarSnapin o)
		{
			super();
			owner = o;
			this.owner = o;
			setFocusPainted(false);
		}

		public NonFocusButton(DurationMenuToolbarSnapin o, Icon g)
		{
			super(g);
			owner = o;
			this.owner = o;
			setFocusPainted(false);
		}

		public boolean isFocusTraversable()
		{
			return false;
		}
	}

	/**
	 * All five labels resolve the same "Duration" key, so menu, name, description and tooltip show
	 * one text.
	 */
	public DurationMenuToolbarSnapin()
	{
		m_menuName        = m_durationLabels.getString( "Duration" );
		m_menuLocation    = "View";
		m_snapinName      = m_durationLabels.getString( "Duration" );;
		m_snapinDescription = m_durationLabels.getString( "Duration" );;
		m_toolTip         = m_durationLabels.getString( "Duration" );;
		m_gif             = "/com/novell/managewise/nodemanagement/images/legend.gif";
	}

	/**
	 * Java runs field initializers before the constructor body, so the bundle is loaded before the
	 * constructor reads it, despite the field being declared below it.
	 */
	ResourceBundle m_durationLabels = ResourceBundle.getBundle(
			"com.novell.managewise.nodemanagement.resources.TrendViewBundle" );
	/**
	 * Seconds last chosen, or copied from the view when the toolbar item was built; it stays 0
	 * until getToolBarItem runs.
	 */
	static int m_duration;

	public void execute()
	{
		AbstractTrendView av = (AbstractTrendView)shell.getCurrentViewSnapin();
		av.changeDuration(m_duration);
	}

	JComboBox comp;
	public Component getToolBarItem()
	{
		comp = new JComboBox();
		comp.addItem(m_durationLabels.getString("1 Hour"));
		comp.addItem(m_durationLabels.getString("1 Day"));
		comp.addItem(m_durationLabels.getString("1 Week"));
		comp.addItem(m_durationLabels.getString("1 Month"));
		comp.addItem(m_durationLabels.getString("1 Year"));
		comp.setMaximumRowCount(5);
		AbstractTrendView av = (AbstractTrendView)shell.getCurrentViewSnapin();
		// A view duration outside the five values selects nothing here, so the combo shows its
		// first entry while m_duration still copies the view's actual value.
		if(av.m_duration == 60*60)
		{
			comp.setSelectedIndex(0);
		}
		else if(av.m_duration == 24*60*60)
		{
			comp.setSelectedIndex(1);
		}
	    else if(av.m_duration == 7*24*60*60)
		{
			comp.setSelectedIndex(2);
		}
		else if(av.m_duration == 30*24*60*60)
		{
			comp.setSelectedIndex(3);
		}
		else if(av.m_duration == 365*24*60*60)
		{
			comp.setSelectedIndex(4);
		}

		m_duration = av.m_duration;
		comp.addActionListener(new ActionListener()
		{
			public void  actionPerformed(ActionEvent evt)
			{
				// Index order matches the addItem order above, e.g. index 2 gives 7*24*60*60 =
				// 604800 seconds; 365 days is 31536000, which fits in an int.
				switch(comp.getSelectedIndex())
				{
					case 0: m_duration = 60*60; break;
					case 1: m_duration = 24*60*60; break;
					case 2: m_duration = 7*24*60*60; break;
					case 3: m_duration = 30*24*60*60; break;
					case 4: m_duration = 365*24*60*60; break;
				}
				// Applies the new span to whichever view is current at selection time, not
				// necessarily the view present when the combo was built.
				execute();
			}
		} );

		return comp;
	}

}
