/*
 * Abstract Result skeleton adding only constructors over _ResultImplBase.
 */
package com.novell.managewise.rbs.query;

public abstract class _sk_Result extends _ResultImplBase
{

	protected _sk_Result(String s){
		super(s);
	}

	protected _sk_Result(){
		super();
	}

}
