/*
 * Compiles the text of a MIB file into symbol-table entries, a tree of MIBDBTreeNode objects and a
 * shared trap list, by recursive descent over tokens from a MIBTokenizer. MIBParseFile calls
 * MIBParseModule once per module; that reads the module header and imports, then hands each
 * definition to a MIBParse<kind> routine. Those routines use MIBParseType, MIBParseSize,
 * MIBParseValue and MIBParseObjectIdValue, then MIBDefineObjectIdentifier to place nodes. All
 * routines share the token field as a one-token lookahead, often leaving the next unread token in
 * it and using pushToken to hand back a token that belongs to the caller. Many reads are preceded
 * by a tokenState assignment, so the order of those assignments and reads must be kept.
 */
package com.novell.managewise.mib.compiler;

import com.novell.managewise.mib.db.MIBDBTrap;
import com.novell.managewise.mib.db.MIBDBTreeNode;
import com.novell.managewise.mib.db.MIBEnumListData;
import com.novell.managewise.mib.db.MIBIndexData;
import com.novell.managewise.mib.db.MIBSizeInfo;
import com.novell.managewise.mib.db.MIBTextualData;
import com.novell.managewise.mib.db.MIBTrapVarList;
import com.novell.managewise.mib.db.MIBTypeName;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/*
 *  The MIBParser class guides the process of scanning and parsing the contents 
 *  of the MIB file.  When it is created, it forces a tokenizer into being and
 *  then uses the services of the tokenizer.  It attempts a recovery when it 
 *  encounters an error in a definition.
 */ 

