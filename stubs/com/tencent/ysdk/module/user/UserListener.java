// Stand-in for the YSDK sign-in SDK, which is not served by any registry: its user notices.
package com.tencent.ysdk.module.user;

public interface UserListener
{
	void OnLoginNotify(UserLoginRet ret);

	void OnWakeupNotify(WakeupRet ret);

	void OnRelationNotify(UserRelationRet ret);
}
