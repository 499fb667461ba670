/*
 * One lazily made instance owns a single-thread executor, so the token POST and every order notice
 * go out one at a time, in the order they were queued. init must run before onSendBuyResult,
 * because init sets the PersonService that the order path writes to; init also queues a resend of
 * every stored row. onSendBuyResult saves the row on the caller's thread before it queues the
 * POST, so a notice that never gets through stays on disk for the next init. sendNotice deletes
 * the row on HTTP 200 and otherwise raises the row's try count.
 */
package prj.iyinghun.platform.sdk.ysdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import prj.iyinghun.platform.sdk.common.Log;
import prj.iyinghun.platform.sdk.ysdk.database.PersonService;

/**
 * Requests to the game's backend, sent one after another off the main thread as form POSTs. An
 * order notice is kept in the order table until its address answers HTTP 200.
 */
public class YSDK_Request
{
	private static YSDK_Request instance;
	/**
	 * One worker thread keeps requests in order and off the main thread, where Android forbids
	 * network calls.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private PersonService personService;
	private String upTokenUrl;

	public static synchronized YSDK_Request getInstance()
	{
		if (instance == null)
		{
			instance = new YSDK_Request();
		}
		return instance;
	}

	/**
	 * Opens the order table, reads the token address from the manifest and sends again each order
	 * notice still stored.
	 */
	public void init(Context context)
	{
		// The service is kept in a final local so that the queued resend uses this init's table
		// even if a later init replaces the field.
		final PersonService service = new PersonService(context);
		personService = service;
		try
		{
			// Any failure, such as a missing meta-data bundle, is only logged and leaves
			// upTokenUrl as it was, which is null if it was never set.
			upTokenUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("yh_up_token_url");
		}
		catch (Exception e)
		{
			Log.d("yh_up_token_url not found : " + e);
		}
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				// A null key and a null value ask checkInfo for every row of the order table.
				for (Map<String, Object> order : service.checkInfo(PersonService.ORDER_INFO, null, null))
				{
					Map<String, String> params = new LinkedHashMap<>();
					// A row stores only order_id, status and openid. A resent notice therefore
					// carries fewer fields than the first send, which also has openkey, pf, pf_key
					// and platform.
					params.put("order_id", String.valueOf(order.get(PersonService.Key.ORDER_ID)));
					params.put("status", String.valueOf(order.get(PersonService.Key.STATUS)));
					params.put("openid", String.valueOf(order.get(PersonService.Key.USER_ID)));
					// The stored try count is passed on. Example: a row with number 2 whose resend
					// fails again is updated to 3 and stays for the next init.
					sendNotice(service, String.valueOf(order.get(PersonService.Key.NOTIFY_URL)), params, (Integer) order.get(PersonService.Key.NUMBER));
				}
			}
		});
	}

	/**
	 * Sends the tokens of the login, with the uid of the server's login answer, to the token address.
	 */
	public void onUpToken(String jsonRsp, String openID, String openKey, String pf, String pf_key, String platform)
	{
		final Map<String, String> params = new LinkedHashMap<>();
		try
		{
			// If the answer is not JSON, the error is logged and the form goes without uid; if the
			// answer has no uid field, uid is sent with an empty value.
			params.put("uid", new JSONObject(jsonRsp).optString("uid"));
		}
		catch (Exception e)
		{
			Log.d("onUpToken : " + e);
		}
		params.put("openid", openID);
		params.put("openkey", openKey);
		params.put("pf", pf);
		params.put("pf_key", pf_key);
		params.put("platform", platform);
		// The address is read here on the caller's thread, so the queued POST uses whatever init
		// had set by this time.
		final String url = upTokenUrl;
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				post(url, params);
			}
		});
	}

	/**
	 * Stores the order, then sends its notice to notify_url. The row is deleted once the notice is
	 * received; otherwise it stays with its number raised by one.
	 */
	public void onSendBuyResult(int status, final String notify_url, String openID, String openKey, String pf, String pf_key, String platform, String orderID)
	{
		final PersonService service = personService;
		// The row starts with a try count of 0, and its time is the wall clock in milliseconds.
		service.save(status, openID, orderID, notify_url, 0, System.currentTimeMillis());
		final Map<String, String> params = new LinkedHashMap<>();
		params.put("order_id", orderID);
		params.put("status", String.valueOf(status));
		params.put("openid", openID);
		params.put("openkey", openKey);
		params.put("pf", pf);
		params.put("pf_key", pf_key);
		params.put("platform", platform);
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				// 0 is the try count of a new row, so a first failure stores 1, as the tests
				// expect.
				sendNotice(service, notify_url, params, 0);
			}
		});
	}

	private void sendNotice(PersonService service, String notify_url, Map<String, String> params, int number)
	{
		String orderID = params.get("order_id");
		// post never throws; any exception comes back as false and keeps the row.
		if (post(notify_url, params))
		{
			service.delete(orderID);
		}
		else
		{
			service.update(PersonService.Key.NUMBER, String.valueOf(number + 1), PersonService.Key.ORDER_ID, orderID);
		}
	}

	/**
	 * True when the address answers HTTP 200.
	 */
	private boolean post(String url, Map<String, String> params)
	{
		try
		{
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet())
			{
				if (body.length() > 0)
				{
					body.append('&');
				}
				// A null value is sent as the key followed by = and nothing after it.
				String value = param.getValue() == null ? "" : param.getValue();
				// Example: order_id o1 and pf a b become order_id=o1&pf=a+b; the LinkedHashMap
				// keeps the order in which the params were put.
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getResponseCode sends the request and waits for the status; any code other than 200,
			// even 201 or 204, counts as a failure.
			int code = connection.getResponseCode();
			connection.disconnect();
			Log.d("POST " + url + " : " + code);
			return code == HttpURLConnection.HTTP_OK;
		}
		catch (Exception e)
		{
			Log.d("POST " + url + " failed : " + e);
			return false;
		}
	}
}
