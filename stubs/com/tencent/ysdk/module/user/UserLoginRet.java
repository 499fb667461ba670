// Stand-in for the YSDK sign-in SDK, which is not served by any registry: a login record.
package com.tencent.ysdk.module.user;

public class UserLoginRet
{
	/** 0 for a login, otherwise the failure's code. */
	public int flag;
	public String msg;
	/** The ordinal of the ePlatform signed in with. */
	public int platform;
	public String open_id;
	public String pf;
	public String pf_key;
	public String accessToken;
	public String payToken;

	public String getAccessToken()
	{
		return accessToken;
	}

	public String getPayToken()
	{
		return payToken;
	}

	@Override
	public String toString()
	{
		return "UserLoginRet{flag=" + flag + ", msg=" + msg + ", platform=" + platform + ", open_id=" + open_id
				+ ", pf=" + pf + ", pf_key=" + pf_key + "}";
	}
}
