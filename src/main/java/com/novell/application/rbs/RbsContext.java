/*
 * Installs, removes and checks a directory schema described by a DsSchema, by creating, deleting
 * and reading entries under the "Attributes" and "Classes" schema containers. The class is also a
 * container whose add, remove, lookup and list calls are passed to the object store together with
 * this object's proxy. addSchema writes attribute definitions first, then classes, then extends
 * existing classes with the optional attributes in the modification list. removeSchema works in
 * the opposite order: it strips optional attributes from modified classes, deletes classes, and
 * then deletes attributes, walking each list from back to front. checkSchema compares stored
 * entries with the definitions and reduces the outcome to one of the SCHEMA_ codes.
 */
package com.novell.application.rbs;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * This class represents a collection of RbsObject.
 * It also inherits all the properties of RbsLeaf.
 */
public class RbsContext extends RbsLeaf {
  
  /**
   * Results of checkSchema: FOUND when every listed attribute and class is stored and consistent,
   * NOT_FOUND when none is, MISMATCH for any mix, CONFLICT at the first stored value that
   * contradicts a definition, ERROR on any unexpected failure.
   */
  static public final int SCHEMA_FOUND = 0;
  static public final int SCHEMA_NOT_FOUND = 1;
  static public final int SCHEMA_MISMATCH = -1;
  static public final int SCHEMA_CONFLICT = -256;
  static public final int SCHEMA_ERROR = -512;

  /**
   * Prefixes passed to RbsTrace with the offending name appended in brackets, for example "Class
   * exists[User]".
   */
  static private final String MSG_NO_ATTR = "Attribute not found";
  static private final String MSG_NO_CLASS = "Class not found";
  static private final String MSG_DUP_ATTR = "Attribute exists";
  static private final String MSG_DUP_CLASS = "Class exists";
  static private final String MSG_DEL_ATTR = "Unable to delete attribute";
  static private final String MSG_DEL_CLASS = "Unable to delete class";

