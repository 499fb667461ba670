// Stand-in for the WeChat SDK of this package name, which no registry serves: the sign-in request's answer.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth
{
	public static class Resp extends BaseResp
	{
		public String code;
		public String country;
		public String lang;
	}
}
