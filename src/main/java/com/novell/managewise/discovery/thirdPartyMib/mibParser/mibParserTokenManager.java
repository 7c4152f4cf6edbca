/*
 * Turns the characters of an ASCII_CharStream into Token objects, one per getNextToken call. Each
 * call gives the first character to jjMoveStringLiteralDfa0_0, which settles punctuation and the
 * two-character comparison operators itself and passes everything else to jjMoveNfa_0. jjMoveNfa_0
 * is a table-driven automaton that follows a set of live states per character and keeps the
 * longest match, preferring the lower kind number on a tie. The fields jjmatchedKind and
 * jjmatchedPos carry that result back; getNextToken then backs the stream up to the end of the
 * match and jjFillToken builds the Token. Whitespace and comments are kept as special tokens
 * chained to the next real token, and input that matches nothing raises TokenMgrError.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

import java.io.IOException;

/** Token Manager. */
public class mibParserTokenManager implements mibParserConstants
{
/**
 * Maps a literal prefix that stopped matching after pos characters to an automaton state to resume
 * from, using one bit per kind in active. Only bit 57, the '[' literal at position 0, has such a
 * state (96). Every other input yields -1, and jjMoveNfa_0 treats -1 as a start set in which
 * nothing can match.
 */
private final int jjStopStringLiteralDfa_0(int pos, long active) {
   switch (pos) {
      case 0:
         if ((active & 0x200000000000000L) != 0L)
            return 96;
         return -1;
      default :
         return -1;
   }
}
/**
 * Continues in the automaton after a literal prefix of pos + 1 characters stopped matching, so
 * positions stay counted from the token start. With the -1 state that jjStopStringLiteralDfa_0
 * gives for bits 24 to 27, nothing can accept. jjMoveNfa_0 then returns pos + 2, the count of
 * characters read including the one that broke the prefix.
 */
private final int jjStartNfa_0(int pos, long active) {
        return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active), pos + 1);
    }
/**
 * Records a completed literal: its kind and the zero-based index of its last character. The
 * returned pos + 1 is the number of characters consumed, which getNextToken compares with
 * jjmatchedPos to decide how far to back up. For ';' that is kind 62, position 0 and a return of
 * 1, so nothing is backed up.
 */
private final int jjStopAtPos(int pos, int kind) {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        return pos + 1;
    }
/**
 * Records a literal that may also begin a longer pattern, reads one more character and lets the
 * automaton go on from state. The recorded kind survives unless the automaton accepts later: '['
 * alone stays kind 57, while '[RULES]' is replaced by kind 10 at position 6. If the extra read
 * fails at end of input, the literal stands and pos + 1 is returned.
 */
private final int jjStartNfaWithStates_0(int pos, int kind, int state) {
        jjmatchedKind = kind;
        jjmatchedPos = pos;
        try { curChar = input_stream.readChar(); }
        catch(IOException e) { return pos + 1; }
        return jjMoveNfa_0(state, pos + 1);
    }
/**
 * Chooses how to scan from the first character of a token. Whitespace and single-character
 * punctuation finish at once. '<', '=' and '>' record their one-character kind and then look for a
 * following '='; '!' records nothing, because only '!=' is a token. Every other character,
 * including letters, digits, '/' and '"', enters the automaton at state 5 with position 0.
 */
private final int jjMoveStringLiteralDfa0_0(){
   switch(curChar)
   {
      // Tab, line feed, form feed, carriage return and space each end as their own kind (2, 3, 5,
      // 4 and 1). jjtoSkip and jjtoSpecial both hold kinds 1 to 8, so getNextToken never returns
      // these directly but links them as special tokens.
      case 9:
         return jjStopAtPos(0, 2);
      case 10:
         return jjStopAtPos(0, 3);
      case 12:
         return jjStopAtPos(0, 5);
      case 13:
         return jjStopAtPos(0, 4);
      case 32:
         return jjStopAtPos(0, 1);
      case 33:
         return jjMoveStringLiteralDfa1_0(0x8000000L);
      case 40:
         return jjStopAtPos(0, 60);
      case 41:
         return jjStopAtPos(0, 61);
      case 44:
         return jjStopAtPos(0, 53);
      // At the start of a token a minus sign is its own token, so none of the numeric patterns in
      // jjMoveNfa_0 carries a sign.
      case 45:
         return jjStopAtPos(0, 52);
      case 46:
         return jjStopAtPos(0, 54);
      case 59:
         return jjStopAtPos(0, 62);
      case 60:
         // '<' is already complete as kind 23; the bit passed on (0x2000000, kind 25) lets a
         // following '=' replace it with '<='.
         jjmatchedKind = 23;
         return jjMoveStringLiteralDfa1_0(0x2000000L);
      case 61:
         // A single '=' is kind 59; bit 24 keeps '==' possible.
         jjmatchedKind = 59;
         return jjMoveStringLiteralDfa1_0(0x1000000L);
      case 62:
         // '>' is kind 22, with bit 26 passed on for '>='.
         jjmatchedKind = 22;
         return jjMoveStringLiteralDfa1_0(0x4000000L);
      // '[' is a token by itself but also opens the bracketed section headers, so the automaton
      // continues from state 96 to look for one of them.
      case 91:
         return jjStartNfaWithStates_0(0, 57, 96);
      case 93:
         return jjStopAtPos(0, 58);
      case 123:
         return jjStopAtPos(0, 55);
      case 125:
         return jjStopAtPos(0, 56);
      default :
         // The automaton starts in state 5 at position 0 with this same character, which no
         // literal check has consumed.
         return jjMoveNfa_0(5, 0);
   }
}
/**
 * Reads the second character of a possible two-character operator. active has one bit per
 * candidate kind, bit n standing for kind n, so 0x1000000 is kind 24 and 0x8000000 is kind 27;
 * each caller passes exactly one bit. On '=' that kind ends at position 1. Otherwise the
 * one-character kind that the caller recorded, if any, stands.
 */
private final int jjMoveStringLiteralDfa1_0(long active){
   try { curChar = input_stream.readChar(); }
   catch(IOException e) {
      jjStopStringLiteralDfa_0(0, active);
      return 1;
   }
   switch(curChar)
   {
      case 61:
         if ((active & 0x1000000L) != 0L)
            return jjStopAtPos(1, 24);
         else if ((active & 0x2000000L) != 0L)
            return jjStopAtPos(1, 25);
         else if ((active & 0x4000000L) != 0L)
            return jjStopAtPos(1, 26);
         else if ((active & 0x8000000L) != 0L)
            return jjStopAtPos(1, 27);
         break;
      default :
         break;
   }
   // Example: '<a' keeps kind 23 at position 0 and returns 2 through jjMoveNfa_0(-1, 1), so
   // getNextToken backs up one character and 'a' starts the next token. '!a' arrives here with no
   // kind recorded and ends in getNextToken's error path.
   return jjStartNfa_0(0, active);
}
/**
 * Adds a state to the successor set only if it has not already been added during the current
 * character step. jjrounds remembers, for each state, the round in which it was last added, and
 * jjround changes every step, so the marks never need clearing between steps.
 */
private final void jjCheckNAdd(int state)
{
   if (jjrounds[state] != jjround)
   {
      jjstateSet[jjnewStateCnt++] = state;
      jjrounds[state] = jjround;
   }
}
/**
 * Copies jjnextStates[start] through jjnextStates[end], both included, into the successor set.
 * Unlike jjCheckNAdd it neither reads nor updates jjrounds, so a later jjCheckNAdd in the same
 * step can add the same state again. The do/while runs at least once and compares start before
 * incrementing it, which is what makes end inclusive.
 */
private final void jjAddStates(int start, int end)
{
   do {
      jjstateSet[jjnewStateCnt++] = jjnextStates[start];
   } while (start++ != end);
}
/**
 * Adds two states with the duplicate check. The digit and comment loops use it to re-add
 * themselves together with the state that may leave the loop.
 */
private final void jjCheckNAddTwoStates(int state1, int state2)
{
   jjCheckNAdd(state1);
   jjCheckNAdd(state2);
}

/**
 * Walks the same index range as jjAddStates, but sends each state through jjCheckNAdd. Example:
 * jjCheckNAddStates(26, 28) adds 44, 45 and 47, the states that continue a quoted string after its
 * opening quote or after an escape.
 */
private final void jjCheckNAddStates(int start, int end)
{
   do {
      jjCheckNAdd(jjnextStates[start]);
   } while (start++ != end);
}
/**
 * Adds jjnextStates[start] and jjnextStates[start + 1], both with the duplicate check.
 */
