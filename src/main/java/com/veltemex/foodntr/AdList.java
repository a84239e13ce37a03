/*
 * Adapter that shows food names one per row and recycles rows through a ViewHolder kept in each
 * row's tag.
 */
package com.veltemex.foodntr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdList extends BaseAdapter {
    private final Context context;
    /**
     * Position n shows element n of the caller's list.
     */
    private final List<String> cookList;

    public AdList(Context context, List<String> aCookList) {
        this.context = context;
        cookList = aCookList;
    }

    public int getCount() {
        return cookList.size();
    }

    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returns the position, not the name, so callers read the name from the list by position, as
     * AtList does.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            vh = new ViewHolder();

            LayoutInflater li = LayoutInflater.from(context);
            convertView = li.inflate(R.layout.adapter_row_view, null);
            vh.foodImage = convertView.findViewById(R.id.imageRowView1);
            vh.foodName = convertView.findViewById(R.id.textRowView1);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Only the name is bound here; the image view keeps whatever the row layout gives it.
        vh.foodName.setText(cookList.get(position));
        return convertView;
    }

    static public class ViewHolder {
        public ImageView foodImage;
        public TextView foodName;
    }
}
