package com.novell.managewise.lego;

import java.io.IOException;
import java.io.NotActiveException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * EnumerationDataItem represents an enumeration of states. The states are encoded
 * to some scalar type (eg. Integer or Counter). However the umeration scheme itself
 * is not linear in nature, neccessarily. For eg. Let's take for e.g. enumeration
 * for the state of vehicle.  The encoded values will start from 1, and go
 * upto 5.  However, out of values 2 and 3 could mean the same state while 4 and 5
 * could represent different values.   <br>
 * Thus here the interest is how to show the state in some format, described by
 * a java.util.Hashtable. <br>
 * The programmer is most likely to already have a java.util.Hastable for this purpose.<br>
 *
 *
 */
public class EnumerationDataItem
	extends DataItem
	implements Serializable
{

	/**
	 * Custom save object method.
	 * The reason why the standard Java Serialization
	 * form is not good enough here is that since the contents of
	 * Java resource bundles are often stored as files of known names that need
	 * to get matched up at runtime, it is better to get the names of the
	 * resource bundles and re-create them explicitly.
	 *
	 * @param aStream Stream to write the EnumerationDataItem object's
	 * state to.
	 *
	 * @exception IOException
	 */
	private void writeObject(ObjectOutputStream aStream) throws IOException {
		try {
			// Only m_Hash goes through the default form. m_Key and m_EnumBundle are transient, so
			// a deserialized item has no key until setParameters or setValue sets one.
			aStream.defaultWriteObject();
		} catch(NotActiveException e) {
			// ToDo: i18n this to try logging, else clean print to stderr
			System.out.println("NotActiveException : " + e.getMessage());
			e.printStackTrace();
		}

		// m_EnumBundle is transient; if it's not null, we'll
		// re-instantiate it from the base name of the ResourceBundle
		// on readObject
		aStream.writeObject(m_EnumBundle != null ? m_EnumBundle.getBaseBundleName() : null);
	}

	/* Custom deserialiser.
	 * The reason why the standard Java Serialization form is not good enough here
	 * is that since the contents of Java resource bundles are often stored as
	 * files of known names that need to get matched up at runtime, we save off
	 * the names of the bundles and re-create them explicitly.
	 *
	 * @param aStream Stream to read the EnumerationDataItem object's
	 * state from.
	 */
	private void readObject(ObjectInputStream aStream)
			throws IOException {

		String bundleClassName;

		// We should have already been stored in the default Java Object Stream,
		// so just find, read, and set our data items.
		try {		// NotActiveException, ClassNotFoundException
			aStream.defaultReadObject();
			// The bundle name written by writeObject is read back in the same order, after the
			// default fields.
			bundleClassName = (String)aStream.readObject();

		} catch(NotActiveException e) {
			// ToDo: i18n this to try logging, else clean print to stderr
			System.out.println("NotActiveException : " + e.getMessage());
			e.printStackTrace();
			// On failure the bundle stays null, and lookups fall back to m_Hash.
			return;
		} catch(ClassNotFoundException e) {
			// ToDo: i18n this to try logging, else clean print to stderr
			System.out.println("ClassNotFoundException : " + e.getMessage());
			e.printStackTrace();
			return;
		}

		//m_EnumBundle is transient; so if it's not null, we'll
		//re-instantiate it from the className:

		try {		//MissingResourceException
			// A null name means the item had no bundle when it was written.
			if(bundleClassName == null) {
				return;
			}

			m_EnumBundle = ResourceBundle.getBundle(bundleClassName);
		} catch (MissingResourceException e) {
			// ToDo: i18n this to try logging, else clean print to stderr
			System.out.println(bundle.getString("Could not load ResourceBundle: ") + bundleClassName);
			e.printStackTrace();
			return;
		}
	}

	/** A reference to a ResourceBundle (when Object represents a resource bundle) */
	transient protected ResourceBundle m_EnumBundle;

	/** A reference to the key value for looking up string values for 'toString' */
	transient protected String m_Key;

   /** A reference to the Hashtable of String/Object mappings.  */
	protected Hashtable m_Hash;

   /**
    * No parameter Constructor.
    * Built primarily for use with JavaBeans and such.
    * <B> Should not be used for general users.</B>
    */
  	public EnumerationDataItem(){
		super();
   }

  /**
   * Construct an Enumeration data item with a hashtable for strings.
   * @param Hash Hashtable mapping Strings to Objects
   */
	public EnumerationDataItem(Hashtable Hash){
		super();
		m_Hash = Hash;
	}

  /**
   * Construct an Enumeration data item with a hashtable for strings.
   * @param Hash Hashtable mapping Strings to Objects
   * @param data DataIdentifiier to add to the enumeration
   */
	public EnumerationDataItem(Hashtable Hash, DataIdentifier data){
		super();
		Object ob = data.getData();
		// The key is only taken when the identifier's data is a String. Otherwise m_Key stays null
		// until setParameters or setValue.
		if(ob != null && ob instanceof String)
			m_Key = (String)ob;
		super.addDataIdentifier(data);
		m_Hash = Hash;
	}

   /**
    * Construct an Enumeration data item with a resource bundle.
    * @param BundleName Bundle that maps strings to enums
    */
	public EnumerationDataItem(String BundleName){
		super();
		try{
			// If the bundle cannot be loaded, the message is printed and m_EnumBundle stays null.
			m_EnumBundle = ResourceBundle.getBundle(BundleName);
		}catch (MissingResourceException e){
			// ToDo: i18n this to try logging, else clean print to stderr
			System.out.println(bundle.getString("Could not load ResourceBundle: ") + BundleName);
			e.printStackTrace();
		}
	}

  /**
   * Construct an Enumeration data item with a resource bundle.
   * @param BundleName Bundle that maps strings to enums
	* @param data DataIdentifiier to add to the enumeration
   */
	public EnumerationDataItem(String BundleName, DataIdentifier data){
		super();
		Object ob = data.getData();
		if(ob != null && ob instanceof String)
			m_Key = (String)ob;
		super.addDataIdentifier(data);
		try{
			m_EnumBundle = ResourceBundle.getBundle(BundleName);
		}catch (MissingResourceException e){
			// ToDo: i18n this to try logging, else clean print to stderr
			System.out.println(bundle.getString("Could not load ResourceBundle: ") + BundleName);
			e.printStackTrace();
		}
	}

  /**
   * Returns an instance of the ResourceBundle object.
   *
   * @return ResourceBundle ResourceBundle utility class that provides a convenient API 
   * for retrieving and utilizing resource data.
   */
   synchronized public ResourceBundle getBundle(){
	return m_EnumBundle;
   }

  /** Set the data object. The argument <b>d</b> should be the result of a decodeBER() call in a BER decoding
   * scheme, or it should result from a byte[] sequence in other decoding schemes
   *
   * @param d An array of objects.  One object must be a DataIdentifier.
   *
   * @see DataIdentifier
   */
    synchronized public void setParameters(Object[] d){
		Object data;

		// Only d[0] is read. Non-String data becomes a key through toString, so an Integer 3 gives
		// the key "3". Null data throws NullPointerException.
		data = ((DataIdentifier) d[0]).getData();

      // strings can be used as keys if we have a usable hash table even
      // without a ResourceBundle.
		if(data instanceof String){
			m_Key = (String) data;
		}else{
			m_Key = data.toString();
		}
	}

   /** Look up the value specified by s in the string/object table
    * and return the String representation of it
    * @return String The String representation of the given object.
    * @see java.lang.Class#toString
    */
	synchronized public String toString() {
		Object o;

		if (m_Key != null) {
			// A bundle takes priority over the hashtable. A key missing from the bundle is shown
			// as the raw key.
			if(m_EnumBundle != null) {
				try {
					o = m_EnumBundle.getObject(m_Key);
				} catch (MissingResourceException e) {
					// ToDo: i18n this to try logging, else clean print to stderr
					System.out.println(bundle.getString("Could not load Resource: ") + m_Key);
					e.printStackTrace();
					return m_Key;
				}
			} else {
				o = m_Hash.get(m_Key);
			}

			if (o != null) {
				return o.toString();
			}

			// A key missing from the hashtable shows, for example, "Invalid key (3)".
			return "Invalid key" + " (" + m_Key + ")";
		} else {
			return bundle.getString("Obtaining data");
		}
    }


  	public Object convertToProtocolData(String s) throws ParseException {
	    return null;
	}


   /** Look up the value of the Enumeration
    *
    * @return Object The Value Object of this DataItem.
    */
    synchronized public Object getValue(){
	 Object o;

	 if(m_Key == null)
		return null;
	 // Unlike toString, a key missing from the bundle is not caught here, because
	 // ResourceBundle.getObject throws MissingResourceException.
	 if(m_EnumBundle != null){
		o = m_EnumBundle.getObject(m_Key);
	 }else{
		o = m_Hash.get(m_Key);
	 }
	 return o;
    }


   /** set the value of the Enumeration. Argument should be a String
    *
    * @param val A Value Object
    * @see DataItemData
    * @exception IllegalArgumentException The Value Object being passed does not conform to the
    * object boundary.
    */
    synchronized public void setValue(Object val) throws IllegalArgumentException{
	 // Only a String is accepted, and it replaces the lookup key.
	 if(val instanceof String){
		m_Key = (String) val;
		setChangedData(true);
	 }
	 else
		// requires String type
		throw new IllegalArgumentException();
    }

}
