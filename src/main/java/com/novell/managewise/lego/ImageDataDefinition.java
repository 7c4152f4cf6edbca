package com.novell.managewise.lego;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;

// The container for the process of getting the appropriate data from the
// server and converting it into a presentable object.  This class handles
// the interaction from the presentation layer to the proxy mechanism in
// order to get the appropriate data.
public class ImageDataDefinition extends TextDataDefinition implements AgentDataListener
{
	/**
	 * Constructs an instance of <code>ImageDataDefinition</code> with the
	 * specified data item and display item.
	 * <p>
	 * The data item defines the means of converting the data stored in this
	 * object to and from a form which can be serialized and sent over a control
	 * channel.
	 * <p>
	 * The display item defines the mechanism for viewing the data stored in this
	 * object.
	 *
	 * @param data The data item associated with this data
	 * @param disp The display item associated with this data
	 */
	public ImageDataDefinition(DataItem data, DisplayItem disp)
	{
		super(data, disp);
	}

	/**
	 * Constructs an instance of <code>ImageDataDefinition</code> with the
	 * specified data item and display item and session id.  The specified
	 * session id is the session id derived from an earlier session creation.
	 * <p>
	 * The data item defines the means of converting the data stored in this
	 * object to and from a form which can be serialized and sent over a control
	 * channel.
	 * <p>
	 * The display item defines the mechanism for viewing the data stored in this
	 * object.
	 *
	 * @param data The data item associated with this data
	 * @param disp The display item associated with this data
	 * @param sessionID The session ID to be used for this data
	 */
	public ImageDataDefinition(DataItem data, DisplayItem disp,
									  int sessionID)
	{
		super(data, disp, sessionID);
	}

	/**
	 * Constructs an instance of <code>ImageDataDefinition</code> and
	 * fills it with default values.
	 */
	public ImageDataDefinition()
	{
	}


	public void setAgentData() throws ProxyAddressNotSetException,
									  ProxyNotRespondingException
	{
		 // empty method since the data are set by the agent and not set
		 // by a user.
	}


	// Consumption of a request's data is handled here.  The reply is rejected
	// as an invalid identifier if its OIDs do not match those requested;
	// otherwise the data item is filled from the reply.  Data and error
	// listeners are notified and the display items receive the resulting
	// icon or error message.
	public void agentDataAvailable(DataRequest response)
	{
		 int err = 0;
		 // In states 2 and 3 the reply is dropped before any listener, display or request cleanup
		 // runs.
		 if (m_State == CLOSED || m_State == SUSPENDED)
			  return;

		 DataBlock rep = response.getReplyDataBlock();
		 DataBlock req = response.getRequestDataBlock();

		 err = rep.getErrorStatus();
		 int error_idx = rep.getErrorIndex();

		 // A nonzero error status from the reply skips the OID check and leaves the data item
		 // unchanged.
		 if (err == 0) {

			  // first check that the OIDs received match those requested
			  Enumeration e = rep.getDataIdentifiers();
			  Enumeration e1 = req.getDataIdentifiers();
			  while (e.hasMoreElements())
			  {
					// Identifiers are paired by position, request against reply. The first
					// mismatch writes status 2 onto the reply block itself, so later readers of
					// that block see it too.
					if (!((SnmpIdentifier)e1.nextElement()).getOID().isInstance(((SnmpIdentifier)e.nextElement()).getOID()))
					{
						 err = 2;
						 rep.setErrorStatus(err);
						 break;
					}
			  }

			  if (err == 0)
			  {
					int idx = 0;
					int count = rep.getIdentifierCount();
					// The array is sized from the identifier count and filled from a fresh
					// enumeration, so both must agree.
					Object[] newIdentifiers = new Object[count];

					e = rep.getDataIdentifiers();
					while (e.hasMoreElements())
					{
						 newIdentifiers[idx] = e.nextElement();
						 idx++;
					}

					m_DataItem.setParameters(newIdentifiers);
			  }
		 } 

		 // Data listeners hear every outcome, errors included; error listeners below only hear a
		 // nonzero status.
		 if (m_DataListeners != null)
		 {
			  for (Enumeration en = m_DataListeners.elements(); en.hasMoreElements();)
			  {
					DataListener dl = (DataListener)en.nextElement();
					dl.DataNotification(this, err, error_idx);
			  }
		 }

		 if (m_ErrorListeners != null && err != 0)
		 {
			  callErrorListener(err, error_idx);
		 }

		 Icon icon = null;

		 if (err == 0)
		 {
			 // enumeration items hold the name of an image resource
			 if(m_DataItem.getClass() == (enumerationDataItemClass != null ? enumerationDataItemClass :
			  (enumerationDataItemClass = classForName("com.novell.managewise.lego.EnumerationDataItem"))))
			 {
				String url = (String)m_DataItem.getValue();
				// Resolved relative to the bundle's class. When not found, icon stays null and the
				// displays keep their current image.
				URL imageURL = ((EnumerationDataItem)m_DataItem).getBundle().getClass().getResource(url);
				if(imageURL != null)
				{	
					Toolkit toolKit = Toolkit.getDefaultToolkit();
				
					Image image = toolKit.getImage(imageURL);
					icon = new ImageIcon(image);
				}
			 }
			 else
			 {
				// Any other data item must hold an Icon, or this cast throws.
				icon = (Icon)m_DataItem.getValue();
			 }
			  
		 }

		 if (m_DisplayItem != null)
		 {
			  for (Enumeration en = m_DisplayItem.elements(); en.hasMoreElements();)
			  {
					DisplayItem di = (DisplayItem)en.nextElement();
					if (err == 0)
					{
						 if (icon != null)
						 {
							  di.setValue(icon);
						 }
					} else 
						 di.setError(DataIdentifier.getErrorMessage(err));
			  }
		 }

		 // Only the stored set request is closed and cleared here; other responses are left open.
		 if (response == m_SetDataRequest)
		 {
			  m_Session.closeRequest(m_SetDataRequest);
			  m_SetDataRequest = null;
		 } 
	}

	/**
	 * Shared by all instances once the first lookup fills it.
	 */
	static Class enumerationDataItemClass;

	/** returns Class object associated with the class string */

	static Class classForName(String className) {
	try {
		 return Class.forName(className);
	}  catch (ClassNotFoundException e) {
		 // Rethrown as an Error so callers need not declare a checked exception.
		 throw new NoClassDefFoundError(e.getMessage());
	}
 }

}
