package com.novell.managewise.am.db.disp;

/**
 * Abstract skeleton; subclasses implement the MWAMDisposition operations.
 */
abstract public class _sk_MWAMDisposition extends _MWAMDispositionImplBase {
	/**
	 * Adds no behaviour. Both constructors forward to _MWAMDispositionImplBase.
	 */
	protected _sk_MWAMDisposition(String name) {
		super(name);
	}
	protected _sk_MWAMDisposition() {
	}
}
