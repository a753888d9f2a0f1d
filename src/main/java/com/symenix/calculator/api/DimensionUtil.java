package com.symenix.calculator.api;

import android.content.Context;

public class DimensionUtil {

	/** dp to pixels at the display's density, rounded */
	public static int dip2px(Context context, float dpValue) {
		// For example, 60 dp at density 1.5 gives 90 pixels.
		return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
	}
}
