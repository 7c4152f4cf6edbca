/*
 * Loads one or more rule files through the mib parser and merges their parse trees into the first
 * tree. It then turns the merged tree into shared static state: a hashtable of MibInfo defines and
 * a vector of rule entries. Init must run before executeAllRules, because executeAllRules walks
 * rulesVector and appends to the notify file whose name Init records. Each enabled rule whose
 * condition evaluates true does one of two things: it appends a comma-separated line to the notify
 * file, or it builds a RootNode from its class name, member values and module name. That RootNode
 * goes either straight to ThirdParty or, serialized, into the CORBA client queue. For testing,
 * main writes a sample rule file and then runs a shorter version of the same parse path.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

import com.novell.managewise.discovery.common.ClientDriver;
import com.novell.managewise.discovery.common.PassedObject;
import com.novell.managewise.discovery.consolidator.ThirdParty;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTCompilationUnit;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTExpression;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTListOfOneClassDefinesEntrys;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTListOfOneMibDefinesEntrys;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTListOfOneMibRulesEntrys;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTMacAddressType;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTNoFilterType;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTOneClassDefinesEntry;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTOneMibOIDLiteral;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTOneMibRulesEntry;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTSimpleStatement;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTSysIdType;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ParseException;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.SimpleNode;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.mibParser;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.ruleFileOutOfOrderException;
import com.novell.utility.trace.Tracer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * All fields and methods are static, so one parse result is shared by every caller in the process.
 * The generate methods replace mibOidDefinesHashTable and rulesVector with new objects each time
 * they run.
 */
public class MibParserDriver
{

  /**
   * Each MibInfo is stored as both key and value. A lookup therefore succeeds only when the probe
   * object's hashCode and equals match a stored MibInfo.
   */
  public static Hashtable mibOidDefinesHashTable = null;
  /**
   * Holds the children of the merged tree's rules list in tree order. generateRulesVector builds
   * it, and executeAllRules, generateHashTableForSnmpQueries and adjustTheRulesForEasyEvaluating
   * walk it.
   */
  static Vector rulesVector = null;
  public static Vector vectorOfSnmpQueryVectors = null;
  /**
   * Init replaces this with a new empty table just before it marks the SNMP queries.
   */
  public static Hashtable hashTableForSnmpQuery = null;


  /**
   * After merging this is the base tree: the first file that parsed, with the entries of every
   * later file appended by combineNodes.
   */
  static ASTCompilationUnit node = null; //This is one of
  //the input nodes to the system.
  static ASTCompilationUnit node1 = null;
  /**
   * When this is null, executeARule hands each RootNode straight to ThirdParty instead of queuing
   * it. It is only assigned when args[0] is not -NOCORBA.
   */
  static ClientDriver aClientDriver = null;
  /**
   * Child index of the defines section under the compilation unit. The rules section is the next
   * child, at index 1.
   */
  static final int mibDefinesSectionArea = 0;

  static final int mibRulesSectionArea = 1;

  /**
   * Set by Init from the alias data of a single-element NotifyDefines array. Init and every
   * executeAllRules call open this file in append mode.
   */
  static String notifyFileName = null;

  /**
   * Supplies localized message text by key, for example Err0 or Msg2, with optional arguments
   * filled in.
   */
  private static MWInternationalization Inter =
    new MWInternationalization("com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.resource.Mib_Parse_Driver");
  private static Tracer tracer =
    Tracer.getTracer("Discovery", "Mib_Parse_Driver", Tracer.BACKGROUND );
  /**
   * Scratch holder for the latest localized message before it is traced or placed into an
   * exception.
   */
  private static String temp = null;
  /**
   * The main procedure which is useful for testing purposes.
   */
  public static void main(String [] args) {
    // Writes three sample defines and rules before any parsing starts. If the rule file cannot be
    // created, the exception is ignored and parsing still goes ahead.
    MibRuleFileCreater aMibRuleFileCreater = new MibRuleFileCreater();
    try {
      aMibRuleFileCreater.putOneDefineAndRuleIntoTheRuleFile("1.3.5.8","1.3.6.7","STRING");
      aMibRuleFileCreater.putOneDefineAndRuleIntoTheRuleFile("1.3.5.81","1.3.6.71","INTEGER");
      aMibRuleFileCreater.putOneDefineAndRuleIntoTheRuleFile("1.3.5.82","1.3.6.72","BINARY");
      aMibRuleFileCreater.close();
    }
    catch (ruleCannotBeCreated e){}
    String corbaObjectName = "testServer";
    int corbaTimeOut = 160000;
    // args[0] is not a file: -NOCORBA, or else the address of the server that a CORBA client
    // binds to. Input files start at args[1].
    String corbaServerName = (args.length >= 1) ? args[0] : "203.0.113.10";

    // The client is only built when a first argument exists and is not -NOCORBA. With -NOCORBA,
    // aClientDriver stays null and rules would go to ThirdParty.
    if (args.length >= 1 && !"-NOCORBA".equalsIgnoreCase(args[0])){
      aClientDriver = new ClientDriver(null,
                                       corbaObjectName, corbaTimeOut,corbaServerName);
    }
    // At least one input file, args[1], is required. With fewer arguments only the usage line is
    // printed.
    if (args.length >= 2) {
      FileInputStream is = null;
      File file = null;
      File file1 = null;
      FileInputStream is1 = null;
      try {
        file = new File(args[1]);
        is = new FileInputStream(file);
        System.out.println("Reading from the Input File 1 ...");

        mibParser parser = new mibParser(is);
        node = parser.ParseItNow();
        //while loop for combining all the rest of the arguments.
        if (args.length > 2) {
          // Every further file from args[2] on is parsed on its own and merged into the first
          // tree, so argument order sets entry order. For example, args {-NOCORBA, a, b, c} yield
          // a's entries, then b's, then c's.
          int i = 2;
          while (i < args.length) {
            file1 = new File(args[i]);
            is1 = new FileInputStream(file1);
            System.out.println
              (new StringBuffer().append("Reading from the Input File").append(i).append("...").toString());
            mibParser parser1 = new mibParser(is1);
            node1 = parser1.ParseItNow();
            combineNodes(node,node1);
            i++;
          }
        } //combining loop has ended.
        // The tree is dumped both before and after the action routines, so any change they make to
        // the nodes shows up in the second dump.
        node.dump("");
        System.out.println( "now the action routines begin");
        // Builds the defines table before the rules vector. Unlike Init, main does not mark SNMP
        // queries or adjust the rules.
        generateMibOidDefinesHashTable(node);
        generateRulesVector(node);
        System.out.println("Thank you.");
        node.dump("");

        System.out.println("Done with printing all msgs!!!Thank you.");
      }
      catch (Exception e)
        {
          // Any exception, including a missing file or a parse error in any argument, ends all
          // remaining work for this run.
          System.out.println("Oops.");
          System.out.println(e.getMessage());
          e.printStackTrace();
        }
    } else {
      System.out.println("USage: java mibParser InputFile ");
    }

  }

