package com.novell.managewise.mib.compiler;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Tokenizer for an incoming MIB file.
 *
 * The parser asks for tokens through MIBProcessToken(Token token).
 *
 * Lines are read from the file, comments are stripped and the remaining
 * text is split into atomic strings, i.e. strings without any white
 * characters.  These strings are kept in a Java Vector.  Each call of
 * MIBProcessToken takes the next string, classifies it and fills in the
 * value and type of the given "Token" object, which the parser consumes.
 * Classified tokens that were read ahead are kept on a stack and are
 * returned first.
 */

class MIBTokenizer implements UtilsConsts, MIBTokenStates
{
	private String filename;
	private BufferedReader bufread;
	private StreamTokenizer stTok;
	private int lineNumber;

	private MIBCErrorHandler error;


	private Stack stack;  /* The stack to keep the classified tokens */
	private Vector VTokens; /* The Java Vector to keep incoming tokens */
	private int lastChar;

	/**
	 * Only the initial capacity; the Hashtable grows as more keywords are added.
	 */
	public static final int NUMTOKENS = 44;

    /** Reserved keywords mapped to their token types.
     */

	Hashtable tokens = new Hashtable(NUMTOKENS);

     /** State used to classify labels by the context they appear in.
      */

	public int tokenState =  0;

	/* If the next string is a string in double quotes.   */

	private boolean stringStart = false;

/***** Timing measurements of the token processing ************ */

        public static long t1 , av1, nTok;

/**
 * Fills the hash of MIB keywords with the reserved words and their token types.
 */

