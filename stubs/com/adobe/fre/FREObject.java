// Stand-in for the AIR runtime's Java extension API: a value passed in from ActionScript, here
// only a string.
package com.adobe.fre;

public class FREObject
{
	private final String value;

	public FREObject(String value)
	{
		this.value = value;
	}

	/**
	 * Declares no checked exceptions, unlike AIR's getAsString.
	 */
	public String getAsString()
	{
		return value;
	}
}
