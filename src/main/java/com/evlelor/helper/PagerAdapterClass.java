/*
 * Two-page pager adapter for the calculators. Page 0 turns a gem count into a range of gold, dark
 * elixir and time, and page 1 turns gold, dark elixir or a wheel-picked duration into gems. Every
 * click appends CalculatorResult entries to the one mResults list behind the one
 * CalculatorArrayAdapter, so both pages show the same growing history. Widget fields are assigned
 * when a page is inflated, and mResultListView is overwritten by whichever page was inflated last.
 */
package com.evlelor.helper;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelor.helper.calculator.CalculatorArrayAdapter;
import com.evlelor.helper.calculator.CalculatorResult;
import com.evlelor.helper.calculator.CocCalculator;
import com.evlelor.helper.wheel.WheelView;
import com.evlelor.helper.wheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;

public class PagerAdapterClass extends PagerAdapter
{	
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<CalculatorResult> mResults;
	private EditText mEtGem, mEtGold, mEtDarkElixir;
	private Button mBtnGem, mBtnGold, mBtnDarkElixir, mBtnSetMaxHousing, mBtnTime;
	private WheelView mWheelDay, mWheelHour, mWheelMinute, mWheelSecond;
	private TextView mTvTotalTime, mTvTotalHousing;
	private ListView mLvUnitList, mResultListView;
	
	private static final String ITEMS[] = new String[] { "Unlimited", "240", "235", "230", "225", "220", "215", "210", "205", "200", "195", "190", "185", "180", "175", "170", "165", "160", "155", "150", "145", "140" };
	private int mMaxHousing, mSelectedItem;
	
	
	private CocCalculator mCalculator;
	private CalculatorArrayAdapter mResultAdapter;
	
	public PagerAdapterClass(Context context)
	{
		mResults = new ArrayList<CalculatorResult>();
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mCalculator = new CocCalculator();
		mResultAdapter = new CalculatorArrayAdapter(mContext, R.layout.result_row, mResults);
	}
	
	@Override
	public int getCount()
	{
		// Only positions 0 and 1 exist, and instantiateItem builds a view just for those two.
		return 2;
	}

