package aym.view.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast per activity: each showToast replaces the text of the one shown before.
 */
public class ToastUtil {
	private final Context context;
	private Toast toast;

	private ToastUtil(Context context) {
		this.context = context;
	}

	public static ToastUtil initToast(Context context) {
		return new ToastUtil(context);
	}

	public void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public void showToast(int resId) {
		showToast(context.getString(resId));
	}
}
