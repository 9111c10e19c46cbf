/*
 * Fills a list with item_material_list rows, one per MaterialItemModel, each showing the model's
 * labelName. Recycled rows keep their ViewHolder in the view tag, so each bind only resets the
 * text. The position serves as the item id.
 */
package com.caldavan.qpp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.MaterialItemModel;

import java.util.List;

/**
 * One text row per apply condition or reference material (labelName). A null list gives no rows.
 */
public class MaterialAdapter extends BaseAdapter {

    private List<MaterialItemModel> chooseList;
    private LayoutInflater layoutInflater;

    public MaterialAdapter(List<MaterialItemModel> list, Context context) {
        this.chooseList = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return chooseList == null ? 0 : chooseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, like getView, so it is only valid for positions below
        // getCount.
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
            // The holder is created once per inflated row and stored as its tag. The else branch
            // relies on that tag having been set here.
            convertView = layoutInflater.inflate(R.layout.item_material_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item_material_nameTV.setText(chooseList.get(position).getLabelName());
        return convertView;
    }

    class ViewHolder {
        TextView item_material_nameTV;

        public ViewHolder(View view) {
            this.item_material_nameTV = (TextView) view.findViewById(R.id.item_material_nameTV);
        }
    }
}
