package com.novell.application.rconsolej;

/**
 * Font data of code page 860, drawn as RConsoleJFont437 draws its own.
 */
public class RConsoleJFont860 extends RConsoleJFont437 {

	public RConsoleJFont860() {
		super("Cp860");
	}
}