        private void InitTokens() {

       	        tokens.put ( "OBJECT" , new Integer(OBJECT_TOKEN) );
       	        tokens.put ( "IDENTIFIER" , new Integer(IDENTIFIER_TOKEN));
       	        tokens.put ( "OCTET" , new Integer(OCTET_TOKEN) );
       	        tokens.put ( "STRING" , new Integer(STRING_TOKEN));
       	        tokens.put ( "SEQUENCE" , new Integer(SEQUENCE_TOKEN));
       	        tokens.put ( "NULL", new Integer(NULL_TOKEN));
       	        tokens.put ( "INTEGER", new Integer(INTEGER_TOKEN) );
       	        tokens.put ( "ACCESS" , new Integer(ACCESS_TOKEN) );
       	        tokens.put ( "STATUS" , new Integer(STATUS_TOKEN));
       	        tokens.put ( "SYNTAX" , new Integer(SYNTAX_TOKEN));
       	        tokens.put ( "OBJECT-TYPE" , new Integer(OBJECTTYPE_TOKEN));
       	        tokens.put ( "DEFINITIONS" , new Integer(DEFINITIONS_TOKEN) );
       	        tokens.put ( "BEGIN" ,new Integer(BEGIN_TOKEN) );
       	        tokens.put ( "END" ,new Integer(END_TOKEN) );
       	        tokens.put ( "IMPORTS" , new Integer(IMPORTS_TOKEN) );
       	        tokens.put ( "EXPORTS" , new Integer(EXPORTS_TOKEN) );
       	        tokens.put ( "DESCRIPTION" ,new Integer(DESCRIPTION_TOKEN) );
                tokens.put ( "REFERENCE" , new Integer(REFERENCE_TOKEN) );
                tokens.put ( "INDEX", new Integer(INDEX_TOKEN) );
                tokens.put ( "DEFVAL", new Integer(DEFVAL_TOKEN) );
                tokens.put ( "OPTIONAL", new Integer(OPTIONAL_TOKEN) );
                tokens.put ( "ENTERPRISE", new Integer(ENTERPRISE_TOKEN) );
                tokens.put ( "VARIABLES", new Integer(VARIABLES_TOKEN) );
                tokens.put ( "TRAP-TYPE" , new Integer(TRAPTYPE_TOKEN) );

                tokens.put ( "SUMMARY" , new Integer(SUMMARY_TOKEN) );
                // trap additions
                tokens.put ( "TYPE", new Integer( 312 ));
                tokens.put ( "ARGUMENTS", new  Integer (291));
                tokens.put ( "OBJECT-CLASS" , new Integer( 292));
                tokens.put ( "SEVERITY" , new Integer( 293));
                tokens.put ( "HELP", new  Integer( 294) );
                tokens.put ( "HELPTAG", new  Integer( 295) );
                tokens.put ( "TIMEINDEX", new  Integer( 296) );
                tokens.put ( "CRITICAL", new Integer(CRITICAL_TOKEN) );
                tokens.put ( "MAJOR", new Integer(MAJOR_TOKEN) );
                tokens.put ( "MINOR", new Integer(MINOR_TOKEN) );
                tokens.put ( "INFORMATIONAL", new Integer(INFORMATIONAL_TOKEN) );
                // WARNING shares code 300 with INFORMATIONAL, so the two cannot be told apart by
                // type.
                tokens.put ( "WARNING", new Integer(INFORMATIONAL_TOKEN) );

                tokens.put ( "STATE", new Integer(STATE_TOKEN) );
                tokens.put ( "NONOPERATIONAL", new Integer(NONOPERATIONAL_TOKEN) );
                tokens.put ( "DEGRADED", new Integer(DEGRADED_TOKEN) );
                tokens.put ( "OPERATIONAL", new Integer(OPERATIONAL_TOKEN) );
                tokens.put ( "UNKNOWN", new Integer(UNKNOWN_TOKEN) );
                tokens.put ( "FROM", new Integer(FROM_TOKEN));
                tokens.put ( "SIZE", new Integer(SIZE_TOKEN));
                tokens.put ( "OF", new Integer(OF_TOKEN));

                // SNMPV2
                tokens.put ( "AGENT-CAPABILITES" , new Integer(AGENT_CAPABILITES));
                tokens.put ( "AUGMENTS" , new Integer(AUGMENTS));
                tokens.put ( "BITS" , new Integer(BITS));
                tokens.put ( "CONTACT-INFO" , new Integer(CONTACT_INFO));
                tokens.put ( "CREATION-REQUIRES" , new Integer(CREATION_REQUIRES));
                tokens.put ( "DISPLAY-HINT" , new Integer(DISPLAY_HINT));
                tokens.put ( "GROUP" , new Integer(GROUP));
                tokens.put ( "IMPLIED" , new Integer(IMPLIED));
                tokens.put ( "INCLUDES" , new Integer(INCLUDES));
                tokens.put ( "LAST-UPDATED" , new Integer(LAST_UPDATED));
                tokens.put ( "MANDATORY-GROUPS" , new Integer(MANDATORY_GROUPS));
                tokens.put ( "MAX-ACCESS" , new Integer(MAX_ACCESS));
                tokens.put ( "MIN-ACCESS" , new Integer(MIN_ACCESS));
                tokens.put ( "MODULE" , new Integer(MODULE));
                tokens.put ( "MODULE-COMPLIANCE" , new Integer(MODULE_COMPLIANCE));
                tokens.put ( "MODULE-IDENTITY" , new Integer(MODULE_IDENTITY));
                tokens.put ( "NOTIFICATION-GROUP" , new Integer(NOTIFICATION_GROUP));
                tokens.put ( "NOTIFICATION-TYPE" , new Integer(NOTIFICATION_TYPE));
                tokens.put ( "OBJECT-GROUP" , new Integer(OBJECT_GROUP));
                tokens.put ( "OBJECT-IDENTITY" , new Integer(OBJECT_IDENTITY));
                tokens.put ( "OBJECTS" , new Integer(OBJECTS));
                tokens.put ( "ORGANIZATION" , new Integer(ORGANIZATION));
                tokens.put ( "PRODUCT-RELEASE" , new Integer(PRODUCT_RELEASE));
                tokens.put ( "REVISION" , new Integer(REVISION));
                tokens.put ( "TEXTUAL-CONVENTION" , new Integer(TEXTUAL_CONVENTION));
                tokens.put ( "UNITS" , new Integer(UNITS));
                tokens.put ( "VARIATION" , new Integer(VARIATION));
                tokens.put ( "WRITE-SYNTAX" , new Integer(WRITE_SYNTAX));
}

