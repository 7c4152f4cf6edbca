package com.novell.application.rconsolej;

/**
 * Font data of code page 861, drawn as RConsoleJFont437 draws its own.
 */
public class RConsoleJFont861 extends RConsoleJFont437 {

	public RConsoleJFont861() {
		super("Cp861");
	}
}
