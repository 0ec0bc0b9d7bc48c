/*
 * Drives the extension through callFunction as the AIR host would, sending JSON requests and
 * checking the status events, toasts, dialogs and logs that follow. @Before sets FREContext's
 * static activity and listener, then makes the context; @After clears the DkPlatform singleton,
 * Global's statics and those FREContext statics so no test inherits another's state. The events
 * map keeps only the latest level for each code.
 */
package com.alsalin.duokuane;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GLExtensionTest
{
	/**
	 * A full init; failing cases rename one key, e.g. isVertical to vertical.
	 */
	private static final String INIT = "{\"method\":\"init\",\"appid\":\"42\",\"appkey\":\"k\",\"secret\":\"s\",\"isVertical\":true}";
	private static final String LOGIN = "{\"method\":\"login\"}";
	/** The last status event of each code. */
	private final Map<String, String> events = new HashMap<String, String>();
	private FREContext context;

	@Before
	public void load()
	{
		FREContext.activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext.statusListener = (code, level) -> events.put(code, level);
		context = new GLExtension().createContext("id");
	}

	@After
	public void restore()
	{
		DkPlatform.reset();
		Global.context = null;
		Global.isDebug = false;
		FREContext.activity = null;
		FREContext.statusListener = null;
	}

	/**
	 * Fetched on every call, so each call runs on a new GLFunctionManager from GLContext.
	 */
	private FREObject call(FREObject... args)
	{
		return context.getFunctions().get("callFunction").call(context, args);
	}

	private void call(String json)
	{
		call(new FREObject(json));
	}

	@Test
	public void createContextBecomesGlobalWithCallFunction()
	{
		assertSame(context, Global.context);
		assertTrue(context.getFunctions().get("callFunction") instanceof GLFunctionManager);
	}

	@Test
	public void loginAfterInitSucceeds()
	{
		call(INIT);
		call(LOGIN);
		String result = events.get("loginResult");
		// The stub's session is a random UUID, so only its presence is checked; the uid is appid
		// 42 plus "-user".
		assertTrue(result, result.matches("\\{\"uid\":\"42-user\",\"session\":\".+\",\"success\":true,\"error\":\"登录成功\"}"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void initNeedsEveryKey()
	{
		// The missing key fails init with the JSON library's message, so login gets the stub's
		// pre-init code 1001, reported as the generic failure, and loginOut sends no
		// loginOutResult.
		call(INIT.replace("isVertical", "vertical"));
		assertEquals("[MiGame error:]No value for isVertical", events.get("error"));
		call(LOGIN);
		call("{\"method\":\"loginOut\"}");
		assertEquals("{\"success\":false,\"error\":\"登录失败！\"}", events.get("loginResult"));
		assertNull(events.get("loginOutResult"));
		// A later valid init still succeeds, with isVertical true giving portrait.
		call(INIT);
		assertEquals(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT, DkPlatform.getInstance().orientation);
	}

	@Test
	public void loginFailureCodesMapToMessages()
	{
		call(INIT);
		// Code 1106 maps to an empty message and an unlisted code such as 7 to the generic
		// failure.
		int[] codes = {1102, 1103, 1104, 1105, 1106, 7};
		String[] errors = {"网络异常，请稍候重试！", "网络超时，请稍候重试！", "网络数据解析异常，请稍候重试", "登录服务异常，请稍候重试！", "", "登录失败！"};
		for (int i = 0; i < codes.length; i++)
		{
			DkPlatform.getInstance().loginCode = codes[i];
			call(LOGIN);
			assertEquals("{\"success\":false,\"error\":\"" + errors[i] + "\"}", events.get("loginResult"));
		}
	}

	@Test
	public void payAnswersOrderCheckAndNeedsAllFields()
	{
		// Needs no init: the stub answers pay at once with needCheck false.
		String pay = "{\"method\":\"pay\",\"orderId\":\"o-1\",\"cpInfo\":\"c\",\"exchange_ratio\":10,\"gamebi_name\":\"gold\",\"orderCost\":1}";
		call(pay);
		assertEquals("{\"success\":true,\"needcheck\":false,\"orderid\":\"o-1\"}", events.get("payBackResult"));
		// Cleared so the null check proves the faulty request emitted no payBackResult.
		events.clear();
		call(pay.replace("orderCost", "cost"));
		assertEquals("[MiGame error:]No value for orderCost", events.get("error"));
		assertNull(events.get("payBackResult"));
	}

	@Test
	public void loginOutAfterInitAnswers()
	{
		call(INIT);
		call("{\"method\":\"loginOut\"}");
		assertEquals("{\"success\":true}", events.get("loginOutResult"));
	}

	@Test
	public void managerOpensAccountScreen()
	{
		call("{\"method\":\"manager\"}");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void callErrorsAreEventsNotThrown()
	{
		// No argument, non-JSON text, and JSON without method must each return null and emit an
		// error event instead of throwing.
		for (FREObject[] args : new FREObject[][] {{}, {new FREObject("not json")}, {new FREObject("{\"nomethod\":1}")}})
		{
			events.clear();
			assertNull(call(args));
			assertNotNull(events.get("error"));
		}
	}

	@Test
	public void eventsCarryPrefixesAndNeedContext()
	{
		Global.log("a");
		Global.sendError("b");
		assertEquals("[MiGame log:]a", events.get("native"));
		assertEquals("[MiGame error:]b", events.get("error"));
		events.clear();
		// Without a context nothing is dispatched; with isDebug on, the log goes to Logcat under
		// tag MiGame instead.
		Global.context = null;
		Global.isDebug = true;
		Global.log("c");
		assertTrue(events.isEmpty());
		assertEquals("code:native level:[MiGame log:]c", ShadowLog.getLogsForTag("MiGame").get(0).msg);
	}

	@Test
	public void resourcesResolveByName()
	{
		assertEquals(R.string.app_name, Global.getResourceByName("string.app_name"));
		// An unknown name gives 0 plus an error event, not an exception.
		assertEquals(0, Global.getResourceByName("string.none"));
		assertNotNull(events.get("error"));
	}

	@Test
	public void loadingDialogShowsAndHides()
	{
		GLFunctionManager manager = new GLFunctionManager();
		manager.showLoading("wait");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("wait", shadowOf(dialog).getMessage());
		// A second hide, after the dialog is gone, must not throw.
		manager.hideLoading();
		manager.hideLoading();
		assertFalse(dialog.isShowing());
	}
}
