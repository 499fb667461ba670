/*
 * Holds one platform name for the whole process, and each setPlatform call replaces the one before
 * it.
 */
package prj.iyinghun.platform.sdk.manager;

/**
 * Keeps the name of the channel platform in use.
 */
public class ChannelManager
{
	private static ChannelManager instance;
	private String platform;

	public static synchronized ChannelManager getInstance()
	{
		if (instance == null)
		{
			instance = new ChannelManager();
		}
		return instance;
	}

	public void setPlatform(String platform)
	{
		this.platform = platform;
	}
}
