package com.novell.managewise.discovery.thirdPartyMib.mibParser;

import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MWInternationalization;

/**
 * This exception is thrown when parse errors are encountered.
 */
public class ParseException extends Exception {

/**
 * Pieces of the parse error message are fetched by key through this object.
 */
private static MWInternationalization Inter =
           new MWInternationalization("com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.resource.Mib_Parse_Driver");

  /**
   * Creates an exception with the fields "currentToken",
   * "expectedTokenSequences", and "tokenImage" set.  The boolean
   * flag "specialConstructor" is also set to true to indicate that
   * this constructor was used to create this object.
   * This constructor calls its super class with the empty string.
   */
  public ParseException(Token currentTokenVal,
                        int[][] expectedTokenSequencesVal,
                        String[] tokenImageVal
                       )
  {
    super("");
    specialConstructor = true;
    currentToken = currentTokenVal;
    expectedTokenSequences = expectedTokenSequencesVal;
    tokenImage = tokenImageVal;
  }

  /**
   * Constructing the exception in this manner makes the exception
   * behave in the normal way - i.e., as documented in the class
   * "Throwable".  The fields "currentToken", "expectedTokenSequences",
   * and "tokenImage" do not contain relevant information.
   */

  public ParseException() {
    super();
    specialConstructor = false;
  }

  public ParseException(String message) {
    super(message);
    specialConstructor = false;
  }

  /**
   * This variable determines which constructor was used to create
   * this object and thereby affects the semantics of the
   * "getMessage" method (see below).
   */
  protected boolean specialConstructor;

  /**
   * This is the last token that has been consumed successfully.  If
   * this object has been created due to a parse error, the token
   * following this token will (therefore) be the first error token.
   */
  public Token currentToken;

  /**
   * Each entry in this array is an array of integers.  Each array
   * of integers represents a sequence of tokens (by their ordinal
   * values) that is expected at this point of the parse.
   */
  public int[][] expectedTokenSequences;

  /**
   * The token images used to describe the expected tokens.
   */
  public String[] tokenImage;

  /**
   * This method has the standard behavior when this object has been
   * created using the standard constructors.  Otherwise, it uses
   * "currentToken" and "expectedTokenSequences" to generate a parse
   * error message and returns it.
   */
  public String getMessage() {
    if (!specialConstructor) {
      return super.getMessage();
    }
    // Builds one line per expected token sequence, each followed by the line separator and an
    // indent.
    String expected = "";
    // maxSize ends up as the length of the longest expected sequence, which limits how many found
    // tokens are echoed.
    int maxSize = 0;
    for (int i = 0; i < expectedTokenSequences.length; i++) {
      if (maxSize < expectedTokenSequences[i].length) {
        maxSize = expectedTokenSequences[i].length;
      }
      for (int j = 0; j < expectedTokenSequences[i].length; j++) {
        expected = new StringBuffer(String.valueOf(expected)).append(tokenImage[expectedTokenSequences[i][j]]
                                   ).append(" ").toString();
      }
      // A sequence whose last token kind is not 0 is shown with a trailing ellipsis.
      if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != 0) {
        expected = new StringBuffer(String.valueOf(expected)).append("...").toString();
      }
      expected = new StringBuffer(String.valueOf(expected)).append(eol).append("    ").toString();
    }
    String retval = Inter.InterString("ParserW0");
    // Starts at the token after the last one consumed, which is the first offending token.
    Token tok = currentToken.next;

	for (int i = 0; i < maxSize; i++) {
      if (i != 0)  retval = new StringBuffer(String.valueOf(retval)).append(" ").toString();
      // Kind 0 is the end of input, so echoing stops there.
      if (tok.kind == 0) {
        retval = new StringBuffer(String.valueOf(retval)).append(tokenImage[0]).toString();
        break;
      }
      retval = new StringBuffer(String.valueOf(retval)).append(add_escapes(tok.image)).toString();
      tok = tok.next;
    }
        retval = new StringBuffer(String.valueOf(retval)).append(Inter.InterString("ParserW1")).toString();
        // Reports the line and then the column of the first offending token.
        retval = new StringBuffer(String.valueOf(retval)).append(currentToken.next.beginLine).toString();
        retval = new StringBuffer(String.valueOf(retval)).append(Inter.InterString("ParserW2")).toString();
        retval = new StringBuffer(String.valueOf(retval)).append(currentToken.next.beginColumn).append(".").append(eol).toString();

    // A different message key is used when exactly one sequence was expected.
    if (expectedTokenSequences.length == 1) {
      retval = new StringBuffer(String.valueOf(retval)).append(Inter.InterString("ParserW3")).append(eol).append("    ").toString();
    } else {
      retval = new StringBuffer(String.valueOf(retval)).append(Inter.InterString("ParserW4")).append(eol).append("    ").toString();
    }
    retval = new StringBuffer(String.valueOf(retval)).append(expected).toString();
    return retval;
  }

  /**
   * The end of line string for this machine.
   */
  protected String eol = System.getProperty("line.separator", "\n");

  /**
   * Used to convert raw characters to their escaped version
   * when these raw version cannot be used as part of an ASCII
   * string literal.
   */
  protected String add_escapes(String str) {
      StringBuffer retval = new StringBuffer();
      char ch;
      for (int i = 0; i < str.length(); i++) {
        switch (str.charAt(i))
        {
           // NUL characters are dropped from the output.
           case 0 :
              continue;
           case '\b':
              retval.append("\\b");
              continue;
           case '\t':
              retval.append("\\t");
              continue;
           case '\n':
              retval.append("\\n");
              continue;
           case '\f':
              retval.append("\\f");
              continue;
           case '\r':
              retval.append("\\r");
              continue;
           case '\"':
              retval.append("\\\"");
              continue;
           case '\'':
              retval.append("\\\'");
              continue;
           case '\\':
              retval.append("\\\\");
              continue;
           default:
              if ((ch = str.charAt(i)) < 0x20 || ch > 0x7e) {
                 String s = new StringBuffer("0000").append(Integer.toString(ch, 16)).toString();
                 retval.append(new StringBuffer("\\u").append(s.substring(s.length() - 4, s.length())).toString());
              } else {
                 retval.append(ch);
              }
              continue;
        }
      }
      return retval.toString();
   }

}
