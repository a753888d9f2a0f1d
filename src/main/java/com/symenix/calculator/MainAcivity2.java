/*
 * A calculator screen where digit and operator keys build an expression string in the display
 * view. Complete expressions are evaluated by Calculator and stored as "expression=value" entries
 * in resultList. That list is cached under the key "data" and shown in a swipeable list inside a
 * right-hand sliding menu. Its two newest entries are mirrored in two tappable text views, and
 * updateTwoView runs after each change to the list so those views keep up. Tapping any history
 * entry copies its value back into the input. hasResult decides whether the next digit starts a
 * new number or extends the current one.
 */
package com.symenix.calculator;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.dalvolio.swipemenulistview.SwipeMenu;
import com.dalvolio.swipemenulistview.SwipeMenuCreator;
import com.dalvolio.swipemenulistview.SwipeMenuItem;
import com.dalvolio.swipemenulistview.SwipeMenuListView;
import com.symenix.calculator.adapter.CalculatorResultAdapter;
import com.symenix.calculator.api.ACache;
import com.symenix.calculator.api.Calculator;
import com.symenix.calculator.api.DimensionUtil;
import com.symenix.calculator.slidingmenu.lib.SlidingMenu;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class MainAcivity2 extends Activity implements View.OnClickListener{

	private Button btPre;
	private Button btZero;
	private Button btDot;
	private Button btAdd;
	private Button btOne;
	private Button btTwo;

	private Button btThree;
	private Button btMinus;
	private Button btFour;
	private Button btFive;
	private Button btSix;
	private Button multiply;
	private Button btSeven;
	private Button btEight;
	private Button btNine;
	private Button btDivide;
	private Button btRestart;
	private Button btEqual;

	private TextView contentShow;
	private Calculator mCalculator;

	/**
	 * True while the display holds a result or its starting text, so the next digit replaces the
	 * text instead of appending. It starts true, so the first digit replaces the initial display.
	 */
	private Boolean hasResult = true;
	private SlidingMenu slidingMenu;

	/**
	 * History entries, oldest first, each shaped "expression=value"; later code splits and inserts
	 * at the "=", so every entry must contain one.
	 */
	private ArrayList<String>  resultList;

	
	private CalculatorResultAdapter adapter;
	private ImageView handleImageView;
	private SwipeMenuListView mListView;
	private String itemResult;
	/**
	 * Time of the last back press in milliseconds, compared against a 2000 ms window in backExit.
	 */
	private long exitTime;
	/**
	 * Size of resultList when the adapter was last given it; a mismatch tells the handle tap to
	 * refresh the adapter.
	 */
	private int listSize  = 0;


	private TextView MainResultTwo;
	private TextView MainResultOne;

	/**
	 * whether the inserted history result is negative
	 */
	private Boolean hasNegativeResult = false;
	private Boolean doubleNegativeResult = false;
	/** swipListView creator  you can add menu you favorite **/
	private SwipeMenuCreator creator = new SwipeMenuCreator() {
		@Override
		public void create(SwipeMenu menu) {
			// Each row's menu holds only this delete item, so the menu click listener treats index
			// 0 as delete.
			SwipeMenuItem deleteItem = new SwipeMenuItem(
					getApplicationContext());
			deleteItem.setBackground(android.R.color.transparent);
			// set item width
			deleteItem.setWidth(90);
			// set a icon
			deleteItem.setIcon(R.drawable.delete);
			// add to menu
			menu.addMenuItem(deleteItem);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// initView runs first so the result views exist. initData must come before
		// initSlidingView, which wraps resultList in the adapter, and updateTwoView runs last once
		// both the list and the views are ready.
		initView();
		mCalculator = new Calculator();
		initData();
		initSlidingView();
		initAds();
		initBaiduAds();
		updateTwoView();
	}
	/** Baidu Ads  **/
	private void initBaiduAds() {
		/**设置Action Bar的颜色*/
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_BLACK_THEME);
		// 将mAdView添加到父控件中(注：该父控件不一定为您的根控件，只要该控件能通过addView能添加广告视图即可)
		String adPlaceId = "YOUR_AD_PLACE_ID"; // 重要：请填上您的广告位ID，代码位错误会导致无法请求到广告
		// The ad view is built for the placement id and added to the ad_view container; its
		// listener ignores every ad event.
		AdView adView = new AdView(this, adPlaceId);
		adView.setListener(new AdViewListener() {

			@Override
			public void onAdSwitch() {
			}

			@Override
			public void onAdShow(JSONObject info) {
			}

			@Override
			public void onAdReady(AdView adView) {
			}

			@Override
			public void onAdFailed(String reason) {
			}

			@Override
			public void onAdClick(JSONObject info) {
			}

			@Override
			public void onAdClose(JSONObject arg0) {
			}
		});
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_view);
		adLayout.addView(adView);
	}
	/** Init data**/
	private void initData() {
		// A fresh empty list is created first, so resultList is never null even when nothing is
		// cached.
		resultList  = new ArrayList<String>();
		// Entries are appended oldest first in calculate, and the cached list keeps that order.
		ArrayList<String>  cachedList =  (ArrayList<String>) ACache.get(this).getAsObject("data");
		if (cachedList!=null&&cachedList.size()>0) {
			resultList =  cachedList;
			// Setting listSize to the cached size matches what the adapter will be built with, so
			// the first handle tap needs no refresh.
			listSize = cachedList.size();

		}
	}

	private void initAds() {
		
		
	}

	/** init the sliding menu view */
	private void initSlidingView() {
		// The menu opens from the right. With touch mode none it does not follow swipes on the
		// main content, so it opens and closes only through the toggle calls from the handle and
		// from a history tap.
		slidingMenu = new SlidingMenu(this);
		// 设置滑动类型
		slidingMenu.setMode(SlidingMenu.RIGHT);
		// 设置手势模式
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		// 滑动时要有渐入渐出的效果
		slidingMenu.setFadeDegree(0.35f);
		// 设置距离屏幕多远的距离，此时是预留多宽的距离显示主页面view
		slidingMenu.setRightBehindWidth(DimensionUtil.dip2px(this, 265));
		slidingMenu.setBehindWidth(DimensionUtil.dip2px(this, 265));
		slidingMenu.setShadowDrawable(new ColorDrawable(
				getResources().getColor(android.R.color.white)));
		// 使用SlidingMenu与Activity
		slidingMenu.attachToActivity(this,
				SlidingMenu.SLIDING_CONTENT);
		// 为侧滑菜单设置布局
		slidingMenu.setMenu(R.layout.home_menu_right);
		// The secondary menu gets the same layout but is hidden, so only the primary menu's list
		// is used.
		slidingMenu.setSecondaryMenu(R.layout.home_menu_right);
		slidingMenu.getSecondaryMenu().setVisibility(
				View.GONE);
		// The history list lives in the menu layout, so it is looked up through getMenu rather
		// than the activity.
		mListView = (SwipeMenuListView) slidingMenu.getMenu().findViewById(R.id.calculator_list);
		adapter = new CalculatorResultAdapter(this, resultList);
		mListView.setMenuCreator(creator);
		mListView.setAdapter(adapter);
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					/** delete the item **/
					// The list is shown newest first, so the swiped row is this index.
					resultList.remove(resultList.size()-position-1);
					// With five entries, swiping position 0 removes index 4, the newest entry. The
					// cache is rewritten and listSize is synced, so the next handle tap does not
					// refresh the adapter again.
					ACache.get(menu.getContext()).put("data",resultList);
					adapter.changeData(resultList);
					listSize = resultList.size();
					updateTwoView();
					break;
				}
				return false;
			}
		});
		/** 设置单项的点击事件**/
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				/** 取出点击过来的值**/
				if (resultList!=null&&resultList.size()>0) {
					// The row text comes from the adapter, so the position follows the adapter's
					// displayed order. The menu is closed once the value is in the input.
					String string = adapter.getItem(position).toString();
                    showResultAdd(string);
					slidingMenu.toggle();
				}
			}
		});
		/**清空列表**/
		findViewById(R.id.delet_all).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adapter, list, cache and the two recent views are all cleared so they stay in step.
				adapter.clear();
				resultList.clear();
				ACache.get(v.getContext()).put("data",resultList);
				updateTwoView();
			}
		});
	}

	private void initView() {
		btPre = (Button) findViewById(R.id.calculator_pre);
		btZero = (Button) findViewById(R.id.calculator_zero);
		btDot = (Button) findViewById(R.id.calculator_dot);
		btAdd = (Button) findViewById(R.id.calculator_add);

		btPre.setOnClickListener(this);
		btZero.setOnClickListener(this);
		btDot.setOnClickListener(this);
		btAdd.setOnClickListener(this);

		btOne = (Button) findViewById(R.id.calculator_one);
		btTwo = (Button) findViewById(R.id.calculator_two);
		btThree = (Button) findViewById(R.id.calculator_three);
		btMinus = (Button) findViewById(R.id.calculator_minus);

		btOne.setOnClickListener(this);
		btTwo.setOnClickListener(this);
		btThree.setOnClickListener(this);
		btMinus.setOnClickListener(this);

		btFour = (Button) findViewById(R.id.calculator_four);
		btFive = (Button) findViewById(R.id.calculator_five);
		btSix = (Button) findViewById(R.id.calculator_six);
		multiply = (Button) findViewById(R.id.calculator_multiply);
		MainResultOne  = (TextView) findViewById(R.id.main_result_one);
		MainResultTwo = (TextView) findViewById(R.id.main_result_two);
		
		
		btFour.setOnClickListener(this);
		btFive.setOnClickListener(this);
		btSix.setOnClickListener(this);
		multiply.setOnClickListener(this);

		btSeven = (Button) findViewById(R.id.calculator_seven);
		btEight = (Button) findViewById(R.id.calculator_eight);
		btNine = (Button) findViewById(R.id.calculator_nine);
		btDivide = (Button) findViewById(R.id.calculator_divide);
		btRestart = (Button) findViewById(R.id.calculator_restart);
		btEqual = (Button) findViewById(R.id.calculator_equal);

		btSeven.setOnClickListener(this);
		btEight.setOnClickListener(this);
		btNine.setOnClickListener(this);
		btDivide.setOnClickListener(this);
		btRestart.setOnClickListener(this);
		btEqual.setOnClickListener(this);

		// Tapping either recent-result view recalls its value. The line break sits before the "=",
		// so the split at "=" in showResultAdd leaves it out.
		MainResultOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showResultAdd(MainResultOne.getText().toString());
			}
		});
		MainResultTwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showResultAdd(MainResultTwo.getText().toString());
			}
		});
		contentShow = (TextView) findViewById(R.id.content_show);
		contentShow.setTag("0");
		handleImageView = (ImageView) findViewById(R.id.handle);
		handleImageView.setOnClickListener(this);
		UmengUpdateAgent.update(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so a single press never leaves the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backExit(MainAcivity2.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void backExit(Context context) {
		// exitTime starts at 0, so the first press always shows the toast. A second press within
		// 2000 ms finishes the activity, and a later press restarts the window.
		if (System.currentTimeMillis() - exitTime > 2000) {
			Toast.makeText(context, getResources().getString(R.string.exit),
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	/**
	 * @param string a history entry; the part after "=" is put into the input
	 */
	protected void showResultAdd(String string) {
		// The text after the first "=" becomes the value, so "12+3=15" gives "15". With no "=",
		// indexOf gives -1, the start becomes 0 and the whole string is used.
		itemResult = string.substring(string.indexOf("=")+1, string.length());
		if (itemResult.startsWith("-")) {
			hasNegativeResult = true;
		}
		// After a trailing operator the value becomes the next operand, so "8x" becomes "8x15".
		// Otherwise the value replaces the whole input.
		if (hasOperatorEnd(contentShow.getText().toString())) {
			contentShow.setText(contentShow.getText().toString()+itemResult);
		}else{
			contentShow.setText(itemResult);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// The analytics session is started here and closed in onPause, so the two calls stay
		// paired.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/** 监听点击事件**/
	@Override
	public void onClick(View v) {
		// Each key reads the display once here and writes new text; beyond the display itself,
		// only hasResult carries input state between keys.
		String currentString = contentShow.getText().toString();
		switch (v.getId()) {
		case R.id.handle:
			slidingMenu.toggle();
			// calculate adds history without telling the adapter, so opening the menu refreshes
			// the adapter whenever the size differs from the one last pushed.
			if (listSize!=resultList.size()) {
				adapter.changeData(resultList);
				listSize = resultList.size();
			}
			break;
		case R.id.calculator_pre:
			// Backspace drops the last character, so "12+3" becomes "12+". Empty text or a lone
			// "0" is left as is, while a single other digit becomes empty.
			if (!TextUtils.isEmpty(currentString) && !currentString.equals("0")) {
				String result = currentString.substring(0,
						currentString.length() - 1);
				contentShow.setText(result);
			}
			break;
		case R.id.calculator_zero:
			// Zero right after a result resets the display to "0" rather than appending.
			if (hasResult) {
				contentShow.setText("0");
				hasResult = false;
			} else {
				contentShow.setText(currentString + "0");
			}
			break;
		case R.id.calculator_dot:
			// a dot may only follow a digit, and only once in a number
			if (!hasResult && !TextUtils.isEmpty(currentString)) {
				char lastChar = currentString
						.toCharArray()[currentString.toCharArray().length - 1];
				// The pattern matches when the text ends in a dot followed only by digits, meaning
				// the current number already has one. So "1.5" is refused, while "1.5+2" matches
				// nothing and becomes "1.5+2.".
				if (isNumber(lastChar) && !currentString.matches(".*\\.[0-9]*")) {
					contentShow.setText(currentString + ".");
				}
			}
			break;
		case R.id.calculator_add:
			// The four operator keys share one rule. With no operator yet, the sign is appended.
			// With an operand after an existing operator, the expression is evaluated and the sign
			// follows the result, so "12+3" then "+" shows "15+". A trailing operator blocks the
			// key, so a sign is never replaced.
			hasResult = false;
			if (hasOperator(currentString)) {
				if (!hasOperatorEnd(currentString)) {
					calculate(currentString, "+");
				}
			} else {
				contentShow.setText(currentString + "+");
			}
			break;
		case R.id.calculator_one:
			// Each digit key appends its digit unless hasResult is set. In that case the digit
			// starts a fresh input and clears the flag.
			if (!hasResult) {
				contentShow.setText(currentString + "1");
			} else {
				contentShow.setText("1");
				hasResult = false;
			}
			break;
		case R.id.calculator_two:
			if (!hasResult) {
				contentShow.setText(currentString + "2");
			} else {
				contentShow.setText("2");
				hasResult = false;
			}
			break;
		case R.id.calculator_three:
			if (!hasResult) {
				contentShow.setText(currentString + "3");
			} else {
				contentShow.setText("3");
				hasResult = false;
			}
			break;
		case R.id.calculator_minus:
			hasResult = false;
			if (hasOperator(currentString)) {
				if (!hasOperatorEnd(currentString)) {
					calculate(currentString, "-");
				}
			} else {
				contentShow.setText(currentString + "-");
			}
			break;
		case R.id.calculator_four:
			if (!hasResult) {
				contentShow.setText(currentString + "4");
			} else {
				contentShow.setText("4");
				hasResult = false;
			}
			break;
		case R.id.calculator_five:
			if (!hasResult) {
				contentShow.setText(currentString + "5");
			} else {
				contentShow.setText("5");
				hasResult = false;
			}
			break;
		case R.id.calculator_six:
			if (!hasResult) {
				contentShow.setText(currentString + "6");
			} else {
				contentShow.setText("6");
				hasResult = false;
			}
			break;
		case R.id.calculator_multiply:
			hasResult = false;
			if (hasOperator(currentString)) {
				if (!hasOperatorEnd(currentString)) {
					calculate(currentString, "x");
				}
			} else {
				contentShow.setText(currentString + "x");
			}
			break;
		case R.id.calculator_seven:
			if (!hasResult) {
				contentShow.setText(currentString + "7");
			} else {
				contentShow.setText("7");
				hasResult = false;
			}
			break;
		case R.id.calculator_eight:
			if (!hasResult) {
				contentShow.setText(currentString + "8");
			} else {
				contentShow.setText("8");
				hasResult = false;
			}
			break;
		case R.id.calculator_nine:
			if (!hasResult) {
				contentShow.setText(currentString + "9");
			} else {
				contentShow.setText("9");
				contentShow.setTag("9");
				hasResult = false;
			}
			break;
		case R.id.calculator_divide:
			hasResult = false;
			if (hasOperator(currentString)) {
				if (!hasOperatorEnd(currentString)) {
					calculate(currentString, "÷");
				} 
			} else {
				contentShow.setText(currentString + "÷");
			}
			break;
		case R.id.calculator_restart:
			// Reset writes "0" but leaves hasResult and the history untouched.
			contentShow.setText("0");
			break;
		case R.id.calculator_equal:

			// Equals evaluates only when an operator follows the first character. It sets
			// hasResult so the next digit starts over, and the empty suffix leaves only the value
			// shown.
			if (hasOperator(currentString)) {
				hasResult = true;
				calculate(currentString,"");
			}
			break;
		}
	}
	/** whether the string holds an operator **/
	private Boolean hasOperatorLate(String currentString){
		return hasOperator(currentString);
	}
	/** whether the string holds an operator (a leading sign is ignored) **/
	private Boolean hasOperator(String string) {
		// Skipping the first character stops a leading minus from counting, so "-5" is a plain
		// number while "-5+2" holds an operator. Empty text stays empty and gives false.
		String content = string.length() > 0 ? string.substring(1) : string;
		if (content.contains("+") || content.contains("-")
				|| content.contains("x") || content.contains("÷")) {
			return true;
		} else {
			return false;
		}
	}

	/** whether the string ends with an operator **/
	private Boolean hasOperatorEnd(String end) {
		// Only the last character is checked, so "12+" is true and "12+3" is false.
		if (end.endsWith("+") || end.endsWith("-") || end.endsWith("x")
				|| end.endsWith("÷")) {
			return true;
		} else {
			return false;
		}
	}

	private void calculate(String currentString,String string) {
		try {
            // If eval or the parse below throws, the catch leaves both the display and the history
            // as they were.
            Double result = mCalculator.eval(currentString);
			// Rounding through decimalFormat and parsing back limits the value to five decimals:
			// 1÷3 gives "0.33333", then 0.33333.
			double b = Double.parseDouble(decimalFormat(result));
			int current = (int)b;
			// Whole values show without a fraction, so 2x3 gives 6.0 and shows "6". A fraction
			// such as 3.5 shows as is. A value beyond the int range saturates the cast, fails this
			// test and is shown as a double instead.
			if (current == b) {
				contentShow.setText(current+string);
				resultList.add(currentString+"="+current);
			}else{
				contentShow.setText(b+string);
				resultList.add(currentString+"="+b);
			}
			// The whole list is cached again after each added entry, so a restart restores the
			// history through initData.
			ACache.get(this).put("data",resultList);
		} catch (Exception e) {
			// invalid expression: keep the input as it is
		}
		// This runs even when evaluation failed, and it clears the negative flag set by
		// showResultAdd.
		updateTwoView();
		hasNegativeResult = false;

	}


	public static String decimalFormat(Double num) {
		// round to five decimal places, with a dot whatever the locale, so that the text parses back
		DecimalFormat df = new DecimalFormat("0.00000", DecimalFormatSymbols.getInstance(Locale.US));
		// For example, 2.0/3 gives "0.66667" and -1.5 gives "-1.50000".
		return df.format(num);
	}

	private String dealSpecialString(String string) {
		if (string.startsWith("-")) {
			
		}
		return null;
		
	}

	private void updateTwoView() {
		/**两个视图更新**/
		if (resultList!=null) {
			// MainResultOne shows the older of the two newest entries and MainResultTwo the
			// newest; an empty list hides both.
			if (resultList.size()>=2) {
				MainResultOne.setVisibility(View.VISIBLE);
				MainResultTwo.setVisibility(View.VISIBLE);
				// A line break goes in before the "=", so "12+3=15" shows as "12+3" over "=15". An
				// entry without "=" would make insert get -1 and throw.
				MainResultOne.setText(new StringBuilder(resultList.get(resultList.size()-2)).insert(resultList.get(resultList.size()-2).indexOf("="), "\n"));
				MainResultTwo.setText(new StringBuilder(resultList.get(resultList.size()-1)).insert(resultList.get(resultList.size()-1).indexOf("="), "\n"));
			}else if (resultList.size()>=1) {
				MainResultOne.setVisibility(View.VISIBLE);
				MainResultTwo.setVisibility(View.GONE);
				MainResultOne.setText(new StringBuilder(resultList.get(resultList.size()-1)).insert(resultList.get(resultList.size()-1).indexOf("="), "\n"));
			}else{
				MainResultOne.setVisibility(View.GONE);
				MainResultTwo.setVisibility(View.GONE);
			}
		}
	}

	private boolean isNumber(char c) {
		// The dot counts as part of a number here, so a dot key check using this alone would
		// accept a trailing dot; the dot pattern check refuses it instead.
		if ((c >= '0' && c <= '9') || c == '.') {
			return true;
		}
		return false;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
