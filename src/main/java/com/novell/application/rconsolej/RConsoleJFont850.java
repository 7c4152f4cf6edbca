package com.novell.application.rconsolej;

/**
 * Font data of code page 850, drawn as RConsoleJFont437 draws its own.
 */
public class RConsoleJFont850 extends RConsoleJFont437 {

	public RConsoleJFont850() {
		super("Cp850");
	}
}
