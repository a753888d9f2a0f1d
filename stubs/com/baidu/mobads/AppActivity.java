package com.baidu.mobads;

/** Stand-in for the Baidu ad SDK's landing-page activity: only its theme setting, which changes nothing here. */
public class AppActivity {

	public enum ActionBarColorTheme {
		ACTION_BAR_BLACK_THEME
	}

	private static ActionBarColorTheme sTheme;

	public static void setActionBarColorTheme(ActionBarColorTheme theme) {
		sTheme = theme;
	}
}