  /**
   * Appends node1's defines and rules entries onto node's own lists, in place. node becomes the
   * merged tree and holds the same entry node objects that node1 holds.
   */
  public static void combineNodes(ASTCompilationUnit node, ASTCompilationUnit node1) {
    SimpleNode aMibDefNode = null;
    SimpleNode aMibDulesNode = null;
    SimpleNode aListOfDefinesNode = null;
    SimpleNode aListOfRulesNode = null;
    // Finds the target lists: child 0 must be the defines section and child 1 the rules section,
    // and each holds its list as its own child 0. A list of any other class is set to null.
    if (node.jjtGetNumChildren() != 0) {
      //get the first subsection
      //of the input stream
      aMibDefNode = (SimpleNode)(node.jjtGetChild(mibDefinesSectionArea));
      if (aMibDefNode.getSimpleClassName().compareTo("ASTMibDefinesSectionArea") == 0) {
        //go one more level deep.
        aListOfDefinesNode = (SimpleNode) aMibDefNode.jjtGetChild(0);
        if (aListOfDefinesNode.getSimpleClassName().compareTo("ASTListOfOneMibDefinesEntrys") == 0) {
          aListOfDefinesNode = (ASTListOfOneMibDefinesEntrys)aListOfDefinesNode;
        }
        else {
          aListOfDefinesNode = null;
        }
      }
      //get the second subsection
      aMibDulesNode = (SimpleNode) (node.jjtGetChild(mibRulesSectionArea));
      if (aMibDulesNode.getSimpleClassName().compareTo("ASTMibRulesSectionArea") == 0) {
        aListOfRulesNode = (SimpleNode)aMibDulesNode.jjtGetChild(0);
        if (aListOfRulesNode.getSimpleClassName().compareTo("ASTListOfOneMibRulesEntrys") == 0) {
          //cast it
          aListOfRulesNode = (ASTListOfOneMibRulesEntrys)aListOfRulesNode;
        }
        else {
          aListOfRulesNode = null;
        }
      }
    } // Done with the first node of the compilation unit.
    //now start processing the second node.
    if (node1.jjtGetNumChildren() != 0) {
      //get the first subsection
      //of the input stream
      SimpleNode aMibDefNode1 = (SimpleNode)(node1.jjtGetChild(mibDefinesSectionArea));
      // The second tree is read with the same layout as the first: defines section at child 0,
      // with its list as that section's child 0.
      if (aMibDefNode1.getSimpleClassName().compareTo("ASTMibDefinesSectionArea") == 0) {
        //go one more level deep.
        SimpleNode aListOfDefinesNode1 = (SimpleNode) aMibDefNode1.jjtGetChild(0);
        if (aListOfDefinesNode1.getSimpleClassName().compareTo("ASTListOfOneMibDefinesEntrys") == 0) {
          //Add all these children to the vector of children from the first compilationUnit.
          int pp = 0;
          // Only ASTOneMibDefinesEntry children are appended. Each is added at the current end
          // index, so node1's order is kept after the existing entries.
          while ( pp < aListOfDefinesNode1.jjtGetNumChildren()) {
            SimpleNode aChildNode = (SimpleNode)(aListOfDefinesNode1.jjtGetChild(pp));
            if (aChildNode.getSimpleClassName().compareTo("ASTOneMibDefinesEntry") == 0) {
              aListOfDefinesNode.jjtAddChild(aChildNode,aListOfDefinesNode.jjtGetNumChildren());
            }

            pp = pp + 1;
          }
        }
      }
      //get the second subsection
      SimpleNode aMibDulesNode1 = (SimpleNode) (node1.jjtGetChild(mibRulesSectionArea));
      // The rules section of node1 is handled the same way. Only ASTOneMibRulesEntry children are
      // appended, at the end of node's rules list.
      if (aMibDulesNode1.getSimpleClassName().compareTo("ASTMibRulesSectionArea") == 0) {
        SimpleNode aListOfRulesNode1 = (SimpleNode)aMibDulesNode1.jjtGetChild(0);
        if (aListOfRulesNode1.getSimpleClassName().compareTo("ASTListOfOneMibRulesEntrys") == 0) {
          int jj = 0;
          while (jj < aListOfRulesNode1.jjtGetNumChildren()) {
            SimpleNode aChildNode1 = (SimpleNode)(aListOfRulesNode1.jjtGetChild(jj));
            if (aChildNode1.getSimpleClassName().compareTo("ASTOneMibRulesEntry") == 0 ) {
              aListOfRulesNode.jjtAddChild(aChildNode1,aListOfRulesNode.jjtGetNumChildren());
            }
            jj = jj + 1;
          }
        }
      }
    }

  }

