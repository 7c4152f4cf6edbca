package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.AddressesFile;
import com.novell.managewise.mib.mibbutils.MIBBUtility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Subclasses must set a non-null radioButtonLabel and invalidAddrErrMsgKey before initComponents;
 * radioButtonLabel is both a resource key and the radio button's action command.
 */
public abstract class AddressCombo extends JPanel implements ItemListener
{

	private ResourceBundle m_resources;

	private final static String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.browser.MIBBrowserResources";
	
	// The Component which displays a list of agent/manager 
	private JComboBox m_combo;

	// Selection Radio button associated with this combo
	private JRadioButton m_rButton;

	// Label for RadioButton
	protected String radioButtonLabel;

	// Index to the properties file to get the invalidAddessString
	protected String invalidAddrErrMsgKey;

	/**
	 * Kickstarting function which initializes the components and builts the panel.
	 */
	protected void initComponents()
	{
		String userDir = (System.getProperties()).getProperty("user.dir");
		String fsep = System.getProperties().getProperty("file.separator");
		String saveFileName = "";
		if (userDir != null)
		{
			saveFileName = new String("");
		}
		else
		{
			saveFileName = new StringBuffer(String.valueOf(userDir)).append(fsep).toString();
		}

		m_resources = MIBBUtility.getResourceBundle();
		int prefSize = 0;
		int maxSize = 0;
		String buttonText;
		// One missing key resets all three values to their defaults, including the button text.
		try
		{
			prefSize = Integer.parseInt(m_resources
					.getString("ComboBoxesPreferredSize"));
			maxSize = Integer.parseInt(m_resources
					.getString("ComboBoxesMaxSize"));
			buttonText = m_resources.getString(radioButtonLabel);

		}
		catch (MissingResourceException mre)
		{
			prefSize = 50;
			maxSize = 100;
			buttonText = "Agent Address";
		}
		m_combo = new JComboBox();
		// make it editable,so that you can type the entry
		m_combo.setEditable(true);
		// The editable combo starts with an empty selection until populateBox or the user picks an
		// entry.
		m_combo.setSelectedItem("");
		// Add item listener
		m_combo.addItemListener(this);

		m_rButton = new JRadioButton(buttonText);
		m_rButton.setActionCommand(radioButtonLabel);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		setLayout(gb);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.0;
		c.gridwidth = 1;
		gb.setConstraints(m_rButton, c);
		add(m_rButton);

		c.weightx = 1.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(m_combo, c);
		add(m_combo);

	}

	// Methods to access the instance variables

	/**
	 * Gets the ComboBox Object.
	 * 
	 * @return ComboBox Object.
	 */
	public JComboBox getComboBox()
	{
		return m_combo;
	}

	/**
	 * Gets the RadioButton Object.
	 * 
	 * @return RadioButton Object.
	 */
	public JRadioButton getRadButton()
	{
		return m_rButton;
	}

	/**
	 * Gets the String Label for Radio Button.
	 * 
	 * @return String Label for Radio Button.
	 */
	public String getLabel()
	{
		return radioButtonLabel;
	}

	/**
	 * Helper function to enable or disable the ComboBox.
	 * 
	 * @param bool
	 *                true to enable the combo box else false
	 *                to disable.
	 */
	public void setComboEnabled(boolean bool)
	{
		m_combo.setEnabled(bool);
	}

	/**
	 * Helper function to set the specified RadioButton selected.
	 * 
	 * @param bool
	 *                true to mark the button as selected else
	 *                false to unselect the button.
	 */
	public void setRadioEnabled(boolean bool)
	{
		m_rButton.setSelected(bool);
	}

