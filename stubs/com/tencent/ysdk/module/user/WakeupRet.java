// Stand-in for the YSDK sign-in SDK, which is not served by any registry: a wake-up notice.
package com.tencent.ysdk.module.user;

public class WakeupRet
{
}
