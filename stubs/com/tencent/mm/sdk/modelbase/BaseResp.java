// Stand-in for the WeChat SDK of this package name, which no registry serves: an answer from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp
{
	public int errCode;
	public String errStr;
	public String transaction;
	public String openId;
}
