package com.novell.application.rconsolej;

/**
 * Font data of code page 936: single-byte glyphs drawn as RConsoleJFont437 draws its own, and a
 * double-byte font (same header, 24 bytes a 16x12 glyph) of one blank glyph, which the screen
 * draws for every double-byte character. The parts RConsoleJFont936A... add no glyphs.
 */
public class RConsoleJFont936 extends RConsoleJFont437 {

	public RConsoleJFont936() {
		super("GBK");
		SetFont(getSBCSFont(), new long[5]);
	}
}
