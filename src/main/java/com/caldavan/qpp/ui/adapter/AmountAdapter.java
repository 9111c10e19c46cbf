/*
 * Binds a list of AmountRecordModel entries to list rows, one inflated item_amount_list row per
 * record. getView reuses a recycled row when the framework passes one and takes its cached views
 * from a ViewHolder kept in the row's tag. It then writes the change name, balance, date and a
 * signed, colored amount. The list is held by reference, so the caller owns it and must call
 * notifyDataSetChanged after changing it.
 */
package com.caldavan.qpp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.AmountRecordModel;

import java.util.List;

public class AmountAdapter extends BaseAdapter {

    private List<AmountRecordModel> chooseList;
    private LayoutInflater layoutInflater;
    private Context chooseContext;

    public AmountAdapter(List<AmountRecordModel> records, Context context) {
        this.chooseList = records;
        this.layoutInflater = LayoutInflater.from(context);
        this.chooseContext = context;
    }

    @Override
    public int getCount() {
        return chooseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the record, so a caller that needs the record
        // must index the list it passed in.
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHodler;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder stored as the tag; otherwise the holder from an earlier call is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_amount_list, null);
            viewHodler = new ViewHolder(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        // Only the first row shows item_amount_view; the else branch is needed because a recycled
        // row that once sat at position 0 would otherwise keep it visible.
        if(position == 0){
            viewHodler.item_amount_view.setVisibility(View.VISIBLE);
        }else{
            viewHodler.item_amount_view.setVisibility(View.GONE);
        }

        viewHodler.item_amount_statusTV.setText(chooseList.get(position).getChangeName());
        viewHodler.item_amount_balanceTV.setText("余额"+chooseList.get(position).getBalance()+"元");
        viewHodler.item_amount_dateTV.setText(chooseList.get(position).getInsDate());

        // Type "R" gives a plus sign in orange; any other type, including null, gives a minus sign
        // in blue, so an amount of 50 shows as +50元 or -50元.
        if(chooseList.get(position).getType() != null && "R".equals(chooseList.get(position).getType())){
            viewHodler.item_amount_moneyTV.setText("+"+chooseList.get(position).getAmount()+"元");
            viewHodler.item_amount_moneyTV.setTextColor(chooseContext.getResources().getColor(R.color.colorThemeOrange));
        }else{
            viewHodler.item_amount_moneyTV.setText("-"+chooseList.get(position).getAmount()+"元");
            viewHodler.item_amount_moneyTV.setTextColor(chooseContext.getResources().getColor(R.color.colorThemeBlue));
        }



        return convertView;
    }

    class ViewHolder {

        TextView item_amount_dateTV;
        TextView item_amount_moneyTV;
        TextView item_amount_statusTV;
        TextView item_amount_balanceTV;
        View item_amount_view;

        public ViewHolder(View view) {
            this.item_amount_view = view.findViewById(R.id.item_amount_view);
            this.item_amount_dateTV = (TextView) view.findViewById(R.id.item_amount_dateTV);
            this.item_amount_moneyTV = (TextView) view.findViewById(R.id.item_amount_moneyTV);
            this.item_amount_statusTV = (TextView) view.findViewById(R.id.item_amount_statusTV);
            this.item_amount_balanceTV = (TextView) view.findViewById(R.id.item_amount_balanceTV);
        }
    }
}
