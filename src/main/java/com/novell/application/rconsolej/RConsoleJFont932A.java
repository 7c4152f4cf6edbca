package com.novell.application.rconsolej;

/**
 * Part A of the double-byte font of code page 932 (see RConsoleJFont932): no glyphs.
 */
public class RConsoleJFont932A extends RConJFont {

	public RConsoleJFont932A() {
		SetFont(null, new long[0]);
	}
}
