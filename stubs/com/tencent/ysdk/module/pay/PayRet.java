// Stand-in for the YSDK payment SDK, which is not served by any registry: a recharge's outcome.
package com.tencent.ysdk.module.pay;

public class PayRet
{
	/** 0 when the payment ran, and payState tells how it ended; otherwise flag tells why not. */
	public int ret;
	/** 0 paid, 1 cancelled by the user, 2 failed, -1 not known. */
	public int payState;
	public int flag;
}
