package com.novell.application.rconsolej;

/**
 * Font data of code page 863, drawn as RConsoleJFont437 draws its own.
 */
public class RConsoleJFont863 extends RConsoleJFont437 {

	public RConsoleJFont863() {
		super("Cp863");
	}
}
