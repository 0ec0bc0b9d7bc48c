// Stand-in for the AIR runtime's Java extension API: the context an extension makes. The host
// (the runtime's part) hands in the activity and receives the status events.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext
{
	/** Set by the host: the runtime's activity, and the receiver of each status event. */
	public static Activity activity;
	public static BiConsumer<String, String> statusListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return activity;
	}

	/**
	 * Calls the listener at once on the calling thread, unlike AIR, which queues the event for
	 * ActionScript to receive later.
	 */
	public void dispatchStatusEventAsync(String code, String level)
	{
		if (statusListener != null)
		{
			statusListener.accept(code, level);
		}
	}

	/** Resolves "type.name", such as "string.app_name", against the activity's resources. */
	public int getResourceId(String name)
	{
		int id = activity.getResources().getIdentifier(name.replaceFirst("\\.", "/"), null, activity.getPackageName());
		if (id == 0)
		{
			throw new IllegalArgumentException("no resource " + name);
		}
		return id;
	}
}
