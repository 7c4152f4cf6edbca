/*
 * Declares an empty public class with no fields or methods.
 */
package com.novell.managewise.am.test;

public class TestOQL
{}
