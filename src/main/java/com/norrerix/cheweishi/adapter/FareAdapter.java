/*
 * Shows comma-separated fare records in a list, one row per string in the array given at
 * construction. Each row splits its string into three columns and pads the third so short values
 * line up: a two-character fare becomes " 50 " and a three-character one " 100".
 */
package com.norrerix.cheweishi.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrerix.cheweishi.R;

public class FareAdapter extends BaseAdapter {

    private String[] items;
    private static final String TAG = FareAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    private Context mContext;

    public FareAdapter(String[] items, Context c) {
        // items must be non-null because its length is logged at once; the array is kept by
        // reference.
        Log.i(TAG, "---" + items.length);
        this.items = items;
        mContext = c;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        viewHolder holder;

        // Each row is inflated once and its three TextViews cached in the tag, so recycled views
        // skip findViewById.
        if (contentView == null) {
            holder = new viewHolder();
            contentView = mInflater.inflate(R.layout.fare_item, null);

            holder.machineNo = (TextView) contentView.findViewById(R.id.tv_machineNo);
            holder.phoneNum = (TextView) contentView.findViewById(R.id.tv_phoneNum);
            holder.fare = (TextView) contentView.findViewById(R.id.tv_fare);

            contentView.setTag(holder);
        } else {
            holder = (viewHolder) contentView.getTag();
        }

        // item format: machineNo,phoneNum,fare
        String temp[] = items[position].split(",");

        Log.i(TAG, "--" + temp.toString());

        // Every item needs at least three comma-separated parts; split drops trailing empty parts,
        // so "A,B," yields only two and index 2 fails.
        holder.machineNo.setText(temp[0]);
        holder.phoneNum.setText(temp[1]);
        // Fares shorter than two or longer than three characters are shown without padding.
        if(temp[2].length()==2){
            holder.fare.setText(" "+temp[2]+" ");
        }else if(temp[2].length()==3){
            holder.fare.setText(" "+temp[2]);
        }else{
            holder.fare.setText(temp[2]);
        }
        return contentView;
    }

    class viewHolder {
        TextView machineNo;
        TextView phoneNum;
        TextView fare;
    }
}