	@Override
	public Object instantiateItem(View pager, int position)
	{
		View v = null;
		
		if(position == 0)
		{
			v = mInflater.inflate(R.layout.inflate_gem_to_resource, null);
			
			mEtGem = (EditText) v.findViewById(R.id.edit_gem);
			mBtnGem = (Button) v.findViewById(R.id.btn_gem_result);
			mResultListView = (ListView) v.findViewById(R.id.lv_gem_result);

			// Both pages' lists share the one adapter over mResults, so one notifyDataSetChanged()
			// reaches both.
			mResultListView.setAdapter(mResultAdapter);

			mBtnGem.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String input = mEtGem.getText().toString();
					
					int gems = 0;
					try
					{
						gems = Integer.parseInt(input);
					}
					catch(Exception ex)
					{
						gems = 0;
					}
					
					// Blank, non-numeric or out-of-int-range input parses to 0 and the click does
					// nothing; any other value, negative values included, goes on to the
					// calculation.
					if(gems != 0)
					{
						mEtGem.setText("");
						
						long gold = mCalculator.calculate_gem_to_resource(gems, CocCalculator.RESOURCE_TYPE_GOLD);
						// The low end of the range is one more than what gems - 1 gives. For
						// example, if the calculator returns 1000 for 9 gems and 1100 for 10,
						// entering 10 shows "(1001 - 1100)". A negative low end is replaced by 1.
						long minimumGold = mCalculator.calculate_gem_to_resource(gems - 1, CocCalculator.RESOURCE_TYPE_GOLD) + 1;
						if(minimumGold < 0)
							minimumGold = 1;
						
						String betweenMinGold = "(" + minimumGold + " - " + gold + ")";
						CalculatorResult resultGold = new CalculatorResult(CocCalculator.RESOURCE_TYPE_GEM, gems, CocCalculator.RESOURCE_TYPE_GOLD, betweenMinGold);
						mResults.add(resultGold);
						
						
						long dark = mCalculator.calculate_gem_to_resource(gems, CocCalculator.RESOURCE_TYPE_DARK_ELIXIR);
						long minimumDark = mCalculator.calculate_gem_to_resource(gems - 1, CocCalculator.RESOURCE_TYPE_DARK_ELIXIR) + 1;
						if(minimumDark < 0)
							minimumDark = 1;
						
						String betweenMinDark = "(" + minimumDark + " - " + dark + ")";
						CalculatorResult resultDark = new CalculatorResult(CocCalculator.RESOURCE_TYPE_GEM, gems, CocCalculator.RESOURCE_TYPE_DARK_ELIXIR, betweenMinDark);
						mResults.add(resultDark);

						
						long time = mCalculator.calculate_gem_to_resource(gems, CocCalculator.RESOURCE_TYPE_TIME);
						long minimumTime = mCalculator.calculate_gem_to_resource(gems - 1, CocCalculator.RESOURCE_TYPE_TIME) + 1;
						if(minimumTime < 0)
							minimumTime = 1;
						
						// Splits the seconds into days, hours, minutes and seconds, e.g. 90061
						// gives 1 day (86400), leaving 3661, which gives 1 hour, leaving 61, which
						// gives 1 minute and 1 second.
						int totalTimeDay = (int) (time / (24 * 60 * 60));
						time -= (24 * 60 * 60) * totalTimeDay;
						int totalTimeHour = (int) (time / (60 * 60));
						time -= totalTimeHour * 60 * 60;
						int totalTimeMinute = (int) (time / 60);
						int totalTimeSecond = (int) (time % 60);

						String timeResult = totalTimeDay + mContext.getResources().getString(R.string.str_time_day)
								+ totalTimeHour + mContext.getResources().getString(R.string.str_time_hour)
								+ totalTimeMinute + mContext.getResources().getString(R.string.str_time_minute)
								+ totalTimeSecond + mContext.getResources().getString(R.string.str_time_second);
						
						
						// Reuses the same four variables to split the low end; the upper-bound
						// text has already been built from them above.
						totalTimeDay = (int) (minimumTime / (24 * 60 * 60));
						minimumTime -= (24 * 60 * 60) * totalTimeDay;
						totalTimeHour = (int) (minimumTime / (60 * 60));
						minimumTime -= totalTimeHour * 60 * 60;
						totalTimeMinute = (int) (minimumTime / 60);
						totalTimeSecond = (int) (minimumTime % 60);
						
						String minimumTimeResult = totalTimeDay + mContext.getResources().getString(R.string.str_time_day)
								+ totalTimeHour + mContext.getResources().getString(R.string.str_time_hour)
								+ totalTimeMinute + mContext.getResources().getString(R.string.str_time_minute)
								+ totalTimeSecond + mContext.getResources().getString(R.string.str_time_second);
						
						String betweenMinTime = "(" + minimumTimeResult + " - " + timeResult + ")";
						// Unlike the page-1 results, this entry carries a text range instead of a
						// number.
						CalculatorResult resultTime = new CalculatorResult(CocCalculator.RESOURCE_TYPE_GEM, gems, CocCalculator.RESOURCE_TYPE_TIME, betweenMinTime);
						mResults.add(resultTime);
						
						// All three entries are added before a single refresh, so the list redraws
						// once per click.
						mResultAdapter.notifyDataSetChanged();
					}
				}
			});
		}
		else if(position == 1)
		{
			v = mInflater.inflate(R.layout.inflate_resource_to_gem, null);

			mWheelDay = (WheelView) v.findViewById(R.id.wheel_day);
			// Days run from 0 to 14, and the hour, minute and second wheels cover 0 to 23, 0 to 59
			// and 0 to 59.
			mWheelDay.setViewAdapter(new NumericWheelAdapter(mContext, 0, 14));
			
			mWheelHour = (WheelView) v.findViewById(R.id.wheel_hour);
			mWheelHour.setViewAdapter(new NumericWheelAdapter(mContext, 0, 23));

			mWheelMinute = (WheelView) v.findViewById(R.id.wheel_minute);
			mWheelMinute.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59));

			mWheelSecond = (WheelView) v.findViewById(R.id.wheel_second);
			mWheelSecond.setViewAdapter(new NumericWheelAdapter(mContext, 0, 59));

			mResultListView = (ListView) v.findViewById(R.id.lv_result);
			mResultListView.setAdapter(mResultAdapter);
			
			mEtGold = (EditText) v.findViewById(R.id.edit_gold);
			mEtDarkElixir = (EditText) v.findViewById(R.id.edit_dark_elixir);

			mBtnGold = (Button) v.findViewById(R.id.btn_gold_result);
			mBtnGold.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String input = mEtGold.getText().toString();
					
					int gold = 0;
					try
					{
						gold = Integer.parseInt(input);
					}
					catch(Exception ex)
					{
						gold = 0;
					}
					
					if(gold != 0)
					{
						mEtGold.setText("");
						// One gem count is computed from the amount entered, and the entry holds
						// that number, not a range.
						int gems = mCalculator.calculate_resource_to_gem(CocCalculator.RESOURCE_TYPE_GOLD, gold);
						CalculatorResult resultGold = new CalculatorResult(CocCalculator.RESOURCE_TYPE_GOLD, gold, CocCalculator.RESOURCE_TYPE_GEM, gems);
						
						mResults.add(resultGold);
						mResultAdapter.notifyDataSetChanged();
					}
				}
			});

			mBtnDarkElixir = (Button) v.findViewById(R.id.btn_dark_elixir_result);
			mBtnDarkElixir.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String input = mEtDarkElixir.getText().toString();
					
					int darkElixir = 0;
					try
					{
						darkElixir = Integer.parseInt(input);
					}
					catch(Exception ex)
					{
						darkElixir = 0;
					}
					
					if(darkElixir != 0)
					{
						mEtDarkElixir.setText("");
						int gems = mCalculator.calculate_resource_to_gem(CocCalculator.RESOURCE_TYPE_DARK_ELIXIR, darkElixir);
						CalculatorResult resultDark = new CalculatorResult(CocCalculator.RESOURCE_TYPE_DARK_ELIXIR, darkElixir, CocCalculator.RESOURCE_TYPE_GEM, gems);
						
						mResults.add(resultDark);
						mResultAdapter.notifyDataSetChanged();
					}
					
				}
			});

			mBtnTime = (Button) v.findViewById(R.id.btn_time_result);
			mBtnTime.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int totalTimeDay = mWheelDay.getCurrentItem();
					int totalTimeHour = mWheelHour.getCurrentItem();
					int totalTimeMinute = mWheelMinute.getCurrentItem();
					int totalTimeSecond = mWheelSecond.getCurrentItem();
					
					// A duration of all zeros is ignored. Otherwise the four values are folded
					// into seconds, e.g. 1 day 2 h 3 m 4 s gives 86400 + 7200 + 180 + 4 = 93784.
					// The largest value, 14 days 23:59:59, is 1295999 and fits in an int.
					if(totalTimeDay != 0 || totalTimeHour != 0 || totalTimeMinute != 0 || totalTimeSecond != 0)
					{
						// 초 단위로 환산
						int times = totalTimeDay * 24 * 60 * 60 + totalTimeHour * 60 * 60 + totalTimeMinute * 60 + totalTimeSecond;
						int gems = mCalculator.calculate_resource_to_gem(CocCalculator.RESOURCE_TYPE_TIME, times);
						CalculatorResult resultTime = new CalculatorResult(CocCalculator.RESOURCE_TYPE_TIME, times, CocCalculator.RESOURCE_TYPE_GEM, gems);
						
						mResults.add(resultTime);
						mResultAdapter.notifyDataSetChanged();
					}
				}
			});
		}
		((ViewPager) pager).addView(v, 0);
		// The page view itself is the key object returned to the pager, which is why
		// isViewFromObject compares by identity.
		return v;
	}
	
	@Override
	public void destroyItem(View pager, int position, Object view)
	{
		((ViewPager) pager).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View pager, Object obj)
	{
		// Despite its name, the first argument is the page view being tested, so this is true only
		// for the same view returned by instantiateItem.
		return pager == obj;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
	}
	
	@Override
	public Parcelable saveState()
	{
		// No state is saved or restored, so the result history lives only as long as this adapter
		// instance.
		return null;
	}

	@Override
	public void startUpdate(View container)
	{
	}

	@Override
	public void finishUpdate(View container)
	{
  
	}
	
	/**
	 * Returns the adapter that both pages' result lists share.
	 */
	public CalculatorArrayAdapter getArrayAdapter()
	{
		return mResultAdapter;
	}
}
