/*
 * Abstract subclass of the skeleton that only forwards its two constructors.
 */
package com.novell.managewise.am.db.template;

public abstract class _sk_MWAMTemplate extends _MWAMTemplateImplBase
	{
		protected _sk_MWAMTemplate(String name)
		{
			super(name);
		}

		protected _sk_MWAMTemplate()
		{
		}
	}
