package com.novell.application.rconsolej;

/**
 * Font data of code page 932: single-byte glyphs drawn as RConsoleJFont437 draws its own, and a
 * double-byte font (same header, 24 bytes a 16x12 glyph) of one blank glyph, which the screen
 * draws for every double-byte character. The parts RConsoleJFont932A... add no glyphs.
 */
public class RConsoleJFont932 extends RConsoleJFont437 {

	public RConsoleJFont932() {
		super("MS932");
		SetFont(getSBCSFont(), new long[5]);
	}
}
