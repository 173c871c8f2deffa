/*
 * Converts resource amounts or seconds to gem counts and back, by piecewise linear interpolation
 * between breakpoints in paired tables that share the same indexes. Each method picks a table pair
 * by type, finds the segment holding the input, and extrapolates along the last segment past the
 * end. Unknown types, including the gem type, return -1.
 */
package com.evlelor.helper.calculator;

public class CocCalculator {
	public final static int RESOURCE_TYPE_GOLD = 1000;
	public final static int RESOURCE_TYPE_DARK_ELIXIR = 1001;
	public final static int RESOURCE_TYPE_TIME = 1002;
	public final static int RESOURCE_TYPE_GEM = 1003;

	public static int[] GOLD_RANGE = { 100, 1000, 10000, 100000, 1000000, 10000000 };
	public static int[] DARK_ELIXIR_RANGE = { 1, 10, 100, 1000, 10000, 100000 };
	public static int[] RESOURCE_GEM_RANGE = { 1, 5, 25, 125, 600, 3000 };
	
	public static int[] TIME_GEM_RANGE = { 1, 20, 260, 1000 };
	public static int[] TIME_RANGE = { 60, 60 * 60, 60 * 60 * 24, 60 * 60 * 24 * 7 };

	public int calculate_resource_to_gem(int resourceType, int value) {
		int index1 = -1;
		int index2 = -1;
		int[] resourceRange = null;
		int[] gemRange = null;
		float bonus = 0;

		if (resourceType == CocCalculator.RESOURCE_TYPE_GOLD) {
			resourceRange = GOLD_RANGE;
			gemRange = RESOURCE_GEM_RANGE;
			bonus = 0.5f;
		} else if (resourceType == CocCalculator.RESOURCE_TYPE_DARK_ELIXIR) {
			resourceRange = DARK_ELIXIR_RANGE;
			gemRange = RESOURCE_GEM_RANGE;
			bonus = 0.5f;
		} else if (resourceType == CocCalculator.RESOURCE_TYPE_TIME) {
			resourceRange = TIME_RANGE;
			gemRange = TIME_GEM_RANGE;
			bonus = 0;
		} else {
			return -1;
		}

		// Amounts below the first breakpoint cost a flat 1 gem.
		if (resourceRange[0] > value) {
			return 1;
		}
		
		for (int i = 1; i < resourceRange.length; i++) {
			if (resourceRange[i] > value) {
				index1 = i;
				index2 = i - 1;
				break;
			}
		}
		
		// Beyond the last range: extrapolate from the last segment
		if (index1 == -1) {
			index1 = resourceRange.length - 1;
			index2 = index1 - 1;
		}

		// Example: gold 5000 lies between 1000 and 10000, which cost 5 and 25 gems, so one gem
		// buys 450 gold. 4000/450 + 5 + 0.5 = 14.39, truncated to 14; the 0.5 makes the cast round
		// to nearest.
		int gem = (int) ( (value - resourceRange[index2]) * 1.0f / ( ((resourceRange[index1] - resourceRange[index2]) * 1.0f) / ((gemRange[index1] - gemRange[index2]))) + gemRange[index2] + bonus );
		return gem;
	}

	public long calculate_gem_to_resource(int gem, int resourceType) {
		int index1 = -1;
		int index2 = -1;
		int[] resourceRange = null;
		int[] gemRange = null;
		float bonus = 0;
		
		if (resourceType == CocCalculator.RESOURCE_TYPE_GOLD) {
			resourceRange = GOLD_RANGE;
			gemRange = RESOURCE_GEM_RANGE;
			bonus = 0.499999f;
		} else if (resourceType == CocCalculator.RESOURCE_TYPE_DARK_ELIXIR) {
			resourceRange = DARK_ELIXIR_RANGE;
			gemRange = RESOURCE_GEM_RANGE;
			bonus = 0.499999f;
		} else if (resourceType == CocCalculator.RESOURCE_TYPE_TIME) {
			resourceRange = TIME_RANGE;
			gemRange = TIME_GEM_RANGE;
			bonus = 0.999999f;
		} else {
			return -1;
		}

		for (int i = 1; i < gemRange.length; i++) {
			if (gemRange[i] > gem) {
				index1 = i;
				index2 = i - 1;
				break;
			}
		}
		
		if (index1 == -1) {
			index1 = resourceRange.length - 1;
			index2 = index1 - 1;
		}
		
		// Example: 14 gems for gold falls between 5 and 25 gems, so 450 * (14 + 0.499999 - 5) +
		// 1000 = 5274.9996, truncated to 5274. For time, the bonus near 1 rounds the seconds up
		// instead.
		long value = (long) ( (resourceRange[index1] - resourceRange[index2]) * 1.0 / (gemRange[index1] - gemRange[index2]) * (gem + bonus - gemRange[index2]) + resourceRange[index2] );
		return value;
	}
}