class MIBParser implements MIBTrapConsts, UtilsConsts, StdMIBType, SDConsts,
                           MIBValues, Attributes, MIBSizeConsts, MIBTokenStates {
  
  /**
   * The symbol table shared with the rest of the compile; names are entered and looked up relative
   * to whatever module SetCurrentModule last selected, so definitions land in the module being
   * parsed.
   */
  private MIBSymbolTable symbolTable;
  /**
   * Every routine reads through MIBProcessToken into the token field, hands tokens back with
   * pushToken and sets tokenState on this tokenizer just before reads that need a particular
   * scanner state.
   */
  private MIBTokenizer   getTok; 
  private RandomAccessFile raf;
  
  /**
   * Shared lookahead: MIBProcessToken fills this object in place and returns its type, so after
   * most routines return it already holds the first token they did not consume, and callers test
   * token.type instead of reading again.
   */
  private Token         token = new Token(); //  Object used to collect tokens.
  /**
   * Also written as a side effect by MIBParseType, MIBParseIntegerType and MIBParseBITSType, so
   * each call to them replaces whatever an enclosing routine had stored here.
   */
  private MIBType       mibType;  //  structure used to hold MIBTypes being 
                                  //  collected.
  private int           nTraps;      //  number of trap definitions.
  /**
   * Raised only by MIBParseTrapAnnotation, for traps that carried at least one of TYPE, SUMMARY,
   * ARGUMENTS, TIMEINDEX, HELP or STATE; nTraps counts every pass through that routine.
   */
  private int           nTrapsAnnot; //  number of annotated trap definitions.
  /**
   * Receives the message of each definition that failed inside MIBParseModule, plus the
   * redefinition warnings; parsing goes on after errMsg returns.
   */
  private MIBCErrorHandler error;
  /**
   * The object-type node picked to represent the current module; MIBParseObjectType chooses it,
   * and MIBParseModule marks it and resets it to null at the module's end, so each module gets its
   * own pick.
   */
  private MIBDBTreeNode repNode;
  /**
   * Caller-owned list to which MIBParseTrapType and MIBParseNotificationType append each trap they
   * keep; the parser only adds to it.
   */
  private Vector        trapList;
  /*
   *  The constructor creates the MIBTokenizer for the file and keeps the 
   *  symbol table, error handler and trap list for the compile.
   */
  MIBParser(String mibFile, MIBSymbolTable table, MIBCErrorHandler errHandler,
								Vector traps) 
            throws FileNotFoundException, IOException {
    // A missing file surfaces as FileNotFoundException from the tokenizer's constructor and is
    // rethrown as is; the table, error handler and trap list are stored only once the tokenizer
    // exists.
    try {
      getTok =  new MIBTokenizer(mibFile, errHandler);  //  create a MIBScanner
    } catch (FileNotFoundException e) {  //  check if file could be opened
      throw e; 
    }
    symbolTable  =  table;
    error        =  errHandler;
    trapList     =  traps;
  }


  /*
   *  This routine loops over the modules in the MIB file and flushes each
   *  module that was parsed.
   */
  void MIBParseFile()
    throws MIBCParseException, IOException, MIBCLinkException {
    // Starts true so the loop runs at least once; MIBParseModule returns false only when the first
    // token of a would-be module is end of file.
    boolean  mod =  true;
    
    while (mod) {
      mod =  MIBParseModule();
      if (mod) {
        // A module is flushed only after MIBParseModule returned normally; an exception from it
        // leaves this loop without flushing that module and without reaching close().
        symbolTable.SDFlush(symbolTable.GetCurrentModule());
      }
    }
    close();
  }
  /*
   *  Shut down the service, including the service streams.
   */
  public void close() {
    getTok.close();  
  }



  /*
   *  This procedure parses an entire module.  A while loop digests the tokens
   *  until a definition has been encountered.  Upon encountering a definition,
   *  the appropriate MIBParse<type> routine is called.  Also, the procedure 
   *  engages in error recovery, in the case of a definition error.  The 
   *  procedure returns false if the file holds no further module, or true 
   *  after a module was parsed.
   */
  boolean MIBParseModule() throws MIBCParseException, IOException {
    SDEntry         symbolEntry;  //  entry holding the module name
    // Set when any definition threw and was recovered from; the loop keeps going so every error in
    // the module is reported before the single final exception.
    boolean         deferredError  =  false;  //  a definition failed to parse
    // Keeps mibRootNode for the first OBJECT IDENTIFIER value assignment of this module only; it
    // is local, so every module starts unset.
    boolean         mibRootNodeSet =  false;  //  the module root has been set
    int             line;                     //  line number

    //  check if there is another module in the file.
    if (getTok.MIBProcessToken(token) == END_OF_FILE) {
      // End of file where a module name is expected is the normal end of a file, reported to
      // MIBParseFile as false.
      return false;
    }
    //  Test if the token is a valid module name; relaxed syntax gives 313 to one followed by '{'.
    if (token.type != TYPEREFERENCE && token.type != IDENTIFIER_TYPEREFERENCE_NOTKNOWN) {
      throw new MIBCParseException(getTok.getLineNumber(),
                                   "IDERR_BAD_ID", null);
    }
    
    //  Enter the module name in the symbol table.
    symbolEntry =  symbolTable.SDInsertModule(token.value, true);
    // Every later SDInsert resolves names in this module, so the current module must be set before
    // the header and imports are read.
    symbolTable.SetCurrentModule(symbolEntry);
    
    // An optional brace group after the module name is skipped token by token up to the first
    // closing brace, then the following token is read; without the group, token already holds the
    // word checked against DEFINITIONS below.
    if (getTok.MIBProcessToken(token) == 123) {
      while (getTok.MIBProcessToken(token) != END_OF_FILE && token.type != 125) {
      }
      getTok.MIBProcessToken(token);
    }
    
    //  This next token must be a DEFINITIONS token, followed by '::=' and 
    //  BEGIN.
    if (token.type != DEFINITIONS_TOKEN) {
      throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED27", 
                                 null); 
    }
    // The header must read DEFINITIONS ::= BEGIN in that order, each keyword with its own error
    // text.
    if (getTok.MIBProcessToken(token) != ASSIGNMENT_TOKEN) {
      throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED24",
                                   null);
    }
    if (getTok.MIBProcessToken(token) != BEGIN_TOKEN) {
      throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED26",
                                   null);
    }

    //  skip an export list up to its semicolon.
    if (getTok.MIBProcessToken(token) == EXPORTS_TOKEN) {
      // EXPORTS is skipped through its semicolon and nothing is recorded; when it is absent the
      // token read is pushed back so the IMPORTS check can read it again.
      while (getTok.MIBProcessToken(token) != END_OF_FILE && token.type != 59) {
      }
    } else {
      getTok.pushToken(token);
    }

    //  parse any module imports.
    if (getTok.MIBProcessToken(token) == IMPORTS_TOKEN) {
      // ParseImports consumes the whole import list including its final semicolon.
      ParseImports();
    } else {
      getTok.pushToken(token);
    }

    //  accept MIBScanner tokens until an END or EOF token is found.
    while (getTok.MIBProcessToken(token) != END_TOKEN && token.type != END_OF_FILE) {

      // Saved now because the next read overwrites token; this is the name being defined, the
      // identifier before OBJECT-TYPE or the type name before ::=.
      String definitionIdentifier = token.value;

      // A lower-case identifier starts a macro definition or a value assignment; the keyword after
      // it picks the routine, and each routine starts reading at the token after that keyword.
      if (token.type == IDENTIFIER) {
        //  a value name, so get the next token and check the type of the 
        //  definition.
        if (getTok.MIBProcessToken(token) == MODULE_IDENTITY) { 
            // Every macro routine is wrapped the same way: the error is reported, deferredError is
            // set and recover() repositions the tokenizer, so one bad definition does not stop the
            // rest of the module.
            try{
                MIBParseModuleIdentity(definitionIdentifier);
            }catch (MIBCParseException e) {
                error.errMsg(e);
                deferredError = true;
                recover();
            }
        } else if (token.type == OBJECTTYPE_TOKEN) { 
            try{
                MIBParseObjectType(definitionIdentifier);
            } catch(MIBCParseException e) {
                error.errMsg(e);
                deferredError = true;
                recover(); 
            }
        } else if (token.type == TRAPTYPE_TOKEN) { 
            try{
                MIBParseTrapType(definitionIdentifier);
            } catch(MIBCParseException e){ 
                error.errMsg(e);
                deferredError = true;
                recover();  
            }
        } else if (token.type == NOTIFICATION_TYPE) {
            try {
                MIBParseNotificationType(definitionIdentifier);
            } catch (MIBCParseException e){
                error.errMsg(e);
                deferredError = true;
                recover();
            }
        } else if (token.type == OBJECT_IDENTITY) {
            try{
                MIBParseObjectIdentity(definitionIdentifier);
            }catch (MIBCParseException e) { 
                error.errMsg(e);
                deferredError = true;
                recover();  
            }
        } else if (token.type == MODULE_COMPLIANCE) {
            try{
                MIBParseModuleCompliance(definitionIdentifier);
            }catch(MIBCParseException e){
                error.errMsg(e);
                deferredError = true;
                recover();
            }
        } else if (token.type == OBJECT_GROUP) {
            try {
                MIBParseObjectGroup(definitionIdentifier);
            } catch (MIBCParseException e) {
                error.errMsg(e);
                deferredError = true;
                recover();
            }      
        } else {  //  a value assignment
          // A value assignment such as 'x OBJECT IDENTIFIER ::= { a 1 }': the token is handed back
          // so MIBParseType reads the type itself. Exceptions from this branch are not caught here
          // and leave MIBParseModule.
          getTok.pushToken(token);
          mibType =  MIBParseType();
          if (getTok.MIBProcessToken(token) != ASSIGNMENT_TOKEN) {
            throw new MIBCParseException(getTok.getLineNumber(),
                                         "IDERR_EXPECTED24", null);
          }
          // The value's form follows the type code; only for an object identifier is the returned
          // NameNumberPair list used, and MIBDefineObjectIdentifier places it in the tree.
          Object objectiden = MIBParseValue(mibType);
          if (mibType.type == TYPE_OBJECTIDENTIFIER) {
            MIBDBTreeNode tmpNode =  MIBDefineObjectIdentifier(
                       definitionIdentifier, (NameNumberPair)objectiden);
            // The node takes the declared type code both as SNMP type and as node type, and the
            // name of the module it was defined in.
            tmpNode.snmpType   =  mibType.type;
            tmpNode.nodeType   =  mibType.type;
            tmpNode.moduleName =  symbolTable.GetCurrentModule().symbol;
            // Only the first object identifier assignment in a module gets mibRootNode; later ones
            // leave it as it is.
            if (!mibRootNodeSet) {
              tmpNode.mibRootNode =  true;
              mibRootNodeSet      =  true;
            }
          }
        }
        // continue skips the type-assignment checks below, which apply only to upper-case names.
        continue;
      }

      // Anything else at the start of a definition ends the module with an exception, since this
      // throw is outside any try.
      if (token.type != TYPEREFERENCE) {
        throw new MIBCParseException(getTok.getLineNumber(),
                                     "IDERR_UNEXPECTED2", token.value);
      }

      //  a type assignment.
      line = getTok.getLineNumber();
      // A type name not followed by ::= is dropped without a message, together with the token read
      // here, and the loop reads on.
      if (getTok.MIBProcessToken(token) == ASSIGNMENT_TOKEN) {
        // The scanner state must be set before the token after ::= is read, since that read
        // decides between TEXTUAL-CONVENTION and an ordinary type.
        getTok.tokenState = 5;
        if (getTok.MIBProcessToken(token) == TEXTUAL_CONVENTION) {
          mibType =  MIBParseTextualConvetion();
        } else {
          getTok.pushToken(token);
          mibType =  MIBParseType();
        }
        // MIBParseType can return null for a type name it could not copy or size; then the symbol
        // table is left untouched.
        if (mibType != null) {
          // Codes 0, 2 and 3 are kept as returned, without taking the new name or changing flags.
          // Codes 7 and 21 clear bit 1, take the new name and set bit 2 on the returned object.
          switch (mibType.type) {
            case 0:
            case 2:
            case 3:
              break;
            case 7:
            case 21:
              if ((mibType.flags & 1) != 0) {
                mibType.flags =  (byte)(mibType.flags & ~1);
              }
              mibType.name   =  definitionIdentifier;
              mibType.flags |=  2;
              break;
            // For other codes with bit 1 set, the object is replaced by a new MIBType carrying
            // only the type code, the flags without bit 1 and the old minMax; then the name and
            // bit 2 are set. Flags 3 become 2 after clearing and stay 2 after bit 2 is set.
            default:
              //  replace a shared type by a fresh one that keeps the size.
              if ((mibType.flags & 1) != 0) {
                MIBType saved =  new MIBType();
                saved.minMax  =  mibType.minMax;
                mibType =  new MIBType(mibType.type, (byte)(mibType.flags & ~1),
                                       0L, 0L, (byte)0);
                mibType.minMax =  saved.minMax;
              }
              mibType.name   =  definitionIdentifier;
              mibType.flags |=  2;
              break;
          }
          // SDInsert returns the existing entry for the name or a new one; the entry's module can
          // differ from the current one when the name was imported.
          SDEntry typeEntry =  symbolTable.SDInsert(definitionIdentifier,
                                                    symbolTable.GetCurrentModule());
          // A previous definition conflicts only when it is a real type (code not 0) that differs
          // by equals(); placeholders with code 0 never trigger this check.
          if (typeEntry.def.mem != null && ((MIBType)typeEntry.def.mem).type != 0
              && !mibType.equals((MIBType)typeEntry.def.mem)) {
            // With Utility.allow_duplicate_definition false a conflict aborts the module;
            // otherwise a warning naming the saved line and the other module is written and the
            // new definition goes on.
            if (!Utility.allow_duplicate_definition) {
              throw new MIBCParseException(getTok.getLineNumber(),
                                           "IDERR_REDEFINITION", typeEntry.symbol);
            }
            error.errMsg("IDWARNING_REDEFINITION");
            error.directMsgs("Line " + line + " : " + typeEntry.symbol
                             + "\nAnother definition in " + typeEntry.module.symbol
                             + "\n");
          }
          // Only an entry owned by the current module receives the new type, is marked as a type
          // and is recorded as a textual definition; an entry from another module keeps what it
          // had.
          if (typeEntry.module.symbol.equals(symbolTable.GetCurrentModule().symbol)) {
            typeEntry.attributes =  SDATTRIB_TYPE;
            typeEntry.def.mem    =  mibType;
            MIBTextualData.addTextualDef(new MIBTextualData(definitionIdentifier,
                                   symbolTable.GetCurrentModule().symbol, mibType.type));
            // Any name containing the text Display, such as DisplayString, gets bit 8 on its
            // stored type; the test is case sensitive.
            if (definitionIdentifier.indexOf("Display") != -1) {
              ((MIBType)typeEntry.def.mem).flags |=  8;
            }
            // continue skips the cross-module check below, which concerns only entries owned by
            // other modules.
            continue;
          }
          // For an entry from another module a differing type is still an error unless duplicates
          // are allowed, although nothing is stored either way.
          if (!mibType.equals((MIBType)typeEntry.def.mem)
              && !Utility.allow_duplicate_definition) {
            throw new MIBCParseException(getTok.getLineNumber(),
                                         "IDERR_REDEFINITION", typeEntry.symbol);
          }
        }
      }
    }
    
    //  check if a representative node has been identified, and if so,
    //  attach it to the current module.
    if (repNode != null) {
      // The chosen node is flagged and its reserved field set to the module name; clearing repNode
      // keeps the choice from carrying into the next module.
      repNode.mibRepNode =  true;
      repNode.reserved   =  symbolTable.GetCurrentModule().symbol;
      repNode            =  null;
    }
    
    //  Report a definition error that was recovered from.
    if (deferredError == true) {
      // Thrown only after the whole module has been read, with a null message since each error was
      // already reported; MIBParseFile does not catch it, so the module is not flushed.
      throw new MIBCParseException(0, null, null);
    }
    // The definition loop also stops at end of file, so a module without END is reported here.
    if (token.type != END_TOKEN) {
      throw new MIBCParseException(0, "IDERR_END_OF_FILE", null);
    }
    return true;
  }
  
  /*
   * This function recovers from any error that occurred while parsing a MIB
   * definition, when parse has failed.
   */
  private boolean recover() throws MIBCParseException{
    // prevToken keeps the token just before the stopping keyword, normally the definition's name;
    // if the first token read already stops the loop, it stays this fresh empty Token.
    Token	prevToken = new Token();
    Token   curToken  = new Token();
    
    // Scanning starts at the token after the one that made the definition fail; recovery uses its
    // own Token objects, not the shared field.
    getTok.MIBProcessToken(curToken);
		
		System.out.println("MIBParser::recover() is been called");
    // Only OBJECT-TYPE, TRAP-TYPE, END and end of file stop the scan, so definitions of other
    // kinds that follow a failure are skipped along with the broken one.
    while (
	   (curToken.type!=OBJECTTYPE_TOKEN) &&
	   (curToken.type!=TRAPTYPE_TOKEN) &&
	   (curToken.type!=END_TOKEN) &&     
	   (curToken.type!=END_OF_FILE) 
	   ) {
	// A new Token is needed for each read because MIBProcessToken fills the object in place;
	// reusing curToken would make prevToken change with it.
	prevToken = curToken;
	curToken = new Token();
	getTok.MIBProcessToken(curToken);
    }
    
    // End of file during recovery ends the module with an end-of-file error instead of the
    // deferred one.
    if ( curToken.type == END_OF_FILE )
      throw new MIBCParseException(0, "IDERR_END_OF_FILE", null);

    // The main loop needs the definition name before its keyword, so both tokens are handed back,
    // the keyword first; END is handed back alone.
    getTok.pushToken(curToken);
    // For END only the keyword goes back, so the main loop's condition sees END and finishes the
    // module.
    if (curToken.type != END_TOKEN)
      getTok.pushToken(prevToken);
    return true;
  }
  
  
  /*
   *  Parse a type.  This function looks for an MIB type keyword or type 
   *  identifier following an object definition.  To reduce the layering and
   *  complication of analysis, the size constraints are parsed in the same 
   *  function.
   */
  private MIBType MIBParseType() throws MIBCParseException {
    SDEntry  entIden;
    MIBType  typeTmp;
    // The first token picks the type; the type-name and OCTET STRING branches return right after
    // their size, while the others fall through to the trailing parenthesis skip below.
    int tokenType = getTok.MIBProcessToken(token);
    switch (tokenType) {
      case TYPEREFERENCE:  //  parse a type name, found in the symbol table.
        // Looking up the name in the current module also enters it when unseen, so a type used
        // before its definition gets an entry here.
        entIden =  symbolTable.SDInsert(token.value, symbolTable.GetCurrentModule());
        if (entIden == null) {
          return null;
        }
        
        //  An undefined symbol is entered as an unresolved type.
        if (entIden.attributes == SDATTRIB_UNDEFINED) {
          // An undefined name becomes a placeholder type with code 0 carrying its name and module,
          // so a later type assignment of that name in this module can replace it without a
          // redefinition error.
          entIden.attributes    =  SDATTRIB_TYPE;
          entIden.def.mem       =  new MIBType((byte)0, (byte)0, 0L, 0L, 
                                               (byte)0);
          ((MIBType)entIden.def.mem).name       =  entIden.symbol;
          ((MIBType)entIden.def.mem).moduleName =  entIden.module.symbol;
        }
        
        //  copy the MIB type obtained, and check for an error.
        typeTmp = ((MIBType)entIden.def.mem).copy();  
        // A null copy makes this routine return null, which MIBParseObjectType turns into
        // IDERR_UNRECOGNIZED1.
        if (typeTmp == null) {
          return null;
        }
        
        //   allocate a min, max structure, to hold the size choices.
        if (typeTmp.minMax == null) { 
          // MIBParseSize writes straight into minMax.min and minMax.max, so a minMax object must
          // exist before it is called; a fresh MIBType supplies an empty one.
          typeTmp.minMax =  new MIBType().minMax;
        }
        
        //  Now parse any arguments to be associated with the identifier.
        if (MIBParseSize(typeTmp)) {
          if (typeTmp.minMax == null) {
            typeTmp.minMax =  new MIBType().minMax;
          }
          return (typeTmp);
        } else {
          return null;
        }

      case SEQUENCE_TOKEN:   //  parse a sequence specification.
        // The component list of SEQUENCE { ... } is skipped without being recorded; the first
        // closing brace ends it, nesting is not counted, and the result is a copy of TypeSequence.
        if (getTok.MIBProcessToken(token) == 123) {
          do {
            //  Now skip all symbols until the SEQUENCE bracket is closed.
            if (getTok.MIBProcessToken(token) == END_OF_FILE) {
	      throw new MIBCParseException(0, "IDERR_END_OF_FILE", null);
	    }
	  } while (token.type != 125);
	  
          mibType =  TypeSequence.copy();
        } else {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED5",
                                       token.value);
        }
        break;

      case NULL_TOKEN:  //  parse a NULL type.
        mibType =  TypeNull.copy();
        break;

      case INTEGER_TOKEN:    //  parse an integer specification.
        // MIBParseIntegerType handles both an enumerated list and a plain range or size, and
        // leaves its look-ahead token pushed back.
        mibType =  MIBParseIntegerType();
        break;
        
      case OBJECTIDENTIFIER_TOKEN:
        mibType =  TypeObjectIdentifier.copy();
        break;
        
      case SEQUENCEOF_TOKEN:   //   SeqSyntax::= "SEQUENCE" "OF" SyntaxOrIden
        // SEQUENCE OF must name a type, read under scanner state 4, and that name is kept on the
        // copy of TypeSequenceOf.
        getTok.tokenState = 4;
        if (getTok.MIBProcessToken(token) != TYPEREFERENCE) {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_UNEXPECTED3", 
                                       token.value); 
        }
        mibType =  TypeSequenceOf.copy();
        mibType.name =  token.value;
        break;

      case OCTETSTRING_TOKEN:  //  parse an OCTET STRING type.
        // OCTET STRING returns right after its size, so no second parenthesized group is skipped
        // for it here.
        mibType =  TypeOctetString.copy();
        if (MIBParseSize(mibType)) {
          return mibType;
        } else {
          return null;
        }
        
      case BITS:    //  parse a BITS specification.
        // BITS names are read by MIBParseBITSType into a list kept in source order.
        mibType =  MIBParseBITSType();
        break;
        
      default:
	// The numeric token type is printed to standard output before the exception is raised.
	System.out.println(String.valueOf(tokenType));
        throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED8", token.value); 
   }
   
   //  get the next token, check for and skip any value specifications.
   if (getTok.MIBProcessToken(token) == 40) {
      // A parenthesized group right after the type is skipped by depth counting: '(SIZE (0..4))'
      // takes count from 1 to 2 at the inner '(' and back to 1 and then 0 at the two ')'. End of
      // file inside it is an error.
      int count = 1;
      while (count > 0) {
        if (getTok.MIBProcessToken(token) == END_OF_FILE) {
          throw new MIBCParseException(0, "IDERR_END_OF_FILE", null);
        }
        if (token.type == 40) {
          count++;
        }
        if (token.type == 41) {
          count--;
        }
      }
    } else {
      // No group follows, so the token belongs to the caller and goes back to the tokenizer.
      getTok.pushToken(token);
    }
    return (mibType);
  }


  /*
   * This function parses the textual convention. The parsing is
   * less strict and does not create a database entry for this. 
   * The TEXTUAL-CONVENTION is used only as the indication of types.
   */

  private MIBType MIBParseTextualConvetion() throws MIBCParseException
  {
    // status, description and reference are read for checking only; the routine returns just the
    // SYNTAX type, which MIBParseModule stores like any other type assignment.
    byte            status = 0;
    String          description = null;
    String          reference = null;    
 
    // DISPLAY-HINT is optional; when absent, the token already read is the one checked against
    // STATUS.
    if ( getTok.MIBProcessToken( token ) == DISPLAY_HINT ) {
        if ( getTok.MIBProcessToken( token ) != CSTRING )
							throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED33", null);
        getTok.MIBProcessToken( token );
    }
    if ( token.type != STATUS_TOKEN )
				throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", token.value);
    // The scanner state is set before the status word is read; every status read in this class is
    // preceded by state 53.
    getTok.tokenState = 53;
    if ( getTok.MIBProcessToken( token ) != IDENTIFIER )
				throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED14", token.value);

    // Lookup used for every status and access word: the table is searched in order, a match
    // supplies its value, and an entry with a null name stops the search and supplies its own
    // value, so an unknown word gets that entry's value.
    int j =  0;
    MIBNamedValue val =  MIBValues.statusValues[j];
    while (j < MIBValues.statusValues.length) {
      if (  val.name ==  null ){
        status =  val.value;
        break;
      }
      if (val.name.equals(token.value)) {
        status =  val.value;
        break;
      }
      j++;
      val =  MIBValues.statusValues[j];
    }
    if ( getTok.MIBProcessToken( token ) != DESCRIPTION_TOKEN )
				throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", token.value);
    if ( getTok.MIBProcessToken( token ) != CSTRING )
				throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", token.value);
    description = token.value;
    // REFERENCE is optional; when present, the token after its string is read so SYNTAX is checked
    // against that.
    if ( getTok.MIBProcessToken( token ) == REFERENCE_TOKEN ) {
        if ( getTok.MIBProcessToken( token ) != CSTRING )
							throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", token.value);
        reference = token.value;
        getTok.MIBProcessToken( token );
    }
    if ( token.type != SYNTAX_TOKEN )
				throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", token.value);
    // The type is read under scanner state 5, the state MIBParseModule sets after ::= in a type
    // assignment.
    getTok.tokenState = 5;
    mibType = MIBParseType();
    return mibType;
  }

  /*
   *  Parse an object type definition.
   */
  private boolean MIBParseObjectType(String identifier) 
    throws MIBCParseException {
    // The optional parts are collected into locals and attached only after the object identifier
    // has been placed, so a failure before ::= adds nothing to the tree.
    MIBIndexData    indexData =  null;
    String          description =  null;
    MIBSizeInfo     size_info =  null;
    MIBTypeName     typeName =  null;
    MIBEnumListData enumData =  null;
    MIBDBTreeNode   augments =  null;
    String          units =  null;
    byte            access =  0;
    byte            status =  0;
    // Bit flags for the parts present: 1 named type, 2 enum list, 4 description, 8 reference, 0x10
    // index, 0x20 size. A named type with a description and an index gives 1|4|0x10 = 0x15.
    int             attributes =  0;
    
    if (getTok.MIBProcessToken(token) == SYNTAX_TOKEN) {
      // The scanner state is switched before MIBParseType reads the syntax.
      getTok.tokenState = 2;
    } else {
      throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED32", 
                                   token.value);
    }
    
    mibType =  MIBParseType();
    // A null type means MIBParseType could not resolve or size a type name.
    if (mibType == null) {
      throw new MIBCParseException(getTok.getLineNumber(), 
                                   "IDERR_UNRECOGNIZED1", null);
    }

        // A syntax given as a type name is recorded by name and module so the node can refer back
        // to that type.
        if (mibType.name != null) {
      attributes     |=  1;
      typeName        =  new MIBTypeName();
      typeName.m_typeName     =  mibType.name;
      typeName.moduleName =  mibType.moduleName;
        }
        
        if (mibType.enumList != null) {
            attributes   |=  2;
            MIBEnumList  enumentry  =   mibType.enumList;
            // The enum list is copied entry by entry into a MIBEnumListData chain in the same
            // order; '{ up(1), down(2) }' gives up/1 followed by down/2.
            MIBEnumListData enumcur = new MIBEnumListData();
            enumData = enumcur;
            while (enumentry != null) {
          enumcur.m_number  =  enumentry.number;
              enumcur.m_name =  enumentry.name;
              enumentry =  enumentry.next;
              if (enumentry != null) {
                enumcur.m_next =  new MIBEnumListData();
                enumcur =  enumcur.m_next;
              }
            }
        }

        if (mibType.minMax != null && mibType.enumList == null) {
            //  a size is kept only for types without an enum list.
            attributes   |=  0x20;
            size_info    =  new MIBSizeInfo();
            size_info.m_min        =  mibType.minMax.min;
            size_info.m_max        =  mibType.minMax.max;
            size_info.m_meaning    =  mibType.minMax.meaning;      
        }
        
        // UNITS is optional; either way token then holds the word checked for ACCESS.
        if (getTok.MIBProcessToken(token) == UNITS) {
      if (getTok.MIBProcessToken(token) != CSTRING) {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED33", 
                                     null);
            }
            units =  token.value;
            getTok.MIBProcessToken(token);
        }

    //  Get the MIB access specification.  The MIB access keyword can be either 
    //  MAX-ACCESS or ACCESS.
    if (token.type == ACCESS_TOKEN || token.type == MAX_ACCESS) {
      // ACCESS and MAX-ACCESS are treated alike; the scanner state is set before the access word
      // is read.
      getTok.tokenState = 52;
    } else {
      throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED25", 
                                   token.value);
    }
    if (getTok.MIBProcessToken(token) != IDENTIFIER) {
      throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED13", 
                                   token.value);
    }
    // The access word is mapped through accessValues by the same search as status words.
    int   j   = 0;
    MIBNamedValue val  =  MIBValues.accessValues[j];
    while (j < MIBValues.accessValues.length) {
        if (  (val.name) ==  null) {
            access  =  val.value;
            break;
        }
        if (val.name.equals(token.value)) {
            access =  val.value;
            break;
        }
        j++;
        val =  MIBValues.accessValues[j];
    }

    if (getTok.MIBProcessToken(token) != STATUS_TOKEN) {
        throw new MIBCParseException(getTok.getLineNumber(), 
                                   "IDERR_EXPECTED31", token.value);
    }
    getTok.tokenState = 53;
		
    if (getTok.MIBProcessToken(token) != IDENTIFIER) {
        throw new MIBCParseException(getTok.getLineNumber(), 
                                   "IDERR_EXPECTED14", token.value);
    }
    j  = 0;
    val   =  MIBValues.statusValues[j];
    while (j < MIBValues.statusValues.length) {
        if (  val.name ==  null ){
            status   =  val.value;
            break;
        }
        if (val.name.equals(token.value)) {
        status =  val.value;
        break;
      }
      j++;
      val =  MIBValues.statusValues[j];
    }
    
    // DESCRIPTION is optional for an object type, unlike in textual conventions, object identities
    // and notifications; its string is kept on the node.
    if (getTok.MIBProcessToken(token) == DESCRIPTION_TOKEN) {
      if (getTok.MIBProcessToken(token) != CSTRING) {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED33", 
                                     null);
        }
        attributes  =  attributes | 4;
        description =  token.value;
        getTok.MIBProcessToken(token);
    }

    // A reference string is read and flagged with 8 in attributes; the node gets no reference text
    // from this routine.
    if (token.type == REFERENCE_TOKEN) {
        if (getTok.MIBProcessToken(token) != CSTRING) {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED19", 
        																				null);
      }
      attributes    =  attributes | 8;
        String ref;
        ref =  token.value;
        getTok.MIBProcessToken(token);
    }
    
    // INDEX and AUGMENTS exclude each other: AUGMENTS is looked for only when no INDEX was given.
    if (token.type == INDEX_TOKEN) {
      // MIBParseIndex consumes the closing brace; a null result is reported as IDERR_BAD_PARSE2.
      NameNumberPair indexPair =  MIBParseIndex();
      if (indexPair == null) {
          throw new MIBCParseException(0, "IDERR_BAD_PARSE2", null);
      }

      attributes   =  attributes | 0x10;
      MIBIndexData indexcur      =  new MIBIndexData();
      indexData =  indexcur;
      // One MIBIndexData per index item, in order. A named item reuses the node its entry holds or
      // creates one and stores it there, so when that name is defined MIBDefineObjectIdentifier
      // finds the node and places it. Items given as a type have no entry and leave m_ref unset.
      while (indexPair != null) {
        MIBDBTreeNode node;
        if (indexPair.sdEntry != null) {
          if (indexPair.sdEntry.def.mem == null) {
            node    =  new MIBDBTreeNode(indexPair.sdEntry.symbol,
                                       indexPair.sdEntry.module.symbol);
            indexPair.sdEntry.def.mem = node;
            indexcur.m_ref =  node;
          } else {
            indexcur.m_ref =  (MIBDBTreeNode)indexPair.sdEntry.def.mem;
          }
        }
        indexPair = indexPair.next;
        if (indexPair != null) {
          indexcur.m_next =  new MIBIndexData();
          indexcur        =  indexcur.m_next;
        }
      }
      // Reads the token after the index list for the DEFVAL and ::= checks.
      getTok.MIBProcessToken(token);
    } else {
      if (token.type == AUGMENTS) {
          if (getTok.MIBProcessToken(token) != 123) {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED2", 
                                       token.value);
        }
        // The scanner state is set before the augmented row's name is read.
        getTok.tokenState = 58;
        if (getTok.MIBProcessToken(token) == IDENTIFIER) {
          // As with index items, the augmented name gets a node in its entry when it has none and
          // is marked as referenced by AUGMENTS while still undefined, so its later definition
          // reuses that same node.
          SDEntry augEntry= symbolTable.SDInsert(token.value,
                                         symbolTable.GetCurrentModule()); 
          if (augEntry.attributes == SDATTRIB_UNDEFINED) {
            augEntry.attributes =  SDATTRIB_REFERENCED_AS_AUGMENTS;
          }
          if (augEntry.def.mem == null) {
            MIBDBTreeNode nodetag =  new MIBDBTreeNode(augEntry.symbol,
                                                  augEntry.module.symbol);
            augEntry.def.mem      =  nodetag;
            augments            =  nodetag;
          } else {
            augments =  (MIBDBTreeNode)augEntry.def.mem;
          }
        }
        if (getTok.MIBProcessToken(token) != 125){
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED2", 
                                       token.value);
        }
        getTok.MIBProcessToken(token);
      }
    }
      
    //  The variation specification is skipped.
    if (token.type == DEFVAL_TOKEN) {
      // DEFVAL { ... } is skipped by brace depth, '{ { a, b } }' going 1, 2, 1, 0, and end of file
      // inside it is an error; the default value is not kept.
      if (getTok.MIBProcessToken(token) != 123) {
        throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED2",
                                     token.value);
      }
      int count = 1;
      while (count > 0) {
        if (getTok.MIBProcessToken(token) == END_OF_FILE) {
          throw new MIBCParseException(0, "IDERR_END_OF_FILE", null);
        }
        if (token.type == 123) {
          count++;
        } else if (token.type == 125) {
          count--;
        }
      }
      getTok.MIBProcessToken(token);
    }
    // After the optional clauses the token must be ::=, so an unknown clause name is reported as
    // IDERR_EXPECTED24.
    if (token.type != ASSIGNMENT_TOKEN) {
      throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED24",
                                   token.value);
    }

    //  parse an object identifier definition.
    NameNumberPair objectiden = MIBParseObjectIdValue();
    // A null list, which MIBParseObjectIdValue returns for empty braces, drops the object without
    // an exception.
    if (objectiden == null) {
      return false;
    }
      
    // Placing the node links it under its parent and registers the name; only then are the
    // collected parts attached.
    MIBDBTreeNode tmpn =  MIBDefineObjectIdentifier(identifier, objectiden);
      
    if (tmpn != null) {
      tmpn.snmpType   =  mibType.type;
      tmpn.nodeType   =  TYPE_OBJECT_TYPE;
      // status is shifted left by three before it is combined with access: access 2 with status 1
      // gives 2 | 8 = 10.
      tmpn.properties =  (byte)(access | (status << 3));
      tmpn.attributes =  (byte)attributes;
      tmpn.units      =  units;
      tmpn.augments   =  augments;
      tmpn.description=  description;
               
      //  now fill in more special children, at this node.
      if (indexData != null) {
          tmpn.addData(indexData);
      }

      if (enumData != null) {
          tmpn.addData(enumData);
      }

      if ((mibType.minMax != null) && (mibType.enumList == null)) {
          tmpn.addData(size_info);
      }

      if (typeName != null) {
          tmpn.addData(typeName);
      }
    
      // An object with access 1 or 2 and status 1 or 5 is a candidate for the module's
      // representative node.
      if (((access == 1) || 
           (access == 2)) &&
          ((status == 1) ||
           (status == 5))) {
      //  This section of code selects the node that represents the MIB, so 
      //  that one node in the MIB tree can get a type list entry.
        if (repNode == null) {
          repNode =  tmpn;
        } else {
          // A later candidate replaces the pick only when the pick's SNMP type is outside 7 to 10
          // and the new type is smaller: a pick of type 12 gives way to one of type 4, while a
          // pick of type 8 is never replaced.
          if ((repNode.snmpType < 7 ||
               repNode.snmpType > 10) &&
               tmpn.snmpType < repNode.snmpType) {
            repNode =  tmpn;
          }
        }
      }
      return true;
    }
    return false;
  }


  /*
   * Parse an object group definition.  The listed objects are read but not
   * stored; the group is defined by its OID.
   */

  private boolean MIBParseObjectGroup(String definitionIdentifier) 
									throws MIBCParseException
  {
    MIBDBTreeNode   objectGroup        =  null;
    String          description =  null;
    String          reference =  null;
    byte            status =  0;
    // attributes stays 0 in this routine, so properties holds only the shifted status.
    int             attributes =  0;

    
    // OBJECTS and its opening brace are both required, with the same error text.
    if (getTok.MIBProcessToken( token ) != OBJECTS)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", 
				     token.value);
    
    // Now search for some objects
    if (getTok.MIBProcessToken( token ) != 123)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", 
				     token.value);
    
    // Each pass sets the scanner state and requires an identifier; a following comma repeats, and
    // the first other token must be the closing brace. '{ a, b }' reads a, comma, b, then the
    // brace. The names are neither looked up nor stored.
    do
      {
	getTok.tokenState = 63;
	if (getTok.MIBProcessToken( token ) != IDENTIFIER)
	    throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", 
					 token.value);
      }
    while ( getTok.MIBProcessToken( token ) == 44   );
    
    if ( token.type != 125 )
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", 
				     token.value);
	
	
  // There is always a status after objects
    if ( getTok.MIBProcessToken( token ) != STATUS_TOKEN )
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", 
				     token.value);
	
    getTok.tokenState = 53;	
    if (getTok.MIBProcessToken( token ) != IDENTIFIER )
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED14", 
				     token.value);
    
    int   j    =    0;
    MIBNamedValue val   =  MIBValues.statusValues[j];
    while ( j < MIBValues.statusValues.length )
	{
	    if (  val.name ==  null ){
		status    =  val.value;
		break;
	    }
	    if ( val.name.equals(token.value)  ){
		status    =  val.value;
		break;
	    }
	    j++;
	    val   =  MIBValues.statusValues[j];
	}
    
    // DESCRIPTION and REFERENCE are optional here; only the description reaches the node.
    if ( getTok.MIBProcessToken( token ) == DESCRIPTION_TOKEN )
	{
	    if (getTok.MIBProcessToken(token) != CSTRING){
		throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED33", null);
	    }
	    description =  token.value;
	    getTok.MIBProcessToken( token );
	}
	
    if ( token.type == REFERENCE_TOKEN )
	{
	    if (getTok.MIBProcessToken(token) != CSTRING){
		throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED19", null);
	    }
	    reference =  token.value;
	    getTok.MIBProcessToken( token );
	}
    if (token.type != ASSIGNMENT_TOKEN)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED24", 
				     token.value);

    NameNumberPair objectiden = MIBParseObjectIdValue();
    if (objectiden == null) 
	return false;
    
    // The group becomes a plain tree node with SNMP type 5 and the object-group node type.
    objectGroup = MIBDefineObjectIdentifier(definitionIdentifier, objectiden);
    if (objectGroup != null)
	{
	    objectGroup.snmpType   =  5;
	    objectGroup.nodeType       =  TYPE_OBJECT_GROUP;
	    objectGroup.description=  description;
	    objectGroup.properties =  (byte)(status << 3 | attributes);              
	    return true;
	}
    return false;
  }

