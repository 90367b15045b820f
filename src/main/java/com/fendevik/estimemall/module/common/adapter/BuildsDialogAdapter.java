/*
 * Fills a dialog list with one text row per building number string, reusing inflated rows through
 * a cached ViewHolder. The item id is the position, and the item is the string itself.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendevik.estimemall.R;

public class BuildsDialogAdapter extends BaseAdapter {
	
	private Activity activity;
	private String[] buildNos;
	

	public BuildsDialogAdapter(Activity activity, String[] buildNos) {
		super();
		this.activity = activity;
		this.buildNos = buildNos;
	}

	@Override
	public int getCount() {
		return buildNos.length;
	}

	@Override
	public Object getItem(int position) {
		return buildNos[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated and its TextView cached only when there is no view to recycle.
		// Otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.builds_dialog_item, null);
			holder = new ViewHolder();
			holder.noTV = (TextView) convertView.findViewById(R.id.no_tv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.noTV.setText(buildNos[position]);
		
		return convertView;
	}
	
	class ViewHolder {
		TextView noTV;
	}

}
