/*
 * The Builder collects the two login listeners, the cancel listener and whether the dialog can be
 * cancelled. create applies all of them to a new dialog built from the layout. create does not
 * show the dialog; the caller shows it. Each button passes the dialog itself and BUTTON_POSITIVE
 * to its listener. A listener therefore knows QQ from WeChat only by which setter it was given to,
 * and it can dismiss the dialog it receives.
 */
package prj.iyinghun.platform.sdk.ysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.tmgp.llcs2.R;

/**
 * The login dialog: one button for QQ and one for WeChat. Back cancels it.
 */
public class YSDK_LoginDialog extends Dialog
{
	public YSDK_LoginDialog(Context context, int theme)
	{
		super(context, theme);
	}

	public static class Builder
	{
		private Activity activity;
		private DialogInterface.OnClickListener qqLoginListener;
		private DialogInterface.OnClickListener wxLoginListener;
		private DialogInterface.OnCancelListener cancelListener;
		/**
		 * True unless setCancelable(false) is called, so by default Back cancels the dialog and
		 * runs cancelListener.
		 */
		private boolean cancelable = true;

		public Builder(Activity activity)
		{
			this.activity = activity;
		}

		public Builder setQqLoginListener(DialogInterface.OnClickListener listener)
		{
			qqLoginListener = listener;
			return this;
		}

		public Builder setWxLoginListener(DialogInterface.OnClickListener listener)
		{
			wxLoginListener = listener;
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener)
		{
			cancelListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable)
		{
			this.cancelable = cancelable;
			return this;
		}

		public YSDK_LoginDialog create()
		{
			final YSDK_LoginDialog dialog = new YSDK_LoginDialog(activity, R.style.iyh_ysdk_login_bg);
			// setContentView must come before the findViewById calls below, or the two button
			// lookups find nothing.
			dialog.setContentView(R.layout.iyh_ysdk_login_activity);
			dialog.setCancelable(cancelable);
			// A null listener is allowed, and then Back just closes the dialog.
			dialog.setOnCancelListener(cancelListener);
			dialog.findViewById(R.id.iyh_btn_qq_login).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// A button whose listener was never set does nothing when clicked.
					if (qqLoginListener != null)
					{
						qqLoginListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});
			dialog.findViewById(R.id.iyh_btn_wx_login).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (wxLoginListener != null)
					{
						wxLoginListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});
			return dialog;
		}
	}
}
