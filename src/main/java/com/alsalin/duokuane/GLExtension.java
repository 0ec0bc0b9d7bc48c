/*
 * Creates the extension context for the runtime and stores it in Global, where the other classes
 * read it.
 */
package com.alsalin.duokuane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GLExtension implements FREExtension
{

	@Override
	public FREContext createContext(String extensionId)
	{
		Global.context=new GLContext();
		return Global.context;
	}

	@Override
	public void dispose()
	{
	}

	@Override
	public void initialize()
	{

	}

}
