package com.novell.managewise.lego;

  /** This is thrown when initialization of the DataDefinition variable fails.
  */ 

public class UninitializedDataDefinitionException extends LegoException
{
  /** This is thrown when initialization of the DataDefinition variable fails.
  */ 
  public UninitializedDataDefinitionException() 
  {
  }
  public UninitializedDataDefinitionException(String s) 
  {
    // The detail text follows the fixed message with no separator, so callers should start it with
    // a space.
    super("DataDefinition not properly initialized."+ s);
  }
}
