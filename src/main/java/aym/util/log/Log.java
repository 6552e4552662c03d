package aym.util.log;

/**
 * The app's log: passes on to android.util.Log only while switched on with isShowLog(true).
 */
public class Log {
	private static boolean showLog;

	public static void isShowLog(boolean show) {
		showLog = show;
	}

	public static boolean isShowLog() {
		return showLog;
	}

	public static void i(String tag, String msg) {
		if (showLog)
			android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (showLog)
			android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (showLog)
			android.util.Log.w(tag, String.valueOf(msg));
	}
}
