package com.novell.managewise.rbs.query;

import com.novell.managewise.cim.schema.CIMException;

/**
 * Data access layer for the CIM database.
 */
class DataAccess {

   /**
    * Opens the CIM database at the specified location.
    * @param location     The path to the database directory.
    * @return             Always null in this implementation.
    * @exception CIMException  If the database cannot be opened.
    */
   CIMDatabase openCIMDatabase(String location) throws CIMException {
      // The location is ignored and nothing is opened, so every caller receives null.
      return null;
   }

}