  /**
   * Prepares the shared state for rule execution in a fixed order. It records the client and
   * notify file name and checks that the notify file opens. It then parses and merges args[1]
   * onward. Finally it builds the defines table and rules vector, marks the queries and adjusts
   * each rule's expression.
   */
  public static void Init(String[] args, NotifyDefines[] aArrayOfNotifyDefinesVector,
                          ClientDriver aCorbaClient)
    throws NoNodeException,WrongFormatException,
      NotifyFileException,ruleFileOutOfOrderException,Exception {

    // Newline-separated lists of the files that could not be found or parsed. They are passed to
    // NoNodeException when every input file fails.
    String fileNotFound = "";
    String parseException = "";
    int numberFailed = 0;


    // args[0] is the CORBA switch, not a file. The given client is kept only when that switch is
    // not -NOCORBA; otherwise aClientDriver keeps its earlier value.
    if (args.length >= 1 && !"-NOCORBA".equalsIgnoreCase(args[0])) {
      aClientDriver = aCorbaClient;
    }
    // Only an array of exactly one element sets the name. A null array or any other length leaves
    // notifyFileName as it was.
    if (aArrayOfNotifyDefinesVector != null && aArrayOfNotifyDefinesVector.length == 1 ) {
      notifyFileName = aArrayOfNotifyDefinesVector[0].aliasData;
    }
    //now see if the notifyFile file could be created.
    FileWriter notifyFile = null;
    try {
      // Opening in append mode and closing at once checks that the file can be created or written
      // without truncating existing lines. On failure Init stops with NotifyFileException before
      // any parsing.
      notifyFile = new FileWriter(notifyFileName,true);
      notifyFile.close();
    }
    catch (IOException e) {
      temp = Inter.InterString("Err0",new Object[]{new StringBuffer().append(notifyFileName).append(e).toString()});
      tracer.out(Tracer.DEBUG10, temp);
      throw new NotifyFileException(temp);
    }

    // Input files begin at args[1], so at least two arguments are needed. Otherwise the usage text
    // is traced and WrongFormatException is thrown.
    if (args.length > 1) {
      FileInputStream is = null;
      File file = null;
      File file1 = null;
      FileInputStream is1 = null;
      try {
        file = new File(args[1]);
        is = new FileInputStream(file);
        temp = Inter.InterString("Msg0");
        tracer.out(Tracer.DEBUG10, temp);
        mibParser parser = new mibParser(is);
        node = parser.ParseItNow();
      }
      catch (FileNotFoundException e) {
        // A missing or unparsable first file is counted and recorded, but the remaining files are
        // still tried.
        numberFailed = numberFailed + 1 ;
        //add this string to other parser failed string.
        fileNotFound = new StringBuffer().append(fileNotFound).append(args[1]).append("\n").toString();
        temp = Inter.InterString("Exception0",new Object[]{args[1]});
        tracer.out(Tracer.DEBUG10, temp);
      }
      catch (ParseException e) {
        numberFailed = numberFailed + 1 ;
        //add this string to other parser failed string.
        parseException = new StringBuffer().append(parseException).append(args[1]).append("\n").toString();
        temp = Inter.InterString("Exception1",new Object[]{args[1]});
        tracer.out(Tracer.DEBUG10, temp);
      }
      if (args.length > 2) {
        int i = 2;
        while (i < args.length) {
          try {
            file1 = new File(args[i]);
            is1 = new FileInputStream(file1);
            temp = Inter.InterString("Msg1",new Object[]{new Integer(i)});
            tracer.out(Tracer.DEBUG10, temp);
            mibParser parser1 = new mibParser(is1);
            node1 = parser1.ParseItNow();
            // When node is still null, the first later file that parses becomes the base tree, and
            // the files after it merge into that tree.
            if (node != null) {
              combineNodes(node,node1);
            }
            else {
              node = node1;
            }
          }
          catch (FileNotFoundException e) {
            numberFailed = numberFailed + 1 ;
            //add this string to other parser failed string.
            fileNotFound = new StringBuffer().append(fileNotFound).append(args[i]).append("\n").toString();
            temp = Inter.InterString("Exception0",new Object[]{args[i]});
            tracer.out(Tracer.DEBUG10, temp);
          }
          catch (ParseException e) {
            numberFailed = numberFailed + 1 ;
            //add this string to other parser failed string.
            parseException = new StringBuffer().append(parseException).append(args[i]).append("\n").toString();
            temp = Inter.InterString("Exception1",new Object[]{args[i]});
            tracer.out(Tracer.DEBUG10, temp);
          }
          i = i + 1;
        }
      } //done with combining other files into the main node.

      // args.length - 1 is the number of input files, so this throws only when every one of them
      // failed. With four arguments, for example, three failures throw while two do not.
      if (numberFailed == (args.length - 1)) {
        throw new NoNodeException(fileNotFound,parseException);
      }
      temp = Inter.InterString("Msg2");
      tracer.out(Tracer.DEBUG10, temp);
      // The order matters. Query marking and rule adjustment both walk rulesVector, so
      // generateRulesVector must run first. hashTableForSnmpQuery is replaced with an empty table
      // just before the marking step.
      generateMibOidDefinesHashTable(node);
      generateRulesVector(node);
      hashTableForSnmpQuery = new Hashtable(50,.50f);
      generateHashTableForSnmpQueries();
      adjustTheRulesForEasyEvaluating();
      temp = Inter.InterString("Thankyou");
      tracer.out(Tracer.DEBUG10, temp);
      node.dump("");
    }
    else {
      temp = Inter.InterString("Usage0");
      tracer.out(Tracer.DEBUG10, temp);
      temp = Inter.InterString("WARNING0");
      throw new WrongFormatException(temp);
    }
  }

