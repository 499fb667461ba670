/*
 * Two static helpers: one reads the sandbox value from the manifest meta-data, the other shows a
 * short toast from any thread.
 */
package prj.iyinghun.platform.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

public class MyCommon
{
	/**
	 * The manifest meta-data YSDK_SANDBOX, or 0 when it is absent.
	 */
	public static int getYsdkSandBox(Context context)
	{
		try
		{
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// A missing package and a missing meta-data bundle both fall back to 0, so callers
			// never get an exception.
			return metaData == null ? 0 : metaData.getInt("YSDK_SANDBOX", 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return 0;
		}
	}

	public static void showText(final Activity activity, final String text)
	{
		// runOnUiThread lets background threads show the toast; on the UI thread it runs at once.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
