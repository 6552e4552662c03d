/*
 * Wraps a single ProgressDialog built at init. show and dismiss check the dialog's state first, so
 * repeated calls do nothing more. After destroy drops the dialog, both calls do nothing.
 */
package striveen.util.used.view.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "loading data" dialog of one activity. dismiss() may be called when it is not showing.
 */
public class MyLoadingDataDialogManager {
	private final Context context;
	private ProgressDialog dialog;

	private MyLoadingDataDialogManager(Context context) {
		this.context = context;
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载数据...");
		// Only touches outside the dialog are kept from closing it; whether the back key cancels
		// it is left as it was.
		dialog.setCanceledOnTouchOutside(false);
	}

	public static MyLoadingDataDialogManager init(Context context) {
		return new MyLoadingDataDialogManager(context);
	}

	public void show() {
		if (dialog == null || dialog.isShowing())
			return;
		// The window of a finishing activity cannot take a new dialog, so show skips it.
		if (context instanceof Activity && ((Activity) context).isFinishing())
			return;
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	public void destroy() {
		dismiss();
		dialog = null;
	}
}
