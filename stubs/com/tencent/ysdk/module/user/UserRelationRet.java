// Stand-in for the YSDK sign-in SDK, which is not served by any registry: a friend list answer.
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserRelationRet
{
	public int flag;
	public String msg;
	public int platform;
	public Vector<PersonInfo> persons;
}
