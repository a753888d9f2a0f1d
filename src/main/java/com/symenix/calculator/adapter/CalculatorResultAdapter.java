package com.symenix.calculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolio.swipemenulistview.BaseSwipListAdapter;

import java.util.ArrayList;

/**
 * Shows its own copy of the history entries, newest first.
 */
public class CalculatorResultAdapter extends BaseSwipListAdapter {

	private Context mContext;
	private ArrayList<String> mResultList;

	public CalculatorResultAdapter(Context context, ArrayList<String> resultList) {
		mContext = context;
		// A copy, so later changes to the caller's list don't show until changeData.
		mResultList = new ArrayList<String>(resultList);
	}

	/** takes a copy of the new entries and shows them */
	public void changeData(ArrayList<String> resultList) {
		mResultList = new ArrayList<String>(resultList);
		notifyDataSetChanged();
	}

	public void clear() {
		// Empties only this copy, never the caller's list.
		mResultList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mResultList.size();
	}

	/** the entry size-1-position, as the list is newest first */
	@Override
	public Object getItem(int position) {
		// For example, entries [a, b, c] at position 0 give index 2, which is c.
		return mResultList.get(mResultList.size() - 1 - position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it shifts whenever entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is assumed to be the TextView that simple_list_item_1 inflates.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		view.setText((String) getItem(position));
		return view;
	}
}
