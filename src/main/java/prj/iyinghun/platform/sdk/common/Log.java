/*
 * Both levels use the same tag, and the tests find the callback lines by TAG.
 */
package prj.iyinghun.platform.sdk.common;

/**
 * The platform's log, written to android.util.Log under one tag.
 */
public class Log
{
	public static final String TAG = "iyinghun";

	public static void d(String msg)
	{
		android.util.Log.d(TAG, msg);
	}

	public static void i(String msg)
	{
		android.util.Log.i(TAG, msg);
	}
}
