/*
 * Supplies filter grid cells, one per CalssifyLeftMenuModel, each showing the model's name. The
 * cell whose id matches selectId is marked selected and drawn in the theme orange. setSelectId
 * does not redraw anything itself, so the caller must refresh the grid after it; getSelectId reads
 * the current choice back.
 */
package com.caldavan.qpp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.CalssifyLeftMenuModel;

import java.util.List;

/**
 * Grid cells of the filter popup. The cell whose id equals selectId is highlighted ("" = none).
 * The list instance is kept, because the caller refills it in place.
 */
public class ClassifyLeftMenuAdapter extends BaseAdapter {

    private List<CalssifyLeftMenuModel> chooseList;
    private LayoutInflater layoutInflater;
    private Context chooseContext;
    /**
     * Compared with equals against each model id. A null value, or one that matches no model,
     * highlights no cell.
     */
    private String selectId;

    public ClassifyLeftMenuAdapter(Context context, List<CalssifyLeftMenuModel> list, String selectId) {
        this.chooseContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.chooseList = list;
        this.selectId = selectId;
    }

    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView still index the list directly, so they
        // are only valid for positions below getCount.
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
            convertView = layoutInflater.inflate(R.layout.item_classify_menu, null);
            // A new cell stores its TextView in a ViewHolder kept as the view's tag; recycled
            // cells read that tag back instead of looking the view up again.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CalssifyLeftMenuModel model = chooseList.get(position);
        viewHolder.item_classify_menuTV.setText(model.getName());
        // Both branches are set because cells are recycled.
        boolean selected = model.getId() != null && model.getId().equals(selectId);
        viewHolder.item_classify_menuTV.setSelected(selected);
        if (selected) {
            viewHolder.item_classify_menuTV.setTextColor(chooseContext.getResources().getColor(R.color.colorThemeOrange));
        } else {
            viewHolder.item_classify_menuTV.setTextColor(chooseContext.getResources().getColor(R.color.colorLightBlack));
        }
        return convertView;
    }

    class ViewHolder {
        TextView item_classify_menuTV;

        public ViewHolder(View view) {
            this.item_classify_menuTV = (TextView) view.findViewById(R.id.item_classify_menuTV);
        }
    }
}
