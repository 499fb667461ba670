/*
 * Drives MainActivity under Robolectric and reads every result back from the log lines that its
 * logged callbacks write, so most checks follow the same path as a player's taps. Network results
 * come from a loopback HttpServer that queues each posted form in received. Payment results are
 * set in advance with YSDKApi.setNextPayRet. Work on YSDK_Request's thread is awaited by polling
 * the order table or the queue, with ten-second limits. Static login state is reset before each
 * test, and the server is stopped after each test so the next one can bind the port again.
 */
package prj.iyinghun.platform.sdk.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tmgp.llcs2.MainActivity;
import com.tencent.tmgp.llcs2.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import prj.iyinghun.platform.sdk.UserInfo;
import prj.iyinghun.platform.sdk.common.Log;
import prj.iyinghun.platform.sdk.iapi.ICallback;
import prj.iyinghun.platform.sdk.ysdk.database.PersonService;

/**
 * Each job as MainActivity runs it: its buttons, its life cycle and the callbacks it logs.
 */
@RunWith(RobolectricTestRunner.class)
public class YSDK_YingHunSDKTest
{
	/**
	 * The server's handler thread fills this queue, and tests wait on it with a time limit for
	 * forms posted from that thread.
	 */
	private final BlockingQueue<Map<String, String>> received = new LinkedBlockingQueue<>();
	private HttpServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void setUp()
	{
		// YSDK's login and the adapter's login state are static, so earlier tests leave them behind
		YSDKApi.logout();
		YSDK_YingHunSDK.isLogin = false;
		YSDK_YingHunSDK.setWxIntent(null);
		UserInfo.getInstance().Logout();
		// setup runs the full launch, so init's answer is already in the log when a test begins.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	@After
	public void tearDown()
	{
		// Only tests that called startServer have a server; stopping it frees port 18080 for the
		// next test.
		if (server != null)
		{
			server.stop(0);
		}
	}

	@Test
	public void initAnswers64()
	{
		assertEquals(64, answer("init").code);
	}

	@Test
	public void qqLoginGivesSidOfAccessPlatformSandboxAndImei() throws Exception
	{
		Dialog dialog = openLoginDialog();
		// A click on the QQ button should finish the login at once, close the dialog and show a
		// toast.
		dialog.findViewById(R.id.iyh_btn_qq_login).performClick();

		Answer login = answer("login");
		assertEquals(0, login.code);
		// The sid fields follow the test name. Under Robolectric the last field, the device id, is
		// empty, so the expected text ends with a comma.
		String sid = YSDK_YingHunSDK.openKey_Access + ",qq,1,";
		assertEquals(sid, login.data.getString("sid"));
		assertEquals(YSDK_YingHunSDK.openID, login.data.getString("uid"));
		assertEquals(sid, UserInfo.getInstance().getSessionID());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void wxLoginPaysWithTheAccessToken() throws Exception
	{
		// newer Android refuses the device id; the sid then has an empty IMEI field
		shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		openLoginDialog().findViewById(R.id.iyh_btn_wx_login).performClick();

		Answer login = answer("login");
		assertEquals(0, login.code);
		assertEquals(YSDK_YingHunSDK.openKey_Access + ",wx,1,", login.data.getString("sid"));
		// After a WeChat login the pay key equals the access key.
		assertEquals(YSDK_YingHunSDK.openKey_Access, YSDK_YingHunSDK.openKey_Pay);
	}

	@Test
	public void cancelledDialogAndFailedLoginsAnswerAsWritten()
	{
		// Back cancels the dialog. Dialog delivers the cancel through a message on the main
		// looper, so the looper is idled before the answer is read.
		openLoginDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, answer("login").code);
		assertEquals("登录取消", ShadowToast.getTextOfLatestToast());

		// Each row holds the flag that YSDK reports, the callback code expected, then the expected
		// toast text.
		Object[][] failures = {
				{1001, 2, "QQ 登录取消"}, {1002, 1, "QQ 登录失败"}, {1003, 1, "网络异常"},
				{1004, 1, "手机未安装QQ"}, {1005, 1, "手机QQ 版本过低 请先更新 手机QQ"},
				{2000, 1, "手机未安装微信"}, {2001, 1, "微信版本过低 请先更新 微信"},
				{2002, 2, "微信 登录取消"}, {2003, 1, "微信 拒绝授权"}, {2004, 1, "微信 登录失败"}};
		for (Object[] failure : failures)
		{
			openLoginDialog();
			UserLoginRet ret = new UserLoginRet();
			ret.flag = (Integer) failure[0];
			// Calls the adapter's YSDK login listener directly with the chosen flag.
			main.sdk.userCallBack.OnLoginNotify(ret);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("flag " + failure[0], failure[1], answer("login").code);
			assertEquals(failure[2], ShadowToast.getTextOfLatestToast());
		}

		// a flag not listed above, such as an expired token, still answers as a failure
		ShadowLog.clear();
		openLoginDialog();
		UserLoginRet expired = new UserLoginRet();
		expired.flag = 3100;
		main.sdk.userCallBack.OnLoginNotify(expired);
		assertEquals(1, answer("login").code);
	}

	@Test
	public void restoredSessionLogsInWithoutDialogUntilLogout() throws Exception
	{
		openLoginDialog().findViewById(R.id.iyh_btn_qq_login).performClick();
		// The dialog from this first login, kept for comparison with the dialogs of later
		// launches.
		Dialog shown = ShadowDialog.getLatestDialog();

		// the game starts again while YSDK still holds the login
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click("登录");
		Answer login = answer("login");
		assertEquals(0, login.code);
		// The restored sid has no trailing device-id field, unlike the sid from a dialog login.
		assertEquals(YSDK_YingHunSDK.openKey_Access + ",qq,1", login.data.getString("sid"));
		// No new dialog was created; the latest dialog is still the one from the first login.
		assertSame(shown, ShadowDialog.getLatestDialog());

		click("注销");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		openLoginDialog();
		// After logout, the next launch must ask again, so a new dialog appears.
		assertNotSame(shown, ShadowDialog.getLatestDialog());
	}

	@Test
	public void loginAnswerKeepsUidAndSendsTokens() throws Exception
	{
		startServer();
		openLoginDialog().findViewById(R.id.iyh_btn_qq_login).performClick();
		// Feeds the adapter a backend login answer with uid u42.
		main.sdk.onLoginRsp("{\"uid\":\"u42\"}", null);

		assertEquals("u42", UserInfo.getInstance().getcUid());
		// The token POST runs on YSDK_Request's thread, so the test waits up to ten seconds for
		// it.
		Map<String, String> token = received.poll(10, TimeUnit.SECONDS);
		assertEquals("/yh/up_token", token.get("path"));
		assertEquals("u42", token.get("uid"));
		assertEquals(YSDK_YingHunSDK.openID, token.get("openid"));
		// The form's openkey is the pay key, not the access key.
		assertEquals(YSDK_YingHunSDK.openKey_Pay, token.get("openkey"));
		assertEquals("qq", token.get("platform"));
	}

	@Test
	public void unpaidRechargeIsCancelled()
	{
		click("支付");
		assertEquals(34, answer("buy").code);
		// The sample order is 600 fen at rate 10, which saves 600 / 100 × 10 = 60 coins.
		assertEquals("60", YSDKApi.lastSaveValue);

		// 57 fen at 100 coins a yuan is 57 coins, not one less
		HashMap<String, Object> order = new HashMap<>();
		// Every other order key is filled with its own name, so only amount and rate differ from
		// the sample order.
		for (String key : new String[] {"yh_order_id", "yh_notify_url", "role_id", "role_name", "role_level", "server_id",
				"server_name", "product_id", "product_count", "product_name", "desc", "product_type", "sign"})
		{
			order.put(key, key);
		}
		// amount is in fen and rate in coins per yuan, the same units as the sample order's 600
		// and 10.
		order.put("amount", "57");
		order.put("rate", "100");
		main.sdk.buy(main, order, new ICallback()
		{
			@Override
			public void onFinished(int code, JSONObject data)
			{
			}
		});
		assertEquals("57", YSDKApi.lastSaveValue);
	}

	@Test
	public void paidOrderNoticeReachesNotifyUrlAndLeavesTheTable() throws Exception
	{
		startServer();
		// ret 0, payState 0 and flag 0 answer 32 and queue a notice with status 1.
		pay(0, 0, 0);
		assertEquals(32, answer("buy").code);

		Map<String, String> notice = received.poll(10, TimeUnit.SECONDS);
		assertEquals("/yh/notify", notice.get("path"));
		assertEquals("1", notice.get("status"));
		assertEquals(YSDK_YingHunSDK.orderID, notice.get("order_id"));
		// The row is deleted only after the server's 200, so an empty table shows that the notice
		// got through.
		awaitOrders(0);
	}

	@Test
	public void unsentNoticeIsKeptAndSentByTheNextInit() throws Exception
	{
		// No server runs yet, so the POST fails and the row stays.
		pay(0, 0, 0);
		List<Map<String, Object>> orders = awaitOrders(1);
		// Waiting until number rises from 0 to 1 makes sure the first send failed before the
		// server starts, so the notice that arrives below comes from the resend.
		waitFor(new Condition()
		{
			@Override
			public boolean holds()
			{
				List<Map<String, Object>> orders = orders();
				return orders.size() == 1 && (Integer) orders.get(0).get("number") == 1;
			}
		});

		startServer();
		// A new activity runs init again, and init resends every stored row.
		Robolectric.buildActivity(MainActivity.class).setup();
		Map<String, String> notice = received.poll(10, TimeUnit.SECONDS);
		// The resent notice carries the order_id stored in the table.
		assertEquals(orders.get(0).get("order_id"), notice.get("order_id"));
		awaitOrders(0);
	}

	@Test
	public void unpaidRechargeAnswersAsWritten()
	{
		// ret, payState, flag, then the callback's code
		int[][] cases = {{0, 2, 0, 33}, {0, -1, 0, 37}, {1, 0, 3100, 33}, {1, 0, 4001, 34}, {1, 0, 4002, 33}, {1, 0, 9999, 33}};
		for (int[] c : cases)
		{
			pay(c[0], c[1], c[2]);
			assertEquals(c[3], answer("buy").code);
		}
		// None of these results stores an order, so the table stays empty; for example, ret 1 with
		// flag 4001 answers 34.
		assertEquals(0, orders().size());
	}

	@Test
	public void roleInfoWithEveryKeyRuns()
	{
		HashMap<String, Object> role = new HashMap<>();
		for (String key : new String[] {"sid", "sn", "rid", "rn", "rl", "rctime", "vl", "rcoin", "party"})
		{
			role.put(key, key);
		}
		// Passes if onLoginRoleInfo throws nothing when all nine keys are present.
		main.sdk.onLoginRoleInfo(main, role);
	}

	@Test
	public void logoutClearsSessionAndExitFinishes()
	{
		openLoginDialog().findViewById(R.id.iyh_btn_qq_login).performClick();
		click("注销");
		// Logout answers 21 and clears the session id kept in UserInfo.
		assertEquals(21, answer("logout").code);
		assertNull(UserInfo.getInstance().getSessionID());

		click("退出");
		assertEquals(28, answer("exit").code);
		// MainActivity's exit callback finishes on code 28, so the activity is now finishing.
		assertTrue(main.isFinishing());
	}

	@Test
	public void weChatAnswerReachesTheActivityIntent()
	{
		// Both WeChat entry activities are checked, each with its own platformId and code.
		List<Class<? extends Activity>> entries = List.of(com.tencent.tmgp.jlzdy.wxapi.WXEntryActivity.class,
				com.tencent.tmgp.yzgpxzx.wxapi.WXEntryActivity.class);
		for (Class<? extends Activity> entry : entries)
		{
			Intent wx = new Intent().putExtra("platformId", "wechat-" + entry.getName());
			Activity activity = Robolectric.buildActivity(entry, wx).setup().get();
			SendAuth.Resp resp = new SendAuth.Resp();
			resp.errCode = 0;
			resp.code = "code-" + entry.getName();
			resp.country = "CN";
			resp.lang = "zh_CN";
			if (activity instanceof com.tencent.tmgp.jlzdy.wxapi.WXEntryActivity)
			{
				((com.tencent.tmgp.jlzdy.wxapi.WXEntryActivity) activity).onResp(resp);
			}
			else
			{
				((com.tencent.tmgp.yzgpxzx.wxapi.WXEntryActivity) activity).onResp(resp);
			}

			// Pausing and resuming MainActivity runs onResume, whose one-argument onNewIntent puts
			// the kept answer into MainActivity's intent.
			controller.pause().resume();
			Bundle extras = main.getIntent().getExtras();
			// Each extra must match this pass's response, so the second pass shows that a later
			// answer replaces the first.
			assertEquals("onResp", extras.getString("wx_callback"));
			assertEquals(0, extras.getInt("wx_errCode", -1));
			assertEquals(resp.code, extras.getString("wx_code"));
			assertEquals("CN", extras.getString("country"));
			assertEquals("zh_CN", extras.getString("lang"));
			assertEquals("wechat-" + entry.getName(), extras.getString("platformId"));
		}
	}

	private Dialog openLoginDialog()
	{
		click("登录");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails at once if the login button did not show a YSDK_LoginDialog.
		assertTrue(dialog instanceof YSDK_LoginDialog && dialog.isShowing());
		return dialog;
	}

	private void pay(int ret, int payState, int flag)
	{
		PayRet answer = new PayRet();
		answer.ret = ret;
		answer.payState = payState;
		answer.flag = flag;
		// Queues the PayRet that YSDKApi's next payment reports, then taps the pay button.
		YSDKApi.setNextPayRet(answer);
		click("支付");
	}

	private void click(String text)
	{
		// The content view's first child is the LinearLayout that MainActivity set; buttons are
		// matched by their label text.
		ViewGroup buttons = (ViewGroup) main.findViewById(android.R.id.content);
		buttons = (ViewGroup) buttons.getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++)
		{
			View button = buttons.getChildAt(i);
			if (text.equals(((TextView) button).getText().toString()))
			{
				button.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * One parsed callback line: its code, and its data, which is null when the callback passed
	 * none.
	 */
	static class Answer
	{
		int code;
		JSONObject data;
	}

	/**
	 * The latest callback of that call, from MainActivity's log.
	 */
	private Answer answer(String call)
	{
		Answer answer = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Log.TAG))
		{
			// Splits into at most three parts because the JSON data may contain spaces.
			String[] parts = item.msg.split(" ", 3);
			// The numeric check skips other lines that start with the same word, and each later
			// match replaces the earlier one, so the last one wins. Example: buy 34 null gives
			// code 34 and null data.
			if (parts.length == 3 && parts[0].equals(call) && parts[1].matches("-?\\d+"))
			{
				answer = new Answer();
				answer.code = Integer.parseInt(parts[1]);
				try
				{
					answer.data = "null".equals(parts[2]) ? null : new JSONObject(parts[2]);
				}
				catch (Exception e)
				{
					throw new AssertionError(e);
				}
			}
		}
		assertNotNull("no answer to " + call, answer);
		return answer;
	}

	private List<Map<String, Object>> orders()
	{
		// A new PersonService on the activity reads the order table that the SDK writes.
		return new PersonService(main).checkInfo(PersonService.ORDER_INFO, null, null);
	}

	/**
	 * Polls until the table holds exactly count rows, then returns those rows.
	 */
	private List<Map<String, Object>> awaitOrders(final int count)
	{
		waitFor(new Condition()
		{
			@Override
			public boolean holds()
			{
				return orders().size() == count;
			}
		});
		return orders();
	}

	interface Condition
	{
		boolean holds();
	}

	/**
	 * Checks every 20 ms and fails after 10 s; the condition is tested before the first sleep, so
	 * one that already holds returns at once.
	 */
	private static void waitFor(Condition condition)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!condition.holds())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out");
			}
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * The game's backend at the manifest's addresses: it keeps each form that it is sent.
	 */
	private void startServer() throws IOException
	{
		// Loopback port 18080; binding fails if an earlier server was not stopped.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18080), 0);
		server.createContext("/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				Map<String, String> form = new HashMap<>();
				form.put("path", exchange.getRequestURI().getPath());
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				for (String pair : body.split("&"))
				{
					// Each name=value pair is URL-decoded, which reverses YSDK_Request's encoding;
					// a pair with no = gets an empty value.
					String[] kv = pair.split("=", 2);
					form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
				}
				// Status 200 with length -1 sends no body, and YSDK_Request's post counts that
				// status as success.
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
				// The form is added after the reply is closed, so the client may already have its
				// 200 before the test sees the form.
				received.add(form);
			}
		});
		server.start();
	}
}
