/*
 * Reads screen sizes and dp conversions from the context's display metrics.
 */
package com.example.mylibrary.view;

import android.content.Context;

public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Rounds to the nearest pixel: 9 dp at density 1.5 gives 13.5 + 0.5, so 14.
	 */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
