/*
 * Serializable record of one named association between two class names, each paired with its own
 * var string, plus a mult string; the constructor sets every field and the package-private getters
 * only read them back.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

import java.io.Serializable;

class AssociationType implements Serializable {

	private String var1;
	private String var2;

	private String mult;

	private String assName;

	private String className1;

	private String className2;

	/**
	 * Arguments pair each class name with its var: className1 and var1, then className2 and var2,
	 * with mult last.
	 */
	AssociationType(String assName, String className1, String var1, String className2, String var2, String mult)
	{
		this.assName = assName;
		this.className1 = className1;
		this.className2 = className2;
		this.var1 = var1;
		this.var2 = var2;
		this.mult = mult;
	}

	String getAssName()
	{
		return assName;
	}

	String getClassName1()
	{
		return className1;
	}

	String getClassName2()
	{
		return className2;
	}

	String getMult()
	{
		return mult;
	}

	String getVar1()
	{
		return var1;
	}

	String getVar2()
	{
		return var2;
	}

}
