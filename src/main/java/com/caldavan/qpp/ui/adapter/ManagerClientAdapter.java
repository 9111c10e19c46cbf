/*
 * Shows one row per ManagerBorrowModel with the customer's name, borrowed amount and repaid
 * amount, and each amount gets the "元" suffix. Rows are inflated only when the list view offers no
 * recycled view; otherwise the ViewHolder stored in the tag supplies the three text views.
 */
package com.caldavan.qpp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.ManagerBorrowModel;

import java.util.List;

/**
 * @describe：我的客户Adapter<br>
 */
public class ManagerClientAdapter extends BaseAdapter {
    private List<ManagerBorrowModel> chooseList;
    private LayoutInflater layoutInflater;
    private Context chooseContext;

    public ManagerClientAdapter(List<ManagerBorrowModel> projectList, Context context) {
        this.chooseList = projectList;
        layoutInflater = LayoutInflater.from(context);
        this.chooseContext = context;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the count follows whatever the caller puts in it.
        return chooseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model at that position; code that needs the item has to
        // read it from the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        // Inflating with a null parent and storing the holder in the tag lets later calls for
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_manager_client_list,
                    null);
            viewHodler = new ViewHolder(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        viewHodler.item_manager_client_nameTV.setText(chooseList.get(position).getCustometName());
        // Amounts are joined by string concatenation, so 2000 becomes "2000元" and a null amount
        // shows as "null元".
        viewHodler.item_manager_client_amountTV.setText(chooseList.get(position).getCustBorrowAmount() + "元");
        viewHodler.item_manager_client_repayAmountTV.setText(chooseList.get(position).getCustRepayAmount() + "元");
        return convertView;
    }

    class ViewHolder {
        TextView item_manager_client_nameTV;
        TextView item_manager_client_amountTV;
        TextView item_manager_client_repayAmountTV;


        public ViewHolder(View view) {
            item_manager_client_nameTV = (TextView) view.findViewById(R.id.item_manager_client_nameTV);
            item_manager_client_amountTV = (TextView) view.findViewById(R.id.item_manager_client_amountTV);
            item_manager_client_repayAmountTV = (TextView) view.findViewById(R.id.item_manager_client_repayAmountTV);
        }
    }

}
