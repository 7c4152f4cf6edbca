/*
 * Checked exception type that carries no data of its own.
 */
package com.valrovio.vbroker.services.CosEvent;

public class EmptyQueueException extends Exception
{
}
