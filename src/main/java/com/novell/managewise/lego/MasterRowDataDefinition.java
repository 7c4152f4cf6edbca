package com.novell.managewise.lego;

import java.util.Enumeration;

/**
 * This class is subclassed from the GroupDataDefinition.
 * It is used specifically for representing table rows
 * only. The main change from the parent class is that
 * it does not have the assumption of only one DataItem
 * for each DataDefinition.
 */
public
class MasterRowDataDefinition extends GroupDataDefinition
{

	/**
	 * The number of columns in this table row.
	 */
	public int m_numberOfColumns;
	
	/**
	 * An empty method; it is not a constructor.
	 */
	public void MasterRowDataDefintion()
	{
	}
	
	/**
	 * Method to add a DataDefinition to this row definition.
	 */
	public void add(DataDefinition child)
	{
		// The counter must stay equal to the child count; setData refuses to run otherwise.
		m_numberOfColumns++;
		super.add(child);
	}
	
	/**
	 * Removes all its children.
	 */
	public 
	void removeChildren()
	{
		// Reset together with the children so the count check in setData still holds.
		m_numberOfColumns = 0;
		super.removeChildren();
	}

	/**
	 * The method to set the data for the DataDefinition.
	 *
	 * The number of DataDefinitions added to this MasterRowDataDefinition is
	 * checked against the number of columns in the suppplied Row data.
	 * 
	 * The assumption is that the order in which the DataDefinitions were inserted
	 * into the Definition List corresponds with the order in which the data
	 * items were inserted into the Row object.
	 *
	 * @param rowData The Row object to be used for setting the data.
	 * @param dataRequest The DataRequest object associated with the Row data.
	 */
	public synchronized
	void setData(Row rowData, DataRequest dataRequest)
	{
		// A mismatch means children were added or removed without going through add or
		// removeChildren.
		if (m_numberOfColumns != m_Children.size()) {
			System.out.println("Debug : There is mismatch between the number\n\t of Data Definitions in table and the number of columns");
			throw new IllegalStateException("There is mismatch between the number of Data Definitions in table and the number of columns");
		}
		
		// The group's own requests are saved here, swapped for the row's while agentDataAvailable
		// runs, and restored afterwards.
		DataRequest staticRequest, dynamicRequest;
		staticRequest = m_StaticDataRequest;
		dynamicRequest = m_DynamicDataRequest;

		// Row column i goes to the i-th child, so the insertion order of children must match the
		// row's column order.
		for (int i = 0; i < m_numberOfColumns; i++) {
			((DataDefinition)m_Children.elementAt(i))
				.setDataItems(rowData.getData(i));
		}

		m_StaticDataRequest = rowData.getStaticDataRequest();
		m_DynamicDataRequest = rowData.getDynamicDataRequest();

		// This row is always available as it is a real device
		m_ErrorStatus = DataIdentifier.NO_ERROR;

		// Dont Validate Static Data.
		// The assumption is that the data blocks are always available with DataDefinition.
		agentDataAvailable (dataRequest);

		
		// Restoring keeps the definition's own requests for later request building after this row
		// has been processed.
		m_StaticDataRequest = staticRequest;
		m_DynamicDataRequest = dynamicRequest;
	}

	/**
	 * Method that can be implemented by sublasses to provide custom
	 * DataRequest objects based on input criteria. The index will
	 * be appended to each OID in this default implementation.
	 *
	 * @param index The index to be used for appending each OID.
	 * @return The static DataRequest for this data definition.
	 */
	public
	DataRequest createStaticDataRequest(OID index)
	{
		// The parent builds the base request first. With a null index, the shared base request
		// itself is returned, not a copy.
		super.createStaticDataRequest();

		/* If no index specified, or no base request, just return it */
		if ((index == null) || (m_StaticDataRequest == null))
			return m_StaticDataRequest;

		DataBlock db = null;

		synchronized (this)
		{
			// The block is cloned while holding the lock, so the copy is taken from a consistent
			// request.
			db = (DataBlock)m_StaticDataRequest
				.getRequestDataBlock()
				.clone();
		}

		/* Iterate the block and append each base OID with the index */
		for (Enumeration ids=db.getDataIdentifiers();ids.hasMoreElements();)
		{
			/* Get the OID, append the index if possible */
			OID oid = ((SnmpIdentifier)ids.nextElement()).getOID();
			// Only identifiers whose OID reports isBaseOID get the index appended; the rest are
			// left unchanged.
			if (oid.isBaseOID())
				oid.append(index);
		}

		/* Construct the return request */
		DataRequest ret = new DataRequest();
		ret.setRequestDataBlock(db);
		return ret;
	}

	/**
	 * Method that can be implemented by sublasses to provide custom
	 * DataRequest objects based on input criteria. The index will
	 * be appended to each OID in this default implementation. This
	 * method will set the retrieval rate of the data request to
	 * the provider's refresh rate.
	 *
	 * @param index The index to be used for appending each OID.
	 * @return The dynamic DataRequest for this data definition.
	 */
	public DataRequest createDynamicDataRequest(OID index)
	{
		// Same steps as the static version, plus the retrieval rate.
		super.createDynamicDataRequest();

		/* If no index specified, or no base request, just return it */
		if ((index == null) || (m_DynamicDataRequest == null))
			return m_DynamicDataRequest;

		DataBlock db = null;

		synchronized (this)
		{
			db = (DataBlock)m_DynamicDataRequest
				.getRequestDataBlock()
				.clone();
		}

		/* Iterate the block and append each base OID with the index */
		for (Enumeration ids=db.getDataIdentifiers();ids.hasMoreElements();)
		{
			/* Get the OID, append the index if possible */
			OID oid = ((SnmpIdentifier)ids.nextElement()).getOID();
			if (oid.isBaseOID())
				oid.append(index);
		}
		
		/* Construct the return request */
		DataRequest ret = new DataRequest();
		ret.setRequestDataBlock(db);
		// Only dynamic requests are given a rate, taken from the provider's refresh rate.
		ret.setDataRetrievalRate(getRefreshRate());

		return ret;
	}
}
