/*
 * Every channel call reports its outcome through this one method.
 */
package prj.iyinghun.platform.sdk.iapi;

import org.json.JSONObject;

/**
 * Answers a channel call with a result code and its data, which may be null.
 */
public interface ICallback
{
	void onFinished(int code, JSONObject data);
}
