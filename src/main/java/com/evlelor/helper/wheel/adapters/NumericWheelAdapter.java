package com.evlelor.helper.wheel.adapters;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * The numbers from minValue to maxValue, one wheel item each: item i shows minValue + i.
 */
public class NumericWheelAdapter implements NumberPicker.Formatter {
	private int mMinValue;
	private int mMaxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		mMinValue = minValue;
		mMaxValue = maxValue;
	}

	public int getItemsCount() {
		return mMaxValue - mMinValue + 1;
	}

	@Override
	public String format(int index) {
		return Integer.toString(mMinValue + index);
	}
}
