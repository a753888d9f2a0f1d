package com.symenix.calculator.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and a menu panel at its side; toggle() shows or hides the panel.
 */
public class SlidingMenu extends FrameLayout {

	/** the menu panel sits at the right edge */
	public static final int RIGHT = Gravity.RIGHT;
	/** no gesture opens the menu, only toggle() */
	public static final int TOUCHMODE_NONE = 2;
	/** the activity's content view is put into the SlidingMenu */
	public static final int SLIDING_CONTENT = 1;

	private int mMode = RIGHT;
	private int mTouchModeAbove;
	private float mFadeDegree;
	private Drawable mShadowDrawable;
	/**
	 * A panel added before setBehindWidth fills the whole width.
	 */
	private int mBehindWidth = LayoutParams.MATCH_PARENT;
	private View mMenu;
	private View mSecondaryMenu;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void setFadeDegree(float fadeDegree) {
		mFadeDegree = fadeDegree;
	}

	public void setShadowDrawable(Drawable shadowDrawable) {
		mShadowDrawable = shadowDrawable;
	}

	public void setBehindWidth(int width) {
		mBehindWidth = width;
	}

	/**
	 * Writes the same field as setBehindWidth, so the last call of either wins.
	 */
	public void setRightBehindWidth(int width) {
		mBehindWidth = width;
	}

	/** moves the activity's content view into this and puts this in its place */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = activity.findViewById(android.R.id.content);
		// Call after setContentView: this moves the content's first child, and only that child.
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		addView(content);
		// Panels added later draw above the content, since FrameLayout draws later children on
		// top.
		contentParent.addView(this);
	}

	/**
	 * setMode and setBehindWidth must be called before this. addPanel reads them only now, and
	 * later calls don't move a panel already added.
	 */
	public void setMenu(int res) {
		mMenu = addPanel(res);
	}

	public View getMenu() {
		return mMenu;
	}

	public void setSecondaryMenu(int res) {
		mSecondaryMenu = addPanel(res);
	}

	public View getSecondaryMenu() {
		return mSecondaryMenu;
	}

	/** shows the menu when it is hidden, hides it when it is shown */
	public void toggle() {
		// Only the primary menu is toggled. Before setMenu, mMenu is null and this throws
		// NullPointerException.
		mMenu.setVisibility(mMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
	}

	/** inflates a hidden panel of the behind width at the mode's edge */
	private View addPanel(int res) {
		// Inflating against this parent without attaching resolves the layout's params for a
		// FrameLayout. The params passed to addView then replace them.
		View panel = LayoutInflater.from(getContext()).inflate(res, this, false);
		panel.setVisibility(GONE);
		// The mode is used as the gravity, so RIGHT places the panel at the right edge.
		addView(panel, new LayoutParams(mBehindWidth, LayoutParams.MATCH_PARENT, mMode));
		return panel;
	}
}
