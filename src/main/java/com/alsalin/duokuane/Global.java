/*
 * Holds the static context that GLExtension sets, gives access to its activity, and reports status
 * events. The log and sendError methods wrap send with fixed event codes and prefixes. send
 * dispatches an event only when a context exists.
 */
package com.alsalin.duokuane;

import android.app.Activity;
import android.util.Log;

import com.adobe.fre.FREContext;

public class Global
{
	public static FREContext context;

	public static Activity getAppContext()
	{
		if(Global.context!=null)
		{
			return Global.context.getActivity();
		}
		else
		{
			return null;
		}
	}

	public static void log(String mes)
	{
		Global.send("native", "[MiGame log:]"+mes);
	}

	public static void send(String code,String level)
	{
		if(context!=null)
		{
			context.dispatchStatusEventAsync(code, level);
		}
		if(isDebug)
		{
		    Log.d("MiGame", "code:"+code+" level:"+level);
		}
	}

	public static void sendError(String mes)
	{
		Global.send("error", "[MiGame error:]"+mes);
	}

	public static int getResourceByName(String resName)
	{
		if(context!=null)
		{
			try
			{
				return context.getResourceId(resName);
			}catch(Exception e)
			{
				sendError("resource error : "+e.getMessage());
			}
		}
		return 0;
	}




	/**
	 * Off by default, so send copies events to logcat only after this is set true.
	 */
	public static boolean isDebug = false;

}
