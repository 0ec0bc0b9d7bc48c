// Stand-in for the game SDK's sign-in and billing service, which no registry serves and which is
// not rebuilt here: it signs one local user in and out, and every payment answers unpaid.
package com.duoku.platform;

import android.app.AlertDialog;
import android.content.Context;

import com.duoku.platform.entry.DkBaseUserInfo;

import java.util.UUID;

public class DkPlatform
{
	private static DkPlatform instance;

	/** What a login after init answers (1021 signs in); tests may set another code. */
	public int loginCode = 1021;
	public int orientation;

	private DkPlatformSettings settings;
	private DkBaseUserInfo user;
	private DkProCallbackListener.OnUserLogoutLister logoutListener;

	public static DkPlatform getInstance()
	{
		if (instance == null)
		{
			instance = new DkPlatform();
		}
		return instance;
	}

	/** Forgets all state, as a new process would. */
	public static void reset()
	{
		instance = null;
	}

	public void init(Context context, DkPlatformSettings settings)
	{
		this.settings = settings;
	}

	public void dkSetScreenOrientation(int orientation)
	{
		this.orientation = orientation;
	}

	public void dkLogin(Context context, DkProCallbackListener.OnLoginProcessListener listener)
	{
		// Before init: a code that callers take as a plain failure.
		if (settings == null)
		{
			listener.onLoginProcess(1001);
			return;
		}
		if (loginCode == 1021)
		{
			user = new DkBaseUserInfo(settings.appid + "-user", UUID.randomUUID().toString());
		}
		listener.onLoginProcess(loginCode);
	}

	public DkBaseUserInfo dkGetMyBaseInfo(Context context)
	{
		return user;
	}

	public void dkUniPayForCoin(Context context, int exchangeRatio, String coinName, String orderId,
			int cost, String cpInfo, DkProCallbackListener.OnExitChargeCenterListener listener)
	{
		listener.doOrderCheck(false, orderId);
	}

	public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener)
	{
		logoutListener = listener;
	}

	public void dkLogout(Context context)
	{
		user = null;
		if (logoutListener != null)
		{
			logoutListener.onUserLogout();
		}
	}

	public void dkAccountManager(Context context)
	{
		new AlertDialog.Builder(context)
				.setMessage(user == null ? "Nobody is signed in" : "Signed in: " + user.getUid())
				.show();
	}
}
