package com.novell.application.rconsolej;

/**
 * Font data of code page 865, drawn as RConsoleJFont437 draws its own.
 */
public class RConsoleJFont865 extends RConsoleJFont437 {

	public RConsoleJFont865() {
		super("Cp865");
	}
}