        /**
         * The constructor MIBTokenizer
         * @param  filename the MIB file to read tokens from
         * @param  error takes an object MIBCErrorHandler
         */


	MIBTokenizer(String filename, MIBCErrorHandler error)
					throws FileNotFoundException, IOException
	{
		this.filename = filename;
		this.error = error;
		try
		{
			bufread = new BufferedReader(new FileReader(this.filename));
		}

		catch (FileNotFoundException fne)
		{
			// The missing file is reported only when a handler was given; the exception is
			// rethrown either way.
			if(this.error != null)
				this.error.directMsgs(this.filename + ": Not found");

			throw fne;
		}
        VTokens = new Vector();
		stack = new Stack();
		lineNumber = 0;
		InitTokens();
	}

    /**
     * This is to close the input file ( MIB file) for reading.
     */

	public void close()
	{
		try {
			// An IOException on close is ignored.
			bufread.close();
		} catch (IOException e) { }

	}

    /**
     * Pushes the classified token in to the stack
     * @param  token
     */

	public void pushToken(Token token)
	{
		stack.push(token);
	}

    /**
     * Pop a particular token from the stack and return it
     * @return  Token
     */


	public Token popToken()
	{
		// java.util.Stack throws EmptyStackException on an empty stack.
		return (Token) stack.pop();
	}

    /**
     * function to return the top of the stack without popping it
     * @return Token
     */

	public Token peekToken()
	{
		// Throws EmptyStackException when the stack is empty.
		return (Token) stack.peek();
	}

    /** function to tell the current line number in the input for error messages
     * and garbage messages if any encountered.
     * @return  line number
     */

	int getLineNumber()
	{
		return lineNumber;
	}

    /**
     * If the vector is empty, then uses GetToken to get token.The fetch token will be the<BR>
     * front of the vector as an object "String".
     * @returns  the Fetch Token as a String object. If it is a EOF, then it returns null.
     */

	private String GetOneToken()
	{
        String tmp;
        int token;

        // Starts at 2 so that a nonempty buffer skips the loop without being taken for end of
        // file.
        token = 2;

		// Blank and comment-only lines add no strings, so lines are read until one yields a string
		// or the file ends. Strings already buffered are returned before another line is read.
		while(VTokens.isEmpty())
		{
			if ((token = GetToken())==END_OF_FILE)
				break  ; // end of file
		}

		if (token == 1)
			return null;

		// Strings come off the front, in the order AddToken added them.
		tmp = (String) VTokens.firstElement();
		VTokens.removeElementAt(0);
		return tmp;
	}

	/** Splits off the symbols  {, }, ( , ) , " , ' , ; , . , , and | as tokens of their own
     * and stores the remaining white-space separated words as tokens.
     * @param String t: token as argumemnt
     */

