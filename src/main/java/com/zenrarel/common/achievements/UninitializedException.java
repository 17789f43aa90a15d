/*
 * Unchecked exception type with no state or message of its own.
 */
package com.zenrarel.common.achievements;

public class UninitializedException extends RuntimeException 
{
	private static final long serialVersionUID = 1L;
}
