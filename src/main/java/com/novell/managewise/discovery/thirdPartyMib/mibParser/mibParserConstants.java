/*
 * Token kind numbers for the rule-file lexer, with tokenImage giving each kind's printable form at
 * the index equal to its number. Kinds 1 to 5 are whitespace and 52 to 62 are punctuation, and
 * none of these have named constants.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public interface mibParserConstants {

    int EOF = 0;
    int SINGLE_LINE_COMMENT = 6;
    int FORMAL_COMMENT = 7;
    int MULTI_LINE_COMMENT = 8;
    int MIBDEFINESSECTION = 9;
    int MIBRULESSECTION = 10;
    int CLASSSDEFINESSECTION = 11;
    int MACFILTER = 12;
    int SYSIDFILTER = 13;
    int INTEGER = 14;
    int STRING = 15;
    int BINARY = 16;
    int IPTRANSPORT = 17;
    int IPXTRANSPORT = 18;
    int ROOTOID = 19;
    int MIBMODULENAME = 20;
    int NOTIFY = 21;
    /**
     * The comparison operators are literal tokens, so their images are quoted symbols such as ">="
     * rather than bracketed names.
     */
    int GT = 22;
    int LT = 23;
    int EQ = 24;
    int LE = 25;
    int GE = 26;
    int NE = 27;
    int SUBSTRING = 28;
    int EQS = 29;
    int EQSI = 30;
    int PREFIX = 31;
    int SUBSTRINGI = 32;
    int PREFIXI = 33;
    int EXIST = 34;
    int EQB = 35;
    int OR = 36;
    int AND = 37;
    int NOT = 38;
    int IF = 39;
    int MIBOID_LITERAL = 40;
    int INTEGERVALUE = 41;
    int BINARYVALUE = 42;
    int STRINGVALUE = 43;
    int IDENTIFIER = 44;
    int LETTER = 45;
    int DIGIT = 46;
    int MACADDRESS = 47;
    int FILTERMACADDRESS = 48;
    int WILDCARDMACADDRESS = 49;
    int HEXLETTER = 50;
    int HEXDIGIT = 51;

    /**
     * In JavaCC's convention DEFAULT names a lexical state rather than a token kind, so sharing 0
     * with EOF is no clash.
     */
    int DEFAULT = 0;

    /**
     * Indexed by token kind, 63 entries from 0 to 62: tokenImage[MACFILTER] is "<MACFILTER>" and
     * tokenImage[62] is the ";" literal. A new kind needs its image inserted at the matching
     * position.
     */
    String[] tokenImage = {
        "<EOF>",
        "\" \"",
        "\"\\t\"",
        "\"\\n\"",
        "\"\\r\"",
        "\"\\f\"",
        "<SINGLE_LINE_COMMENT>",
        "<FORMAL_COMMENT>",
        "<MULTI_LINE_COMMENT>",
        "<MIBDEFINESSECTION>",
        "<MIBRULESSECTION>",
        "<CLASSSDEFINESSECTION>",
        "<MACFILTER>",
        "<SYSIDFILTER>",
        "<INTEGER>",
        "<STRING>",
        "<BINARY>",
        "<IPTRANSPORT>",
        "<IPXTRANSPORT>",
        "<ROOTOID>",
        "<MIBMODULENAME>",
        "<NOTIFY>",
        "\">\"",
        "\"<\"",
        "\"==\"",
        "\"<=\"",
        "\">=\"",
        "\"!=\"",
        "<SUBSTRING>",
        "<EQS>",
        "<EQSI>",
        "<PREFIX>",
        "<SUBSTRINGI>",
        "<PREFIXI>",
        "<EXIST>",
        "<EQB>",
        "<OR>",
        "<AND>",
        "<NOT>",
        "<IF>",
        "<MIBOID_LITERAL>",
        "<INTEGERVALUE>",
        "<BINARYVALUE>",
        "<STRINGVALUE>",
        "<IDENTIFIER>",
        "<LETTER>",
        "<DIGIT>",
        "<MACADDRESS>",
        "<FILTERMACADDRESS>",
        "<WILDCARDMACADDRESS>",
        "<HEXLETTER>",
        "<HEXDIGIT>",
        "\"-\"",
        "\",\"",
        "\".\"",
        "\"{\"",
        "\"}\"",
        "\"[\"",
        "\"]\"",
        "\"=\"",
        "\"(\"",
        "\")\"",
        "\";\"",
    };

}
