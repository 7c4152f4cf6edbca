/*
 * Linked list cell pairing a number with a symbol table entry.
 */
package com.novell.managewise.mib.compiler;

class NameNumberPair
{
	int number ;
	SDEntry sdEntry ;
	NameNumberPair next ;
}
