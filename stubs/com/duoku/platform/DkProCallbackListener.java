// Stand-in for the game SDK's sign-in and billing service, which no registry serves: the
// callbacks it answers through.
package com.duoku.platform;

public interface DkProCallbackListener
{
	interface OnLoginProcessListener
	{
		void onLoginProcess(int code);
	}

	interface OnExitChargeCenterListener
	{
		void doOrderCheck(boolean needCheck, String orderId);
	}

	interface OnUserLogoutLister
	{
		void onUserLogout();
	}
}
