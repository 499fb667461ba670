// Stand-in for the YSDK sign-in SDK, which is not served by any registry: the crash report listener.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener
{
	String OnCrashExtMessageNotify();

	byte[] OnCrashExtDataNotify();
}