	/**
	 * Populates the JComboBox Object with values from the specified instance of
	 * a file object.
	 * 
	 * @param file
	 *                The <CODE> AddressFile </CODE> Object which contains the
	 *                list of Addresses which has to be added to the Combo Box.
	 * 										
	 */
	public void populateBox(AddressesFile file)
	{
		// A null list leaves the combo untouched; entries failing isAddressValid are dropped, and
		// duplicates in the file are all added.
		String[] list;
		list = file.getAddresses();
		if (list == null)
		{
			return;
		}
		int i = 0;
		for (i = 0; i < list.length; i++)
		{
			if (isAddressValid(list[i]))
			{
				m_combo.addItem(list[i]);
			}
		}
		// Existing items are kept and the first item becomes the selection.
		if (m_combo.getItemCount() > 0)
		{
			m_combo.setSelectedIndex(0);
		}
	}

	/**
	 * Stores the addresses present in the ComboBox that pass validation to
	 * the specified file.
	 * 
	 * @param file
	 *                The file into which the above mentioned list is written
	 */
	public void saveToFile(AddressesFile file)
	{

		// Only entries passing isAddressValid are written, so invalid entries never reach the
		// file.
		int i = 0;
		for (i = 0; i < m_combo.getItemCount(); i++)
		{
			String itemName = (String) m_combo.getItemAt(i);
			if (isAddressValid(itemName))
				file.addAddress(itemName);
		}
	}

	/**
	 * Returns the selected address from the <CODE> JCombo </CODE> Object.
	 * 
	 * @return The Selected Address present in the Combo Box {@link String}
	 */
	public String getSelectedAddress()
	{
		// Returns null when nothing is selected or the selection fails validation.
		if (m_combo.getSelectedItem() == null)
		{
			return null;
		}
		String item = m_combo.getSelectedItem().toString();
		if (item != "" && isAddressValid(item))
			return item;
		else
			return null;
	}

	// Specifies what to do on an item State change
	/**
	 * Function implemented from the JComboBox ItemListener, which gets
	 * triggered if any state change occurs on the list. If the list has an
	 * entry which is newly added then it checks for its validity and if valid
	 * adds the entry to the list 
	 * @param ie The Item Event Object.
	 */
	public void itemStateChanged(ItemEvent ie)
	{
		// If the item state has changed
		if (ie.getStateChange() == ItemEvent.SELECTED)
		{
			Object obj = ie.getItem();
			// addItem and setSelectedItem below fire a new SELECTED event for the same object;
			// this check ends that second call, leaving the item selected.
			if (alreadyThere(obj, m_combo))
			{
				return;
			}
			// Validate Address
			if (isAddressValid(obj.toString()))
			{
				// Add it to the List
				m_combo.addItem(obj);
				m_combo.setSelectedItem(obj);
			}
			else
			{
				String str = null;
				try
				{
					str = m_resources.getString(invalidAddrErrMsgKey);
				}
				catch ( MissingResourceException mre )
				{
					str = "Invalid Address";
				}

				// Clearing the selection drops the rejected entry without adding it to the list.
				m_combo.setSelectedItem("");
			}
		}
	}

	/**
	 * Its the abstract methods defined , which is implemented in the derived 
	 * classes to carry out domain specific validations on the entry in the
	 * <CODE> JCombo </CODE> Box </CODE>
	 * 
	 * @param item The value which has to be checked for validity.
	 * @return true if the validation succeeds else false if
	 *         validation fails
	 */
	abstract boolean isAddressValid(String item);

	/**
	 * Function to check whether the new entry is already present in the list of
	 * items in the Combo Box. If it is, it gets selected.
	 * 
	 * @param obj
	 *                The Object which has to be checked for presence
	 * @param box
	 *                The <CODE> JComboBox </CODE> in which to look for
	 *                the item.
	 * @return true if the item is already present in the list else
	 *         false
	 */
	public boolean alreadyThere(Object obj, JComboBox box)
	{
		// Comparison uses equals, so a typed string matches an equal existing entry; obj must not
		// be null.
		int size = box.getItemCount();
		for (int i = 0; i < size; i++)
		{
			Object item = box.getItemAt(i);
			if (obj.equals(item))
			{
				box.setSelectedItem(obj);
				return true;
			}
		}
		return false;
	}

}
