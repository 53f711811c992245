/*
 * Feeds the list of search suggestions. Each row shows a result name, and the first match of the
 * current keyword is shown in blue. setKeyword must be called before rows with non-empty names are
 * drawn. The view holder keeps the row's text view between reuses.
 */
package com.veldalio.phonemap.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalio.phonemap.R;
import com.veldalio.phonemap.model.RouteSearchModel;
import com.veldalio.phonemap.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果提示适配器
 */
public class SearchKeyAdapter extends BaseAdapter {
    /**
     * Kept by reference from the constructor, not copied.
     */
    private List<RouteSearchModel> results = new ArrayList<RouteSearchModel>();
    private Context context;
    /**
     * Must be non-null when a row with a non-empty name is bound, because indexOf(null) throws a
     * NullPointerException.
     */
    private String keyword;
    private boolean highlightEnabled;

    public SearchKeyAdapter(Context context, List<RouteSearchModel> results) {
        this.context = context;
        this.results = results;
    }

    public void setHighlightEnabled(final boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public int getCount() {
        return results.size();
    }

    public Object getItem(int position) {
        return results.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchKeyViewHolder holder;
        // The name is read before the view is set up, so a null name throws here before any row is
        // inflated.
        String keyTextName = results.get(position).get_name().toString();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_key_item1, null);
            holder = new SearchKeyViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_keySearch_name);
            convertView.setTag(holder);
        } else {
            holder = (SearchKeyViewHolder) convertView.getTag();
        }
        try {
            if (!JsonUtils.isEmpty(keyTextName)) {
                SpannableStringBuilder style = new SpannableStringBuilder(keyTextName);
                final String keywordValue = this.getKeyword();
                // For example, with the name "Beijing Station" and the keyword "Station", indx is
                // 8 and endIndex is 15, which equals the length. Those seven letters are colored.
                // With no match, indx is -1 and the plain name is shown.
                int indx = keyTextName.indexOf(keywordValue);
                int endIndex = indx + keywordValue.length();
                if (indx >= 0 && endIndex <= keyTextName.length()) {
                    // Only the first match is colored, because indexOf finds a single position.
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.title_blue)), indx, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.nameView.setText(style);
                } else {
                    holder.nameView.setText(keyTextName);
                }
            } else {
                // The row is cleared so that a reused row does not keep the previous item's text.
                holder.nameView.setText("");
            }
        } catch (Resources.NotFoundException ex) {
            // If the color resource cannot be found, the name is shown without a highlight.
            holder.nameView.setText(keyTextName);
        }
        return convertView;
    }
}