/*
 * Parse a module compliance definition.  The compliance details are read
 * but not stored.
 */

  private boolean MIBParseModuleCompliance(String identifier)
									throws MIBCParseException
  {
    // access changes only through a MIN-ACCESS clause; with several of them, the last one read
    // ends up in properties.
    byte status =  0;
    String description =  null;
    String reference =  null;
    byte access =  0;
    
		
    if (getTok.MIBProcessToken( token ) != STATUS_TOKEN )
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", 
				     token.value);
    
    getTok.tokenState = 53;
    if (getTok.MIBProcessToken( token ) != IDENTIFIER)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED14", 
				     token.value);
    

    int   j   =  0;
    MIBNamedValue    val  =  MIBValues.statusValues[j];
    while (j < MIBValues.statusValues.length )
	{
	    if (  val.name ==  null ){
		status   =  val.value;
		break;
	    }
	    if (val.name.equals(token.value)){
		status    = val.value;
		break;
	    } 

	    j++;
	    val    =  MIBValues.statusValues[j];
	}
    
    // Unlike an object group, a compliance definition requires DESCRIPTION and its string.
    if (getTok.MIBProcessToken( token ) != DESCRIPTION_TOKEN)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED33", null);
	
 	
	if (getTok.MIBProcessToken( token) != CSTRING)
              throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED33", null);
 	
    description =  token.value;
        // Reads ahead so the optional REFERENCE and MODULE clauses can be tested on token.
        getTok.MIBProcessToken( token );
    if ( token.type == REFERENCE_TOKEN )
	{
	    if (getTok.MIBProcessToken( token ) != CSTRING)
		throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED19", null);
		
	    reference =  token.value;
	    getTok.MIBProcessToken( token );
	}
    // Each MODULE clause may name a module, list MANDATORY-GROUPS and then give any number of
    // GROUP and OBJECT refinements; all of it is checked for form and then discarded.
    while ( token.type == MODULE ) 
	{
	    getTok.tokenState = 59;
	    // The module name after MODULE is optional; without it, the token already read is the next
	    // clause.
	    if ( getTok.MIBProcessToken( token ) == IDENTIFIER )	
		getTok.MIBProcessToken(token);
	    if ( token.type == MANDATORY_GROUPS )
		{ 
		    if ( getTok.MIBProcessToken( token ) != 123 )
			throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED19", null); 
		    

		    // Same comma-separated identifier loop as in MIBParseObjectGroup, under scanner state
		    // 60, followed by a read of the token after the brace.
		    do 
			{	
			    getTok.tokenState = 60;	
			    if ( getTok.MIBProcessToken( token ) != IDENTIFIER )
				throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED19",null);
			}
		    while ( getTok.MIBProcessToken( token ) == 44 );
		    if ( token.type != 125 )
			throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED19",null);
		    getTok.MIBProcessToken( token );
		}
	    // Refinements repeat until a token is neither GROUP nor OBJECT; that token is then tested
	    // by the outer while for another MODULE and otherwise must be ::=.
	    while ( true )
		{
		    // A GROUP refinement is a group name, DESCRIPTION and a string.
		    if ( token.type == GROUP )
			{
			    getTok.tokenState =  62;
			    if ( getTok.MIBProcessToken( token ) != IDENTIFIER )
				throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED19",null);
			    if ( getTok.MIBProcessToken( token ) != DESCRIPTION_TOKEN )
				throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED19",null);
			    if ( getTok.MIBProcessToken( token ) != CSTRING )
				throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED19",null);
			}
		    else if ( token.type == OBJECT_TOKEN )
			{
			    getTok.tokenState =  61;
			    if ( getTok.MIBProcessToken( token )!= IDENTIFIER )
				throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED19",null);
			    
			    // An OBJECT refinement may give SYNTAX, WRITE-SYNTAX and MIN-ACCESS in that order
			    // and must end with DESCRIPTION and a string.
			    if ( getTok.MIBProcessToken( token ) == SYNTAX_TOKEN )
				{
				    getTok.tokenState =  2;
			    	
				    // The refined syntax is read the same way as in MIBParseObjectType; the type
				    // name, enum and size records built from it stay local.
				    mibType =  MIBParseType();
			    
				    if ( mibType == null )
					throw new MIBCParseException(getTok.getLineNumber(), "IDERR_UNRECOGNIZED1",null);

				    if ( mibType.name != null )
					{
					    MIBTypeName typetag = new MIBTypeName();
					    typetag.m_typeName = mibType.name;
					    typetag.moduleName = mibType.moduleName;
					}
				    if ( mibType.enumList != null )
					{
					    MIBEnumList enumentry = mibType.enumList;
					    MIBEnumListData enumcur = new MIBEnumListData();
					    MIBEnumListData enumtag = enumcur;
					    while (enumentry != null)
						{
			    			    enumcur.m_number = enumentry.number;
						    enumcur.m_name = enumentry.name;
						    enumentry = enumentry.next;
						    if (enumentry != null)
							{
						    	enumcur.m_next = new MIBEnumListData();
							enumcur = enumcur.m_next;
							}
						}
					  }
				    if ( (mibType.minMax != null) && (mibType.enumList == null) )
					{
			    		    MIBSizeInfo size_info = new MIBSizeInfo();
			    		    size_info.m_min     = mibType.minMax.min;
			    		    size_info.m_max     = mibType.minMax.max;
			    		    size_info.m_meaning = mibType.minMax.meaning;
					}
				    getTok.MIBProcessToken(token);
				}
			    if ( token.type == WRITE_SYNTAX )
				{
				    getTok.tokenState = 2;
				    // WRITE-SYNTAX is handled like SYNTAX, with the same local records.
				    mibType = MIBParseType();
				    if( mibType == null )
					throw new MIBCParseException(getTok.getLineNumber(),"IDERR_UNRECOGNIZED1", null);

				    if ( mibType.name != null )
					{
					    MIBTypeName typetag = new MIBTypeName();
					    typetag.m_typeName = mibType.name;
					    typetag.moduleName = mibType.moduleName;
					}
				    if ( mibType.enumList != null )
					{
				    	    MIBEnumList enumentry = mibType.enumList;
				    	    MIBEnumListData enumcur = new MIBEnumListData();
				    	    MIBEnumListData enumtag = enumcur;
				    	    while (enumentry != null)
						{
			            			enumcur.m_number = enumentry.number;
			            			enumcur.m_name = enumentry.name;
			            			enumentry = enumentry.next;
			            			if (enumentry != null)
								{
			                			enumcur.m_next = new MIBEnumListData();
			               				 enumcur = enumcur.m_next;
	                					}	
						}
				    	}


				    if ( (mibType.minMax != null) && (mibType.enumList == null) )
					{
					   MIBSizeInfo size_info = new MIBSizeInfo();
			           	   size_info.m_min     =  mibType.minMax.min;
			           	   size_info.m_max     =  mibType.minMax.max;
			                   size_info.m_meaning =  mibType.minMax.meaning;
					}
				       getTok.MIBProcessToken( token );
				}
			    if (  token.type == MIN_ACCESS )
				{
				    getTok.tokenState =  52;
				    if ( getTok.MIBProcessToken( token ) != IDENTIFIER)
					throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED13",token.value);
				    
				    // MIN-ACCESS uses the accessValues search; its value is the only refinement
				    // detail that reaches the node.
				    int i =  0;
				    MIBNamedValue tmp =  MIBValues.accessValues[i];
				    while ( i < MIBValues.accessValues.length )
					{
					    if ( tmp.name ==  null ){
						access =  tmp.value;
						break;
					    }
					    if ( tmp.name.equals(token.value) ){
						access =  tmp.value;
						break;
					    }
					    i++;
					    tmp =  MIBValues.accessValues[i];
					}
				    getTok.MIBProcessToken(token);
				}
			    if ( token.type != DESCRIPTION_TOKEN )
				throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED19", token.value);
			    if (getTok.MIBProcessToken( token ) != CSTRING)
				throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED19", token.value);
			}
		    else
			break;
		    // Reads the token after each refinement's description so the loop can test for another
		    // refinement.
		    getTok.MIBProcessToken( token );
		}
	}
    
    if ( token.type != ASSIGNMENT_TOKEN )
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED19", null);

    NameNumberPair objectiden =   MIBParseObjectIdValue();	
    if (objectiden == null) {
	return false;
    }
    else
	{
	    // The compliance node gets SNMP type 5 and properties built like an object type's, access
	    // | status << 3.
	    MIBDBTreeNode objectnode = MIBDefineObjectIdentifier( identifier, objectiden );
	    if ( objectnode != null )
		{
		    objectnode.snmpType   =  5;	
		    objectnode.nodeType   =  TYPE_MODULE_COMPLIANCE;
		    objectnode.properties =  (byte)(access | (status << 3));
		    objectnode.description = description;
		}
	    else return false;
	}
    return true;
  }


  /*
   *  Parse an object identity definition.
   */
  private boolean MIBParseObjectIdentity(String identifier)
    throws MIBCParseException {
		
    MIBDBTreeNode   objectNode;
    String          description =  null;
    String          reference =  null;
    int             attributes =  0;
    byte            status =  0;
    
		
    // STATUS, DESCRIPTION with its string, an optional REFERENCE and ::= must come in that order.
    if ( getTok.MIBProcessToken( token ) != STATUS_TOKEN)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", 
				     token.value);
    
    getTok.tokenState = 53;
    if ( getTok.MIBProcessToken( token ) != IDENTIFIER)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED14", 
				     token.value);
    
    int   j  =  0;
    MIBNamedValue val  =  MIBValues.statusValues[j];
    
    while ( j < MIBValues.statusValues.length )
	{
	    if (  (val.name) ==  null ) {
			status    =  val.value;
			break;
			}
			if (val.name.equals(token.value) ) {
	    	status =  val.value;
	    	break;
			}  
			j++;
			val    =  MIBValues.statusValues[j];
	}
    
    if (getTok.MIBProcessToken( token ) != DESCRIPTION_TOKEN)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED31", token.value);
    if ( getTok.MIBProcessToken( token ) != CSTRING)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED33", null);
    description =  token.value;
    if ( getTok.MIBProcessToken( token ) == REFERENCE_TOKEN )
	{
	    if ( getTok.MIBProcessToken( token ) != CSTRING)
		throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED19", null);
		
	    reference =   token.value;
	    getTok.MIBProcessToken( token );
	}
    if ( token.type != ASSIGNMENT_TOKEN ) 
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED24", token.value);
    

    NameNumberPair objectiden = MIBParseObjectIdValue();
    if ( objectiden == null )
	return false;
    
    objectNode = MIBDefineObjectIdentifier( identifier,  objectiden);

    if ( objectNode != null )
	{
	    objectNode.snmpType   =  5;
	    objectNode.nodeType   =  TYPE_OBJECT_IDENTITY;
	    // attributes stays 0, so properties is status << 3; status 1 gives 8.
	    objectNode.properties =  (byte)(attributes | status << 3);
	    objectNode.description= description;
	}
    else return false;
    return true;
  }


  //  Parse a module identity MIB definition.  Only the object identifier is 
  //  kept.
  private boolean MIBParseModuleIdentity(String ident)
    throws MIBCParseException
  {
    MIBDBTreeNode tmpn = new MIBDBTreeNode();
   
    // LAST-UPDATED, ORGANIZATION, CONTACT-INFO and DESCRIPTION must each be followed by a quoted
    // string in this fixed order; the strings are not kept.
    if (getTok.MIBProcessToken( token ) != LAST_UPDATED)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED32", token.value);
    
    if (getTok.MIBProcessToken( token ) != CSTRING)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED25", token.value);
    
    if (getTok.MIBProcessToken( token ) != ORGANIZATION)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED32", token.value);
    
    if (getTok.MIBProcessToken( token ) != CSTRING)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED25", token.value);
    
    if (getTok.MIBProcessToken( token ) != CONTACT_INFO)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED32", token.value);
    
    if (getTok.MIBProcessToken( token ) != CSTRING){
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED25", token.value);
    }
   

    if (getTok.MIBProcessToken( token ) != DESCRIPTION_TOKEN)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED32", token.value);
    
    if (  getTok.MIBProcessToken( token ) != CSTRING)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED25", token.value);
    
    // Zero or more REVISION blocks follow, each a string, DESCRIPTION and a string; the read at
    // the end of each block supplies the token the loop and the ::= check test.
    if ( getTok.MIBProcessToken( token ) == REVISION )
	{
	    while ( token.type == REVISION )
		{
		    if (  getTok.MIBProcessToken( token ) != CSTRING)
			throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED25", token.value);

		    if (getTok.MIBProcessToken( token ) != DESCRIPTION_TOKEN)
			throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED25", token.value);
		    
		    
		    if (  getTok.MIBProcessToken( token ) != CSTRING)
			throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED25", token.value);
		    

		    getTok.MIBProcessToken( token );
		}
	}	

    if ( token.type != ASSIGNMENT_TOKEN )
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED24", token.value);
    

    NameNumberPair objectiden =   MIBParseObjectIdValue();
    
    if ( objectiden ==  null )
	return false;
    
    // The identity becomes a tree node with SNMP type 5 and the module-identity node type.
    MIBDBTreeNode objectnode = MIBDefineObjectIdentifier( ident, objectiden);

    if ( tmpn != null )
	{
	    objectnode.snmpType      =  5;
	    objectnode.nodeType      =  TYPE_MODULE_IDENTITY;
		
	}
    else return false;

    return true;
  }

  //  Parse an object size specification, with any arguments.  The format for 
  //  this is '(' [SIZE '('] number [.. number | '|' number ...] ')' [')'].
  private boolean MIBParseSize(MIBType type1) throws MIBCParseException {
    // needRPAREN records the SIZE form, whose extra ')' is checked at the end.
    boolean needRPAREN =  false;
    // sign applies to the value read right after a minus token and is reset to +1 before each new
    // bound.
    long sign = +1L;
    // Without '(' nothing is changed and the token is handed back to the caller.
    if (getTok.MIBProcessToken(token) == 40)  {
      getTok.MIBProcessToken(token);
      switch (token.type) {
        // A value may start with a minus or be a decimal, hex or binary number; SIZE must be
        // followed by an inner '(' and the token after it becomes the first value.
        case 45:
        case NUMBER:
        case HSTRING:
        case BSTRING:
          break;
        case SIZE_TOKEN:  //  size (SIZE (CONSTRAINED-INTEGER)) 
          needRPAREN =  true;
          if (getTok.MIBProcessToken(token) != 40) {
              throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED_LEFT_PAREN", 
                                           token.value);
          }
          getTok.MIBProcessToken(token);
          break;
        default : 
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED18", token.value);
      }

      if (token.type == 45) {
          getTok.MIBProcessToken(token);
          sign =  -1L;
      }

      // Hex and binary values are converted with radix 16 and 2, decimal ones with radix 10, then
      // multiplied by sign.
      if (token.type == HSTRING) {
          type1.minMax.min = Long.parseLong(token.value, 16) * sign;
      } else if (token.type == BSTRING) {
          type1.minMax.min = Long.parseLong(token.value, 2) * sign;
      } else if (token.type == NUMBER) {
          type1.minMax.min = Long.parseLong(token.value) * sign;
      } else {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED18", 
                                       token.value);
      } 

      sign = +1L;
      // The token after the first value picks the form: ')' a single value with meaning 1, '.' a
      // range with meaning 2, '|' a list with meaning 3. '(5)' gives min = max = 5.
      switch (getTok.MIBProcessToken(token)) {
        case 41:   //  only one entry
          type1.minMax.max =  type1.minMax.min;
          type1.minMax.meaning   =  1;
          break;

        case 46:  //  range of min to max
          //  skip the dots of the range operator.
          while (getTok.MIBProcessToken(token) == 46) {
          }
              
          // The dot loop stops on the first other token, which is the upper bound or its minus:
          // '(-5..10)' gives min -5, max 10, meaning 2.
          if (token.type == 45) {
              getTok.MIBProcessToken(token);
              sign =  -1L;
          }

          try {
              if (token.type == HSTRING) {
                  type1.minMax.max =  Long.parseLong(token.value, 16)*sign;
              }else if (token.type == BSTRING) {
                  type1.minMax.max =  Long.parseLong(token.value, 2)*sign;
              }else if (token.type == NUMBER) {
                  type1.minMax.max =  Long.parseLong(token.value)*sign;
              }else {
                  throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED18", 
                                               token.value);
              }
          } catch (NumberFormatException err) {
              throw new MIBCParseException(getTok.getLineNumber(), "NUMBER_FORMAT1", 
                                           token.value);
          }

          type1.minMax.meaning = 2;
          if(getTok.MIBProcessToken(token) != 41) {
              throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED_RIGHT_PAREN",
		                                 token.value);
          }
          break;
		
		
        // In a list, min keeps the first value and max ends as the last value read: '(1 | 4 | 9)'
        // gives min 1, max 9, and '(5 | 2)' gives min 5, max 2.
        case 124:   //  list of values min|size1|...
          getTok.MIBProcessToken(token);
          if (token.type == 45) {
            sign =  -1L;
            getTok.MIBProcessToken(token);
          }
          try {
            if (token.type == HSTRING) {
                type1.minMax.max =  Long.parseLong(token.value, 16)*sign;
            } else if (token.type == BSTRING) {
                type1.minMax.max =  Long.parseLong(token.value, 2)*sign;
            } else if (token.type == NUMBER) {
                type1.minMax.max =  Long.parseLong(token.value)*sign;
            } else {
                throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED18", 
                                           token.value);
            }
          } catch(NumberFormatException err) {
              throw new MIBCParseException(getTok.getLineNumber(), "NUMBER_FORMAT1", 
                                           token.value);
          }

          // Each further element needs a '|' before it; the loop ends on ')', and any other token
          // is an error.
          while (getTok.MIBProcessToken(token) != 41) {
              if (token.type != 124) {
                  throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED_RIGHT_PAREN",
                  		                   token.value);                                   
              }
              getTok.MIBProcessToken(token);
              sign =  +1L;
              if (token.type == 45) {
                  sign =  -1L;
                  getTok.MIBProcessToken(token);               
              }
              try {
                  if (token.type == HSTRING) {
                      type1.minMax.max = 
                              Long.parseLong(token.value, 16) * sign;
                  } else if (token.type == BSTRING) {
                      type1.minMax.max = 
                              Long.parseLong(token.value, 2) * sign;
                  } else if (token.type == NUMBER) {
                      type1.minMax.max=
                              Long.parseLong(token.value) *sign;
                  } else {
                      throw new MIBCParseException(getTok.getLineNumber(),
                                                   "IDERR_EXPECTED18", token.value);
                  }
											
              } catch (NumberFormatException err) {
                  throw new MIBCParseException(getTok.getLineNumber(), "NUMBER_FORMAT1",
                                               token.value);
              }
          }
          type1.minMax.meaning = 3;
          if (token.type != 41) {
              throw new MIBCParseException(getTok.getLineNumber(), 
                           "IDERR_EXPECTED_RIGHT_PAREN", token.value);
          }
          break;
        default:
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_UNEXPECTED2", token.value);
      }           
      // The SIZE form needs one more ')': '(SIZE (0..255))' ends with two.
      if (needRPAREN) {
          if (getTok.MIBProcessToken(token) != 41) {
            throw new MIBCParseException(getTok.getLineNumber(), 
                      "IDERR_EXPECTED_RIGHT_PAREN", token.value);
          }
      }
      return true;
    } else {
        getTok.pushToken(token);
    }
    return true; 
  }

  /*
   *  Parse an integer specification.  Two types are recognized, one which has 
   *  an enumerated list specification and one without.  If there are no enums, 
   *  then a range or size specification is interpreted.
   */
  private MIBType MIBParseIntegerType() throws MIBCParseException {
          
    boolean done   =  false;
    // first is a dummy head that the insertion loop never compares; the entries hang off
    // first.next, which becomes the enum list.
    MIBEnumList first  =  new MIBEnumList();  //  list head, the entries follow it
    MIBEnumList cur;

    // Without an opening brace this is a plain INTEGER whose optional range or size MIBParseSize
    // reads after the token is handed back.
    if (getTok.MIBProcessToken(token) != 123) {
      getTok.pushToken(token);
      mibType =  TypeInteger.copy();
      
      if (MIBParseSize(mibType)) {
        return mibType;
      } else {
        return null;
      }
    }

    while (!done) {
        // The scanner state is set before each enum name is read.
        getTok.tokenState = 55;

        //  the next token should be an identifier.
        if (getTok.MIBProcessToken(token) != IDENTIFIER) {
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED15", 
                                         token.value);
        }
        cur =  new MIBEnumList();
        if (cur == null) {  
            throw new MIBCParseException(0, "IDERR_OUT_OF_FAR_SPACE", null);
        }
        cur.name =  token.value;

        if (getTok.MIBProcessToken(token) != 40) {
            throw new MIBCParseException(getTok.getLineNumber(), 
                                         "IDERR_EXPECTED_LEFT_PAREN", token.value);
        }
            
        long sign;
        // A leading minus is consumed and remembered; the token after it must be a plain decimal
        // NUMBER.
        if (getTok.MIBProcessToken(token) == 45) {
            sign = -1L;
            getTok.MIBProcessToken(token);
        } else {
            sign = 1L;
        }

        if (token.type != NUMBER) {
            throw new MIBCParseException(getTok.getLineNumber(), 
                                         "IDERR_EXPECTED18", token.value);
        }
        // The magnitude is parsed before the sign is applied.
        long value =    Integer.parseInt( token.value );
        if (getTok.MIBProcessToken(token) != 41) {
    		throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED25", token.value);
        }
 
        //  values above the short range are dropped.
        if (value <= 32767L) {
            cur.number = (int)(sign*value);
            //  insert the entry, keeping the list sorted by number.
            MIBEnumList prev  =  first;
            MIBEnumList after =  first.next;
            while (true) {
                if (after ==  null ) {
                    prev.next =  cur;
                    break;
                }
                if (after.number == cur.number) {
                    throw new MIBCParseException(getTok.getLineNumber(), 
                                                 "IDERR_DUPLICATE_NUMBER", null);
                }
                if (after.number > cur.number) {
                    prev.next =  cur;
                    cur.next  =  after;
                    break;
                }
                prev  =  prev.next;
                after =  after.next;
            }
        }

            
        // After each entry a comma continues and the closing brace ends the list; '{ up(1),
        // down(2) }' runs the loop twice.
        if ((getTok.MIBProcessToken(token) != 125) &&
                (token.type != 44)) {
            throw new MIBCParseException(getTok.getLineNumber(), 
                                         "IDERR_EXPECTED1", token.value);
        }
        if (token.type == 125) {
            done =  true;
        }
    }
        
    // An enumerated INTEGER is a copy of TypeInteger with the sorted entries as its enum list.
    mibType      =  TypeInteger.copy();
    mibType.enumList   =  first.next;
    mibType.minMax = null;
			
    if (first != null) {
      long v1 = first.number;
      long v2 = first.number;
          
      cur =  first;
      while (cur != null) {
        if (cur.number < v1) {
          v1 =  cur.number;
        }
        if (cur.number > v2) {
          v2 =  cur.number;
        }		
        cur =  cur.next;
      }
      mibType.minMax        =  new MIBType().minMax;
      mibType.minMax.min    =  v1;
      mibType.minMax.max    =  v2;
      mibType.minMax.meaning=  2;
    }

    return mibType;
  }

  /*
   *  This procedure takes the type passed and returns an Object holding the 
   *  corresponding value.  For string and NULL types no value is returned.
   */
	
  private Object MIBParseValue( MIBType type ) throws MIBCParseException
  {
    // The type code picks the value syntax; codes 4, 5, 6, 7, 8 to 10 and 17 to 19 are handled,
    // and any other code raises IDERR_CANT_PARSE.
    switch ( type.type ) {
      case 4:	
        {
          // Object identifier values come back as the NameNumberPair list; empty braces yield null
          // and are reported here as a syntax error.
          NameNumberPair objectiden =   MIBParseObjectIdValue();
          if (objectiden != null) {
		return objectiden;
	  } else {
	    throw new MIBCParseException(getTok.getLineNumber(), 
	                                 "IDERR_SYNTAX_ERROR_OBJID", null);
	  }
        }

      case 5: 
        {
          // The value must be the NULL keyword, and Java null is returned.
          if (getTok.MIBProcessToken(token) == NULL_TOKEN) {
            return null;
          }
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED30", 
                                       token.value);
        }

      case 6:       
      case 17:    
      case 18:
      case 19:
        {
          // A hex, binary or quoted string is accepted and dropped, and the caller gets null.
          if (getTok.MIBProcessToken(token) != HSTRING  &&
              token.type != BSTRING  &&
			  token.type != CSTRING ) {
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED10", 
                                         token.value);
          }
          return null;
        }

      case 7:
        {
          // An identifier value is not looked up and yields 1; otherwise an optional minus and a
          // NUMBER give a Long, '- 7' giving -7.
          if (getTok.MIBProcessToken(token) == IDENTIFIER) {
            return new Long(1L);
          }
          long sign =  1L;
          if (token.type == 45) {
            getTok.MIBProcessToken(token);
            sign =  -1L;
          }
          if (token.type == NUMBER) {
            return new Long(Long.parseLong(token.value) * sign);
          }
	  throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED9", token.value);
        }

      case 8: 
      case 9: 
      case 10:
        {
          // Only an unsigned NUMBER is accepted, returned as a Long built from its text.
          if (getTok.MIBProcessToken(token) == NUMBER) {
            return new Long(token.value);
          }
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED6", token.value);
        }

      default: throw new MIBCParseException(getTok.getLineNumber(),"IDERR_CANT_PARSE",null);
    } // switch
  }// method

  //  This procedure pulls in the import list of a module and loads the symbols
  //  from the other module into the current module.
  private boolean ParseImports() throws MIBCParseException {                  
    // root heads the symbols named since the last FROM, each new one pushed in front, so 'a, b
    // FROM M' imports b before a.
    Import   root =  null;
    Import   cur;
    SDEntry  importentry;
    SDEntry  nextmod;
    boolean  fileerror = false;
    
    do {
      // An item may be a lower- or upper-case name or one of the macro keywords; its token type is
      // kept so the import step knows how to treat it.
      if (getTok.MIBProcessToken(token) != IDENTIFIER && token.type != TYPEREFERENCE
          && token.type != OBJECTTYPE_TOKEN && token.type != TRAPTYPE_TOKEN && token.type != IDENTIFIER_TYPEREFERENCE_NOTKNOWN
          && token.type != AGENT_CAPABILITES && token.type != MODULE_COMPLIANCE && token.type != MODULE_IDENTITY
          && token.type != NOTIFICATION_GROUP && token.type != NOTIFICATION_TYPE && token.type != OBJECT_GROUP
          && token.type != OBJECT_IDENTITY && token.type != TEXTUAL_CONVENTION) {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED36", 
                                       token.value);
      }

      cur =  new Import();
      cur.symbol =  token.value;
      cur.type   =  token.type;
      cur.next   =  root;
      root       =  cur;
      
      // A comma continues the current group; anything else must be FROM followed by the module's
      // type name, read under scanner state 3.
      if (getTok.MIBProcessToken(token) != 44) {
        if (token.type != FROM_TOKEN) {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED35",
                                       token.value);
        }
        getTok.tokenState = 3;
        if (getTok.MIBProcessToken(token) != TYPEREFERENCE) {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED17",
                                       token.value);
        }
        // The source module is entered with false, while MIBParseModule enters the module being
        // defined with true.
        nextmod =  symbolTable.SDInsertModule(token.value, false);
          
        //  import the collected symbols from the named module.
        for ( ; root != null; root = cur.next) {
          // Walking the list leaves root null, so the next group starts a new list.
          cur = root;
          switch (cur.type) {

            case IDENTIFIER :
            case IDENTIFIER_TYPEREFERENCE_NOTKNOWN :
              {
                Object value = null;
                // Value names are imported through SDImport without giving them a definition here.
                importentry =  symbolTable.SDImport(cur.symbol, nextmod);
                if (value != null) {
                  importentry.attributes         =  SDATTRIB_OBJID;
                  importentry.def.mem            =  value;
                }  
                break;
              }

            case TYPEREFERENCE :
              {
                // A type name not yet defined in the source module gets a placeholder type with
                // code 0 and flag 0x10, carrying its name and module; an existing type keeps its
                // definition and gains bit 0x10.
                importentry =  symbolTable.SDImport(cur.symbol, nextmod);
                if (importentry.attributes == SDATTRIB_UNDEFINED) {
                  importentry.attributes        =  SDATTRIB_TYPE;
                  importentry.def.mem           =  new MIBType((byte)0, 
                                                               (byte)16, 0L, 0L, 
                                                               (byte)0);
                  ((MIBType)importentry.def.mem).name       =  cur.symbol;
                  ((MIBType)importentry.def.mem).moduleName =  nextmod.symbol;
                } else {
                  if (importentry.attributes == SDATTRIB_TYPE) {
                    if(importentry.def.mem != null)
                       ((MIBType)importentry.def.mem).flags |=  0x10;
                  }
                }
                break;
              } 

            // Imported macro keywords such as OBJECT-TYPE get no entry.
            default:
              break;
          }
        }

        //   A semicolon ends the import list.
        if (getTok.MIBProcessToken(token) == 59) {
          while (root != null) {
            root =  root.next;
          }
          if (fileerror) {  
            return false;
          } else {
            return true;
          }
        } else {
          // Another token starts the next group and is handed back so the do loop reads it as a
          // symbol.
          getTok.pushToken(token);
        }
      }

    } while (true);
    
  }
  

  /*
   *  This procedure creates an object identifier, from the components of an 
   *  object identifier defining sequence, which has already been parsed.  A 
   *  node that was already entered for a name is reused and moved to its 
   *  place in the tree.
   */
  private MIBDBTreeNode MIBDefineObjectIdentifier(String identifier,
                                                 NameNumberPair  object) throws MIBCParseException {
    NameNumberPair top;
    MIBDBTreeNode  curnode;
    
    // The first component is the parent: a number gives a new parentless node with that number,
    // and a name gives the node held by its entry, created and marked undefined when missing.
    top   =  object;
    if (object == null) {
      return null;
    }    
    if (top.sdEntry == null) {
      curnode = new MIBDBTreeNode(null, top.number, null);
      curnode.snmpType =  0;
    } else {
      curnode =  (MIBDBTreeNode)top.sdEntry.def.mem;
      if (curnode == null) {
        curnode =  new MIBDBTreeNode(top.sdEntry.symbol, 0, top.sdEntry.module.symbol);
        curnode.snmpType =  0;
        top.sdEntry.attributes  =  SDATTRIB_UNDEFINED;
        top.sdEntry.def.mem     =  curnode;
      }
    }

    // Each later component becomes a child of the node from the step before, so '{ a 3 4 }' makes
    // 3 a child of a's node and 4 a child of 3.
    while ((object =  object.next) != null) {
      // The last component always takes the entry of the name being defined, whatever name the
      // source gave it, so 'x ::= { a b(4) }' puts x at 4 under a.
      if (object.next == null) {
        //  the last component names the object being defined.
        object.sdEntry =  symbolTable.SDInsert(identifier,
                                        symbolTable.GetCurrentModule());
        if (object.sdEntry.module.symbol.equals(symbolTable.GetCurrentModule().symbol) && 
            object.sdEntry.module != null || 
            object.sdEntry.attributes != SDATTRIB_UNDEFINED &&
            object.sdEntry.attributes != SDATTRIB_REFERENCED_AS_INDEX &&
            object.sdEntry.attributes != SDATTRIB_MODULE &&
            object.sdEntry.attributes != SDATTRIB_REFERENCED_AS_AUGMENTS) {
          //  a redefinition is not reported here.
        }
      }
      SDEntry iter  =  object.sdEntry;
      if (iter != null) {
        // A name so far only referenced (undefined, by INDEX or by AUGMENTS) that already has a
        // node gets that node placed here with this subID and name, and the routine returns at
        // once; this is how the nodes made for INDEX and AUGMENTS enter the tree.
        if ((iter.attributes == SDATTRIB_UNDEFINED || 
             iter.attributes == SDATTRIB_REFERENCED_AS_INDEX ||
             iter.attributes == SDATTRIB_REFERENCED_AS_AUGMENTS) && 
            iter.def.mem != null) {
          MIBDBTreeNode mem = (MIBDBTreeNode)iter.def.mem;
          mem.subID =  object.number;
          mem.name  =  iter.symbol;
          curnode.addChild(mem);
          iter.attributes =  SDATTRIB_OBJID;
          return mem;
        }
        // Otherwise the entry becomes an object identifier: a new child with node type 4 is
        // created and stored when the entry has no node, or its existing node is attached.
        iter.attributes  =  SDATTRIB_OBJID;
        if (iter.def.mem == null) {
          curnode       =  curnode.addChild(object.number, (byte)4, 
                                            iter.symbol, iter.module.symbol);
          curnode.nodeType =  4;
          iter.def.mem     =  curnode;
        } else {
          curnode =  curnode.addChild((MIBDBTreeNode)iter.def.mem);
        }
      } else {
        // A bare number makes an anonymous child with node type 0.
        curnode =  curnode.addChild(object.number, (byte)0, null, null);
      }      
    }
    // With a single name, as in 'x OBJECT IDENTIFIER ::= a', the loop does not run and a's node is
    // returned; no entry for x is made.
    return curnode;
  }


  /*
   *  Parse an object identifier value: either a single name, or a list of 
   *  names and numbers in braces.
   */
  private NameNumberPair MIBParseObjectIdValue() throws MIBCParseException {
    // value is a dummy head; the components hang off value.next.
    NameNumberPair value =  new NameNumberPair();  //  list head, the components follow it
    NameNumberPair curva =  value;

    // A lone identifier is the short form: one pair whose entry is that name in the current module
    // and whose number is 0.
    if (getTok.MIBProcessToken(token) == IDENTIFIER) {
      NameNumberPair tmp =  new NameNumberPair();
      if (tmp == null) {
	    throw new MIBCParseException(getTok.getLineNumber(),
                                   "IDERR_OUT_OF_LOCAL_SPACE", null);
      }
      tmp.sdEntry =  symbolTable.SDInsert(token.value,
                                        symbolTable.GetCurrentModule());
      tmp.number =  0;               
      tmp.next   =  null;
      return tmp;                                                                      
    }
      
    if (token.type != 123) {
      throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED5", token.value);
    }
      
    while (true) {
      NameNumberPair tmp =  new NameNumberPair();
      if (tmp ==  null) {
        return null;
      }
       
      // The scanner state is set before each component and again before the look-ahead after a
      // name.
      getTok.tokenState = 54;
      // A component is a number, a name, or a name with its number in parentheses; '{ a 3 b(6) }'
      // yields three pairs: a, 3, and b with 6.
      if (getTok.MIBProcessToken(token) == NUMBER) {
        tmp.number =  Integer.parseInt(token.value);
      } else if (token.type == IDENTIFIER) {
        tmp.sdEntry =  symbolTable.SDInsert(token.value,
                                            symbolTable.GetCurrentModule());
        getTok.tokenState =  54;
        // A name without '(' hands the look-ahead token back so the next pass reads it as the
        // following component.
        if (getTok.MIBProcessToken(token) == 40) {
          if (getTok.MIBProcessToken(token) != NUMBER) {
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED18", token.value);
          }
          tmp.number =  Integer.parseInt(token.value);
          if (getTok.MIBProcessToken(token) != 41)  {
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED_RIGHT_PAREN", 
                                         token.value);
          }
        } else {
          getTok.pushToken(token);
        }
      } else if (token.type == 125) {
        // The closing brace ends the list; with no components this returns null, which every
        // caller treats as failure.
        return value.next;
      } else {  
        throw new MIBCParseException(getTok.getLineNumber(), "IDERR_UNEXPECTED1", 
                                     token.value);
      }
      curva.next =  tmp;
      curva      =  curva.next;
    }
  }

        
  
  /**
   * Reads the braced list after INDEX, where each item is a name or a type, and returns the items
   * in source order.
   */
  private NameNumberPair MIBParseIndex() throws MIBCParseException
  {
    boolean done   =  false;
    NameNumberPair root,cur;


    if (getTok.MIBProcessToken(token) != 123) {
        throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED5", token.value);
    }
    // Unlike MIBParseObjectIdValue, root is the first item itself, not a dummy head.
    root=cur=new NameNumberPair();

    while ( !done )
    {
        // The scanner state is set before each index item.
        getTok.tokenState = 51;
        if (getTok.MIBProcessToken(token) == IDENTIFIER) {
            cur.sdEntry =  symbolTable.SDInsert(token.value,
                                                symbolTable.GetCurrentModule());
            // A name still undefined is marked as used by INDEX, which lets
            // MIBDefineObjectIdentifier reuse its node when the name is defined; the item's number
            // is set to 0x4000.
            if ( cur.sdEntry.attributes == SDATTRIB_UNDEFINED ) 
				cur.sdEntry.attributes = SDATTRIB_REFERENCED_AS_INDEX;
           
            cur.number =  0x4000; 
        } else {
            getTok.pushToken (token);
            // An item that is not a name is read as a type, must have one of the listed type
            // codes, and leaves sdEntry null.
            mibType =  MIBParseType();
            if ( mibType == null ) {
                throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED16", null);
            }
            
            //  Only these types can be used in an index.
            switch ( mibType.type ) {
              case 0:
              case 4:
              case 6:
              case 7:
              case 17:
              case 18:
                break;
              default:
                throw new MIBCParseException(getTok.getLineNumber(), "IDERR_ILLEGAL1", null);
            }
        }
  
        // A comma adds a new item and repeats; the closing brace ends the list.
        if (getTok.MIBProcessToken(token) == 44) {
            cur.next =  new NameNumberPair();
            cur      =  cur.next;
            continue;
        }
        if (token.type == 125)  {
            break;
        }
        // A token other than a comma, the closing brace or OPTIONAL is dropped and the next item
        // is read.
        if (token.type != OPTIONAL_TOKEN)  {
            continue;
        }
        if (cur.number != 7 ||
            getTok.MIBProcessToken(token) != 125) {
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED23", 
                                       token.value);  
        }
        cur.number |=  0x8000;
        break;
    }
    cur.next =  null;
    if ( done ) return null;
    return root;
  }

  /**
   * Parses a TRAP-TYPE definition from ENTERPRISE to its ::= number and attaches the trap to the
   * enterprise's node.
   */
  private boolean MIBParseTrapType(String identifier) throws MIBCParseException {
    // The trap is filled step by step and only attached to the enterprise node and added to
    // trapList at the end, once the number and enterprise node are known.
    MIBDBTrap       trap =  new MIBDBTrap();
    MIBDBTreeNode   node;
    int             attributes=0;
    // annotate is set true here, so the annotation clauses go to MIBParseTrapAnnotation.
    boolean         annotate    =  true;
    NameNumberPair  enterprise;
    NameNumberPair  vars  =  null;

    //  If the token was incorrect, something definitely caused a parse error.
    if (getTok.MIBProcessToken(token) != ENTERPRISE_TOKEN) {
      throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED28", token.value);
    }
        
    //  Look up the enterprise node for the trap.
    getTok.tokenState = 57;

    // ENTERPRISE is read under scanner state 57, the state MIBParseNotificationType also uses
    // before its ::= value.
    enterprise   =  MIBParseObjectIdValue();
    if (enterprise ==  null) { 
      return false;
    }

    //  Try to extract a possible variable list after the enterprise 
    //  information.
    if (getTok.MIBProcessToken(token) ==  VARIABLES_TOKEN) {
        // VARIABLES { a, b } yields a list of symbol entries in the current module.
        vars  =  MIBParseTrapVariables();
        if (vars  ==  null) { 
            return false;
        }
        MIBTrapVarList varList =  new MIBTrapVarList(); 
        MIBTrapVarList var_cur =  varList;
        // Each variable contributes the node its entry holds at this point, and the names are
        // joined with commas: a, b and c give varNameList 'a,b,c'.
        for (NameNumberPair currvar = vars; currvar != null; currvar = currvar.next) {
            var_cur.m_node = (MIBDBTreeNode)currvar.sdEntry.def.mem;
            if (trap.varNameList  ==  null) {
                trap.varNameList  =  currvar.sdEntry.symbol;
            } else {
                trap.varNameList  =  trap.varNameList + "," + 
                                                 currvar.sdEntry.symbol;
            }
            if (currvar.next != null) {
                var_cur.m_next =  new MIBTrapVarList();
                var_cur        =  var_cur.m_next;
            }
        }
        trap.varList =  varList;
        getTok.MIBProcessToken(token);
    }
        
    if (token.type == DESCRIPTION_TOKEN) {
      if (getTok.MIBProcessToken(token) != CSTRING) {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED33", 
                                       token.value);
      }
      // Description and reference strings are stored on the trap.
      attributes  =  attributes | 4;
      trap.description =  token.value;
      getTok.MIBProcessToken(token);
    }
    if (token.type == REFERENCE_TOKEN) {
      if (getTok.MIBProcessToken(token) != CSTRING) {
        throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED19", null);
      }
      attributes      =  attributes|8;
      trap.reference  =  token.value;
      getTok.MIBProcessToken(token);
    }


    // The token just read belongs to the annotation routine, which starts with its own read, so it
    // is pushed back; afterwards token holds the first token after the annotations, which must be
    // ::=.
    if (annotate) {
      getTok.pushToken(token);
      MIBParseTrapAnnotation(trap, vars, identifier);
      trap.moduleName =  symbolTable.GetCurrentModule().symbol;
    } else {
      getTok.pushToken(token);
      MIBSkipTrapAnnotations();
    }

    if (token.type != ASSIGNMENT_TOKEN) {
      if (trap != null) {
        throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED24", token.value);
      }
      return false;
    }
    
    // The trap number after ::= is read as a value of the integer type; a number of 0 drops the
    // trap without an error.
    Object temp  =  MIBParseValue(TypeInteger.copy());
    int trapNumber =  (int)((Long)temp).longValue();
    if (trapNumber == 0) {
      return false;
    }

    // Only the symbol entry of the enterprise's first component is used. The trap is kept only if
    // that entry already holds a node; a first component that is a plain number has no entry.
    node =  enterprise.sdEntry == null ? null : (MIBDBTreeNode)enterprise.sdEntry.def.mem;
    
    // Name, type, number and enterprise are set only now; the trap joins the enterprise node's
    // data and the shared trapList.
    if (node != null) {
      trap.name      =  identifier;
      trap.trapType  =  TypeSpecificTrap.copy().type;
      trap.nodeType  =  TYPE_TRAP_TYPE;
      trap.trapNumber  =  trapNumber;
      trap.enterprise  =  node;
      node.addData(trap);
      trapList.addElement(trap);
    } else {
      return false;
    }  
    return true;
  } 

  /*
   * This parses the notification type, the SNMPv2 form of a trap.  It is 
   * much like MIBParseTrapType.
   */
 
  private boolean MIBParseNotificationType(String identifier) 
    throws MIBCParseException {
  
    // Unlike TRAP-TYPE, a notification is placed in the tree itself and acts as its own
    // enterprise, with trap number 0.
    MIBDBTrap      trap =  new MIBDBTrap();
    MIBDBTreeNode   node;
    NameNumberPair  objectiden;
    byte            status;
        
    //  Try to extract a possible object list.
    if (getTok.MIBProcessToken(token) == OBJECTS) {
      // OBJECTS { ... } is optional and builds the variable list the same way as VARIABLES in
      // MIBParseTrapType.
      NameNumberPair vars =  MIBParseTrapVariables();
      if (vars  ==  null) { 
        return false;
      }
      
      MIBTrapVarList varList =  new MIBTrapVarList(); 
      MIBTrapVarList var_cur =  varList;
      
      for (NameNumberPair currvar = vars; currvar != null; currvar = currvar.next) {
        var_cur.m_node =  (MIBDBTreeNode)currvar.sdEntry.def.mem;
        if (trap.varNameList  ==  null) {
          trap.varNameList  =  currvar.sdEntry.symbol;
        } else {
          trap.varNameList  =  trap.varNameList + "," + 
   					 currvar.sdEntry.symbol;	
        }
        if (currvar.next != null) {
          var_cur.m_next =  new MIBTrapVarList();
          var_cur        =  var_cur.m_next;
        }
      }
      trap.varList =  varList;  
      getTok.MIBProcessToken(token);
    }
    // STATUS with its word, then DESCRIPTION with a string, are required here.
    if (token.type != STATUS_TOKEN)
	throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED28", token.value);
    
    getTok.tokenState =  53;				

    //   This just grabs the status type and then goes right to
    //   description.
      
    if (getTok.MIBProcessToken(token) != IDENTIFIER) {
        throw new MIBCParseException(getTok.getLineNumber(), 
                                     "IDERR_EXPECTED14", token.value);
    }


    int   j    =  0;
    MIBNamedValue val   =  MIBValues.statusValues[j];
    while (j < MIBValues.statusValues.length) {
        if (  (val.name) ==  null )
        {
            status =  val.value;
            break;
        }
        if (val.name.equals(token.value)) {
            status =  val.value;
            break;
        }
        j++;
        val    =  MIBValues.statusValues[j];
    }
     
    if (getTok.MIBProcessToken(token) != DESCRIPTION_TOKEN) {
        throw new MIBCParseException(getTok.getLineNumber(), 
				     "IDERR_EXPECTED28", token.value);
    }

    if (getTok.MIBProcessToken(token) != CSTRING){
        throw new MIBCParseException(getTok.getLineNumber(), 
				     "IDERR_EXPECTED28", token.value);
    }

    trap.description = token.value;

    // An optional REFERENCE string is stored on the trap.
    if (getTok.MIBProcessToken(token) == REFERENCE_TOKEN) {
        if (getTok.MIBProcessToken(token) != CSTRING) {
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED19", 
        				 null);
        }
        trap.reference =  token.value;
        getTok.MIBProcessToken(token);
    }

    if (token.type != ASSIGNMENT_TOKEN) {
        if (trap != null ) {
            throw new MIBCParseException(getTok.getLineNumber(), 
                                     "IDERR_EXPECTED24", token.value);
        }        
        return false;
    }    
       
    // The OID value is read under scanner state 57.
    getTok.tokenState = 57;
    objectiden        = MIBParseObjectIdValue();
    if (objectiden    ==  null) { 
        return false;
    }
        
    // The notification node gets its name, node type and SNMP type 5, and the trap record pointing
    // at it is added to trapList but not to the node's data.
    node =  MIBDefineObjectIdentifier(identifier,objectiden); 
    
    if ( node != null ) {
    	node.nodeType =  TYPE_NOTIFICATION_TYPE;
		node.name  =  identifier;
		node.snmpType  =  5;
    	
    	trap.name        =  identifier;
    	trap.trapType    =  TypeSpecificTrap.copy().type;
    	trap.nodeType    =  TYPE_NOTIFICATION_TYPE;
    	trap.trapNumber    =  0;
    	trap.enterprise    =  node;  
        trapList.addElement(trap);
    } else {
    	return false;
    }
    return true;
  }

  /*
   *  Skip the optional annotation clauses of a trap definition.
   */
  private void MIBSkipTrapAnnotations() throws MIBCParseException {
    // Consumes the optional clauses in the fixed order TYPE, SUMMARY, ARGUMENTS, SEVERITY,
    // TIMEINDEX, HELP, STATE, the same order MIBParseTrapAnnotation reads, keeping nothing.
    if ( getTok.MIBProcessToken(token) == TYPE_TOKEN ) {
      if (getTok.MIBProcessToken(token) != CSTRING) {
        throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED21", 
                                     token.value);
      }
      getTok.MIBProcessToken(token);
    }
    if (token.type == SUMMARY_TOKEN) {
        while (token.type == SUMMARY_TOKEN) {
            if (getTok.MIBProcessToken(token) != CSTRING) {
                throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED20", 
                                             token.value);
            }
            getTok.MIBProcessToken(token);
        }
    }
    if (token.type == ARGUMENTS_TOKEN) {
        MIBSkipTrapArguments();
        getTok.MIBProcessToken(token);
    }
    if (token.type == SEVERITY_TOKEN) {
      // SEVERITY and STATE take one word each, read without being checked.
      getTok.MIBProcessToken(token);
      getTok.MIBProcessToken(token);
    }
    if (token.type == TIMEINDEX_TOKEN) {
      ((Integer)MIBParseValue(TypeInteger.copy())).intValue();
      getTok.MIBProcessToken(token);
    }
    if (token.type == HELP_TOKEN) {
      if (getTok.MIBProcessToken(token) != CSTRING) {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED11", null);
      }
        if (getTok.MIBProcessToken(token) != HELPTAG_TOKEN) {
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED29", null);
        }
        int   val =  ((Integer)MIBParseValue(TypeInteger.copy())).intValue();
        if (val == 0) {
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED12", null);
        }
        getTok.MIBProcessToken(token);
    }
    if (token.type == STATE_TOKEN) {
      getTok.MIBProcessToken(token);
      getTok.MIBProcessToken(token);
    }
  }

  /*
   * Skip the argument list of a trap.
   */
  private void MIBSkipTrapArguments() throws MIBCParseException {
    // count is the brace depth, starting inside the opening brace; the loop ends when it returns
    // to 0 or at end of file, which is then an error.
    int count =  1;
    int cnt   =  0;

    if (getTok.MIBProcessToken(token) != 123) {
        throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED3", token.value);
    } 
    while (count > 0 && getTok.MIBProcessToken(token) != END_OF_FILE) {
      if (token.type == 123) {
        count++;
      } else if (token.type == 125) {
        count--;
      } else if (token.type == NUMBER) {
        if (cnt > MAX_ARGS_SIZE) {
          throw new MIBCParseException(getTok.getLineNumber(), "IDERR_TOO_MANY", null);
        }
      }
    } 
    if (token.type == END_OF_FILE) {
      throw new MIBCParseException(0, "IDERR_END_OF_FILE",  null);
    }
  }

  /**
   * Reads a braced, comma-separated list of variable names for VARIABLES or OBJECTS and returns it
   * in source order.
   */
  private NameNumberPair MIBParseTrapVariables() throws MIBCParseException {
    boolean  done   =  false;
    NameNumberPair root;
    NameNumberPair cur;

    // root is the first element itself; each name is entered in the current module with number 0.
    cur=root=new NameNumberPair();
        
    if (getTok.MIBProcessToken(token) != 123) {
      throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED3", token.value);  } 

      while (!done) { 
        // Scanner state 56 is set before each variable name.
        getTok.tokenState =  56; 
      
      if (getTok.MIBProcessToken(token) != IDENTIFIER) {
        throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED15", token.value);  }
        
      cur.sdEntry  =  symbolTable.SDInsert(token.value,
                                           symbolTable.GetCurrentModule() );
      cur.number   =  0;        
      // A comma adds a fresh element; the closing brace ends the list and anything else is an
      // error.
      if (getTok.MIBProcessToken(token) != 44) {  
        if (token.type != 125) {
          throw new MIBCParseException(getTok.getLineNumber(), 
                                        "IDERR_EXPECTED1", token.value);  }
          break; }
          else {cur.next = new NameNumberPair();cur=cur.next;}
      }
      cur.next  =  null;
      if (done)
      	return null;
      else return root;
  }

  /*
   * Parse the trap annotation.
   */
  private void MIBParseTrapAnnotation(MIBDBTrap trap, 
									  NameNumberPair var, String ident) 
		throws MIBCParseException {
    int    size ;
    boolean hasannot      =  false;
    NameNumberPair cur     =  var;

    // size counts the trap variables for the default TIMEINDEX of size + 1, so three variables
    // give 4.
    size =  0;
    while (cur != null) {
        size++;
        cur =  cur.next;
    }

    // TYPE supplies the annotation type string; without it the trap's own name is used.
    if (getTok.MIBProcessToken(token) == TYPE_TOKEN) {
        hasannot =  true;
        if (getTok.MIBProcessToken(token)!= CSTRING){
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED21", null);
        }
        trap.m_annotType = token.value;
        getTok.MIBProcessToken(token);
    } else {
        trap.m_annotType =  ident;
    }
    // Consecutive SUMMARY strings are joined with single spaces, SUMMARY "a" SUMMARY "b" giving 'a
    // b'; without SUMMARY, a trap with no variable list takes its description as summary.
    if (token.type == SUMMARY_TOKEN) {
        boolean first =  true; 
        hasannot =  true;
        String desc = "";
        while (token.type == SUMMARY_TOKEN) {
            if (getTok.MIBProcessToken(token)!=CSTRING) {
                throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED20", 
                                             null);
	    }
			
            if (!first) {
                desc =  desc + " ";
            }
            desc =  desc + token.value;
            first =  false;
            getTok.MIBProcessToken(token);
        }
        trap.m_annotSummary =  desc;
    } else if (trap.varList == null) {
        trap.m_annotSummary =  trap.description;
    }

    // ARGUMENTS fills trap.args through MIBParseTrapArguments, then the next token is read.
    if (token.type == ARGUMENTS_TOKEN) {
      hasannot =  true;
      MIBParseTrapArguments(trap);
      getTok.MIBProcessToken(token);
    }
    
    // SEVERITY must be one of the five severity words; any other word maps to -1 and is rejected
    // with IDERR_UNRECOGNIZED2. SEVERITY does not mark the trap as annotated, and without it the
    // severity is ERROR_UNKNOWN.
    if (token.type == SEVERITY_TOKEN) {
      int val;
      
	  switch (getTok.MIBProcessToken(token)) {
	    case CRITICAL_TOKEN : val =  ERROR_CRITICAL; break;
        case MAJOR_TOKEN : val =  ERROR_MAJOR; break;
        case MINOR_TOKEN : val =  ERROR_MINOR; break;
        case INFORMATIONAL_TOKEN : val =  3; break;
        case UNKNOWN_TOKEN : val =  ERROR_UNKNOWN; break;
        default : val =  -1; break;
       }
      trap.m_severity =  val;
      
      if (trap.m_severity < 0) {

        throw new MIBCParseException(getTok.getLineNumber(), "IDERR_UNRECOGNIZED2", null);
      }
      getTok.MIBProcessToken(token);
    } else {
        trap.m_severity =  ERROR_UNKNOWN;
    }
       
    // TIMEINDEX reads an integer value from the token after the keyword.
    if (token.type == TIMEINDEX_TOKEN) {
        hasannot =  true;
        Object temp  =  MIBParseValue(TypeInteger.copy());
        if (temp == null) {
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED22", 
                                         token.value);
    	  }
        trap.m_timeIndex =  (int)((Long)temp).longValue();
        getTok.MIBProcessToken(token);
    } else {
    	trap.m_timeIndex =  size+1;
    }

    // HELP needs a file string, HELPTAG and a value; a failure after the file name clears it
    // before the exception.
    if ( token.type == HELP_TOKEN ) {
        hasannot  =  true;
        if (getTok.MIBProcessToken(token) != CSTRING) {
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED11", null);
        }
        
        trap.helpFileName =  token.value;
        
        if (getTok.MIBProcessToken(token) != HELPTAG_TOKEN) {
            trap.helpFileName =  null;
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED29", null);
        }               
        Object temp =  MIBParseValue(TypeInteger.copy());
        if (temp == null) {
            trap.helpFileName =  null;
            throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED12", null);
        }
        trap.helpTag =  (int)((Long)temp).longValue();
        getTok.MIBProcessToken(token);
    }        
    // STATE maps its word to one of three states; any other word gives STATE_UNKNOWN rather than
    // an error.
    if (token.type == STATE_TOKEN) {
      hasannot =  true;
      switch (getTok.MIBProcessToken(token)) {
        case NONOPERATIONAL_TOKEN: trap.state =  STATE_INOPERATIVE; break;
        case DEGRADED_TOKEN: trap.state =  STATE_DEGRADED; break;
        case OPERATIONAL_TOKEN: trap.state =  STATE_OPERATIONAL; break;
        default:trap.state =  STATE_UNKNOWN;
        }
      getTok.MIBProcessToken(token);
    }
    // Every trap that reaches here is counted; it counts as annotated when any clause except
    // SEVERITY was present.
    nTraps++;
    if (hasannot) {
      nTrapsAnnot++;
    }
  }

  /*
   * Parse the argument list of a trap.
   */
  private void MIBParseTrapArguments(MIBDBTrap trap) throws MIBCParseException {
    int cnt   =  0;
    int count =  1;

    // args has MAX_ARGS_SIZE slots; numbers are stored in the order met at any brace depth, and
    // one more than fits raises IDERR_TOO_MANY through the caught index exception.
    trap.args =  new int[MAX_ARGS_SIZE];
    if (getTok.MIBProcessToken(token) != 123)  {
      throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED3", token.value);
    }
    
    // '{ 1, { 2 }, 3 }' stores 1, 2, 3 and sets numArgs to 3; commas and other tokens are ignored.
    while (count > 0 && getTok.MIBProcessToken(token) != END_OF_FILE) {
      if(token.type == 123)
			count++;
      else if (token.type == NUMBER) {
        try {
	      trap.args[cnt++] =  Integer.parseInt(token.value);}
        catch(ArrayIndexOutOfBoundsException e) {
	      throw new MIBCParseException(getTok.getLineNumber(),  "IDERR_TOO_MANY", null);
        }
      }else if (token.type == 125)
	      count--;
    }
    if (token.type == END_OF_FILE) {
	 throw new MIBCParseException(getTok.getLineNumber(), "IDERR_END_OF_FILE", null);
    }
    trap.numArgs =  cnt;
  }

  //  To parse the type if there is a BITS list.
  private MIBType MIBParseBITSType() throws MIBCParseException {
    MIBEnumList list  =  null;

    // The token after BITS, the opening brace, is read without being checked.
    getTok.MIBProcessToken(token);
    getTok.tokenState = 55;
    // The first bit is read on its own and becomes the head of the list, so BITS needs at least
    // one name(number) entry.
    if (getTok.MIBProcessToken(token) != IDENTIFIER)
    		throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED15",token.value);    
    list      =  new MIBEnumList();
		if (list == null)  {
			throw new MIBCParseException (0, "IDERR_OUT_OF_FAR_SPACE",null);
		}

    list.name = token.value;
    if (getTok.MIBProcessToken(token) != 40)
      throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED_LEFT_PAREN", token.value);

    if (getTok.MIBProcessToken(token) != NUMBER)
      throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED18",token.value);
	
	long value =  Integer.parseInt(token.value);
	if (getTok.MIBProcessToken(token) != 41) 
	  throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED25",token.value);
	
	list.number = (int)value;
	list.next      =  null;
	MIBEnumList last  =  list;
	//  read further entries until the closing brace.
	while (getTok.MIBProcessToken(token) != 125) {
		// Each pass first consumes one token, the separator, which ends the loop if it is the
		// closing brace and is otherwise not checked, then reads name(number).
		getTok.tokenState  =   55;
		if (getTok.MIBProcessToken(token) != IDENTIFIER)
			throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED15", token.value);

		MIBEnumList cur =  new MIBEnumList();
		cur.name  = token.value;
		if (getTok.MIBProcessToken(token) != 40)
			throw new MIBCParseException(getTok.getLineNumber(), "IDERR_EXPECTED_LEFT_PAREN", token.value);
	
		if ( getTok.MIBProcessToken(token) != NUMBER)
			throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED18", token.value);

		cur.number  = Integer.parseInt(token.value);
		cur.next    =  null;

		if (getTok.MIBProcessToken(token) != 41)
			throw new MIBCParseException(getTok.getLineNumber(),"IDERR_EXPECTED25",token.value);
	
		// Entries are appended in source order with no sorting or duplicate check, unlike an
		// enumerated INTEGER: '{ b(1), a(0) }' keeps b before a.
		last.next  =  cur;
		last =  cur;
	} //while

	// A BITS type keeps its names as the enum list, and with minMax null MIBParseObjectType
	// records no size for it.
	mibType             =  TypeBits.copy();
	mibType.enumList    = list;
	mibType.minMax      =  null;
			
	return (mibType);  
  }

}