	private void AddToken(String t)
	{ /* Seperate and store the tokens correctly */
		int i,j;

		// The left part is added before the symbol and the right part after it, so strings keep
		// their order: "a{b}" gives "a", "{", "b", "}". An empty part adds nothing. '-', ':' and
		// '=' are not split, so "-5" and "::=" stay whole.
		if ((i = t.indexOf("{")) != -1) {
			AddToken(t.substring(0, i));/*The remaining characters	*/
			VTokens.addElement(t.substring(i, i + 1)); /* Add this		*/
			if (i < t.length()-1)		   /* Are there any tokens left?		*/
				AddToken(t.substring(i + 1, t.length()));
		} else if ((j = t.indexOf("}")) != -1) {
			AddToken(t.substring(0, j));
			VTokens.addElement(t.substring(j, j + 1));
			if (j < t.length()-1)
				AddToken(t.substring(j + 1, t.length()));
		} else if ((j = t.indexOf("(")) != -1) {
			AddToken(t.substring(0, j));
			VTokens.addElement(t.substring(j, j + 1));
			if (j < t.length()-1)
				AddToken(t.substring(j + 1, t.length()));
		} else if ((j = t.indexOf(")")) != -1) {
			AddToken(t.substring(0, j));
			VTokens.addElement(t.substring(j, j + 1));
			if (j < t.length()-1)
				AddToken(t.substring(j + 1, t.length()));
		} else if ((j = t.indexOf("\"")) != -1) { /* string start*/
			AddToken(t.substring(0, j));
			VTokens.addElement(t.substring(j, j + 1));
			if (j < t.length()-1)
				AddToken(t.substring(j + 1, t.length()));
		} else if ((j = t.indexOf("'")) != -1) { /* string start*/
			AddToken(t.substring(0, j));
			VTokens.addElement(t.substring(j, j + 1));
			if (j < t.length()-1)
				AddToken(t.substring(j + 1, t.length()));
        } else if ((j = t.indexOf(";")) != -1) {
			AddToken(t.substring(0, j));
			VTokens.addElement(t.substring(j, j +1));
			if (j < t.length()-1)
				AddToken(t.substring(j + 1, t.length()));
		} else if ((j = t.indexOf(".")) != -1) {
			AddToken(t.substring(0, j));
			VTokens.addElement(t.substring(j, j +1));
			if (j < t.length()-1)
				AddToken(t.substring(j + 1, t.length()));
		} else if ((j = t.indexOf(",")) != -1) {
			AddToken(t.substring(0, j));
			VTokens.addElement(t.substring(j, j +1));
			if (j < t.length()-1)
				AddToken(t.substring(j + 1, t.length()));
		} else if ((j = t.indexOf("|")) != -1) {
			AddToken(t.substring(0, j));
			VTokens.addElement(t.substring(j, j +1));
			if (j < t.length()-1)
				AddToken(t.substring(j + 1, t.length()));
		} else {
			// White space splits text only here, once no listed symbol remains.
			StringTokenizer st = new StringTokenizer(t);
			while ( st.hasMoreTokens() )
				VTokens.addElement( st.nextToken() );

		}
	}

    /** Reads the next line of the MIB file and hands it to Tokenize.
     * @return 1 at the end of the file, otherwise 2
     */

	private int GetToken() {
        String s;
        int eofIndex;

        try {
            if ((s = bufread.readLine()) == null)
	        	return END_OF_FILE;

	        eofIndex = s.indexOf(26); // Ctrl-Z end of file marker, if it exists.

	        // Only the text before the marker is tokenized; later lines are still read.
	        if (eofIndex == -1)     //if the marker is not found which is expected
	                Tokenize(s);
	        else
	             Tokenize(s.substring(0, eofIndex));
	    } catch (IOException e) { }

	   lineNumber++;  // increment the line number
	   // 2 is returned for every line read, even one that yields no strings; the caller checks the
	   // buffer itself.
	   return END_OF_LINE;
	} /* GetToken() */

    /** Strips comments beginning with '--' before adding the tokens to the buffer.
     * If a quoted string starts before the comment, formString is invoked instead.
     * @param String t
     * @return  1 if the end of file was reached inside a string, otherwise 0
     */

	private int Tokenize(String t)
	{
		int index, quoteIndex;

		index= t.indexOf("--"); // find the index value of comment
	        // get String text between quotes
		 quoteIndex=t.indexOf("\"");

		// While a double-quoted string is being read, the first quote on the line closes it, and a
		// "--" before that quote is string text.
		if ((index >= 0) && (quoteIndex >= 0)
		                && tokenState==262)
			return formString(t, quoteIndex - 1);

		// A "--" after an opening quote may lie inside the string, so the string is closed first
		// and only the rest of the line is checked for a comment.
		if ((index > quoteIndex) && (quoteIndex !=-1))
			return formString(t, quoteIndex);
		// Otherwise the first "--" starts a comment, even when a quote follows it.
		stripComment(t) ;
		return 0;
	}

    /** Reads further lines until the quoted string is closed, adds the tokens up to the
     * closing quote and tokenizes the rest of the line.
     * @param  t the current line
     * @param  qIndex  the position of the quote string (" ")
     * @return  1 to be returned if getline gives a null
     */

