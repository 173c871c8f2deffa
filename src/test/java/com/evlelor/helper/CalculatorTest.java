/*
 * Checks MainActivity's two-page calculator under Robolectric, with a fresh activity built before
 * each test. Each test types into a field or turns the four time wheels, then clicks the matching
 * button. It reads the result lists back as "request > result" strings in one of two ways: rows
 * asks the list adapter for every row, and shown reads only the rows the list has laid out. The
 * last test calls CocCalculator directly to pin its table lookups, its rounding and the -1 it
 * returns for a type it cannot convert.
 */
package com.evlelor.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelor.helper.calculator.CocCalculator;
import com.evlelor.helper.wheel.WheelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launcher screen without the game: the two-page calculator. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
	private MainActivity mActivity;

	@Before
	public void open() {
		// setup() takes the activity through create, start, resume and visible, so the views are
		// laid out before any test looks them up.
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void showsTwoCalculatorPages() {
		ViewPager pager = mActivity.findViewById(R.id.pager);
		assertTrue(pager.getAdapter() instanceof PagerAdapterClass);
		// Two children means the pager has built both pages at once, which is why page two's
		// fields can be found while only page one's gem field is shown.
		assertEquals(2, pager.getChildCount());
		assertTrue(mActivity.findViewById(R.id.edit_gem).isShown());
		assertTrue(mActivity.findViewById(R.id.edit_gold) != null);
	}

	@Test
	public void gemsGiveGoldDarkElixirAndTimeRanges() {
		enter(R.id.edit_gem, "5", R.id.btn_gem_result);
		assertEquals(Arrays.asList("5 > (888 - 1224)", "5 > (9 - 12)", "5 > (0d 0h 13m 26s - 0d 0h 16m 31s)"),
				rows(R.id.lv_gem_result));
		// The gem field is emptied after the click, so the typed value is used only once.
		assertEquals("", ((TextView) mActivity.findViewById(R.id.edit_gem)).getText().toString());
	}

	/** Below the first table point the lower bound is raised to 1 instead of failing. */
	@Test
	public void oneGemRangesStartAtOne() {
		enter(R.id.edit_gem, "1", R.id.btn_gem_result);
		assertEquals(Arrays.asList("1 > (1 - 212)", "1 > (1 - 2)", "1 > (0d 0h 1m 0s - 0d 0h 4m 6s)"),
				rows(R.id.lv_gem_result));
	}

	@Test
	public void resourcesAndTimeGiveGems() {
		enter(R.id.edit_gold, "5000", R.id.btn_gold_result);
		enter(R.id.edit_dark_elixir, "100", R.id.btn_dark_elixir_result);
		turn(0, 1, 2, 5);
		// Zero parts are dropped from the time text: 0 days, 1 hour, 2 minutes and 5 seconds reads
		// "1h 2m 5s", worth 20 gems.
		assertEquals(Arrays.asList("5000 > 14", "100 > 25", "1h 2m 5s > 20"), rows(R.id.lv_result));
		// Gold is shown with the elixir icon beside it; dark elixir alone.
		ListView list = mActivity.findViewById(R.id.lv_result);
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_request_restype2).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_request_restype2).getVisibility());
	}

	@Test
	public void timeTextDropsZeroParts() {
		turn(1, 0, 0, 5);
		turn(0, 0, 3, 0);
		// Rows are listed in the order they were added; 1 day and 5 seconds gives 260 gems, and 3
		// minutes alone gives 1.
		assertEquals(Arrays.asList("1d 5s > 260", "3m  > 1"), rows(R.id.lv_result));
	}

	@Test
	public void emptyOrNonNumericInputAndZeroWheelsAddNothing() {
		enter(R.id.edit_gem, "", R.id.btn_gem_result);
		enter(R.id.edit_gold, "abc", R.id.btn_gold_result);
		// 99999999999 is past the int range, so it is rejected like the empty and non-numeric
		// inputs, and the all-zero wheels add no row either.
		enter(R.id.edit_dark_elixir, "99999999999", R.id.btn_dark_elixir_result);
		turn(0, 0, 0, 0);
		assertEquals(0, rows(R.id.lv_result).size());
	}

	/** A result added on either page shows in both pages' lists after the next frames. */
	@Test
	@Config(qualifiers = "h640dp") // tall enough for page one's four rows in page two's list
	public void bothPagesShowTheSameResults() {
		enter(R.id.edit_gem, "5", R.id.btn_gem_result);
		// The lists lay out their new rows only on later frames, so the looper runs for 100 ms
		// before laid-out rows are compared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(rows(R.id.lv_gem_result), shown(R.id.lv_gem_result));
		// Both pages' lists lay out the same rows, so one result added on either page reaches
		// both.
		assertEquals(shown(R.id.lv_gem_result), shown(R.id.lv_result));
		enter(R.id.edit_gold, "5000", R.id.btn_gold_result);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(rows(R.id.lv_result), shown(R.id.lv_result));
		assertEquals(shown(R.id.lv_result), shown(R.id.lv_gem_result));
	}

	@Test
	public void calculatorTables() {
		CocCalculator calculator = new CocCalculator();
		// interpolation, below the first point, past the last point, an unknown type
		assertEquals(14, calculator.calculate_resource_to_gem(CocCalculator.RESOURCE_TYPE_GOLD, 5000));
		// 99 gold lies below the first table point and gives 1 gem; 20000000 lies past the last
		// point and gives 5667.
		assertEquals(1, calculator.calculate_resource_to_gem(CocCalculator.RESOURCE_TYPE_GOLD, 99));
		assertEquals(5667, calculator.calculate_resource_to_gem(CocCalculator.RESOURCE_TYPE_GOLD, 20000000));
		// Gems cannot be converted into gems, so both directions return -1 for that type.
		assertEquals(-1, calculator.calculate_resource_to_gem(CocCalculator.RESOURCE_TYPE_GEM, 5));
		assertEquals(-1, calculator.calculate_gem_to_resource(5, CocCalculator.RESOURCE_TYPE_GEM));
		assertEquals(10020625, calculator.calculate_gem_to_resource(3005, CocCalculator.RESOURCE_TYPE_GOLD));
		// resources round to the nearest gem, time is truncated
		assertEquals(6, calculator.calculate_resource_to_gem(CocCalculator.RESOURCE_TYPE_GOLD, 1225));
		assertEquals(20, calculator.calculate_resource_to_gem(CocCalculator.RESOURCE_TYPE_TIME, 3800));
		// gems buy nearly half a gem more of a resource, nearly a whole gem more of time
		assertEquals(3474, calculator.calculate_gem_to_resource(10, CocCalculator.RESOURCE_TYPE_GOLD));
		assertEquals(1923, calculator.calculate_gem_to_resource(10, CocCalculator.RESOURCE_TYPE_TIME));
	}

	private void enter(int field, String text, int button) {
		((TextView) mActivity.findViewById(field)).setText(text);
		// The click handler reads the field at once, so no looper idling is needed before rows
		// reads the adapter.
		mActivity.findViewById(button).performClick();
	}

	private void turn(int day, int hour, int minute, int second) {
		((WheelView) mActivity.findViewById(R.id.wheel_day)).setCurrentItem(day);
		((WheelView) mActivity.findViewById(R.id.wheel_hour)).setCurrentItem(hour);
		((WheelView) mActivity.findViewById(R.id.wheel_minute)).setCurrentItem(minute);
		((WheelView) mActivity.findViewById(R.id.wheel_second)).setCurrentItem(second);
		mActivity.findViewById(R.id.btn_time_result).performClick();
	}

	/** The rows the list's adapter gives, each as "request > result". */
	private List<String> rows(int listId) {
		ListView list = mActivity.findViewById(listId);
		List<String> rows = new ArrayList<>();
		// Asking the adapter for each position reports every row, including rows the list has not
		// laid out.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(text(row(list, i)));
		return rows;
	}

	/** The rows the list has laid out on screen. */
	private List<String> shown(int listId) {
		ListView list = mActivity.findViewById(listId);
		List<String> rows = new ArrayList<>();
		// Only laid-out children count here, so the result depends on frames having run and on the
		// screen height.
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(text(list.getChildAt(i)));
		return rows;
	}

	private String text(View row) {
		return ((TextView) row.findViewById(R.id.tv_request)).getText() + " > "
				+ ((TextView) row.findViewById(R.id.tv_result)).getText();
	}

	private View row(ListView list, int position) {
		// A null convertView makes the adapter build a new row view, which leaves the list's own
		// children untouched.
		return list.getAdapter().getView(position, null, list);
	}
}
