package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.ToolBarButton;

import javax.swing.JComboBox;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 *  Enables/Disables the ToolBarButtons associated with a combobox according
 *  to whether or not any profiles exist in the combobox.
 */
public class ProfileComboListener implements ListDataListener
{
	private JComboBox 		m_combo;
	private ToolBarButton[] m_buttons;
	/**
	 * Starts false, so the buttons are assumed to be disabled when the listener is created.
	 */
	private boolean 		m_isEnabled = false;

	public ProfileComboListener(JComboBox combo, ToolBarButton[] buttons)
	{
		m_combo = combo;
		m_buttons = buttons;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ListDataListener#contentsChanged(javax.swing.event.ListDataEvent)
	 */
	public void contentsChanged(ListDataEvent e)
	{
		update();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ListDataListener#intervalAdded(javax.swing.event.ListDataEvent)
	 */
	public void intervalAdded(ListDataEvent e)
	{
		update();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ListDataListener#intervalRemoved(javax.swing.event.ListDataEvent)
	 */
	public void intervalRemoved(ListDataEvent e)
	{
		update();
	}
	
	/**
	 * Updates the enabled state of the ToolBarButtons associated with m_combo
	 * based on profile holdings in m_combo.
	 *
	 */
	public void update()
	{
		// Every list change rechecks emptiness, but the buttons are only toggled when the combo
		// goes from empty to non-empty or back.
		if (m_combo.getItemCount() == 0)
		{
			if (m_isEnabled)
			{
				for (int i=0; i<m_buttons.length; i++)
				{
					m_buttons[i].setEnabled(false);
				}
				m_isEnabled = false;
			}
		}
		else
		{
			if (!m_isEnabled)
			{
				for (int i=0; i<m_buttons.length; i++)
				{
					m_buttons[i].setEnabled(true);
				}
				m_isEnabled = true;
			}
		}
	}
}