  /**
   * Add schema to the directory as specified in the schema object.
   */
  public void addSchema(DsSchema schema) throws RbsException {
      /* Add attributes. */
      RbsContext attr = lookupSchema("Attributes");
      // Declared outside the loops because the class loop uses it after its catch block; for a
      // class that already exists it is reassigned to the stored entry.
      RbsObject obj;

      for (RbsAttributeDef ad : schema.listAttributes()) {
          try {
              // Each definition becomes a fresh store object whose values are filled in before it
              // is bound under the container, so they are written together with the add.
              obj = getObjectStore().create("[ N O N D S  O B J E C T ]");

              obj.get("Object Class").add("Schema Attribute");
              obj.get("Syntax ID").add(ad.m_Syntax);
              obj.get("Flags").add(ad.m_Flags);

              if (ad.m_Asn1 != null) {
                  obj.get("ASN1Name").add(ad.m_Asn1);
              }
              obj.get("Lower Limit").add(ad.m_LowerLimit);
              obj.get("Upper Limit").add(ad.m_UpperLimit);

              // A NameAlreadyBoundException root cause means the attribute is already defined and
              // is only traced. Any other failure, including an RbsException without a root cause,
              // is rethrown, and the remaining definitions are never processed.
              attr.add(ad.m_Name, obj);
          } catch (RbsException ex) {
              Throwable throwable = ex.getRootCause();
              if ((throwable != null) && (throwable instanceof NameAlreadyBoundException)) {
                  RbsTrace.trace(MSG_DUP_ATTR + '[' + ad.m_Name + ']');
              } else {
                  /* something bad happened */
                  throw ex;
              }
          }
      }

      /* Add classes. */
      RbsContext cls = lookupSchema("Classes");

      for (RbsClassDef cd : schema.listClasses()) {
          try {
              obj = getObjectStore().create("[ N O N D S  O B J E C T ]");
              obj.get("Object Class").add("Schema Class");

              RbsAttribute attribute;

              // Multi-valued attributes are fetched only when the definition has entries, so an
              // empty array leaves that attribute unset on the new object.
              if (cd.m_SuperClasses.length > 0) {
                  attribute = obj.get("Object Super Classes");
                  for (int i = 0; i < cd.m_SuperClasses.length; i++) {
                      attribute.add(cd.m_SuperClasses[i]);
                  }
              }
              if (cd.m_NamingAttributes.length > 0) {
                  attribute = obj.get("Object Naming Attributes");
                  for (int i = 0; i < cd.m_NamingAttributes.length; i++) {
                      attribute.add(cd.m_NamingAttributes[i]);
                  }
              }
              if (cd.m_ContainmentClasses.length > 0) {
                  attribute = obj.get("Object Containment Classes");
                  for (int i = 0; i < cd.m_ContainmentClasses.length; i++) {
                      attribute.add(cd.m_ContainmentClasses[i]);
                  }
              }
              obj.get("Flags").add(cd.m_Flags);
              if (cd.m_Asn1 != null) {
                  obj.get("ASN1Name").add(cd.m_Asn1);
              }
              if (cd.m_MandatoryAttributes.length > 0) {
                  attribute = obj.get("Object Mandatory Attributes");
                  for (int i = 0; i < cd.m_MandatoryAttributes.length; i++) {
                      attribute.add(cd.m_MandatoryAttributes[i]);
                  }
              }

              // A duplicate class is not an error: the catch below looks up the stored entry so
              // that the optional attributes can still be applied to it.
              cls.add(cd.m_Name, obj);
          } catch (RbsException ex) {
              Throwable throwable = ex.getRootCause();
              if ((throwable != null) && (throwable instanceof NameAlreadyBoundException)) {
                  RbsTrace.trace(MSG_DUP_CLASS + '[' + cd.m_Name + ']');
                  // Replaces the unbound new object with the existing stored class, so the
                  // optional-attribute step below writes to the directory entry.
                  obj = cls.lookup(cd.m_Name);
              } else {
                  /* something bad happened */
                  throw ex;
              }
          }

          /* Add optional attributes. */
          if (cd.m_OptionalAttributes.length > 0) {
              // Runs outside the class try block, so optional attributes reach both new and
              // already existing classes. update() writes them, and a duplicate value is traced
              // under the class name and ignored.
              RbsAttribute attribute = obj.get("Object Optional Attributes");
              for (int i = 0; i < cd.m_OptionalAttributes.length; i++) {
                  attribute.add(cd.m_OptionalAttributes[i]);
              }
              /* insure that if duplicate attribute is found, continue on */
              try {
                  attribute.update();
              } catch (RbsException ex) {
                  Throwable throwable = ex.getRootCause();
                  if ((throwable != null) && (throwable instanceof NameAlreadyBoundException)) {
                      RbsTrace.trace(MSG_DUP_ATTR + '[' + cd.m_Name + ']');
                  } else {
                      throw ex;
                  }
              }
          }
      }

      /*
       * Find the duplicate classes that needed to be modified with
       * optional attributes, and if present, update their schema entries
       * with these optional attributes.
       */
      cls = lookupSchema("Classes");

      // Modification entries name classes that must already be stored; a failed lookup propagates
      // out of addSchema. Entries without optional attributes are skipped.
      for (RbsClassDef cd : schema.listModifications()) {
          if ((cd.m_OptionalAttributes.length) != 0) {
              obj = cls.lookup(cd.m_Name);
              RbsAttribute attribute = obj.get("Object Optional Attributes");
              for (int i = 0; i < cd.m_OptionalAttributes.length; i++) {
                  attribute.add(cd.m_OptionalAttributes[i]);
              }
              /* insure that if a duplicate attribute found, carry on. */
              try {
                  attribute.update();
              } catch (RbsException ex) {
                  Throwable throwable = ex.getRootCause();
                  if ((throwable != null) && (throwable instanceof NameAlreadyBoundException)) {
                      RbsTrace.trace(MSG_DUP_ATTR + '[' + cd.m_Name + ']');
                  } else {
                      throw ex;
                  }
              }
          }
      }
  }

