package edu.wustl.cse231s;

/**
 * Thrown by the private constructor of a class whose members are all static.
 */
public class IntendedForStaticAccessOnlyError extends Error {
	public IntendedForStaticAccessOnlyError() {
		super("intended for static access only");
	}
}
