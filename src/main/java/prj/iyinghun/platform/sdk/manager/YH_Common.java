/*
 * One flag for the whole process, false until setInitStatus records the init result; the instance
 * is made lazily under a lock.
 */
package prj.iyinghun.platform.sdk.manager;

/**
 * Keeps whether the channel platform has finished its init.
 */
public class YH_Common
{
	private static YH_Common instance;
	private boolean initStatus;

	public static synchronized YH_Common getInstance()
	{
		if (instance == null)
		{
			instance = new YH_Common();
		}
		return instance;
	}

	public void setInitStatus(boolean initStatus)
	{
		this.initStatus = initStatus;
	}
}
