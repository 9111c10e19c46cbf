package com.caldavan.qpp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.InformationModel;

import java.util.List;

/**
 * Choice list for the house form (MY_HOUSE); the same rows as JsonAdapter.
 */
public class JsonAdapter1 extends BaseAdapter {

    private List<InformationModel> chooseList;
    private LayoutInflater layoutInflater;

    public JsonAdapter1(List<InformationModel> list, Context context) {
        this.chooseList = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return chooseList == null ? 0 : chooseList.size();
    }

    @Override
    public Object getItem(int position) {
        return chooseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_json_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item_json_nameTV.setText(chooseList.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView item_json_nameTV;

        public ViewHolder(View view) {
            this.item_json_nameTV = (TextView) view.findViewById(R.id.item_json_nameTV);
        }
    }
}
