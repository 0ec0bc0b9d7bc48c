// Stand-in for the game SDK's sign-in and billing service: the settings a game initializes it with.
package com.duoku.platform;

public class DkPlatformSettings
{
	public enum GameCategory
	{
		ONLINE_Game
	}

	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;
	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

	GameCategory gameCategory;
	String appid;
	String appkey;
	String appSecret;

	public void setGameCategory(GameCategory gameCategory)
	{
		this.gameCategory = gameCategory;
	}

	public void setmAppid(String appid)
	{
		this.appid = appid;
	}

	public void setmAppkey(String appkey)
	{
		this.appkey = appkey;
	}

	public void setmApp_secret(String appSecret)
	{
		this.appSecret = appSecret;
	}
}