	private int formString(String t, int qIndex) {
		String s;
        int end_qutIndex;
        String var = null;

        end_qutIndex = t.indexOf("\"",qIndex + 1);

        // Lines are appended until a quote appears after qIndex; each appended line counts toward
        // lineNumber.
        while (end_qutIndex == -1) {

            try {
                if ((s = bufread.readLine()) == null)
                  return END_OF_FILE;

                lineNumber++;

                t = t + s;  // append the next line
                end_qutIndex= t.indexOf("\"",qIndex + 1); // find the next quote

            } catch (IOException e) {}
        }

       // The text up to and including the closing quote is added as it is. The rest of the line is
       // tokenized again, so it may hold another string or a comment.
       var = t.substring(0, end_qutIndex + 1);
       s = t.substring(end_qutIndex + 1);
       tokenState =  0;  //reinitialize  parse state
       AddToken(var);
       Tokenize(s);
       return 0;
	}

    /** Removes a "--" comment before adding the tokens of the line. If the comment
     * marker is followed by '#', only the text after "--#" is added.
     * @param  t the line to be processed
     */

	private void stripComment(String t) {
        int i;

        // Only the first "--" in the line is considered.
        if ((i = t.indexOf("--")) == -1) {
            AddToken(t);
            return;
        }

        // Guards charAt against a line that ends in "--".
        if ((i + 2) <= (t.length() - 1)) {

		// After "--#" the following text is tokenized and the text before the marker is dropped:
		// "x --#TYPE a" gives "TYPE" and "a".
		if (t.charAt(i + 2) == '#') {
       		AddToken(t.substring(i + 3, t.length()));
            return;
        }

        // Everything after the first "--" is dropped, so "a -- c -- b" gives only "a".
        AddToken(t.substring(0, i));
        return;
        }
        AddToken(t.substring(0, i));
        return;
    }


    /**
     * Takes the next token, either from the stack of classified tokens or from the
     * buffered input, classifies it and stores its value and type in the given token.
     * Symbols are classified first, then keywords and then the other tokens.
     * OBJECT IDENTIFIER, OCTET STRING and SEQUENCE OF are combined by looking one
     * token ahead; a lookahead that does not match is pushed back on the stack.
     * @param token
     * @return the token type, 1 at the end of the input
     */

