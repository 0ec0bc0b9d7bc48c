/*
 * Routes calls from the ActionScript side into the Duoku platform SDK and reports outcomes back as
 * status events. The call method parses args[0] as JSON, picks an action from its "method" field
 * and passes the JSON to a helper. Login, payment and logout results arrive later through SDK
 * callbacks. Each callback builds a small JSON object and sends it through Global under
 * loginResult, payBackResult or loginOutResult. Only init registers the logout listener, so
 * loginOutResult events require an earlier init call. Exceptions are caught and sent as error
 * events instead of being thrown to the caller.
 */
package com.alsalin.duokuane;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.DkProCallbackListener;
import com.duoku.platform.entry.DkBaseUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single entry point: args[0] must be a JSON string whose "method" picks the action, matched
 * case-insensitively.
 */
public class GLFunctionManager implements FREFunction
{
	/**
	 * Set by either showLoading overload and cleared by hideLoading.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Returns null every time; the caller only learns results from status events that Global
	 * dispatches.
	 */
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		if (args.length == 0) {
			Global.log("call function arg num error ");
		}
		try {
		String callJson = args[0].getAsString();
		JSONObject obj = new JSONObject(callJson);
		String funName = obj.getString("method");
		// only the method name is logged, the payload may carry app credentials
		Global.log("call function : " + funName);
		// An unknown method name matches no branch, so nothing happens beyond the log line.
		if (funName.equalsIgnoreCase("init")) {
			initSdk(obj);
		} else if (funName.equalsIgnoreCase("login")) {
			login();
		} else if (funName.equalsIgnoreCase("pay")) {
			payOnline(obj);
		} else if (funName.equalsIgnoreCase("loginOut")) {
			DkPlatform.getInstance().dkLogout(Global.getAppContext());
		} else if (funName.equalsIgnoreCase("manager")) {
			DkPlatform.getInstance().dkAccountManager(Global.getAppContext());
		}

		} catch (Exception e) {
			// Catches malformed JSON, a missing "method" key and exceptions thrown by the SDK, and
			// sends the message under the "error" event code.
			Global.sendError(e.getMessage());
		}
		return null;
	}

	/**
	 * Reads appid, appkey, secret and isVertical from the call JSON. A missing key throws
	 * JSONException before init runs, so neither the platform nor the listener is set up.
	 */
	private void initSdk(JSONObject obj){
		Global.log("start initialize!");
		DkPlatformSettings appInfo = new DkPlatformSettings();
		try {
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);//设置游戏类型
		appInfo.setmAppid(obj.getString("appid"));//设置appid
		appInfo.setmAppkey(obj.getString("appkey"));//设置appkey
		appInfo.setmApp_secret(obj.getString("secret"));//设置app_secret


		int orientation;
		if(obj.getBoolean("isVertical")){
			orientation = DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;//竖屏
		}else{
			orientation = DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE;//横屏
		}
		// Orientation is set only after init, and the logout listener is registered last.
		DkPlatform.getInstance().init(Global.getAppContext(), appInfo);//初始化
		DkPlatform.getInstance().dkSetScreenOrientation(orientation);//设置屏幕方向

		registerListener();
		} catch (JSONException e) {
			Global.sendError(e.getMessage());
		}



	}

	private void registerListener() {
		setLogoutListener();
	}
	private void login() {

		Global.log("start Login!");
		// The login outcome is not returned here; it reaches onLoginProcess as a result code.
		DkPlatform.getInstance().dkLogin(Global.getAppContext(), new DkProCallbackListener.OnLoginProcessListener() {

			@Override
			public void onLoginProcess(int code) {
				Global.log("login complete : " + code);
				JSONObject re = new JSONObject();
				try {
				boolean success = false;
				String error="";
				// Only code 1021 counts as success, and it adds uid and session from the
				// platform's current user info. Code 1106 leaves error empty and success false.
				// Every other code, listed or not, reports failure with a user-facing message.
				switch(code)
				{
				case 1021:
					success = true;
					DkBaseUserInfo myInfo = DkPlatform.getInstance().dkGetMyBaseInfo(Global.getAppContext());
					re.put("uid", myInfo.getUid());
					re.put("session", myInfo.getSessionId());
					error="登录成功";
					break;
				case 1106:
					break;
				case 1102:
					error="网络异常，请稍候重试！";
					success = false;
					break;
				case 1103:
					error="网络超时，请稍候重试！";
					success = false;
					break;
				case 1104:
					error="网络数据解析异常，请稍候重试";
					success = false;
					break;
				case 1105:
					error="登录服务异常，请稍候重试！";
					success = false;
					break;
				default:
					error="登录失败！";
					success = false;
				}
				// The toast shows the same text that is sent back, so for code 1106 it is shown
				// with empty text.
				Toast.makeText(Global.getAppContext(), error, Toast.LENGTH_LONG).show();
				re.put("success", success);
				re.put("error", error);

				// A success looks like {"uid":..,"session":..,"success":true,"error":..}, while a
				// failure carries only success and error.
				Global.send("loginResult",re.toString());

				} catch (Exception e) {
					 Global.sendError(e.getMessage());
				}

			}

		});
	}
	/**
	 * Reads orderId, cpInfo, exchange_ratio, gamebi_name and orderCost. A missing or non-numeric
	 * field throws before the SDK payment call and is reported as an error event.
	 */
	private void payOnline(JSONObject obj) {
		try
		{
			String orderId = obj.getString("orderId");
			String cpInfo = obj.getString("cpInfo");
			int exchange_ratio = obj.getInt("exchange_ratio");
			String gamebi_name = obj.getString("gamebi_name");
			int cost = obj.getInt("orderCost");
			Global.log("start pay!");
			DkPlatform.getInstance().dkUniPayForCoin(Global.getAppContext(), exchange_ratio,gamebi_name,orderId, cost, cpInfo, new DkProCallbackListener.OnExitChargeCenterListener() {
				//充值完成（在此回调中无法确认是否充值成功，结果交由调用方校验订单）
				@Override
				public void doOrderCheck (boolean needCheck, String orderId) {
					Global.log("back success!");
					JSONObject re = new JSONObject();
					try {
					re.put("success", true);
					re.put("needcheck", needCheck);
					re.put("orderid", orderId);
					Global.send("payBackResult",re.toString());
					} catch (Exception e) {
						 Global.sendError(e.getMessage());
					}
				}
			});

		} catch (Exception e) {
			 Global.sendError(e.getMessage());
		}

	}

	private void setLogoutListener() {
		// When the platform reports a user logout, sends {"success":true} under loginOutResult.
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {

			@Override
			public void onUserLogout() {
				JSONObject re = new JSONObject();
				try {
				re.put("success", true);
				Global.send("loginOutResult",re.toString());
				} catch (Exception e) {
					 Global.sendError(e.getMessage());
				}
			}

		});

	}


	/**
	 * Both overloads create an indeterminate dialog on the current activity that the user cannot
	 * cancel; it stays until hideLoading runs.
	 */
	protected void showLoading(){
		progressDialog = new ProgressDialog(Global.getAppContext());
		progressDialog.setMessage("正在更新版本...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	protected void showLoading(String tips){
		progressDialog = new ProgressDialog(Global.getAppContext());
		progressDialog.setMessage(tips);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	/**
	 * Does nothing when no dialog is held, and it clears the field so that a second call is also a
	 * no-op.
	 */
	protected void hideLoading(){
		if (progressDialog != null){
			progressDialog.cancel();
			progressDialog = null;
		}
	}


}
