package com.novell.managewise.rbs.query;

import com.novell.managewise.cim.schema.CIMException;

/**
 * Data access layer for the CIM database.
 */
class DataAccess {

   /**
    * Opens the CIM database at the specified location.
    * @param location     The path to the database directory.
    * @return             The opened database.
    * @exception CIMException  If the database cannot be opened.
    */
   CIMDatabase openCIMDatabase(String location) throws CIMException {
      return CIMDatabase.open(location);
   }

}