  /**
   * Runs every rule still marked okToExecute against one source, sharing one append-mode writer
   * across all the rules. If the writer cannot be opened, the error is traced and the rules still
   * run with a null writer. Notify rules then write nothing, while class rules still build
   * RootNodes.
   */
  public static void executeAllRules(String sourceAddress, String sourceType){
    Enumeration enumOfRules = rulesVector.elements();

    FileWriter notifyFile = null;
    try {
      notifyFile = new FileWriter(notifyFileName,true);
    }
    catch (IOException e) {
      temp = Inter.InterString("Err0",new Object[]{new StringBuffer().append(notifyFileName).append(e).toString()});
      tracer.out(Tracer.DEBUG10, temp);
    }

    while(enumOfRules.hasMoreElements()) {
      ASTOneMibRulesEntry rs = (ASTOneMibRulesEntry) enumOfRules.nextElement();
      if (rs.okToExecute) {
        executeARule(sourceAddress, sourceType, rs, notifyFile);
      }
    }
    // The shared writer is closed once, after all rules have run for this source.
    if (notifyFile != null)
      try {
        notifyFile.close();
      }
      catch (IOException e) {
        temp = Inter.InterString("Err1",new Object[]{new
          StringBuffer().append(notifyFileName).append(e).toString()});
        tracer.out(Tracer.DEBUG10, temp);
      }
  }

