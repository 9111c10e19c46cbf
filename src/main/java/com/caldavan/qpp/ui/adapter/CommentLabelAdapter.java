/*
 * Shows review labels as cells, each drawn selected or plain from its model's select flag, and
 * toggles that flag on tap. selectCount tracks how many labels were switched on through taps and
 * blocks new selections at MAX_SELECT with a toast. Every change redraws the whole list through
 * notifyDataSetChanged. The count lives in the adapter while the flags live in the models, so a
 * caller that clears flags elsewhere must call resetSelectCount to keep the two in step.
 */
package com.caldavan.qpp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.CommentLabelModel;
import com.caldavan.qpp.utils.ShowToast;

import java.util.List;

/**
 * Review label cells. A tap on a cell toggles its label's select flag; at most MAX_SELECT labels
 * can be selected at once. The list instance is kept, because the caller refills it in place.
 */
public class CommentLabelAdapter extends BaseAdapter {

    private static final int MAX_SELECT = 3;

    private List<CommentLabelModel> chooseList;
    private LayoutInflater layoutInflater;
    private Context chooseContext;
    /**
     * Starts at 0 and changes only on taps, not from flags already set in the list passed in.
     */
    private int selectCount = 0;

    public CommentLabelAdapter(Context context, List<CommentLabelModel> list) {
        this.chooseContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.chooseList = list;
    }

    /**
     * Called after the caller cleared the selections of the other tab.
     */
    public void resetSelectCount() {
        selectCount = 0;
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
            convertView = layoutInflater.inflate(R.layout.item_comment_label, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CommentLabelModel model = chooseList.get(position);
        viewHolder.item_comment_labelTV.setText(model.getLabelName());
        setLook(viewHolder.item_comment_labelTV, model.isSelect());
        // Set again on every bind so a recycled cell toggles the label it shows now.
        viewHolder.item_comment_labelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting always succeeds. The count is lowered only while it is positive, so
                // it never goes below 0.
                if (model.isSelect()) {
                    model.setSelect(false);
                    if (selectCount > 0) {
                        selectCount--;
                    }
                } else {
                    // Example: with 3 labels selected, a fourth tap shows the limit toast and
                    // returns before notifying, so nothing changes or redraws.
                    if (selectCount >= MAX_SELECT) {
                        ShowToast.toastTime(chooseContext, "最多选择" + MAX_SELECT + "个标签", 3);
                        return;
                    }
                    model.setSelect(true);
                    selectCount++;
                }
                // Redraws every cell so that setLook applies the new flag.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Both branches set the selected state, the background and the text color, so a recycled cell
     * never keeps the other state's look.
     */
    private void setLook(TextView textView, boolean select) {
        textView.setSelected(select);
        if (select) {
            textView.setBackgroundResource(R.drawable.comment_label_bg_select);
            textView.setTextColor(chooseContext.getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundColor(0xffeeeeee);
            textView.setTextColor(chooseContext.getResources().getColor(R.color.colorLightBlack));
        }
    }

    class ViewHolder {
        TextView item_comment_labelTV;

        public ViewHolder(View view) {
            this.item_comment_labelTV = (TextView) view.findViewById(R.id.item_comment_labelTV);
        }
    }
}
