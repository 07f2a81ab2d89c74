/*
 * Shows offline instruction records from a caller-owned list, one row per OfflineInstruction.
 * Numeric codes and the completion time become six text columns. Rows are inflated once, and their
 * views are cached in a ViewHolder tag for reuse.
 */
package com.norrerix.cheweishi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.bean.OfflineInstruction;

import java.util.List;

public class InstructionAdapter extends BaseAdapter {

    private List<OfflineInstruction> mData;
    private Context mContext;

    public InstructionAdapter(List<OfflineInstruction> data, Context ctx) {
        // The list is kept by reference, so rows reflect whatever it holds when the view asks for
        // them.
        mData = data;
        mContext = ctx;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_instruction_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Comparing through Integer.valueOf(1).equals means a null paramType or paramTimes shows
        // the second label instead of throwing; only the value 1 picks the first.
        holder.textType.setText(Integer.valueOf(1).equals(mData.get(position).getParamType()) ? "查询" : "设置");
        holder.textTimes.setText(Integer.valueOf(1).equals(mData.get(position).getParamTimes()) ? "一次" : "循环");
        holder.textParamName.setText(mData.get(position).getParamName());
        holder.textParamValue.setText(mData.get(position).getParamValue());
        // An empty or null completion time marks the record as pending, and both the completion
        // and result columns show the same pending label.
        if (TextUtils.isEmpty(mData.get(position).getCompleteDt())) {
            holder.textCompleted.setText("未生效");
            holder.textResult.setText("未生效");
        } else {
            holder.textCompleted.setText(mData.get(position).getCompleteDt());
            // When paramRet is null, textResult shows just the delivered label.
            holder.textResult.setText("已下发");
            if (mData.get(position).getParamRet() != null) {
                // The success or failure text replaces the delivered label only for paramType 2;
                // paramRet 1 picks the success text and any other value the failure text.
                if (Integer.valueOf(2).equals(mData.get(position).getParamType())) {

                    holder.textResult.setText(mData.get(position).getParamRet() == 1 ? "已下发,成功" : "已下发,失败");
                }
            }

        }
        return convertView;
    }

    static class ViewHolder {
        TextView textType, textTimes, textParamName, textParamValue, textCompleted, textResult;
        LinearLayout llRoot;

        ViewHolder(View v) {
            // All lookups run against the item_instruction_record layout inflated in getView.
            textType = (TextView) v.findViewById(R.id.text_type);
            textTimes = (TextView) v.findViewById(R.id.text_times);
            textParamName = (TextView) v.findViewById(R.id.text_paramName);
            textParamValue = (TextView) v.findViewById(R.id.text_paramValue);
            textCompleted = (TextView) v.findViewById(R.id.text_completed);
            textResult = (TextView) v.findViewById(R.id.text_result);
            llRoot = (LinearLayout) v.findViewById(R.id.ll_root);
        }
    }

}