  /**
   * Child 0 of a rule is its condition expression, and children from index 1 describe the action.
   * The action is either a notify entry, or a chain of class names followed by optional member
   * values and an optional module name.
   */
  public static void executeARule(String sourceAddress, String sourceType,
                                  ASTOneMibRulesEntry aRuleNode, FileWriter notifyFile){
    // A false condition ends the rule with no output of any kind.
    if (! ((ASTExpression) aRuleNode.jjtGetChild(0)).evaluateYourself()){
      return;
    }
    //checks of all the rules supporting the current value of this rule have passed.
    //check if this rule contains of notifyType production.
    //First unwrap the main rule.
    int iterIndex = 1;
    if (aRuleNode.jjtGetNumChildren() >= 2) {
      SimpleNode aChildNode1 = (SimpleNode)aRuleNode.jjtGetChild(iterIndex);
      // When child 1 is an ASTNotifyType, the rule only writes to the notify file and never
      // reaches the RootNode path below. Without a writer it simply returns.
      if (aChildNode1.getSimpleClassName().compareTo("ASTNotifyType") == 0) {
        //now this is a simple notify rule.
        if (notifyFile != null) {
          NotifyTypeInfo aNotifyTypeInfo = new NotifyTypeInfo();
          // A notify entry must have exactly three children: child 1 gives the OID value and child
          // 2 the quoted text. Any other count is traced and the rule is skipped.
          if (aChildNode1.jjtGetNumChildren() != 3) {
            temp = Inter.InterString("Err6");
            tracer.out(Tracer.DEBUG10, temp);
            return;
          }
          else {
            //first mibOid;
            SimpleNode aMibOIDNode = (SimpleNode)aChildNode1.jjtGetChild(1);
            // The OID value is used only when its resolved MibInfo holds string data that is
            // marked available. Otherwise valueOfFirstOid keeps whatever NotifyTypeInfo starts it
            // with.
            if (aMibOIDNode.getSimpleClassName().compareTo("ASTOneMibOIDLiteral") == 0 ) {
              // data type 1 is a string value
              if (((ASTOneMibOIDLiteral)aMibOIDNode).aMibInfo.mibOidDataType == MibInfo.oidStringType
                       && ((ASTOneMibOIDLiteral)aMibOIDNode).aMibInfo.dataAvailable) {
                //set it as the String.
                aNotifyTypeInfo.valueOfFirstOid = new String(((ASTOneMibOIDLiteral)aMibOIDNode).aMibInfo.stringMibOidValue);
              }
            }
            //Now get the valueString()
            aMibOIDNode= (SimpleNode)aChildNode1.jjtGetChild(2);
            if (aMibOIDNode.getSimpleClassName().compareTo("ASTValueString") == 0 ) {
              // Eliminate the first and the last char;
              String tempStr = aMibOIDNode.getNodeValue();
              // The substring removes the enclosing quote characters. For example, a node value of
              // "down", six characters with its quotes, becomes substring(1,5), which is down.
              aNotifyTypeInfo.valueOfFirstString= tempStr.substring(1,tempStr.length()-1);
            }
          }

          //Now put all these information into the logFile.
          try {
            String commaString = new String(",");
            String endLineString = new String("\r\n");

            // Writes one CRLF-terminated line holding the source address, the OID value and the
            // text, separated by commas. For example, source A, value 5 and text down give
            // A,5,down.
            notifyFile.write(sourceAddress,0,sourceAddress.length());
            notifyFile.write(commaString,0,commaString.length());
            notifyFile.write(aNotifyTypeInfo.valueOfFirstOid,0,aNotifyTypeInfo.valueOfFirstOid.length());
            notifyFile.write(commaString,0,commaString.length());
            notifyFile.write(aNotifyTypeInfo.valueOfFirstString,0,aNotifyTypeInfo.valueOfFirstString.length());
            notifyFile.write(endLineString,0,endLineString.length());



          }

          catch (java.io.IOException e){

            temp = Inter.InterString("Err2",new Object[]{new StringBuffer().append(notifyFileName).append(e).toString()});
            tracer.out(Tracer.DEBUG10, temp);

          }
          // A notify rule stops here whether or not the write succeeded; a failed write is only
          // traced.
          return;
        }
        else {
          return;
        }

      }
    }
    // The class path starts at child 1. Consecutive ASTClassName children are joined with dots, so
    // names a, b, c give a.b.c, and the first child of any other class ends the chain.
    iterIndex = 1;

    ClassMemberInfo[] arrayOfClassMemberInfo = null;
    String className = null;
    while (iterIndex < aRuleNode.jjtGetNumChildren()) {
      //then this may be an ASTClassName or ASTListOfOneClassDefinesEntrys;

      SimpleNode aChildNode1 = (SimpleNode)aRuleNode.jjtGetChild(iterIndex);
      if (aChildNode1.getSimpleClassName().compareTo("ASTClassName") == 0 ) {
        if (iterIndex == 1) {
          className = aChildNode1.getNodeValue();
        }
        else {
          className = new StringBuffer().append(className).append(".").append(aChildNode1.getNodeValue()).toString();
        }


      }
      else break;
      iterIndex = iterIndex +1;
    }
    // An ASTListOfOneClassDefinesEntrys placed right after the class names is optional. When
    // present, it yields one ClassMemberInfo per entry, in entry order, and the index moves past
    // it.
    if (iterIndex < aRuleNode.jjtGetNumChildren()) {
      SimpleNode aChildNode1 = (SimpleNode)aRuleNode.jjtGetChild(iterIndex);
      if (aChildNode1.getSimpleClassName().compareTo("ASTListOfOneClassDefinesEntrys") == 0 ) {
        arrayOfClassMemberInfo = new ClassMemberInfo[aChildNode1.jjtGetNumChildren()];
        //lets make the arrayOfClassMember info.
        fillArrayOfClassMemberInfo(arrayOfClassMemberInfo,
                                   (ASTListOfOneClassDefinesEntrys)aChildNode1);
        iterIndex++;
      }
    }

    MibModuleNameClass aMibModuleNameClass = null;
    // An optional ASTMibModuleName after that is used only when it wraps a quoted string, whose
    // quotes are stripped. Any other form is traced and leaves the module name null.
    if (iterIndex < aRuleNode.jjtGetNumChildren()) {
      SimpleNode aChildNode1 = (SimpleNode)aRuleNode.jjtGetChild(iterIndex);
      if (aChildNode1.getSimpleClassName().compareTo("ASTMibModuleName") == 0 ) {
        //Is it a ValueString
        SimpleNode aMibModuleNameNode =(SimpleNode)aChildNode1.jjtGetChild(0);
        if (aMibModuleNameNode.getSimpleClassName().compareTo("ASTValueString") == 0 ) {
          //Create a MibModuleNameClass format.
          aMibModuleNameClass = new MibModuleNameClass();
          // Eliminate the first and the last char;
          String tempStr = aMibModuleNameNode.getNodeValue();
          aMibModuleNameClass.MibModuleName  = tempStr.substring(1,tempStr.length()-1);
        }
        else {
          temp = Inter.InterString("Err7");
          tracer.out(Tracer.DEBUG10, temp);
        }

      }
    }
    //Now
    //create the
    //rootNode.
    //add the necessary info to this root node.
    RootNode aRootNode = new RootNode();
    // rootOidInfo is left null. The RootNode carries the class path, member values and module
    // name, plus the source address and transport type the rule was evaluated for.
    aRootNode.className = className;
    aRootNode.arrayOfClassMemberInfo = arrayOfClassMemberInfo;
    aRootNode.rootOidInfo = null;
    aRootNode.mibModuleNameInfo = aMibModuleNameClass;
    aRootNode.l3Address = sourceAddress;
    aRootNode.transportType = sourceType;
    // print everything for debugging.
    tracer.out(Tracer.DEBUG10, new StringBuffer().append("Rowan aRootNode.className=").append(aRootNode.className).toString());
    tracer.out(Tracer.DEBUG10, new StringBuffer().append("Rowan aRootNode.arrayOfClassMemberInfo=").
               append(aRootNode.arrayOfClassMemberInfo).toString());
    tracer.out(Tracer.DEBUG10, new StringBuffer().append("Rowan aRootNode.rootOidInfo=").append(aRootNode.rootOidInfo).toString());
    tracer.out(Tracer.DEBUG10, new StringBuffer().append("Rowan aRootNode.mibModuleNameInfo=").append(aRootNode.mibModuleNameInfo).toString());
    tracer.out(Tracer.DEBUG10, new StringBuffer().append("Rowan aRootNode.l3Address=").append(aRootNode.l3Address).toString());
    tracer.out(Tracer.DEBUG10, new StringBuffer().append("Rowan aRootNode.transportType=").append(aRootNode.transportType).toString());
    //now pass this rootNode to the corba client.
    if (aClientDriver == null)
    {
      // Without a CORBA client, the RootNode is passed directly to a new ThirdParty instance. Any
      // exception or error it raises is discarded, so one failing rule does not stop the rules
      // after it.
      try  {
        ThirdParty.newInstance(aRootNode).update();

      }
      catch (Exception e)
      {

      }
      catch (java.lang.Throwable throwable)
      {

      }
      return;
    }

    // With a client, the RootNode is written by Java object serialization into a byte array,
    // wrapped in a PassedObject and queued. This only happens while the client reports that it is
    // initialized.
    if (aClientDriver.getClientisInitialized()) {
      PassedObject obj = null;
      try {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new
          ObjectOutputStream(baos);
        // Serialize the root node into the byte array
        oos.writeObject(aRootNode);
        obj = new PassedObject(baos.toByteArray());


      }
      catch (java.io.IOException e)
      {
        tracer.out(Tracer.DEBUG10, e.getMessage());
      }
      catch (java.lang.Throwable throwable)
      {
        tracer.out(Tracer.DEBUG10, throwable.getMessage());
      }

      aClientDriver.PushObjectIntoClientQueue(obj);



    }
    // The client's state is then checked only to trace why delivery may not have happened. A
    // timeout is reported first; otherwise an uninitialized client is reported.
    if (aClientDriver.isTimmedOut()){
      //There is timeout (probably our server
      //is not running or we are not in the network).
      temp = Inter.InterString("CorbaErr0");
      tracer.out(Tracer.DEBUG10, temp);
    }
    else  if (!aClientDriver.getClientisInitialized()){
      temp = Inter.InterString("CorbaErr1");
      tracer.out(Tracer.DEBUG10, temp);

    }
    return;

  }
  /**
   * Fills slot i from the i-th ASTOneClassDefinesEntry. executeARule sizes the array to the number
   * of entries, so every index gets a ClassMemberInfo.
   */
  static void fillArrayOfClassMemberInfo(ClassMemberInfo[] classArray,
                                         ASTListOfOneClassDefinesEntrys arrayNodeRef) {
    //go down the node ref add all the leaves to the array.
    int i = 0;
    while (i < arrayNodeRef.jjtGetNumChildren()) {
      ClassMemberInfo aClassMemberInfo = null;
      ASTOneClassDefinesEntry aOneClassDefineEntry = (ASTOneClassDefinesEntry)arrayNodeRef.jjtGetChild(i);
      int iterIndex = 0;
      String className= null ;
      // Leading ASTClassMember children form a dotted member name, in the same way class names do.
      // The first child of another class is taken as the value.
      while (iterIndex < aOneClassDefineEntry.jjtGetNumChildren()) {
        SimpleNode aChildNode = (SimpleNode)aOneClassDefineEntry.jjtGetChild(iterIndex);
        if (aChildNode.getSimpleClassName().compareTo("ASTClassMember") == 0  ) {
          if (iterIndex == 0 ) {
            className = aChildNode.getNodeValue();
          }
          else {
            className = new StringBuffer().append(className).append(".").append(aChildNode.getNodeValue()).toString();
          }
        }
        else break;
        iterIndex = iterIndex + 1;
      }

      //Now iterIndex must point to the value;
      aClassMemberInfo = new ClassMemberInfo(className);
      // The value child decides memberType: INTEGER, STRING or BYTEARRAY. A value node of any
      // other class, or an OID whose data is not available, leaves the type and data unset.
      SimpleNode theValueNode = (SimpleNode)aOneClassDefineEntry.jjtGetChild(iterIndex);
      if (theValueNode.getSimpleClassName().compareTo("ASTValueInteger") == 0) {
        // new Integer parses the node text as a decimal int. Text that is not such a number throws
        // NumberFormatException, which is not caught here and passes to the caller.
        aClassMemberInfo.memberIntegerData = new Integer(theValueNode.getNodeValue());
        aClassMemberInfo.memberType = new String("INTEGER");
      }
      else if (theValueNode.getSimpleClassName().compareTo("ASTValueString") == 0) {
        String tempString = theValueNode.getNodeValue();
        //Is it a ValueString
        aClassMemberInfo.memberStringData = tempString.substring(1,tempString.length()-1);
        aClassMemberInfo.memberType = new String("STRING");
      }
      else if (theValueNode.getSimpleClassName().compareTo("ASTValueBinary") == 0) {
        String binValue = theValueNode.getNodeValue();
        try {
          // If the conversion throws NumberFormatException, the entry keeps its name but gets no
          // type or data, and the error is only traced.
          aClassMemberInfo.memberByteArrayData = ASTSimpleStatement.
            convertToByteArray(binValue);
          aClassMemberInfo.memberType = new String("BYTEARRAY");
        }
        catch (NumberFormatException e) {
          // just ignore the type. don't add a type.
          String tempString = Inter.InterString("Err8");
          tracer.out(Tracer.DEBUG10, tempString);
        }
      }
      else if (theValueNode.getSimpleClassName().compareTo("ASTOneMibOIDLiteral") == 0) {
        // data types: 0 integer, 1 string, 2 binary
        if (((ASTOneMibOIDLiteral)theValueNode).aMibInfo.mibOidDataType == MibInfo.oidIntegerType
            && ((ASTOneMibOIDLiteral)theValueNode).aMibInfo.dataAvailable ) {
          //set it as the integer
          int aIntValue =((ASTOneMibOIDLiteral)theValueNode).aMibInfo.integerMibOidValue;
          // An integer-typed OID value is boxed, while the string and binary branches below store
          // the resolved value as is. Each branch applies only when dataAvailable is set on the
          // literal's MibInfo.
          Integer aIntegerObject = new Integer(aIntValue);
          aClassMemberInfo.memberIntegerData = aIntegerObject;
          aClassMemberInfo.memberType = new String("INTEGER");

        }
        else if (((ASTOneMibOIDLiteral)theValueNode).aMibInfo.mibOidDataType == MibInfo.oidStringType
                 && ((ASTOneMibOIDLiteral)theValueNode).aMibInfo.dataAvailable) {
          //set it as the String.
          aClassMemberInfo.memberStringData = ((ASTOneMibOIDLiteral)theValueNode).aMibInfo.stringMibOidValue;
          aClassMemberInfo.memberType = new String("STRING");
        }
        else if (((ASTOneMibOIDLiteral)theValueNode).aMibInfo.mibOidDataType == MibInfo.oidBinaryType
                 && ((ASTOneMibOIDLiteral)theValueNode).aMibInfo.dataAvailable) {
          //set it as the binary
          aClassMemberInfo.memberByteArrayData = ((ASTOneMibOIDLiteral)theValueNode).aMibInfo.binaryMibOidValue;
          aClassMemberInfo.memberType = new String("BYTEARRAY");
        }

      } //that's it for adding the value field to the node.
      classArray[i] = aClassMemberInfo;
      i = i + 1 ;
    }
  }

