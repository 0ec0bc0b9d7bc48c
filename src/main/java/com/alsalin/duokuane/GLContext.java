/*
 * Offers the runtime one function, "callFunction", served by GLFunctionManager; each getFunctions
 * call builds a new map and manager, and dispose releases nothing.
 */
package com.alsalin.duokuane;

import java.util.HashMap;
import java.util.Map;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

public class GLContext extends FREContext
{

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("callFunction", new GLFunctionManager());
		return functions;
	}

	@Override
	public void dispose()
	{
	}

}