	public int MIBProcessToken(Token token)
	{
        String t;

          // t1, av1 and nTok are static, so milliseconds and counts add up over all instances.
          t1 = System.currentTimeMillis();

          Token local_token = new Token(); //local_token for lookahead

          // Tokens on the stack were classified when they were read ahead, so they are returned
          // unchanged. The stack is LIFO, so the token pushed last comes back first.
          if (!stack.empty()) { // if the stack is not empty pop out the first token
             Token new_token = popToken();
             token.value   = new_token.value;

             token.type = new_token.type;


             tokenState = 0;

       /***** Timing measurements ****** */

             av1 = av1 + ((System.currentTimeMillis()) - t1);
             nTok++;

             return token.type ;
          }

          if ((t = GetOneToken()) == null){
             tokenState = 0;

             av1 = av1 + ((System.currentTimeMillis()) - t1);
             nTok++;

             return END_OF_FILE;
          }

          // "::=" arrives as one string because AddToken does not split on ':' or '='.
          if (t.equals("::=")){          // assignment symbol
             token.value  = t;
             tokenState = 0;

             av1 = av1 + ((System.currentTimeMillis()) - t1);
             nTok++;

             token.type = ASSIGNMENT_TOKEN ;

             return 256;
          }

          if (t.equals("\"")){ // if it is a double quote
              token.value  = "";
              // tokenState stays 262 while the string's words are read. This tells Tokenize that a
              // "--" standing before a quote on a following line is string text, not a comment.
              tokenState = 262  ;

              if ((t = GetOneToken()) == null) { //look up at next token

                 av1 = av1 + ((System.currentTimeMillis()) - t1);
                 nTok++;

                 return END_OF_FILE;
              }

              while (!t.equals("\"")) {  // keep buffering till the end quote

                 // Words are joined with single spaces and the value starts with one, so "up link"
                 // becomes " up link". Runs of white space collapse to one space, and symbols are
                 // spaced out, so "a.b" becomes " a . b". An empty string "" gives "". End of file
                 // inside the string returns 1.
                 token.value = token.value + " " + t;

                 if ((t = GetOneToken()) == null){

                   av1 =       av1 + ((System.currentTimeMillis()) - t1);
                   nTok++;

                   return END_OF_FILE;
                 }
              }

              token.type = CSTRING ;

              tokenState = 0;

              av1 = av1 + ((System.currentTimeMillis()) - t1);
              nTok++;

              return token.type;
          }

       /***** Binary or hexadecimal string in single quotes '..'B or '..'H **** */

           if (t.equals("'")){

              tokenState = 0 ;
              token.value = null ;

              // AddToken splits on the quote, so a literal arrives as four strings: '0101'B gives
              // "'", "0101", "'" and "B". The text between the quotes becomes the value.
              if ((t = GetOneToken()) == null) {
                 av1 = av1 + ((System.currentTimeMillis()) - t1);
                 nTok++;

                 return END_OF_FILE;
              }

              token.value = t;

              if ((t = GetOneToken()) == null) {

                 av1 = av1 + ((System.currentTimeMillis()) - t1);
                 nTok++;

                 return END_OF_FILE;
              }

        /***** Check for the ending quote ******** */


              if (!t.equals("'")){
                  token.type = BAD_TOKEN ;

                  av1 = av1 + ((System.currentTimeMillis()) - t1);
                  nTok++;

                  return 264;
              }

              else{

                   if ((t = GetOneToken()) == null) {
                         av1 =  av1 + ((System.currentTimeMillis())
                                                                          - t1);
                         nTok++;

                         return END_OF_FILE;
                   }

        /***** B after the quote means binary format **** */

                   if ((t.equals("B"))  || (t.equals("b")) ){

                         // Every character must be 0 or 1; "0102" fails at '2'.
                         for ( int index = 0 ; index < token.value.length() ; index++) {

                                if ((token.value.charAt(index) != '0')  &&
                                         (token.value.charAt(index) != '1')) {

                                         token.type  =  BAD_TOKEN;

                                         av1 = av1 + ((System.currentTimeMillis()) - t1);
                                         nTok++;

                                         return 264;
                                }
                         }  /* for */
                                    // valid binary string
                         token.type = BSTRING ;
                    } /* if */

        /***** If it is H , then input is in hex format token *** */

                   else if ( (t.equals("H")) || (t.equals("h")) ){

                         // Accepted digits are 0-9, A-F and a-f.
                         for ( int index = 0 ; index < token.value.length() ; index++) {

                                if (!(((token.value.charAt(index) >= 'A') &&
                                    (token.value.charAt(index)  <= 'F')) ||
                                    ((token.value.charAt(index) >= 'a') &&
                                    (token.value.charAt(index) <= 'f')) ||
                                    ((token.value.charAt(index) >= '0') &&
                                    (token.value.charAt(index) <= '9')))) {
                                        token.type  =  BAD_TOKEN;

                                        av1 = av1 + ((System.currentTimeMillis()) - t1);
                                        nTok++;

                                        return 264;
                                }
                       } /* for */
                            // valid hexadecimal string
                         token.type = HSTRING ;
                    } /* else if */

                    av1 = av1 + ((System.currentTimeMillis()) - t1);
                    nTok++;

                    return token.type;
               }
           }

             /*
              * A single character that is neither alphanumeric nor a space is a symbol;
              * its type is its character code.
              */


           if ((t.length() == 1)  &&  ( ! Utility.isalnum(t.charAt(0)))  &&
                                                 ( ! Character.isSpaceChar(t.charAt(0)) )   ) {
                   token.value  =  t ;
                   // The type is the character code, e.g. "{" gives 123 and ";" gives 59. These
                   // stay below 256, so they never clash with the keyword and token codes.
                   token.type = t.charAt(0) ;
                   tokenState =  0;

                   av1 = av1 + ((System.currentTimeMillis()) - t1);
                   nTok++;

                   return token.type;
            }
               // if token is not a symbol

           token.value = t;


           /* check and classify numbers */

           if (Utility.isdigit(t.charAt(0)) || (t.charAt(0) == '-')){

                // Any non-digit after the sign makes the whole string 265, e.g. "12a" or "-x".
                int index = 0;

                if (t.charAt(0) == '-')    // if it contains negative value
                           index = 1;

                // scan value string from index till the end

                for (int i = index; i < t.length() ; i++  )

                          if (!Utility.isdigit(t.charAt(i))){

                                  token.type =  UNKNOWN ;
                                  tokenState =  0;
                                  av1 = av1 + ((System.currentTimeMillis()) - t1);
                                  nTok++;

                                  return token.type ;
                        }

                        // if negative then push the number back in to stack and return -
                        // which is a symbol

                   if (t.charAt(0) == '-'){
                          // A negative number comes back as two tokens: "-5" returns '-' (45) now
                          // and a number 259 with value "5" on the next call. A lone "-" never
                          // gets here, because a one-character string is handled as a symbol
                          // above.
                          Token new_token = new Token();
                          new_token.type = NUMBER ;
                          new_token.value = t.substring(1);
                          pushToken(new_token);

                          token.value = "-";
                          token.type = '-';
                          tokenState = 0;

                          av1 = av1 + ((System.currentTimeMillis()) - t1);
                          nTok++;

                          return token.type;
                    } /* if */

                   // if it is a number which is positive then return number

                    token.type = NUMBER ;
                    tokenState = 0;

                    av1 = av1 + ((System.currentTimeMillis()) - t1);
                    nTok++;

                    return token.type;
           }

       /*** a name must start with a letter or underscore ***** */

           if (!Utility.isalpha(t.charAt(0)) && (t.charAt(0) != '_')){
                 token.value = t;
                 token.type = UNKNOWN ;
                 tokenState = 0;

                 av1 = av1 + ((System.currentTimeMillis()) - t1);
                 nTok++;

                 return token.type;
           }

                for (int i = 0 ; i < t.length() ; i++ ) { // identifier

                    if ((Utility.isalnum(t.charAt(i))) || (t.charAt(i) == '-') ||
                       (t.charAt(i) == '_')){ // identifier

                    } else  {

                               token.type =  UNKNOWN ;

                               tokenState =  0;

                 av1 = av1 + ((System.currentTimeMillis()) - t1);
                 nTok++;

                 return token.type ;
                   }
                }/* for */

              /* if the token string exists in the hash table of keywords */
                 if (tokens.containsKey(token.value)){
                       // Keywords are only looked up after the identifier check and must match
                       // exactly, so "object" stays a label and is not OBJECT.
                       token.type = ((Integer) tokens.get(token.value)).intValue();
                             switch(token.type) {

                        case OBJECT_TOKEN: // OBJECT can be followed by IDENTIFIER
                            tokenState = 61 ;
                            // tokenState 61 is set before the lookahead so that, in relaxed mode,
                            // a label after OBJECT is classified as 257. A lookahead other than
                            // IDENTIFIER is pushed back. Anything the lookahead pushed itself lies
                            // below it on the stack, so tokens still come back in text order.
                            if ( MIBProcessToken(local_token) == IDENTIFIER_TOKEN) {

                              token.type = OBJECTIDENTIFIER_TOKEN  ;
                              token.value = "OBJECT IDENTIFIER" ;

                            } else pushToken(local_token); break;

                        case OCTET_TOKEN : // OCTET can be followed by STRING

                            // Unlike OBJECT, OCTET and SEQUENCE leave tokenState unchanged during
                            // their lookahead.
                            if (MIBProcessToken(local_token) == STRING_TOKEN){

                              token.type =  OCTETSTRING_TOKEN ;
                              token.value = "OCTET STRING"  ;

                            }else pushToken(local_token);break;

                      case SEQUENCE_TOKEN :   // SEQUENCE can be followed by OF
                            if (MIBProcessToken(local_token) == OF_TOKEN){

                                token.type = SEQUENCEOF_TOKEN ;
                                token.value =  "SEQUENCE OF"  ;

                            } else pushToken(local_token); break;
                 }

                 tokenState = 0;

                 av1 = av1 + ((System.currentTimeMillis()) - t1);
                 nTok++;

                 return token.type;
          }
                // if string is not a key word


         /* Strict syntax: the case of the first letter decides the type */

          if (Utility.asn_1_syntaxRealxation == false){


               // Strict syntax decides by the first letter alone, with no lookahead: "ifTable"
               // gives 257 and "DisplayString" gives 258.
               if (Utility.islowercase(t.charAt(0))){
                       token.type = IDENTIFIER ;
                       av1 = av1 + ((System.currentTimeMillis())  - t1);
                       nTok++;

                       return token.type;
               } else {
                        token.type =  TYPEREFERENCE ;
                        av1 =  av1 + ((System.currentTimeMillis())  - t1);
                        nTok++;

                        return token.type;
               }
          }

    /* Relaxed syntax: classify the name by the next token or by the tokenizer state */

          if (tokenState == 0) {


                 Token temp_tok = new Token();

                 // The lookahead runs with tokenState 0, so if the next string is also a label it
                 // looks ahead in turn; each consecutive label adds one level of recursion.
                 MIBProcessToken(temp_tok); // call for new token
                 pushToken(temp_tok); // push next token in to stack

                 // In relaxed mode a label's type depends on the token after it. Before
                 // OBJECT-TYPE, OBJECT IDENTIFIER, TRAP-TYPE or another macro keyword listed here
                 // it is a value name (257). Before "::=", DEFINITIONS or TEXTUAL-CONVENTION it is
                 // a type name (258). Anything else gives 313. For example "ifTable OBJECT-TYPE"
                 // gives 257 and "DisplayString ::=" gives 258.
                 if ((temp_tok.type == OBJECTTYPE_TOKEN)
                        || (temp_tok.type == OBJECTIDENTIFIER_TOKEN)
                        || (temp_tok.type == TRAPTYPE_TOKEN)
                        || (temp_tok.type == MODULE_IDENTITY)
                        || (temp_tok.type == OBJECT_IDENTITY)
                        || (temp_tok.type == NOTIFICATION_TYPE)
                        || (temp_tok.type == MODULE_COMPLIANCE)
                        || (temp_tok.type == OBJECT_GROUP)) {
                     token.type = IDENTIFIER ;
                  } else if ((temp_tok.type == ASSIGNMENT_TOKEN)
                            || (temp_tok.type == DEFINITIONS_TOKEN)
                            || (temp_tok.type == TEXTUAL_CONVENTION)) {
                     token.type = TYPEREFERENCE ;
                  } else token.type =  IDENTIFIER_TYPEREFERENCE_NOTKNOWN ;

          } else if ((tokenState == 2)  || (tokenState == 3)
                     || (tokenState == 4)
                     || (tokenState == 5) ) {

                            // In relaxed mode a nonzero tokenState takes the place of the
                            // lookahead: states 2 to 5 give 258 and states 51 to 63 give 257.
                            token.type = TYPEREFERENCE ;
          } else if ((tokenState == 51)
                                      || (tokenState == 52)
                                      || (tokenState == 53)
                                      || (tokenState == 54)
                                      || (tokenState == 55)
                                      || (tokenState == 56)
                                      || (tokenState == 57)
                                      || (tokenState == 58)
                                      || (tokenState == 59)
                                      || (tokenState == 60)
                                      || (tokenState == 61)
                                      || (tokenState == 62)
                                      || (tokenState == 63)) {

                            token.type = IDENTIFIER ;
          }

          // The state is cleared after use, so it applies to a single label.
          tokenState = 0;

          av1 = av1 +  ((System.currentTimeMillis())  - t1);
          nTok++;

          return token.type ;
	} /* MIBProcessToken() */
}