  /**
   * Asks each rule in turn to mark the defines its expression queries. A rule whose marking throws
   * ruleFileOutOfOrderException is disabled through okToExecute and reported by its 1-based
   * position; for example, the third rule is reported as 3. The remaining rules are still
   * processed.
   */
  static void generateHashTableForSnmpQueries() throws ruleFileOutOfOrderException {

    int sizeOfRulesVector = rulesVector.size();
    int firstElement = 0;
    //While loop for going over all the rules in the system.
    while (firstElement < sizeOfRulesVector) {
      ASTOneMibRulesEntry theRuleVector = (ASTOneMibRulesEntry)rulesVector.elementAt(firstElement);
      try {
        theRuleVector.markTheMibOidDefinesForQuering();
      }
      catch (ruleFileOutOfOrderException e) {
        theRuleVector.okToExecute = false;
        temp = Inter.InterString("Err3",new Object[]{new Integer(firstElement + 1),e});
        tracer.out(Tracer.DEBUG10, temp);
      }

      firstElement = firstElement + 1;
    }
  }

  /**
   * Replaces rulesVector with every child of the rules list, in tree order, without checking each
   * child's class. An empty tree, or an unexpected section or list class, leaves the vector empty.
   */
  static void generateRulesVector(ASTCompilationUnit node){
    rulesVector = new Vector();
    SimpleNode aMibRulesNode = null;
    SimpleNode aListOfRulesNode = null;
    if (node.jjtGetNumChildren() != 0) {
      aMibRulesNode = (SimpleNode) (node.jjtGetChild(mibRulesSectionArea));
      if (aMibRulesNode.getSimpleClassName().compareTo("ASTMibRulesSectionArea") == 0) {
        aListOfRulesNode = (SimpleNode)aMibRulesNode.jjtGetChild(0);
        if (aListOfRulesNode.getSimpleClassName().compareTo("ASTListOfOneMibRulesEntrys") == 0) {
          int i = 0;
          while (i < aListOfRulesNode.jjtGetNumChildren()) {
            SimpleNode aChildNode = (SimpleNode)aListOfRulesNode.jjtGetChild(i);
            //Now add this
            //child node to
            //the rules
            //vector.
            rulesVector.addElement(aChildNode);

            i = i + 1 ;
          }
        }
      }
    }
  }


