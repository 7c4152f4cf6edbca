package com.novell.application.rconsolej;

/**
 * Part C of the double-byte font of code page 932 (see RConsoleJFont932): no glyphs.
 */
public class RConsoleJFont932C extends RConJFont {

	public RConsoleJFont932C() {
		SetFont(null, new long[0]);
	}
}
