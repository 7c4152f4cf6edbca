/*
 * Abstract Query skeleton adding only constructors over _QueryImplBase.
 */
package com.novell.managewise.rbs.query;

public abstract class _sk_Query extends _QueryImplBase
{

	protected _sk_Query(String s){
		super(s);
	}

	protected _sk_Query(){
		super();
	}

}