private final void jjCheckNAddStates(int start)
{
   jjCheckNAdd(jjnextStates[start]);
   jjCheckNAdd(jjnextStates[start + 1]);
}
/**
 * Acceptance words for characters at or above 128, indexed by the top two bits of the character's
 * low byte. Words 0 and 1 are empty and words 2 and 3 are full, so a character whose low byte is
 * 128 to 255 is accepted and any other character in this range is not. Only the string and comment
 * body states test it.
 */
static final long[] jjbitVec0 = {
   0x0L, 0x0L, 0xffffffffffffffffL, 0xffffffffffffffffL
};
/**
 * Runs the automaton from startState, with curChar already holding the character at curPos, and
 * returns how many characters were read once no state survives or input ends. jjstateSet is used
 * as two halves of 429 entries: the live states of one step are read from one half while their
 * successors are written to the other, and the halves swap after each character. A state that
 * accepts the current character lowers kind to its token kind, so at equal length the smaller kind
 * number wins. Each step that accepted something stores that kind and curPos as the longest match
 * so far.
 */
private final int jjMoveNfa_0(int startState, int curPos)
{
   int startsAt = 0;
   // Successors of the first step go into the upper half, starting at index 429. The start state
   // alone makes up the current set at index 0, which i = 1 and startsAt = 0 mark.
   jjnewStateCnt = 429;
   int i = 1;
   jjstateSet[0] = startState;
   // 0x7fffffff stands for "nothing accepted yet in this step". Every real kind is smaller, so the
   // kind > n guards always keep the smallest kind accepted.
   int kind = 0x7fffffff;
   for (;;)
   {
      // jjround grows by one per character, so to jjCheckNAdd every state looks not yet added.
      // When it reaches the largest int value, ReInitRounds restarts the count at 0x80000001 with
      // every mark at 0x80000000, so no old mark can equal the new round.
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      // Below 64, bit n of a mask stands for character n. 0x3ff000000000000L has bits 48 to 57,
      // the digits '0' to '9'; 0x3fe000000000000L leaves out '0'; 0xff000000000000L is '0' to '7'
      // and 0xf000000000000L is '0' to '3'.
      if (curChar < 64)
      {
         long l = 1L << curChar;
         MatchLoop: do
         {
            // States are popped from the current half in reverse order of insertion. Their
            // successors go to the other half, which this loop does not read until the halves
            // swap.
            switch(jjstateSet[--i])
            {
               // For a digit, the start state launches every numeric pattern at once. These are
               // the plain decimal run through 39 (already kind 41 on this one digit), the dotted
               // form through 36 and 37 for a non-zero digit, and a '0x' literal through 40 for
               // '0'. jjCheckNAddStates(0, 22) also starts the twelve-hex-digit, hex-then-X and
               // hex-then-star counters. A '/' opens the three comment branches 67, 78 and 79, and
               // '"' opens a string.
               case 5:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(0, 22);
                  else if (curChar == 47)
                     jjAddStates(23, 25);
                  else if (curChar == 34)
                     jjCheckNAddStates(26, 28);
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 41)
                        kind = 41;
                     jjCheckNAdd(39);
                  }
                  // '0' cannot start a dotted number, so '0.1' scans as '0' (kind 41), '.' (kind
                  // 54) and '1' (kind 41).
                  if ((0x3fe000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(36, 37);
                  else if (curChar == 48)
                     jjstateSet[jjnewStateCnt++] = 40;
                  break;
               case 35:
                  if ((0x3fe000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(36, 37);
                  break;
               // Further digits of the integer part before the first dot; state 37 stays live so
               // that a dot can follow any of them.
               case 36:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddTwoStates(36, 37);
                  break;
               // A dot after the integer part accepts kind 40 at once, so '12.' is already
               // complete. States 37 and 38 then take any mix of further dots and digits. Example:
               // '10.2.3' ends as kind 40 over six characters, longer than the kind 41 match that
               // stops at '10'.
               case 37:
                  if (curChar == 46)
                  {
                     if (kind > 40)
                        kind = 40;
                     jjCheckNAddTwoStates(37, 38);
                  }
                  break;
               case 38:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 40)
                        kind = 40;
                     jjCheckNAddTwoStates(37, 38);
                  }
                  break;
               // Plain digit run: kind 41 is renewed for each digit, leading zeros included, so
               // '007' is one kind 41 token.
               case 39:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 41)
                        kind = 41;
                     jjCheckNAdd(39);
                  }
                  break;
               // Hex digits after '0x'. Kind 42 needs at least one of them, so '0x' followed by a
               // non-hex character keeps the earlier kind 41 match on '0', and the 'x' is read
               // again as the start of the next token.
               case 41:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 42)
                        kind = 42;
                     jjstateSet[jjnewStateCnt++] = 41;
                  }
                  break;
               case 42:
                  if (curChar == 48)
                     jjstateSet[jjnewStateCnt++] = 40;
                  break;
               case 43:
                  if (curChar == 34)
                     jjCheckNAddStates(26, 28);
                  break;
               // Inside a string, any character below 64 continues it except line feed, carriage
               // return and '"'; the mask clears bits 10, 13 and 34. A string therefore cannot
               // hold a raw line break.
               case 44:
                  if ((0xfffffffbffffdbffL & l) != 0L)
                     jjCheckNAddStates(26, 28);
                  break;
               // After a backslash, '"' or '\'' (bits 34 and 39) completes a one-character escape.
               // Letter escapes and the backslash itself are tested in the 64 to 127 range.
               case 46:
                  if ((0x8400000000L & l) != 0L)
                     jjCheckNAddStates(26, 28);
                  break;
               // The first '"' not taken by an escape ends the string as kind 43, because state 47
               // is live beside 44 and 45 at every step and state 44 refuses the quote.
               case 47:
                  if (curChar == 34 && kind > 43)
                     kind = 43;
                  break;
               // A digit '0' to '7' right after the backslash is a complete octal escape, and
               // state 49 allows one more octal digit.
               case 48:
                  if ((0xff000000000000L & l) != 0L)
                     jjCheckNAddStates(29, 32);
                  break;
               case 49:
                  if ((0xff000000000000L & l) != 0L)
                     jjCheckNAddStates(26, 28);
                  break;
               // A first digit '0' to '3' may also begin a three-digit octal escape: state 51
               // takes the second digit and state 49 the third, after which 44, 45 and 47 resume
               // the string. The largest such escape is therefore \377.
               case 50:
                  if ((0xf000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 51;
                  break;
               case 51:
                  if ((0xff000000000000L & l) != 0L)
                     jjCheckNAdd(49);
                  break;
               case 53:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 44)
                        kind = 44;
                     jjstateSet[jjnewStateCnt++] = 53;
                  }
                  break;
               case 66:
                  if (curChar == 47)
                     jjAddStates(23, 25);
                  break;
               // A second '/' makes a line comment; state 68 takes its body, while 69 and 71 watch
               // for the line break.
               case 67:
                  if (curChar == 47)
                     jjCheckNAddStates(33, 35);
                  break;
               // Any character other than line feed or carriage return stays in the comment body;
               // the mask clears bits 10 and 13.
               case 68:
                  if ((0xffffffffffffdbffL & l) != 0L)
                     jjCheckNAddStates(33, 35);
                  break;
               // A line feed or carriage return (0x2400L, bits 10 and 13) ends the comment as kind
               // 6, with the break included. Text running from '//' to end of input with no break
               // never reaches this state and matches nothing.
               case 69:
                  if ((0x2400L & l) != 0L && kind > 6)
                     kind = 6;
                  break;
               case 70:
                  if (curChar == 10 && kind > 6)
                     kind = 6;
                  break;
               // For "\r\n", state 69 accepts at the '\r' and state 70 at the '\n'. The later,
               // longer match replaces the first, so the pair ends up in one comment.
               case 71:
                  if (curChar == 13)
                     jjstateSet[jjnewStateCnt++] = 70;
                  break;
               case 72:
                  if (curChar == 42)
                     jjCheckNAddTwoStates(73, 74);
                  break;
               // Any character except '*' stays in the comment body; the mask clears bit 42. Line
               // breaks are allowed, so the comment may span lines.
               case 73:
                  if ((0xfffffbffffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(73, 74);
                  break;
               // A '*' may start the closing pair. jjnextStates 36 to 38 are 74, 75 and 77: 74
               // keeps a run of stars, 75 goes back to the body and 77 waits for the '/'.
               case 74:
                  if (curChar == 42)
                     jjCheckNAddStates(36, 38);
                  break;
               // The mask clears bits 42 and 47, '*' and '/', because after a star those two are
               // handled by states 74 and 77.
               case 75:
                  if ((0xffff7bffffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(76, 74);
                  break;
               case 76:
                  if ((0xfffffbffffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(76, 74);
                  break;
               case 77:
                  if (curChar == 47 && kind > 7)
                     kind = 7;
                  break;
               case 78:
                  if (curChar == 42)
                     jjstateSet[jjnewStateCnt++] = 72;
                  break;
               case 79:
                  if (curChar == 42)
                     jjCheckNAddTwoStates(80, 81);
                  break;
               case 80:
                  if ((0xfffffbffffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(80, 81);
                  break;
               case 81:
                  if (curChar == 42)
                     jjCheckNAddStates(39, 41);
                  break;
               case 82:
                  if ((0xffff7bffffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(83, 81);
                  break;
               case 83:
                  if ((0xfffffbffffffffffL & l) != 0L)
                     jjCheckNAddTwoStates(83, 81);
                  break;
               case 84:
                  if (curChar == 47 && kind > 8)
                     kind = 8;
                  break;
               // ':' completes 'mac:' or 'MAC:' as kind 12. The identifier pattern cannot take
               // ':', so it ends one character earlier and loses on length.
               case 117:
                  if (curChar == 58 && kind > 12)
                     kind = 12;
                  break;
               // ':' completes 'sysid:' or 'SYSID:' as kind 13.
               case 159:
                  if (curChar == 58 && kind > 13)
                     kind = 13;
                  break;
               // ':' completes 'notify:', 'Notify:' or 'NOTIFY:' as kind 21.
               case 204:
                  if (curChar == 58 && kind > 21)
                     kind = 21;
                  break;
               case 249:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAddStates(0, 22);
                  break;
               // States 250 to 260 take exactly eleven hex digits after the first one accepted in
               // state 5, so kind 47 needs twelve in a row. Digits are tested here, and 'A'-'F' or
               // 'a'-'f' in the 64 to 127 range. A thirteenth hex digit is not part of the match
               // and starts the next token.
               case 250:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 251;
                  break;
               case 251:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 252;
                  break;
               case 252:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 253;
                  break;
               case 253:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 254;
                  break;
               case 254:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 255;
                  break;
               case 255:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 256;
                  break;
               case 256:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 257;
                  break;
               case 257:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 258;
                  break;
               case 258:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 259;
                  break;
               case 259:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 260;
                  break;
               // Kind 47 is accepted on the twelfth hex digit. If the text began with a letter,
               // the identifier pattern matches the same twelve characters and wins with its lower
               // kind 44. Kind 47 therefore only comes out when the first character is a digit, as
               // in '0123456789ab'.
               case 260:
                  if ((0x3ff000000000000L & l) != 0L && kind > 47)
                     kind = 47;
                  break;
               // Start of a family of fixed twelve-character patterns: k hex digits, counting the
               // one taken in state 5, then 12 - k capital 'X' characters, ending in kind 48 at
               // state 261 or 372. Chain 271 allows one digit and eleven X, 272 two and ten, 282
               // three and nine, and so on up to 362 with eleven digits and one X. Example:
               // '12XXXXXXXXXX' is kind 48. A leading letter again lets the identifier win.
               case 272:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 281;
                  break;
               case 282:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 283;
                  break;
               case 283:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 291;
                  break;
               case 292:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 293;
                  break;
               case 293:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 294;
                  break;
               case 294:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 301;
                  break;
               case 302:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 303;
                  break;
               case 303:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 304;
                  break;
               case 304:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 305;
                  break;
               case 305:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 311;
                  break;
               case 312:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 313;
                  break;
               case 313:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 314;
                  break;
               case 314:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 315;
                  break;
               case 315:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 316;
                  break;
               case 316:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 321;
                  break;
               case 322:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 323;
                  break;
               case 323:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 324;
                  break;
               case 324:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 325;
                  break;
               case 325:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 326;
                  break;
               case 326:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 327;
                  break;
               case 327:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 331;
                  break;
               case 332:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 333;
                  break;
               case 333:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 334;
                  break;
               case 334:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 335;
                  break;
               case 335:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 336;
                  break;
               case 336:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 337;
                  break;
               case 337:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 338;
                  break;
               case 338:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 341;
                  break;
               case 342:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 343;
                  break;
               case 343:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 344;
                  break;
               case 344:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 345;
                  break;
               case 345:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 346;
                  break;
               case 346:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 347;
                  break;
               case 347:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 348;
                  break;
               case 348:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 349;
                  break;
               case 349:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 351;
                  break;
               case 352:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 353;
                  break;
               case 353:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 354;
                  break;
               case 354:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 355;
                  break;
               case 355:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 356;
                  break;
               case 356:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 357;
                  break;
               case 357:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 358;
                  break;
               case 358:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 359;
                  break;
               case 359:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 360;
                  break;
               case 360:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 361;
                  break;
               // Longest digit run of the hex-then-X family: eleven hex digits in all, after which
               // state 372 needs the single 'X'.
               case 362:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 363;
                  break;
               case 363:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 364;
                  break;
               case 364:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 365;
                  break;
               case 365:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 366;
                  break;
               case 366:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 367;
                  break;
               case 367:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 368;
                  break;
               case 368:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 369;
                  break;
               case 369:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 370;
                  break;
               case 370:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 371;
                  break;
               case 371:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 372;
                  break;
               // A '*' after one to eleven hex digits ends kind 49. jjnextStates 12 to 22 start
               // one counting chain per length: 373 directly for one digit, 374 for two, 375 and
               // 376 for three, and so on up to 419 through 428 for eleven. Example: '3*' is kind
               // 49; in 'ff*' the identifier 'ff' is shorter, so the star form wins.
               case 373:
                  if (curChar == 42 && kind > 49)
                     kind = 49;
                  break;
               // Last state of each counting chain: the final hex digit leads to 373, which then
               // needs the '*'.
               case 374:
               case 376:
               case 379:
               case 383:
               case 388:
               case 394:
               case 401:
               case 409:
               case 418:
               case 428:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjCheckNAdd(373);
                  break;
               case 375:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 376;
                  break;
               case 377:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 378;
                  break;
               case 378:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 379;
                  break;
               case 380:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 381;
                  break;
               case 381:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 382;
                  break;
               case 382:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 383;
                  break;
               case 384:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 385;
                  break;
               case 385:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 386;
                  break;
               case 386:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 387;
                  break;
               case 387:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 388;
                  break;
               case 389:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 390;
                  break;
               case 390:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 391;
                  break;
               case 391:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 392;
                  break;
               case 392:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 393;
                  break;
               case 393:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 394;
                  break;
               case 395:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 396;
                  break;
               case 396:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 397;
                  break;
               case 397:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 398;
                  break;
               case 398:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 399;
                  break;
               case 399:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 400;
                  break;
               case 400:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 401;
                  break;
               case 402:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 403;
                  break;
               case 403:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 404;
                  break;
               case 404:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 405;
                  break;
               case 405:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 406;
                  break;
               case 406:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 407;
                  break;
               case 407:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 408;
                  break;
               case 408:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 409;
                  break;
               case 410:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 411;
                  break;
               case 411:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 412;
                  break;
               case 412:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 413;
                  break;
               case 413:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 414;
                  break;
               case 414:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 415;
                  break;
               case 415:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 416;
                  break;
               case 416:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 417;
                  break;
               case 417:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 418;
                  break;
               case 419:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 420;
                  break;
               case 420:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 421;
                  break;
               case 421:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 422;
                  break;
               case 422:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 423;
                  break;
               case 423:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 424;
                  break;
               case 424:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 425;
                  break;
               case 425:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 426;
                  break;
               case 426:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 427;
                  break;
               case 427:
                  if ((0x3ff000000000000L & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 428;
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         // From 64 to 127, bit n stands for character 64 + n. 0x7e0000007eL is 'A'-'F' and
         // 'a'-'f', and 0x7fffffe87fffffeL is 'A'-'Z', '_' and 'a'-'z'.
         long l = 1L << (curChar & 077);
         MatchLoop: do
         {
            switch(jjstateSet[--i])
            {
               // Keyword chains are laid out backwards: each state checks one letter and pushes
               // the state for the next one. 'BINARY' runs through states 4, 3, 2, 1 and 0 after
               // state 5 sees 'B', and accepts kind 16 on the 'Y'. At that length the identifier
               // (kind 44) also matches but loses on kind number.
               case 0:
                  if (curChar == 89 && kind > 16)
                     kind = 16;
                  break;
               case 1:
                  if (curChar == 82)
                     jjstateSet[jjnewStateCnt++] = 0;
                  break;
               case 2:
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 1;
                  break;
               case 3:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 2;
                  break;
               case 4:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 3;
                  break;
               // A letter or '_' starts an identifier, accepted as kind 44 from its first
               // character and continued in state 53.
               case 5:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 44)
                        kind = 44;
                     jjCheckNAdd(53);
                  }
                  else if (curChar == 91)
                     jjAddStates(42, 44);
                  // The three if/else chains here are independent, so one character can start
                  // several patterns: 'e' is a hex digit, an identifier start and the start of
                  // 'eqs', 'eqsi', 'exist' and 'eqb'. A lone 'P' or 'p' is kind 31, and a lone 'S'
                  // or 's' is kind 28 (masks 0x1000000010000L and 0x8000000080000L). At one
                  // character these beat the identifier.
                  if ((0x7e0000007eL & l) != 0L)
                     jjCheckNAddStates(0, 22);
                  else if ((0x1000000010000L & l) != 0L)
                  {
                     if (kind > 31)
                        kind = 31;
                  }
                  else if ((0x8000000080000L & l) != 0L)
                  {
                     // Later in this chain, 'N' adds 241, 246 and 248 ('NOTIFY:', 'Notify:',
                     // 'NOT'), and 'n' adds 209 and 211 ('notify:', 'not'). 'i' and 'I' start
                     // 'integer', 'ip', 'ipx', 'if' and their capital forms. 'm' starts 'mac:' and
                     // 'mibmodulename'; 'M' starts 'MAC:', 'MibModuleName' and 'MIBMODULENAME'.
                     // 'R' starts 'ROOTOID' and 'RootOid', 'r' starts 'rootoid', and 'o' and 'O'
                     // start 'or' and 'OR'. Only these spellings exist, so a form such as
                     // 'Integer' is an identifier.
                     if (kind > 28)
                        kind = 28;
                  }
                  else if (curChar == 78)
                     jjAddStates(45, 47);
                  else if (curChar == 110)
                     jjAddStates(48, 49);
                  else if (curChar == 105)
                     jjAddStates(50, 53);
                  else if (curChar == 73)
                     jjAddStates(54, 57);
                  else if (curChar == 109)
                     jjAddStates(58, 59);
                  else if (curChar == 77)
                     jjAddStates(60, 62);
                  else if (curChar == 82)
                     jjAddStates(63, 64);
                  else if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 27;
                  else if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 25;
                  else if (curChar == 114)
                     jjstateSet[jjnewStateCnt++] = 17;
                  // Third chain: 'e' and 'E' start 'eqs', 'eqsi', 'exist', 'eqb' and their capital
                  // forms. 's' starts 'sysid:', 'string' and 'si', and 'S' starts their capital
                  // forms. 'a' and 'A' start 'and' and 'AND', 'p' and 'P' start 'pi' and 'PI', and
                  // 'b' and 'B' start 'binary' and 'BINARY'.
                  if (curChar == 101)
                     jjAddStates(65, 68);
                  else if (curChar == 69)
                     jjAddStates(69, 72);
                  else if (curChar == 115)
                     jjAddStates(73, 75);
                  else if (curChar == 83)
                     jjAddStates(76, 78);
                  else if (curChar == 97)
                     jjstateSet[jjnewStateCnt++] = 33;
                  else if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 30;
                  else if (curChar == 112)
                     jjstateSet[jjnewStateCnt++] = 23;
                  else if (curChar == 80)
                     jjstateSet[jjnewStateCnt++] = 21;
                  else if (curChar == 98)
                     jjstateSet[jjnewStateCnt++] = 10;
                  else if (curChar == 66)
                     jjstateSet[jjnewStateCnt++] = 4;
                  break;
               case 6:
                  if (curChar == 121 && kind > 16)
                     kind = 16;
                  break;
               case 7:
                  if (curChar == 114)
                     jjstateSet[jjnewStateCnt++] = 6;
                  break;
               case 8:
                  if (curChar == 97)
                     jjstateSet[jjnewStateCnt++] = 7;
                  break;
               case 9:
                  if (curChar == 110)
                     jjstateSet[jjnewStateCnt++] = 8;
                  break;
               case 10:
                  if (curChar == 105)
                     jjstateSet[jjnewStateCnt++] = 9;
                  break;
               case 11:
                  if (curChar == 98)
                     jjstateSet[jjnewStateCnt++] = 10;
                  break;
               // Shared final letter 'd' of 'rootoid' and 'RootOid', both kind 19.
               case 12:
                  if (curChar == 100 && kind > 19)
                     kind = 19;
                  break;
               case 13:
               case 55:
                  if (curChar == 105)
                     jjCheckNAdd(12);
                  break;
               case 14:
                  if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 13;
                  break;
               case 15:
                  if (curChar == 116)
                     jjstateSet[jjnewStateCnt++] = 14;
                  break;
               case 16:
                  if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 15;
                  break;
               case 17:
                  if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 16;
                  break;
               case 18:
                  if (curChar == 114)
                     jjstateSet[jjnewStateCnt++] = 17;
                  break;
               case 19:
                  if ((0x8000000080000L & l) != 0L && kind > 28)
                     kind = 28;
                  break;
               case 20:
                  if ((0x1000000010000L & l) != 0L && kind > 31)
                     kind = 31;
                  break;
               // 'PI' is kind 33. The lone-'P' kind 31 recorded one character earlier is replaced
               // by this longer match.
               case 21:
                  if (curChar == 73 && kind > 33)
                     kind = 33;
                  break;
               case 22:
                  if (curChar == 80)
                     jjstateSet[jjnewStateCnt++] = 21;
                  break;
               case 23:
                  if (curChar == 105 && kind > 33)
                     kind = 33;
                  break;
               case 24:
                  if (curChar == 112)
                     jjstateSet[jjnewStateCnt++] = 23;
                  break;
               // 'OR' is kind 36. A longer word such as 'ORDER' continues as an identifier and
               // wins on length.
               case 25:
                  if (curChar == 82 && kind > 36)
                     kind = 36;
                  break;
               case 26:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 25;
                  break;
               case 27:
                  if (curChar == 114 && kind > 36)
                     kind = 36;
                  break;
               case 28:
                  if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 27;
                  break;
               // 'AND' ends here as kind 37, and 'and' does so at state 32.
               case 29:
                  if (curChar == 68 && kind > 37)
                     kind = 37;
                  break;
               case 30:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 29;
                  break;
               case 31:
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 30;
                  break;
               case 32:
                  if (curChar == 100 && kind > 37)
                     kind = 37;
                  break;
               case 33:
                  if (curChar == 110)
                     jjstateSet[jjnewStateCnt++] = 32;
                  break;
               case 34:
                  if (curChar == 97)
                     jjstateSet[jjnewStateCnt++] = 33;
                  break;
               // Only a lowercase 'x' after '0' leads into the hex literal.
               case 40:
                  if (curChar == 120)
                     jjCheckNAdd(41);
                  break;
               // Hex letters after '0x' use the 'A'-'F', 'a'-'f' mask, so '0xFF' and '0xff' both
               // give kind 42.
               case 41:
                  if ((0x7e0000007eL & l) != 0L)
                  {
                     if (kind > 42)
                        kind = 42;
                     jjCheckNAdd(41);
                  }
                  break;
               // In the string body only the backslash (bit 28, character 92) is refused here;
               // state 45 takes it instead.
               case 44:
                  if ((0xffffffffefffffffL & l) != 0L)
                     jjCheckNAddStates(26, 28);
                  break;
               // A backslash opens an escape. jjnextStates 79 to 81 are 46, 48 and 50: a
               // one-character escape, a short octal escape and a three-digit octal escape.
               case 45:
                  if (curChar == 92)
                     jjAddStates(79, 81);
                  break;
               // Bits 28, 34, 38, 46, 50 and 52 of 0x14404410000000L are '\\', 'b', 'f', 'n', 'r'
               // and 't'. Any other character after a backslash ends every string state, so the
               // string does not match.
               case 46:
                  if ((0x14404410000000L & l) != 0L)
                     jjCheckNAddStates(26, 28);
                  break;
               // Identifier body: letters and '_' are tested here and digits in the range below
               // 64, and each character renews kind 44.
               case 52:
               case 53:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 44)
                        kind = 44;
                     jjCheckNAdd(53);
                  }
                  break;
               case 54:
                  if (curChar == 82)
                     jjAddStates(63, 64);
                  break;
               case 56:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 55;
                  break;
               case 57:
                  if (curChar == 116)
                     jjstateSet[jjnewStateCnt++] = 56;
                  break;
               case 58:
                  if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 57;
                  break;
               case 59:
                  if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 58;
                  break;
               case 60:
                  if (curChar == 68 && kind > 19)
                     kind = 19;
                  break;
               case 61:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 60;
                  break;
               case 62:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 61;
                  break;
               case 63:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 62;
                  break;
               case 64:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 63;
                  break;
               case 65:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 64;
                  break;
               // Every character from 64 to 127 continues a line comment.
               case 68:
                  jjAddStates(33, 35);
                  break;
               // Comment body states take every character from 64 to 127 without a test, since '*'
               // and '/' both lie below 64.
               case 73:
                  jjCheckNAddTwoStates(73, 74);
                  break;
               case 75:
               case 76:
                  jjCheckNAddTwoStates(76, 74);
                  break;
               case 80:
                  jjCheckNAddTwoStates(80, 81);
                  break;
               case 82:
               case 83:
                  jjCheckNAddTwoStates(83, 81);
                  break;
               case 85:
                  if (curChar == 91)
                     jjAddStates(42, 44);
                  break;
               case 86:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 87;
                  break;
               case 87:
                  if (curChar == 93 && kind > 9)
                     kind = 9;
                  break;
               case 88:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 86;
                  break;
               case 89:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 88;
                  break;
               case 90:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 89;
                  break;
               case 91:
                  if (curChar == 70)
                     jjstateSet[jjnewStateCnt++] = 90;
                  break;
               case 92:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 91;
                  break;
               case 93:
                  if (curChar == 68)
                     jjstateSet[jjnewStateCnt++] = 92;
                  break;
               case 94:
                  if (curChar == 66)
                     jjstateSet[jjnewStateCnt++] = 93;
                  break;
               case 95:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 94;
                  break;
               // After '[', the letters 'C', 'R' or 'M' start '[CLASSDEFINES]' (kind 11),
               // '[RULES]' (kind 10) or '[MIBDEFINES]' (kind 9). Nothing accepts until the closing
               // ']', so a partial header such as '[RUL]' leaves '[' as kind 57, and the rest is
               // read again.
               case 96:
                  if (curChar == 67)
                     jjstateSet[jjnewStateCnt++] = 114;
                  else if (curChar == 82)
                     jjstateSet[jjnewStateCnt++] = 101;
                  else if (curChar == 77)
                     jjstateSet[jjnewStateCnt++] = 95;
                  break;
               case 97:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 98;
                  break;
               case 98:
                  if (curChar == 93 && kind > 10)
                     kind = 10;
                  break;
               case 99:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 97;
                  break;
               case 100:
                  if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 99;
                  break;
               case 101:
                  if (curChar == 85)
                     jjstateSet[jjnewStateCnt++] = 100;
                  break;
               case 102:
                  if (curChar == 82)
                     jjstateSet[jjnewStateCnt++] = 101;
                  break;
               case 103:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 104;
                  break;
               case 104:
                  if (curChar == 93 && kind > 11)
                     kind = 11;
                  break;
               case 105:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 103;
                  break;
               case 106:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 105;
                  break;
               case 107:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 106;
                  break;
               case 108:
                  if (curChar == 70)
                     jjstateSet[jjnewStateCnt++] = 107;
                  break;
               case 109:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 108;
                  break;
               case 110:
                  if (curChar == 68)
                     jjstateSet[jjnewStateCnt++] = 109;
                  break;
               case 111:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 110;
                  break;
               case 112:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 111;
                  break;
               case 113:
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 112;
                  break;
               case 114:
                  if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 113;
                  break;
               case 115:
                  if (curChar == 67)
                     jjstateSet[jjnewStateCnt++] = 114;
                  break;
               case 116:
                  if (curChar == 77)
                     jjAddStates(60, 62);
                  break;
               // 'MAC' reaches state 117 through jjCheckNAdd, the same state that 'mac' reaches
               // from 145.
               case 118:
                  if (curChar == 67)
                     jjCheckNAdd(117);
                  break;
               case 119:
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 118;
                  break;
               // Final 'e' of 'mibmodulename' and 'MibModuleName', kind 20; states 147 and 121
               // both lead here.
               case 120:
                  if (curChar == 101 && kind > 20)
                     kind = 20;
                  break;
               case 121:
               case 147:
                  if (curChar == 109)
                     jjCheckNAdd(120);
                  break;
               case 122:
                  if (curChar == 97)
                     jjstateSet[jjnewStateCnt++] = 121;
                  break;
               case 123:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 122;
                  break;
               case 124:
                  if (curChar == 101)
                     jjstateSet[jjnewStateCnt++] = 123;
                  break;
               case 125:
                  if (curChar == 108)
                     jjstateSet[jjnewStateCnt++] = 124;
                  break;
               case 126:
                  if (curChar == 117)
                     jjstateSet[jjnewStateCnt++] = 125;
                  break;
               case 127:
                  if (curChar == 100)
                     jjstateSet[jjnewStateCnt++] = 126;
                  break;
               case 128:
                  if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 127;
                  break;
               case 129:
                  if (curChar == 77)
                     jjstateSet[jjnewStateCnt++] = 128;
                  break;
               case 130:
                  if (curChar == 98)
                     jjstateSet[jjnewStateCnt++] = 129;
                  break;
               case 131:
                  if (curChar == 105)
                     jjstateSet[jjnewStateCnt++] = 130;
                  break;
               // 'MIBMODULENAME' has its own all-capital chain and ends as kind 20 on the last
               // 'E'.
               case 132:
                  if (curChar == 69 && kind > 20)
                     kind = 20;
                  break;
               case 133:
                  if (curChar == 77)
                     jjstateSet[jjnewStateCnt++] = 132;
                  break;
               case 134:
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 133;
                  break;
               case 135:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 134;
                  break;
               case 136:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 135;
                  break;
               case 137:
                  if (curChar == 76)
                     jjstateSet[jjnewStateCnt++] = 136;
                  break;
               case 138:
                  if (curChar == 85)
                     jjstateSet[jjnewStateCnt++] = 137;
                  break;
               case 139:
                  if (curChar == 68)
                     jjstateSet[jjnewStateCnt++] = 138;
                  break;
               case 140:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 139;
                  break;
               case 141:
                  if (curChar == 77)
                     jjstateSet[jjnewStateCnt++] = 140;
                  break;
               case 142:
                  if (curChar == 66)
                     jjstateSet[jjnewStateCnt++] = 141;
                  break;
               case 143:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 142;
                  break;
               case 144:
                  if (curChar == 109)
                     jjAddStates(58, 59);
                  break;
               case 145:
                  if (curChar == 99)
                     jjCheckNAdd(117);
                  break;
               case 146:
                  if (curChar == 97)
                     jjstateSet[jjnewStateCnt++] = 145;
                  break;
               case 148:
                  if (curChar == 97)
                     jjstateSet[jjnewStateCnt++] = 147;
                  break;
               case 149:
                  if (curChar == 110)
                     jjstateSet[jjnewStateCnt++] = 148;
                  break;
               case 150:
                  if (curChar == 101)
                     jjstateSet[jjnewStateCnt++] = 149;
                  break;
               case 151:
                  if (curChar == 108)
                     jjstateSet[jjnewStateCnt++] = 150;
                  break;
               case 152:
                  if (curChar == 117)
                     jjstateSet[jjnewStateCnt++] = 151;
                  break;
               case 153:
                  if (curChar == 100)
                     jjstateSet[jjnewStateCnt++] = 152;
                  break;
               case 154:
                  if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 153;
                  break;
               case 155:
                  if (curChar == 109)
                     jjstateSet[jjnewStateCnt++] = 154;
                  break;
               case 156:
                  if (curChar == 98)
                     jjstateSet[jjnewStateCnt++] = 155;
                  break;
               case 157:
                  if (curChar == 105)
                     jjstateSet[jjnewStateCnt++] = 156;
                  break;
               case 158:
                  if (curChar == 83)
                     jjAddStates(76, 78);
                  break;
               // 'SYSID' and 'sysid' both end in state 159, which wants the ':'.
               case 160:
                  if (curChar == 68)
                     jjCheckNAdd(159);
                  break;
               case 161:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 160;
                  break;
               case 162:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 161;
                  break;
               case 163:
                  if (curChar == 89)
                     jjstateSet[jjnewStateCnt++] = 162;
                  break;
               // 'STRING' and 'string' give kind 15.
               case 164:
                  if (curChar == 71 && kind > 15)
                     kind = 15;
                  break;
               case 165:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 164;
                  break;
               case 166:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 165;
                  break;
               case 167:
                  if (curChar == 82)
                     jjstateSet[jjnewStateCnt++] = 166;
                  break;
               case 168:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 167;
                  break;
               // 'SI' and 'si' give kind 32. A longer word such as 'SIZE' continues as an
               // identifier.
               case 169:
                  if (curChar == 73 && kind > 32)
                     kind = 32;
                  break;
               case 170:
                  if (curChar == 115)
                     jjAddStates(73, 75);
                  break;
               case 171:
                  if (curChar == 100)
                     jjCheckNAdd(159);
                  break;
               case 172:
                  if (curChar == 105)
                     jjstateSet[jjnewStateCnt++] = 171;
                  break;
               case 173:
                  if (curChar == 115)
                     jjstateSet[jjnewStateCnt++] = 172;
                  break;
               case 174:
                  if (curChar == 121)
                     jjstateSet[jjnewStateCnt++] = 173;
                  break;
               case 175:
                  if (curChar == 103 && kind > 15)
                     kind = 15;
                  break;
               case 176:
                  if (curChar == 110)
                     jjstateSet[jjnewStateCnt++] = 175;
                  break;
               case 177:
                  if (curChar == 105)
                     jjstateSet[jjnewStateCnt++] = 176;
                  break;
               case 178:
                  if (curChar == 114)
                     jjstateSet[jjnewStateCnt++] = 177;
                  break;
               case 179:
                  if (curChar == 116)
                     jjstateSet[jjnewStateCnt++] = 178;
                  break;
               case 180:
                  if (curChar == 105 && kind > 32)
                     kind = 32;
                  break;
               case 181:
                  if (curChar == 73)
                     jjAddStates(54, 57);
                  break;
               // 'INTEGER' and 'integer' give kind 14.
               case 182:
                  if (curChar == 82 && kind > 14)
                     kind = 14;
                  break;
               case 183:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 182;
                  break;
               case 184:
                  if (curChar == 71)
                     jjstateSet[jjnewStateCnt++] = 183;
                  break;
               case 185:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 184;
                  break;
               case 186:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 185;
                  break;
               case 187:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 186;
                  break;
               // 'IP' is kind 17 and 'IPX' is kind 18. When 'X' follows, the longer kind 18 match
               // replaces the earlier one.
               case 188:
                  if (curChar == 80 && kind > 17)
                     kind = 17;
                  break;
               case 189:
                  if (curChar == 88 && kind > 18)
                     kind = 18;
                  break;
               case 190:
                  if (curChar == 80)
                     jjstateSet[jjnewStateCnt++] = 189;
                  break;
               // 'IF' and 'if' are kind 39, beating the identifier of the same length.
               case 191:
                  if (curChar == 70 && kind > 39)
                     kind = 39;
                  break;
               case 192:
                  if (curChar == 105)
                     jjAddStates(50, 53);
                  break;
               case 193:
                  if (curChar == 114 && kind > 14)
                     kind = 14;
                  break;
               case 194:
                  if (curChar == 101)
                     jjstateSet[jjnewStateCnt++] = 193;
                  break;
               case 195:
                  if (curChar == 103)
                     jjstateSet[jjnewStateCnt++] = 194;
                  break;
               case 196:
                  if (curChar == 101)
                     jjstateSet[jjnewStateCnt++] = 195;
                  break;
               case 197:
                  if (curChar == 116)
                     jjstateSet[jjnewStateCnt++] = 196;
                  break;
               case 198:
                  if (curChar == 110)
                     jjstateSet[jjnewStateCnt++] = 197;
                  break;
               case 199:
                  if (curChar == 112 && kind > 17)
                     kind = 17;
                  break;
               case 200:
                  if (curChar == 120 && kind > 18)
                     kind = 18;
                  break;
               case 201:
                  if (curChar == 112)
                     jjstateSet[jjnewStateCnt++] = 200;
                  break;
               case 202:
                  if (curChar == 102 && kind > 39)
                     kind = 39;
                  break;
               case 203:
                  if (curChar == 110)
                     jjAddStates(48, 49);
                  break;
               // 'notify' and 'Notify' share the ':' state 204 with 'NOTIFY'. The keyword includes
               // the colon, so 'notify' alone is an identifier.
               case 205:
               case 242:
                  if (curChar == 121)
                     jjCheckNAdd(204);
                  break;
               case 206:
                  if (curChar == 102)
                     jjstateSet[jjnewStateCnt++] = 205;
                  break;
               case 207:
                  if (curChar == 105)
                     jjstateSet[jjnewStateCnt++] = 206;
                  break;
               case 208:
                  if (curChar == 116)
                     jjstateSet[jjnewStateCnt++] = 207;
                  break;
               case 209:
                  if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 208;
                  break;
               // 'not' and 'NOT' give kind 38; 'Not' has no chain and is an identifier.
               case 210:
                  if (curChar == 116 && kind > 38)
                     kind = 38;
                  break;
               case 211:
                  if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 210;
                  break;
               case 212:
                  if (curChar == 69)
                     jjAddStates(69, 72);
                  break;
               // 'EQS' (kind 29) and 'EQSI' (kind 30) run in separate chains that share the 'EQ'
               // prefix. On 'EQSI' both run, and the longer kind 30 wins. 'EQB' is kind 35 and
               // 'EXIST' kind 34, with lowercase twins from state 226 onward.
               case 213:
                  if (curChar == 83 && kind > 29)
                     kind = 29;
                  break;
               case 214:
                  if (curChar == 81)
                     jjstateSet[jjnewStateCnt++] = 213;
                  break;
               case 215:
                  if (curChar == 73 && kind > 30)
                     kind = 30;
                  break;
               case 216:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 215;
                  break;
               case 217:
                  if (curChar == 81)
                     jjstateSet[jjnewStateCnt++] = 216;
                  break;
               case 218:
                  if (curChar == 84 && kind > 34)
                     kind = 34;
                  break;
               case 219:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 218;
                  break;
               case 220:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 219;
                  break;
               case 221:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 220;
                  break;
               case 222:
                  if (curChar == 66 && kind > 35)
                     kind = 35;
                  break;
               case 223:
                  if (curChar == 81)
                     jjstateSet[jjnewStateCnt++] = 222;
                  break;
               case 224:
                  if (curChar == 101)
                     jjAddStates(65, 68);
                  break;
               case 225:
                  if (curChar == 115 && kind > 29)
                     kind = 29;
                  break;
               case 226:
                  if (curChar == 113)
                     jjstateSet[jjnewStateCnt++] = 225;
                  break;
               case 227:
                  if (curChar == 105 && kind > 30)
                     kind = 30;
                  break;
               case 228:
                  if (curChar == 115)
                     jjstateSet[jjnewStateCnt++] = 227;
                  break;
               case 229:
                  if (curChar == 113)
                     jjstateSet[jjnewStateCnt++] = 228;
                  break;
               case 230:
                  if (curChar == 116 && kind > 34)
                     kind = 34;
                  break;
               case 231:
                  if (curChar == 115)
                     jjstateSet[jjnewStateCnt++] = 230;
                  break;
               case 232:
                  if (curChar == 105)
                     jjstateSet[jjnewStateCnt++] = 231;
                  break;
               case 233:
                  if (curChar == 120)
                     jjstateSet[jjnewStateCnt++] = 232;
                  break;
               case 234:
                  if (curChar == 98 && kind > 35)
                     kind = 35;
                  break;
               case 235:
                  if (curChar == 113)
                     jjstateSet[jjnewStateCnt++] = 234;
                  break;
               case 236:
                  if (curChar == 78)
                     jjAddStates(45, 47);
                  break;
               case 237:
                  if (curChar == 89)
                     jjCheckNAdd(204);
                  break;
               case 238:
                  if (curChar == 70)
                     jjstateSet[jjnewStateCnt++] = 237;
                  break;
               case 239:
                  if (curChar == 73)
                     jjstateSet[jjnewStateCnt++] = 238;
                  break;
               case 240:
                  if (curChar == 84)
                     jjstateSet[jjnewStateCnt++] = 239;
                  break;
               case 241:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 240;
                  break;
               case 243:
                  if (curChar == 102)
                     jjstateSet[jjnewStateCnt++] = 242;
                  break;
               case 244:
                  if (curChar == 105)
                     jjstateSet[jjnewStateCnt++] = 243;
                  break;
               case 245:
                  if (curChar == 116)
                     jjstateSet[jjnewStateCnt++] = 244;
                  break;
               case 246:
                  if (curChar == 111)
                     jjstateSet[jjnewStateCnt++] = 245;
                  break;
               case 247:
                  if (curChar == 84 && kind > 38)
                     kind = 38;
                  break;
               case 248:
                  if (curChar == 79)
                     jjstateSet[jjnewStateCnt++] = 247;
                  break;
               case 249:
                  if ((0x7e0000007eL & l) != 0L)
                     jjCheckNAddStates(0, 22);
                  break;
               // Same twelve-digit count as for digits, with 'A'-'F' and 'a'-'f' accepted at each
               // position.
               case 250:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 251;
                  break;
               case 251:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 252;
                  break;
               case 252:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 253;
                  break;
               case 253:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 254;
                  break;
               case 254:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 255;
                  break;
               case 255:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 256;
                  break;
               case 256:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 257;
                  break;
               case 257:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 258;
                  break;
               case 258:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 259;
                  break;
               case 259:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 260;
                  break;
               case 260:
                  if ((0x7e0000007eL & l) != 0L && kind > 47)
                     kind = 47;
                  break;
               // Only a capital 'X' fills the X part; states 261 and 372 accept kind 48 on the
               // twelfth character.
               case 261:
               case 372:
                  if (curChar == 88 && kind > 48)
                     kind = 48;
                  break;
               // Each of these states is the last X before 261 in its own chain, so they all add
               // 261 with the duplicate check.
               case 262:
               case 273:
               case 284:
               case 295:
               case 306:
               case 317:
               case 328:
               case 339:
               case 350:
               case 361:
                  if (curChar == 88)
                     jjCheckNAdd(261);
                  break;
               case 263:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 262;
                  break;
               case 264:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 263;
                  break;
               case 265:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 264;
                  break;
               case 266:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 265;
                  break;
               case 267:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 266;
                  break;
               case 268:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 267;
                  break;
               case 269:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 268;
                  break;
               case 270:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 269;
                  break;
               case 271:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 270;
                  break;
               case 272:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 281;
                  break;
               case 274:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 273;
                  break;
               case 275:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 274;
                  break;
               case 276:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 275;
                  break;
               case 277:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 276;
                  break;
               case 278:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 277;
                  break;
               case 279:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 278;
                  break;
               case 280:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 279;
                  break;
               case 281:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 280;
                  break;
               case 282:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 283;
                  break;
               case 283:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 291;
                  break;
               case 285:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 284;
                  break;
               case 286:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 285;
                  break;
               case 287:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 286;
                  break;
               case 288:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 287;
                  break;
               case 289:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 288;
                  break;
               case 290:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 289;
                  break;
               case 291:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 290;
                  break;
               case 292:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 293;
                  break;
               case 293:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 294;
                  break;
               case 294:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 301;
                  break;
               case 296:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 295;
                  break;
               case 297:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 296;
                  break;
               case 298:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 297;
                  break;
               case 299:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 298;
                  break;
               case 300:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 299;
                  break;
               case 301:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 300;
                  break;
               case 302:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 303;
                  break;
               case 303:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 304;
                  break;
               case 304:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 305;
                  break;
               case 305:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 311;
                  break;
               case 307:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 306;
                  break;
               case 308:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 307;
                  break;
               case 309:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 308;
                  break;
               case 310:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 309;
                  break;
               case 311:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 310;
                  break;
               case 312:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 313;
                  break;
               case 313:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 314;
                  break;
               case 314:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 315;
                  break;
               case 315:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 316;
                  break;
               case 316:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 321;
                  break;
               case 318:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 317;
                  break;
               case 319:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 318;
                  break;
               case 320:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 319;
                  break;
               case 321:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 320;
                  break;
               case 322:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 323;
                  break;
               case 323:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 324;
                  break;
               case 324:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 325;
                  break;
               case 325:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 326;
                  break;
               case 326:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 327;
                  break;
               case 327:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 331;
                  break;
               case 329:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 328;
                  break;
               case 330:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 329;
                  break;
               case 331:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 330;
                  break;
               case 332:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 333;
                  break;
               case 333:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 334;
                  break;
               case 334:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 335;
                  break;
               case 335:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 336;
                  break;
               case 336:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 337;
                  break;
               case 337:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 338;
                  break;
               case 338:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 341;
                  break;
               case 340:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 339;
                  break;
               case 341:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 340;
                  break;
               case 342:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 343;
                  break;
               case 343:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 344;
                  break;
               case 344:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 345;
                  break;
               case 345:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 346;
                  break;
               case 346:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 347;
                  break;
               case 347:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 348;
                  break;
               case 348:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 349;
                  break;
               case 349:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 351;
                  break;
               case 351:
                  if (curChar == 88)
                     jjstateSet[jjnewStateCnt++] = 350;
                  break;
               case 352:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 353;
                  break;
               case 353:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 354;
                  break;
               case 354:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 355;
                  break;
               case 355:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 356;
                  break;
               case 356:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 357;
                  break;
               case 357:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 358;
                  break;
               case 358:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 359;
                  break;
               case 359:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 360;
                  break;
               case 360:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 361;
                  break;
               case 362:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 363;
                  break;
               case 363:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 364;
                  break;
               case 364:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 365;
                  break;
               case 365:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 366;
                  break;
               case 366:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 367;
                  break;
               case 367:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 368;
                  break;
               case 368:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 369;
                  break;
               case 369:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 370;
                  break;
               case 370:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 371;
                  break;
               case 371:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 372;
                  break;
               // Hex letters also count toward the one to eleven digits in front of the '*'.
               case 374:
               case 376:
               case 379:
               case 383:
               case 388:
               case 394:
               case 401:
               case 409:
               case 418:
               case 428:
                  if ((0x7e0000007eL & l) != 0L)
                     jjCheckNAdd(373);
                  break;
               case 375:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 376;
                  break;
               case 377:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 378;
                  break;
               case 378:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 379;
                  break;
               case 380:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 381;
                  break;
               case 381:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 382;
                  break;
               case 382:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 383;
                  break;
               case 384:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 385;
                  break;
               case 385:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 386;
                  break;
               case 386:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 387;
                  break;
               case 387:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 388;
                  break;
               case 389:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 390;
                  break;
               case 390:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 391;
                  break;
               case 391:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 392;
                  break;
               case 392:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 393;
                  break;
               case 393:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 394;
                  break;
               case 395:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 396;
                  break;
               case 396:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 397;
                  break;
               case 397:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 398;
                  break;
               case 398:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 399;
                  break;
               case 399:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 400;
                  break;
               case 400:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 401;
                  break;
               case 402:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 403;
                  break;
               case 403:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 404;
                  break;
               case 404:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 405;
                  break;
               case 405:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 406;
                  break;
               case 406:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 407;
                  break;
               case 407:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 408;
                  break;
               case 408:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 409;
                  break;
               case 410:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 411;
                  break;
               case 411:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 412;
                  break;
               case 412:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 413;
                  break;
               case 413:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 414;
                  break;
               case 414:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 415;
                  break;
               case 415:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 416;
                  break;
               case 416:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 417;
                  break;
               case 417:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 418;
                  break;
               case 419:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 420;
                  break;
               case 420:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 421;
                  break;
               case 421:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 422;
                  break;
               case 422:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 423;
                  break;
               case 423:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 424;
                  break;
               case 424:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 425;
                  break;
               case 425:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 426;
                  break;
               case 426:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 427;
                  break;
               case 427:
                  if ((0x7e0000007eL & l) != 0L)
                     jjstateSet[jjnewStateCnt++] = 428;
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // Above 127, only the low byte of the character is looked at: i2 picks one of the four
         // jjbitVec0 words and l2 the bit within it. For 'é' (233), i2 is 3 and the bit is 41,
         // which is set, so the character is accepted inside strings and comments. No other state
         // accepts it.
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         MatchLoop: do
         {
            switch(jjstateSet[--i])
            {
               // Within a string body these characters are added with jjAddStates, without the
               // duplicate check that is used below 128.
               case 44:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjAddStates(26, 28);
                  break;
               case 68:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjAddStates(33, 35);
                  break;
               case 73:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(73, 74);
                  break;
               case 75:
               case 76:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(76, 74);
                  break;
               case 80:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(80, 81);
                  break;
               case 82:
               case 83:
                  if ((jjbitVec0[i2] & l2) != 0L)
                     jjCheckNAddTwoStates(83, 81);
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      // Any acceptance in this step becomes the new longest match. jjmatchedPos is the index of
      // the last accepted character, not a count.
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      // Swaps the halves: i becomes the end of the successor set, the next successors are written
      // from the old startsAt, and startsAt becomes 429 minus its old value. An empty successor
      // set makes i equal startsAt and stops the scan. Example: after a first step with two
      // successors, i is 431, jjnewStateCnt is 0 and startsAt is 429, so entries 430 and 429 are
      // read next.
      if ((i = jjnewStateCnt) == (startsAt = 429 - (jjnewStateCnt = startsAt)))
         return curPos;
      // End of input ends the scan with the longest match already recorded; the exception is not
      // passed on.
      try { curChar = input_stream.readChar(); }
      catch(IOException e) { return curPos; }
   }
}
/**
 * Successor lists, referred to by index ranges in the jjAddStates and jjCheckNAddStates calls; for
 * example, entries 23 to 25 are the comment branches 67, 78 and 79. Changing an entry changes
 * every range that covers it.
 */
static final int[] jjnextStates = {
   250, 271, 272, 282, 292, 302, 312, 322, 332, 342, 352, 362, 373, 374, 375, 377, 
   380, 384, 389, 395, 402, 410, 419, 67, 78, 79, 44, 45, 47, 44, 45, 
   49, 47, 68, 69, 71, 74, 75, 77, 81, 82, 84, 96, 102, 115, 241, 
   246, 248, 209, 211, 198, 199, 201, 202, 187, 188, 190, 191, 146, 157, 119, 131, 
   143, 59, 65, 226, 229, 233, 235, 214, 217, 221, 223, 174, 179, 180, 163, 168, 
   169, 46, 48, 50, 
};
/**
 * Fixed image for each kind whose text never varies, indexed by kind; kind 25, for example, is
 * always '<='. Entry 0 is the empty image of the end-of-input token, and null marks kinds whose
 * text varies.
 */
public static final String[] jjstrLiteralImages = {
"", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, ">", "<", "==", "<=", ">=", "!=", null, 
null, null, null, null, null, null, null, null, null, null, null, null, null, null, 
null, null, null, null, null, null, null, null, null, "-", ",", ".", "{", 
"}", "[", "]", "=", "(", ")", ";", };
/**
 * One entry, so 0 is the only lexical state.
 */
public static final String[] lexStateNames = {
   "DEFAULT", 
};
/**
 * Bit n set means kind n is returned as a token: kinds 0, 9 to 44, 47 to 49 and 52 to 62.
 */
static final long[] jjtoToken = {
   0x7ff39ffffffffe01L, 
};
/**
 * Kinds 1 to 8, whitespace and the three comment kinds, are not returned as tokens.
 */
static final long[] jjtoSkip = {
   0x1feL, 
};
/**
 * The same kinds 1 to 8 are kept as special tokens, so getNextToken attaches them to the next
 * returned token instead of dropping them.
 */
static final long[] jjtoSpecial = {
   0x1feL, 
};
/**
 * Source of characters, replaced by ReInit.
 */
private ASCII_CharStream input_stream;
/**
 * Indexed by state number, so it needs one entry per automaton state, 429 in all.
 */
private final int[] jjrounds = new int[429];
/**
 * Two halves of 429 entries each, swapped every character by jjMoveNfa_0; the successors of one
 * step must fit in one half.
 */
private final int[] jjstateSet = new int[2 * 429];
/**
 * The character most recently read. jjMoveStringLiteralDfa0_0, jjMoveNfa_0 and the error path in
 * getNextToken all read it.
 */
protected char curChar;
/**
 * Rounds start from the field defaults, jjround 0 and all marks 0, which already differ after the
 * first increment.
 */
public mibParserTokenManager(ASCII_CharStream stream){
   input_stream = stream;
}
/**
 * Only 0 is accepted as lexState; SwitchTo throws for anything else.
 */
public mibParserTokenManager(ASCII_CharStream stream, int lexState){
   this(stream);
   SwitchTo(lexState);
}
/**
 * Resets the scanning state so the manager can read a new stream from the default lexical state.
 * The marks are reset as well, so no state carried over from the old stream looks already added.
 */
public void ReInit(ASCII_CharStream stream)
{
   jjnewStateCnt = 0;
   jjmatchedPos = 0;
   curLexState = defaultLexState;
   input_stream = stream;
   ReInitRounds();
}
/**
 * Puts jjround and every mark on values that cannot be equal, so after a reset no state looks
 * already added.
 */
private final void ReInitRounds()
{
   int i;
   jjround = 0x80000001;
   for (i = 429; i-- > 0;)
      jjrounds[i] = 0x80000000;
}
public void ReInit(ASCII_CharStream stream, int lexState)
{
   ReInit(stream);
   SwitchTo(lexState);
}
/**
 * Only one lexical state exists, so any value but 0 throws TokenMgrError and leaves curLexState as
 * it was.
 */
public void SwitchTo(int lexState)
{
   if (lexState >= 1 || lexState < 0)
      throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", 2);
   else
      curLexState = lexState;
}

/**
 * Builds the Token for jjmatchedKind after getNextToken has backed up any characters read past the
 * match. Kinds with a fixed entry in jjstrLiteralImages use that string; the others take
 * input_stream.GetImage(). The line and column bounds come from the stream in its backed-up state.
 */
private final Token jjFillToken()
{
   final Token t;
   final String curTokenImage;
   final int beginLine;
   final int endLine;
   final int beginColumn;
   final int endColumn;
   t = Token.newToken(jjmatchedKind);
   t.kind = jjmatchedKind;
   String im = jjstrLiteralImages[jjmatchedKind];
   curTokenImage = (im == null) ? input_stream.GetImage() : im;
   beginLine = input_stream.getBeginLine();
   beginColumn = input_stream.getBeginColumn();
   endLine = input_stream.getEndLine();
   endColumn = input_stream.getEndColumn();
   t.image = curTokenImage;

   t.beginLine = beginLine;
   t.endLine = endLine;
   t.beginColumn = beginColumn;
   t.endColumn = endColumn;

   return t;
}

int curLexState = 0;
int defaultLexState = 0;
/**
 * Write index into jjstateSet for the successor set of the current step.
 */
int jjnewStateCnt;
int jjround;
/**
 * Index, counted from the token start, of the last character of the longest match so far. Together
 * with jjmatchedKind it is the shared result of the scanning methods.
 */
int jjmatchedPos;
/**
 * Holds 0x7fffffff while no match has been found for the current token.
 */
int jjmatchedKind;

/**
 * Returns the next token, looping past whitespace and comments. Each pass starts a new token in
 * the stream, scans it and backs up the characters read beyond the longest match. It then returns
 * the match, stores it as a special token, or moves on. Special tokens found before a token are
 * linked in order, and the last of them is placed in the returned token's specialToken field.
 */
public final Token getNextToken() 
{
  // Last special token collected since the previous returned token; each earlier one is reached
  // through the specialToken field of the one after it.
  Token specialToken = null;
  Token matchedToken;
  int curPos = 0;

  EOFLoop :
  for (;;)
  {
   try
   {
      // BeginToken marks the start of the token's image and reads its first character.
      curChar = input_stream.BeginToken();
   }
   catch(IOException e)
   {
      // End of input where a token would start gives a kind 0 token with the empty image from
      // jjstrLiteralImages, carrying any comments and whitespace seen just before it.
      jjmatchedKind = 0;
      matchedToken = jjFillToken();
      matchedToken.specialToken = specialToken;
      return matchedToken;
   }

   // Reset before scanning, so the check below can tell whether anything matched.
   jjmatchedKind = 0x7fffffff;
   jjmatchedPos = 0;
   curPos = jjMoveStringLiteralDfa0_0();
   if (jjmatchedKind != 0x7fffffff)
   {
      // Pushes back what was read beyond the match. Example: for '<a', curPos is 2 and
      // jjmatchedPos 0, so one character returns to the stream; for ';', curPos is 1 and nothing
      // is backed up.
      if (jjmatchedPos + 1 < curPos)
         input_stream.backup(curPos - jjmatchedPos - 1);
      // kind >> 6 picks the 64-bit word and kind & 077 the bit within it. With one word per table,
      // kinds must stay below 64.
      if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
      {
         matchedToken = jjFillToken();
         matchedToken.specialToken = specialToken;
         return matchedToken;
      }
      else
      {
         // Skipped kinds that are also marked special are chained: the new one points back to the
         // previous one through specialToken, and the previous one points forward through next.
         if ((jjtoSpecial[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
         {
            matchedToken = jjFillToken();
            if (specialToken == null)
               specialToken = matchedToken;
            else
            {
               matchedToken.specialToken = specialToken;
               specialToken = (specialToken.next = matchedToken);
            }
         }
         // Whitespace and comments never end the call; scanning restarts at the next character.
         continue EOFLoop;
      }
   }
   // No pattern matched. The reported position starts at the end of what the stream has read.
   int error_line = input_stream.getEndLine();
   int error_column = input_stream.getEndColumn();
   String error_after = null;
   boolean EOFSeen = false;
   // Probes for end of input by reading one character and pushing it back.
   try { input_stream.readChar(); input_stream.backup(1); }
   catch (IOException e1) {
      EOFSeen = true;
      // At end of input the text read so far goes into the message if it is more than one
      // character. The position moves past the last character, onto a new line if that character
      // was a line break.
      error_after = curPos <= 1 ? "" : input_stream.GetImage();
      if (curChar == '\n' || curChar == '\r') {
         error_line++;
         error_column = 0;
      }
      else
         error_column++;
   }
   // Not at end of input: one more character is pushed back before the image is taken for the
   // message.
   if (!EOFSeen) {
      input_stream.backup(1);
      error_after = curPos <= 1 ? "" : input_stream.GetImage();
   }
   throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, 0);
  }
}

}