  /**
   * Remove schema from the directory as specified in the schema object.
   */
  public void removeSchema(DsSchema schema) throws RbsException {
      // Locals are reused across the three phases below; each phase refreshes the container it
      // works on.
      RbsObject obj;
      RbsContext cls;
      RbsContext attr;
      RbsClassDef cd;
      RbsAttributeDef ad;
      RbsClassDef cdtab[];
      RbsAttributeDef adtab[];

      /*
       * Since we are going to remove class objects from the directory,
       * do that last so that other optional attributes
       * can be removed from modified classes.
       */

      /* Find modified classes and remove their optional attributes. */
      cls = lookupSchema("Classes");
      cdtab = schema.listModifications();
      // Every list is walked from its last entry to its first, which reverses the order addSchema
      // used.
      for (int i = (cdtab.length) - 1; i >= 0; i--) {
          cd = cdtab[i];
          // Any failure while stripping a modified class, such as a missing class or value, is
          // swallowed so that removal can continue.
          try {
              obj = cls.lookup(cd.m_Name);
              if (cd.m_OptionalAttributes.length > 0) {
                  RbsAttribute attribute = obj.get("Object Optional Attributes");
                  for (int j = 0; j < cd.m_OptionalAttributes.length; j++) {
                      attribute.remove(cd.m_OptionalAttributes[j]);
                  }
                  attribute.update();
              }
          } catch (Throwable e) {
          }
      }

      /* Remove classes. */
      cls = lookupSchema("Classes");
      cdtab = schema.listClasses();
      for (int i = (cdtab.length) - 1; i >= 0; i--) {
          cd = cdtab[i];
          try {
              // Traces a missing class or an undeletable class and moves on. It rethrows when
              // there is no root cause or the cause is not a naming error.
              cls.remove(cd.m_Name);
          } catch (RbsException ex) {
              Throwable throwable = ex.getRootCause();
              if (throwable == null) {
                  /* something bad happened */
                  throw ex;
              }
              // NameNotFoundException is a subclass of NamingException, so it must be tested first
              // or every missing class would be reported as undeletable.
              if (throwable instanceof NameNotFoundException) {
                  RbsTrace.trace(MSG_NO_CLASS + '[' + cd.m_Name + ']');
              } else if (throwable instanceof NamingException) {
                  RbsTrace.trace(MSG_DEL_CLASS + '[' + cd.m_Name + ']');
              } else {
                  /* something bad happened */
                  throw ex;
              }
          }
      }

      /* Remove attributes. */
      attr = lookupSchema("Attributes");
      adtab = schema.listAttributes();
      for (int i = (adtab.length) - 1; i >= 0; i--) {
          ad = adtab[i];
          try {
              // Attributes are removed only after all classes have been handled, using the same
              // trace-or-rethrow rules as the class phase.
              attr.remove(ad.m_Name);
          } catch (RbsException ex) {
              Throwable throwable = ex.getRootCause();
              if (throwable == null) {
                  /* something bad happened */
                  throw ex;
              }
              if (throwable instanceof NameNotFoundException) {
                  RbsTrace.trace(MSG_NO_ATTR + '[' + ad.m_Name + ']');
              } else if (throwable instanceof NamingException) {
                  RbsTrace.trace(MSG_DEL_ATTR + '[' + ad.m_Name + ']');
              } else {
                  /* something bad happened */
                  throw ex;
              }
          }
      }
  }

