/*
 * Binds HelperObject entries to menu rows and handles their clicks. A row's look follows its type:
 * title rows are centred and coloured by id, boolean rows show an on/off label, and link and click
 * rows show only the title. Clicking a boolean row flips its flag, applies it through the
 * FunctionManager or the ServiceViewManager, and saves it to shared preferences. Click and link
 * rows post messages to the ServiceViewManager handler. After every click the whole list is
 * redrawn, so the labels match the new state.
 */
package com.evlelor.helper.service;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlelor.helper.App;
import com.evlelor.helper.R;

import java.util.ArrayList;

public class HelperListAdapter extends ArrayAdapter<HelperObject> {
	private Context mContext;
	private ArrayList<HelperObject> mItems;
	
	private ServiceViewManager mViewManager;
	
	private App mApp;
	
	public HelperListAdapter(Context context, int textViewResourceId, ArrayList<HelperObject> items, ServiceViewManager viewManager) {
		super(context, textViewResourceId, items);
		mContext = context;
		mItems = items;
		mViewManager = viewManager;
		
		mApp = App.getInstance();
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once, when a row is inflated, and kept in the row's tag for
		// reuse when the row is recycled.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.listview_row, null);
			holder.mLayout = (LinearLayout) convertView.findViewById(R.id.container_row);
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_row_title);
			holder.mTvValue = (TextView) convertView.findViewById(R.id.tv_row_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only the row itself takes focus and clicks. The inner views are made non-focusable so
		// they do not take the touch meant for the row's click listener.
		convertView.setClickable(true);
		convertView.setFocusable(true);
		holder.mLayout.setFocusable(false);
		holder.mTvTitle.setFocusable(false);
		holder.mTvValue.setFocusable(false);
		holder.mLayout.setFocusableInTouchMode(false);
		holder.mTvTitle.setFocusableInTouchMode(false);
		holder.mTvValue.setFocusableInTouchMode(false);
		
		HelperObject data = mItems.get(position);
		if (data.getType() == HelperObject.HELPER_TYPE_NONE) {
			holder.mTvValue.setVisibility(View.GONE);
			holder.mTvTitle.setText(data.getTitle());
			// Colours are ARGB ints with a fully opaque alpha byte.
			holder.mTvTitle.setTextColor(0xff303030);
			
			switch (data.getId()) {
			case HelperObject.HELPER_TITLE_FUNCTION:
				holder.mLayout.setBackgroundColor(0xffffcc00);
				holder.mLayout.setGravity(android.view.Gravity.CENTER);
				break;
			case HelperObject.HELPER_TITLE_TROOP:
				holder.mLayout.setBackgroundColor(0xff33bbcc);
				holder.mLayout.setGravity(android.view.Gravity.CENTER);
				break;
			case HelperObject.HELPER_TITLE_BUILDING:
				holder.mLayout.setBackgroundColor(0xffdd3388);
				holder.mLayout.setGravity(android.view.Gravity.CENTER);
				break;	
			}
		} else if (data.getType() == HelperObject.HELPER_TYPE_BOOLEAN) {
			holder.mTvValue.setVisibility(View.VISIBLE);
			holder.mTvTitle.setTextColor(Color.WHITE);
			holder.mLayout.setGravity(android.view.Gravity.LEFT);
			holder.mLayout.setBackgroundColor(Color.BLACK);
			
			String tmpStr = "";
			// The value label defaults to light grey, and enabled rows switch it to green.
			int tvValueColor= 0xffe0e0e0;
			
			// The incoming-call row uses its own on/off strings; every other boolean row shares
			// the generic ones.
			if (data.getId() == HelperObject.HELPER_FUNCTION_INCOMING_CALL) {
				if (data.isEnable()) {
					tmpStr = mContext.getResources().getString(R.string.menu_call_on);
					tvValueColor= 0xff66ff66;
				} else {
					tmpStr = mContext.getResources().getString(R.string.menu_call_off);
				}
			} else {
				
				if (data.isEnable()) {
					tmpStr = mContext.getResources().getString(R.string.menu_on);
					tvValueColor= 0xff66ff66;
				} else {
					tmpStr = mContext.getResources().getString(R.string.menu_off);
				}
			}
			
			holder.mTvValue.setText(tmpStr);
			holder.mTvValue.setTextColor(tvValueColor);
			holder.mTvTitle.setText(data.getTitle());
		} else if (data.getType() == HelperObject.HELPER_TYPE_LINK) {
			holder.mTvValue.setVisibility(View.GONE);
			holder.mTvTitle.setTextColor(Color.WHITE);
			holder.mLayout.setGravity(android.view.Gravity.LEFT);
			holder.mLayout.setBackgroundColor(Color.BLACK);
			holder.mTvTitle.setText(data.getTitle());
		} else if (data.getType() == HelperObject.HELPER_TYPE_CLICK) {
			holder.mLayout.setGravity(android.view.Gravity.LEFT);
			holder.mLayout.setBackgroundColor(Color.BLACK);
			holder.mTvValue.setVisibility(View.GONE);
			holder.mTvTitle.setText(data.getTitle());
			holder.mTvTitle.setTextColor(Color.WHITE);
		}
		
		// The listener is replaced on every bind and captures the item at this position, so a
		// recycled row acts on its current item and not the one it showed before.
		final HelperObject object = mItems.get(position); 
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (object.getType() == HelperObject.HELPER_TYPE_BOOLEAN) {
					boolean b;
					switch (object.getId()) {
					// Each case flips the flag, applies it, stores it on the object and then saves
					// the preference, keeping the stored value in step with the running feature.
					// Ids not listed change nothing except the redraw.
					case HelperObject.HELPER_FUNCTION_INCOMING_CALL: 
						if (object.isEnable()) {
							b = false;
						} else {
							b = true;
						}
						mViewManager.getFunctionManager().enableCall(b);
						object.setEnable(b);
						mApp.getSharedPref().setPrefs(
								App.PREF_FUNCTION_CALL,
								b);
						break;
					case HelperObject.HELPER_FUNCTION_KEEP_ACTIVE:
						if (object.isEnable()) {
							b = false;
						} else {
							b = true;
						}
						mViewManager.getFunctionManager().enableKeep(b);
						object.setEnable(b);
						mApp.getSharedPref().setPrefs(
								App.PREF_FUNCTION_KEEP,
								b);
						if (!b) {
							mViewManager.setBtnTap("");
						}
						break;
					case HelperObject.HELPER_FUNCTION_SCREEN_ON:
						if (object.isEnable()) {
							b = false;
						} else {
							b = true;
						}
						mViewManager.enableScreenOn(b);
						object.setEnable(b);
						mApp.getSharedPref().setPrefs(
								App.PREF_FUNCTION_SCREEN_ON,
								b);
						break;
					}
					
				} else if(object.getType() == HelperObject.HELPER_TYPE_CLICK) {
					// HIDE_LISTVIEW is sent before every click or link action, ahead of the
					// specific message.
					mViewManager.getHandler().sendEmptyMessage(ServiceViewManager.HIDE_LISTVIEW);
					switch (object.getId()) {
					case HelperObject.HELPER_FUNCTION_WEB:
						mViewManager.getHandler().sendEmptyMessage(ServiceViewManager.WEB);
						break;
					case HelperObject.HELPER_FUNCTION_TIMER:
						mViewManager.getHandler().sendEmptyMessage(ServiceViewManager.TIMER);
						break;	
					case HelperObject.HELPER_FUNCTION_SCREEN_FILTER:
						mViewManager.getHandler().sendEmptyMessage(ServiceViewManager.SCREEN_FILTER);
						break;	
					case HelperObject.HELPER_FUNCTION_SCREEN_FILTER_SET:
						mViewManager.getHandler().sendEmptyMessage(ServiceViewManager.SET_SCREEN_FILTER);
						break;	
					case HelperObject.HELPER_FUNCTION_SETTING:
						mViewManager.getHandler().sendEmptyMessage(ServiceViewManager.SETTING);
						break;
					}
				} else if (object.getType() == HelperObject.HELPER_TYPE_LINK) {
					// As with click rows, HIDE_LISTVIEW goes first. Both messages go to the same
					// handler, so they are handled in the order sent, and arg1 carries the row id
					// so the handler can tell which row was chosen.
					mViewManager.getHandler().sendEmptyMessage(ServiceViewManager.HIDE_LISTVIEW);
					Message msg = Message.obtain();
					msg.what = ServiceViewManager.OPEN_WEBVIEW;
					msg.arg1 = object.getId();
					mViewManager.getHandler().sendMessage(msg);
				}
				// Redraws every row so a toggled boolean row shows its new label and colour
				// straight away.
				HelperListAdapter.this.notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {
		public LinearLayout mLayout;
		public TextView mTvTitle;
		public TextView mTvValue;
	}

}
