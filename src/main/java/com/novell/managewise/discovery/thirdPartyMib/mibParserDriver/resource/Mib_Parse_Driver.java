/*
 * Supplies status, usage, error and parser-diagnostic messages as a Java resource bundle, keyed by
 * short strings such as Msg1 or Err3. Callers fetch a message by key through the standard
 * ResourceBundle lookup, which reads the table that getContents returns.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.resource;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle with no locale suffix in its name, this acts as the base bundle that a
 * locale lookup falls back to.
 */
public class Mib_Parse_Driver extends ListResourceBundle{


  /**
   * ListResourceBundle calls this when it first needs a key and copies the pairs into its own
   * lookup table, so changes to the array after that first lookup are not seen.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a key followed by its message, and a key that is not listed makes getString throw
   * MissingResourceException. Texts holding {0} or {1} are MessageFormat patterns and come back
   * unfilled, so the caller must format them; for example, Err0 with the argument x.mib gives
   * "Error in file open for file: x.mib".
   */
  private Object[][] contents = {

    {"Msg0", "Reading from the Input File 1 ..."},
    {"Msg1", "Reading from the Input File {0} ..."},
    {"Msg2", "now the action routines begin"},
    {"Msg3", "Done with printing all msgs!!!" + "Thank you."},
    {"Msg4", "Sysid reached"},
    {"Msg5", "macaddress reached"},
    {"Thankyou", "Thank you !!"},
    {"Usage0",    "USage: java mibParser InputFile"},
    {"WARNING0",    "please supply the right arguments for executing the mibParser\n"},
    {"Err0",     "Error in file open for file: {0}"},
    {"Err1",        "Error in closing file: {0}"},
    {"Err2",        "Error while writing to the file: {0}"},
    {"Err3", "Error: Rule no- {0} will not be executed due to problems in rule definition"+" {1}"},
    {"Err4", "Encountered a duplicate mib oid, please check the rules file for consistancy"},
    {"Err5", "NoFilterType reached"},
    {"Err6", "Notify node has more than 2 children"},
    {"Err7", "Parse Error, node is not correct type"}, 
    {"Err8", "Number Format Exception in fillArrayOfClassMemberInfo"},

     {"CorbaErr0", "Corba time out"},
     {"CorbaErr1", "COrba fail initialization" },


    {"Exception0", "File {0} can not be found"},
    {"Exception1", "File {0} can not be parsed"},
    {"Parser0", "Parse Error in ParseItNow"},
    {"ParserW0", "Encountered \" "},
    {"ParserW1", " \" at line " + "AT LINE"},
    {"ParserW2", " , column "},
    {"ParserW3", " Was expecting:"},
    {"ParserW4", " Was expecting one of:"},
    {"ruleFileOutOfOrder0", "Encountered a node other than Simple Statement or complex statement at level 3"},
    {"ruleFileOutOfOrder1", "Encountered a node other than Statement operator at level 2"},
    {"ruleFileOutOfOrder2", "Encountered a node other than simple statement or complex statement or statement operator at Level 1"},
    {"ruleFileOutOfOrder3", "Encountered a node other than Complex statement or simple statement followed by Not level 2"},
    {"ruleFileOutOfOrder4", "Encountered a node other Not for a two children parent level 1"}
  };

}
