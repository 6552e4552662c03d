/*
 * Wraps android.widget.Toast so that callers keep the same makeText(...).show() calls: makeText
 * builds the platform toast at once, and show passes straight through to it.
 */
package aym.view.toast;

import android.content.Context;

/**
 * Same use as android.widget.Toast: Toast.makeText(context, text, Toast.LENGTH_SHORT).show().
 */
public class Toast {
	public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
	private final android.widget.Toast toast;

	private Toast(android.widget.Toast toast) {
		this.toast = toast;
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return new Toast(android.widget.Toast.makeText(context, text, duration));
	}

	public void show() {
		toast.show();
	}
}
