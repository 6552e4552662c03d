package aym.util.versionup;

import android.content.Context;

/**
 * Version update helper bound to one context. The app runs its own update check
 * (InitActivity.checkUpdate), so nothing more is asked of it.
 */
public class VersionUpdateUtil {
	private final Context context;

	private VersionUpdateUtil(Context context) {
		this.context = context;
	}

	public static VersionUpdateUtil init(Context context) {
		return new VersionUpdateUtil(context);
	}
}
