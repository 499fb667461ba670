// Stand-in for the YSDK sign-in SDK, which is not served by any registry: the platforms it signs in with.
package com.tencent.ysdk.framework.common;

public enum ePlatform
{
	QQ, WX
}
