package com.evlelor.helper.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.evlelor.helper.wheel.adapters.NumericWheelAdapter;

/**
 * A wheel the user turns to pick one item of its adapter. Item i shows the adapter's i-th number.
 */
public class WheelView extends NumberPicker {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		setMinValue(0);
		setMaxValue(adapter.getItemsCount() - 1);
		setFormatter(adapter);
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void setCurrentItem(int index) {
		setValue(index);
	}
}
