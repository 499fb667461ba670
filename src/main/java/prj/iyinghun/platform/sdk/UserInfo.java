/*
 * One lazily made instance holds both values for the whole process. Logout sets both to null, so
 * the getters return null until a new login sets them again.
 */
package prj.iyinghun.platform.sdk;

/**
 * The signed-in user: the channel's session id and the uid that the platform's server gave.
 */
public class UserInfo
{
	private static UserInfo instance;
	private String sessionID;
	private String cUid;

	public static synchronized UserInfo getInstance()
	{
		if (instance == null)
		{
			instance = new UserInfo();
		}
		return instance;
	}

	public String getSessionID()
	{
		return sessionID;
	}

	public void setSessionID(String sessionID)
	{
		this.sessionID = sessionID;
	}

	public String getcUid()
	{
		return cUid;
	}

	public void setcUid(String cUid)
	{
		this.cUid = cUid;
	}

	public void Logout()
	{
		sessionID = null;
		cUid = null;
	}
}
