/*
 * Supplies search suggestions filtered from a fixed list of strings. The full list stays in
 * searchs, while rows are drawn from filterSearchs, which starts empty, so nothing is listed until
 * the filter has run once. ArrayFilter builds the matches on the filter's worker thread, and
 * publishResults swaps them into filterSearchs on the UI thread before notifying the view.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fendevik.estimemall.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAutoAdapter extends BaseAdapter implements Filterable {

    /**
     * The full suggestion list, held by reference and never changed here.
     */
    private List<String> searchs;
    private List<String> filterSearchs = new ArrayList<String>();
    private ArrayFilter mFilter;

    private Activity activity;

    public SearchAutoAdapter(Activity activity, List<String> searchs) {

        this.searchs = searchs;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return filterSearchs.size();
    }

    @Override
    public String getItem(int i) {
        return filterSearchs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final String bean = filterSearchs.get(position);

        if(convertView == null){

            convertView = activity.getLayoutInflater().inflate(R.layout.item_search_auto, null);

            holder = new ViewHolder();
            holder.keyTV = (TextView) convertView.findViewById(R.id.tv_key);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.keyTV.setText(bean);

        return convertView;
    }

    @Override
    public Filter getFilter() {


        // Created lazily once and reused for every query.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            // Surrounding blanks are trimmed, so an all-space query counts as empty and returns
            // the whole list.
            final String prefixStr = prefix.toString().trim();
            FilterResults results = new FilterResults();

            // Filled in a list of its own on the filter's worker thread; publishResults copies it
            // into the shown list on the UI thread.
            final List<String> filterSearchs = new ArrayList<String>();
            if(TextUtils.isEmpty(prefixStr)){

                results.values = searchs;
                results.count = searchs.size();
                filterSearchs.addAll(searchs);
            }else{
                for (int index = 0; index < searchs.size(); index++) {

                    final String s = searchs.get(index);
                    // Matches anywhere in the string and is case-sensitive. With "apple pie" and
                    // "pineapple", the query "apple" keeps both, but "Apple" keeps neither.
                    if(s.contains(prefixStr)){
                        filterSearchs.add(s);
                    }
                }
                results.values = filterSearchs;
                results.count = filterSearchs.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            filterSearchs.clear();
            filterSearchs.addAll((List<String>) filterResults.values);

            // With no matches the view is invalidated rather than refreshed.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    class ViewHolder{

        TextView keyTV;
    }
}