  /**
   * Replaces the defines table with one MibInfo per define entry, built from that entry's first
   * child. The child must be a sysId, MAC address or no-filter participant; entries with any other
   * participant class are skipped.
   */
  public static void generateMibOidDefinesHashTable(ASTCompilationUnit node){
    mibOidDefinesHashTable = new Hashtable(50,.50f);
    SimpleNode aMibDefNode = null;
    SimpleNode aListOfDefinesNode = null;
    if (node.jjtGetNumChildren() != 0) {
      //get the first subsection
      //of the input stream
      aMibDefNode = (SimpleNode)(node.jjtGetChild(mibDefinesSectionArea));
      if (aMibDefNode.getSimpleClassName().compareTo("ASTMibDefinesSectionArea") == 0) {
        //go one more level deep.
        aListOfDefinesNode = (SimpleNode) aMibDefNode.jjtGetChild(0);
        if (aListOfDefinesNode.getSimpleClassName().compareTo("ASTListOfOneMibDefinesEntrys") == 0) {
          //Here first is the empty hashTable. then we add all the
          //oidDefines to the HashTable.
          int i = 0;
          while (i < aListOfDefinesNode.jjtGetNumChildren()) {
            SimpleNode aChildNode = (SimpleNode)aListOfDefinesNode.jjtGetChild(i);
            if (aChildNode.getSimpleClassName().compareTo("ASTOneMibDefinesEntry") == 0) {
              //Let's get into the three cases; sysidType, macAddressType,and noFilterType.
              SimpleNode aParticipantNode = (SimpleNode)aChildNode.jjtGetChild(0);
              if (aParticipantNode.getSimpleClassName().compareTo("ASTSysIdType") == 0) {
                temp = Inter.InterString("Msg4");
                tracer.out(Tracer.DEBUG10, temp);
                MibInfo aMibInfo = new MibInfo((ASTSysIdType)aParticipantNode);
                //put this information to the Hashtable;
                if (!mibOidDefinesHashTable.containsKey(aMibInfo) ){
                  mibOidDefinesHashTable.put(aMibInfo,aMibInfo);
                }
                else {
                  temp = Inter.InterString("Err4");
                  tracer.out(Tracer.DEBUG10, temp);
                }
              }
              else if (aParticipantNode.getSimpleClassName().compareTo("ASTMacAddressType") == 0) {
                temp = Inter.InterString("Msg5");
                tracer.out(Tracer.DEBUG10, temp);
                MibInfo aMibInfo = new MibInfo((ASTMacAddressType)aParticipantNode);
                //put this information to the Hashtable;
                if (!mibOidDefinesHashTable.containsKey(aMibInfo)){
                  mibOidDefinesHashTable.put(aMibInfo,aMibInfo);
                }
                else {
                  temp = Inter.InterString("Err4");
                  tracer.out(Tracer.DEBUG10, temp);
                }
              }
              else if (aParticipantNode.getSimpleClassName().compareTo("ASTNoFilterType") == 0) {
                temp = Inter.InterString("Err5");
                tracer.out(Tracer.DEBUG10, temp);
                MibInfo aMibInfo = new MibInfo((ASTNoFilterType)aParticipantNode);
                //put this information to the Hashtable;
                if (!mibOidDefinesHashTable.containsKey(aMibInfo)){
                  mibOidDefinesHashTable.put(aMibInfo,aMibInfo);
                }
                else {
                  temp = Inter.InterString("Err4");
                  tracer.out(Tracer.DEBUG10, temp);
                }
              }
            }
            i = i + 1 ;
          } //while ends here.
        }
      }
    }
    //The result is a hashtable of MibInfo's.
  }
  /*This procedure is for a consumer of our knowledge base (MibOidDefines-E->HashTable)
     to get an integer and a string Mib value whose mibOid has been resolved before at the time
     of parsing the knowledge base file.
     */
  public  static MibInfo getTheRightMibInfoFromibOidDefinesHashTable(ASTOneMibOIDLiteral aMibOidLiteral) {
    MibInfo aMibInfo = null;
    // The literal itself is the lookup key, and Hashtable compares it to the stored MibInfo keys
    // using the literal's equals. The result is therefore null unless the literal matches a
    // resolved define.
    aMibInfo = (MibInfo)mibOidDefinesHashTable.get(aMibOidLiteral);
    return aMibInfo;
  }


  //adjustTheRulesForEasyEvaluating is a mechanism for all the RulesEntries to get adjusted
  //for faster evaluating.
  public static void adjustTheRulesForEasyEvaluating() throws ruleFileOutOfOrderException {
    // Adjusts the child 0 expression of each rule, in rule order, including rules that query
    // marking disabled. rulesVector must already be built, which is why Init calls this last.
    int i = 0;
    int maxElem = rulesVector.size();
    while (i < maxElem) {
      ASTOneMibRulesEntry theRule = (ASTOneMibRulesEntry)rulesVector.elementAt(i);

      ASTExpression anExpression = (ASTExpression)theRule.jjtGetChild(0);
      anExpression.adjustTheRulesForEasyEvaluating();
      i = i +1;
    }

  }
}
