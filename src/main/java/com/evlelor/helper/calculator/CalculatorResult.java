/*
 * Immutable value pairing a requested resource type and amount with a result resource type and
 * either an int result or a string result; whichever constructor runs sets mResultType to 1 or 2,
 * telling readers which of the two result fields is filled.
 */
package com.evlelor.helper.calculator;

public class CalculatorResult {
	private int mRequestResourceType;
	private int mResultResourceType;
	private int mRequestValue;
	private int mResultValue;
	
	private String mResultBetweenValue;
	
	// 1: single value, 2: between value
	private int mResultType;
	
	public CalculatorResult(int reqType, int reqValue, int resType, int value) {
		mRequestResourceType = reqType;
		mResultResourceType = resType;
		mRequestValue = reqValue;
		mResultValue = value;
		mResultType = 1;
	}
	
	public CalculatorResult(int reqType, int reqValue, int resType, String value) {
		mRequestResourceType = reqType;
		mResultResourceType = resType;
		mRequestValue = reqValue;
		// With this constructor mResultValue stays 0 and is not read by the adapter.
		mResultBetweenValue = value;
		mResultType = 2;
	}
	
	public int getRequestType() {
		return mRequestResourceType;
	}
	
	public int getResultValue() {
		return mResultValue;
	}
	
	public int getRequestValue() {
		return mRequestValue;
	}
	
	public String getBetweenValue() {
		return mResultBetweenValue;
	}
	
	public int getResourceResultType() {
		return mResultResourceType;
	}
	
	public int getResultType() {
		return mResultType;
	}
}