  /**
   * Check schema.
   */
  public int checkSchema(DsSchema schema) {
      // For each kind, one flag records whether any entry was found and the other whether any was
      // missing. They are combined only after both loops have finished.
      boolean foundattr = false;
      boolean missingattr = false;
      boolean foundcls = false;
      boolean missingcls = false;
      RbsObject obj;
      RbsContext cls;
      RbsContext attr;

      try {
          /* Check attributes. */
          try {
              attr = lookupSchema("Attributes");
              for (RbsAttributeDef ad : schema.listAttributes()) {
                  try {
                      // A lookup failure whose root cause is a NamingException marks the attribute
                      // missing, and the loop continues. Any other RbsException returns
                      // SCHEMA_ERROR at once.
                      obj = attr.lookup(ad.m_Name);
                      foundattr = true;
                      // The syntax must match exactly. Stored values are read as Integer; a failed
                      // cast or a null value reaches the outer Throwable catch and yields
                      // SCHEMA_ERROR.
                      if (((Integer) (obj.get("Syntax ID")).get()).intValue() != ad.m_Syntax) {
                          return SCHEMA_CONFLICT;
                      }
                      // Every flag bit in the definition must also be set in the stored value,
                      // while extra stored bits are allowed. Stored 6 with defined 2 gives 6&2=2
                      // and passes; defined 1 gives 6&1=0 and conflicts.
                      if ((((Integer) (obj.get("Flags")).get()).intValue() & ad.m_Flags) != ad.m_Flags) {
                          return SCHEMA_CONFLICT;
                      }
                      obj.get("ASN1Name");
                  } catch (RbsException ex) {
                      Throwable throwable = ex.getRootCause();
                      if ((throwable != null) && (throwable instanceof NamingException)) {
                          missingattr = true;
                      } else {
                          /* something bad happened */
                          return SCHEMA_ERROR;
                      }
                  }
              }
          } catch (RbsException ex) {
              RbsTrace.trace(ex);
              return SCHEMA_ERROR;
          }

          /* Check classes. */
          try {
              cls = lookupSchema("Classes");
              for (RbsClassDef cd : schema.listClasses()) {
                  try {
                      obj = cls.lookup(cd.m_Name);
                      foundcls = true;
                      RbsAttribute attribute;
                      RbsEnumeration values;
                      boolean found;

                      // Each expected value is searched for case-insensitively among the stored
                      // values. reset() rewinds the enumeration before each search, and extra
                      // stored values are allowed. This relies on the enumeration supporting
                      // reset; an RbsException thrown without a root cause returns SCHEMA_ERROR.
                      if (cd.m_SuperClasses.length > 0) {
                          attribute = obj.get("Object Super Classes");
                          values = attribute.getAll();
                          for (int j = 0; j < cd.m_SuperClasses.length; j++) {
                              values.reset();
                              found = false;
                              while (!found && values.hasMore()) {
                                  // Stored values are assumed to be Strings; any other type raises
                                  // ClassCastException, which the outer catch turns into
                                  // SCHEMA_ERROR.
                                  String value = (String) values.next();
                                  found = value.equalsIgnoreCase(cd.m_SuperClasses[j]);
                              }
                              if (!found) {
                                  return SCHEMA_CONFLICT;
                              }
                          }
                      }
                      if (cd.m_NamingAttributes.length > 0) {
                          attribute = obj.get("Object Naming Attributes");
                          values = attribute.getAll();
                          for (int j = 0; j < cd.m_NamingAttributes.length; j++) {
                              values.reset();
                              found = false;
                              while (!found && values.hasMore()) {
                                  String value = (String) values.next();
                                  found = value.equalsIgnoreCase(cd.m_NamingAttributes[j]);
                              }
                              if (!found) {
                                  return SCHEMA_CONFLICT;
                              }
                          }
                      }
                      if (cd.m_ContainmentClasses.length > 0) {
                          attribute = obj.get("Object Containment Classes");
                          values = attribute.getAll();
                          for (int j = 0; j < cd.m_ContainmentClasses.length; j++) {
                              values.reset();
                              found = false;
                              while (!found && values.hasMore()) {
                                  String value = (String) values.next();
                                  found = value.equalsIgnoreCase(cd.m_ContainmentClasses[j]);
                              }
                              if (!found) {
                                  return SCHEMA_CONFLICT;
                              }
                          }
                      }

                      // Class flags follow the same subset rule as attribute flags: every defined
                      // bit must be present in the stored value.
                      if ((((Integer) (obj.get("Flags")).get()).intValue() & cd.m_Flags) != cd.m_Flags) {
                          return SCHEMA_CONFLICT;
                      }
                      obj.get("ASN1Name");

                      if (cd.m_MandatoryAttributes.length > 0) {
                          attribute = obj.get("Object Mandatory Attributes");
                          values = attribute.getAll();
                          for (int j = 0; j < cd.m_MandatoryAttributes.length; j++) {
                              values.reset();
                              found = false;
                              while (!found && values.hasMore()) {
                                  String value = (String) values.next();
                                  found = value.equalsIgnoreCase(cd.m_MandatoryAttributes[j]);
                              }
                              if (!found) {
                                  return SCHEMA_CONFLICT;
                              }
                          }
                      }

                      if (cd.m_OptionalAttributes.length > 0) {
                          attribute = obj.get("Object Optional Attributes");
                          values = attribute.getAll();
                          for (int j = 0; j < cd.m_OptionalAttributes.length; j++) {
                              values.reset();
                              found = false;
                              while (!found && values.hasMore()) {
                                  String value = (String) values.next();
                                  found = value.equalsIgnoreCase(cd.m_OptionalAttributes[j]);
                              }
                              if (!found) {
                                  return SCHEMA_CONFLICT;
                              }
                          }
                      }
                  } catch (RbsException ex) {
                      Throwable throwable = ex.getRootCause();
                      // Any naming failure inside the class checks counts as a missing class,
                      // including one raised while reading a single attribute of a class that
                      // exists.
                      if ((throwable != null) && (throwable instanceof NamingException)) {
                          missingcls = true;
                      } else {
                          /* something bad happened */
                          return SCHEMA_ERROR;
                      }
                  }
              }
          } catch (RbsException ex) {
              RbsTrace.trace(ex);
              return SCHEMA_ERROR;
          }
      } catch (Throwable t) {
          // Catches runtime failures such as casts or null values that slip past the inner
          // RbsException handlers, so the caller always receives a code.
          RbsTrace.trace(t);
          return SCHEMA_ERROR;
      }
      // Both kinds need at least one definition for these tests to pass. With 2 attributes and 1
      // class and none stored, the result is NOT_FOUND; if one attribute is stored, the result is
      // MISMATCH. An empty class list leaves both class flags false, so neither test matches and
      // the result is MISMATCH.
      if ((!foundattr) && missingattr && (!foundcls) && missingcls) {
          return SCHEMA_NOT_FOUND;
      }
      if (foundattr && (!missingattr) && foundcls && (!missingcls)) {
          return SCHEMA_FOUND;
      }
      return SCHEMA_MISMATCH;
  }

  /**
   * inserts an element.
   */
  public synchronized void add(String name, RbsObject obj) throws RbsException {
      // Binds obj under name inside this container. The store receives the proxy, which identifies
      // this container, and the call is synchronized on this context like the other container
      // operations.
      getObjectStore().add(getProxy(), name, obj);
  }

  /**
   * deletes an element.
   */
  public synchronized void remove(String name) throws RbsException {
      getObjectStore().remove(getProxy(),name);
  }

  /**
   * looks into the collection.
   */
  public synchronized RbsObject lookup(String name) throws RbsException {
      // Returns the child bound under name. A missing child surfaces as an RbsException, which the
      // schema methods above distinguish by its root cause.
      return getObjectStore().lookup(getProxy(),name);
  }

  public synchronized RbsEnumeration list() throws RbsException {
      return getObjectStore().list(getProxy());
  }

  /**
   * Renames an object in a container from oldname to newname.
   */
  public void rename(String oldname, String newname) throws RbsException {
      // Unlike the other container calls, rename is not synchronized and goes directly to the
      // proxy instead of through the object store.
      getProxy().rename(oldname, newname);
  }
}
