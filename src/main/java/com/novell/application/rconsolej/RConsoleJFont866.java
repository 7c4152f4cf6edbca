package com.novell.application.rconsolej;

/**
 * Font data of code page 866, drawn as RConsoleJFont437 draws its own.
 */
public class RConsoleJFont866 extends RConsoleJFont437 {

	public RConsoleJFont866() {
		super("Cp866");
	}
}
