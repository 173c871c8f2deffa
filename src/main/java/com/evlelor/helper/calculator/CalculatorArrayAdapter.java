/*
 * Renders each CalculatorResult as a list row: the request side and the result side each get one
 * or two resource icons chosen by the CocCalculator type constants, plus a text value. The adapter
 * reads rows by position from the same list object it passed to ArrayAdapter. Time requests are
 * printed as days, hours, minutes and seconds with localized unit strings. Other requests are
 * printed as plain numbers, and results as either an int or a ready-made string.
 */
package com.evlelor.helper.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelor.helper.R;

import java.util.ArrayList;

public class CalculatorArrayAdapter extends ArrayAdapter<CalculatorResult> {
	private Context mContext;
	private ArrayList<CalculatorResult> mItems;

	public CalculatorArrayAdapter(Context context, int textViewResourceId, ArrayList<CalculatorResult> items) {
		super(context, textViewResourceId, items);
		mContext = context;
		mItems = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// Rows are recycled, so a row is inflated only when there is no view to reuse, and each
		// property set below overwrites what the reused row showed before.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.result_row, null);
		}

		CalculatorResult result = mItems.get(position);
		if (result != null) {
			ImageView reqType1 = (ImageView) v.findViewById(R.id.iv_request_restype1);
			ImageView reqType2 = (ImageView) v.findViewById(R.id.iv_request_restype2);
			// The second icon is hidden first and made visible again only for gold, because a
			// recycled row may still show it from an earlier gold entry.
			reqType2.setVisibility(View.GONE);
			ImageView resType1 = (ImageView) v.findViewById(R.id.iv_result_restype1);
			ImageView resType2 = (ImageView) v.findViewById(R.id.iv_result_restype2);
			resType2.setVisibility(View.GONE);
			
			TextView reqValue = (TextView) v.findViewById(R.id.tv_request);
			TextView value = (TextView) v.findViewById(R.id.tv_result);
			
			// Gold is shown together with elixir
			if (result.getRequestType() == CocCalculator.RESOURCE_TYPE_GOLD) {
				reqType2.setVisibility(View.VISIBLE);
				reqType1.setImageResource(R.drawable.icon_gold);
				reqType2.setImageResource(R.drawable.icon_elixir);
			} else if (result.getRequestType() == CocCalculator.RESOURCE_TYPE_DARK_ELIXIR) {
				reqType1.setImageResource(R.drawable.icon_dark_elixir);
			} else if (result.getRequestType() == CocCalculator.RESOURCE_TYPE_TIME) {
				reqType1.setImageResource(R.drawable.icon_time);
			} else if (result.getRequestType() == CocCalculator.RESOURCE_TYPE_GEM) {
				reqType1.setImageResource(R.drawable.icon_gem);
			}
			
			if (result.getResourceResultType() == CocCalculator.RESOURCE_TYPE_GOLD) {
				resType2.setVisibility(View.VISIBLE);
				resType1.setImageResource(R.drawable.icon_gold);
				resType2.setImageResource(R.drawable.icon_elixir);
			} else if (result.getResourceResultType() == CocCalculator.RESOURCE_TYPE_DARK_ELIXIR) {
				resType1.setImageResource(R.drawable.icon_dark_elixir);
			} else if (result.getResourceResultType() == CocCalculator.RESOURCE_TYPE_TIME) {
				resType1.setImageResource(R.drawable.icon_time);
			} else if (result.getResourceResultType() == CocCalculator.RESOURCE_TYPE_GEM) {
				resType1.setImageResource(R.drawable.icon_gem);
			}
			
			if (result.getRequestType() == CocCalculator.RESOURCE_TYPE_TIME) {
				int totalTime = result.getRequestValue();
				// Splits seconds into units. For example, 90061 gives 1 day (86400) with 3661
				// left, then 1 hour, 1 minute and 1 second. Units that come out as zero are left
				// out, so a value of 0 yields an empty string.
				int day = totalTime / (60 * 60 * 24);
				totalTime = totalTime % (60 * 60 * 24);
				int hour = totalTime / (60 * 60);
				if (hour > 0) {
					totalTime -= hour * 60 * 60;
				}
								
				int minute = totalTime / 60;
				int second = totalTime % 60;

				String stringTime = "";
				if (day > 0) {
					stringTime = day + mContext.getResources().getString(R.string.str_time_day);
				}

				if (hour > 0) {
					stringTime += hour + mContext.getResources().getString(R.string.str_time_hour);
				}
				if (minute > 0) {
					stringTime += minute + mContext.getResources().getString(R.string.str_time_minute);
				}
				if (second > 0) {
					stringTime += second + mContext.getResources().getString(R.string.str_time_second);
				}
				reqValue.setText(stringTime);
			} else {
				reqValue.setText(result.getRequestValue() + "");
			}
			
			// Type 1 carries an int result and type 2 a preformatted string; any other type leaves
			// the text as the recycled row had it.
			if (result.getResultType() == 1) {
				value.setText(result.getResultValue() + "");
			} else if (result.getResultType() == 2) {
				value.setText(result.getBetweenValue());
			}
		}
		return v;
	}

}
