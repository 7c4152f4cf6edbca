/*
 * Checked exception that carries no message or cause of its own.
 */
package com.novell.managewise.lsm.rmon2;

public class IncorrectTreeDataException extends Exception
{

        public IncorrectTreeDataException()
        {
                super();

        }
}
