/*
 * Lists a client's borrowings, showing the product name, borrow date, applied amount and a colored
 * status label on each row. Rows are recycled through a ViewHolder stored as the view tag, and
 * getView maps the string status code to the label text and its color.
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

public class ClientDetailsAdapter extends BaseAdapter {

    private List<ManagerBorrowModel> chooseList;
    private LayoutInflater layoutInflater;
    private Context chooseContext;

    public ClientDetailsAdapter(List<ManagerBorrowModel> projectList, Context context) {
        this.chooseList = projectList;
        this.layoutInflater = LayoutInflater.from(context);
        this.chooseContext = context;
    }

    @Override
    public int getCount() {
        return chooseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the ManagerBorrowModel.
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder comes from the row's tag when the framework passes a recycled row, so its
        // views are looked up only once per inflated row.
        ViewHolder viewHodler;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_client_details_list, null);
            viewHodler = new ViewHolder(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }

        viewHodler.item_client_nameTV.setText(chooseList.get(position).getProductName());
        viewHodler.item_client_dataTV.setText(chooseList.get(position).getBorrowDate());
        // The applied amount is shown exactly as the model returns it, with no unit or formatting
        // added here.
        viewHodler.item_client_amountTV.setText(chooseList.get(position).getApplyMoney());

        // Codes "0" to "4" map to under review, reviewed, repaying, rejected and paid off, with
        // orange for 0 and 1, light black for 2 and 4, and bright red for 3. Any other code, or
        // null, matches no branch, so a recycled row keeps the previous record's label and color
        // and a fresh row keeps the layout defaults.
        String status = chooseList.get(position).getApplyStatus();
        if ("0".equals(status)) {
            viewHodler.item_client_statusTV.setText("审核中");
            viewHodler.item_client_statusTV.setTextColor(chooseContext.getResources().getColor(R.color.colorThemeOrange));
        } else if ("1".equals(status)) {
            viewHodler.item_client_statusTV.setText("已审核");
            viewHodler.item_client_statusTV.setTextColor(chooseContext.getResources().getColor(R.color.colorThemeOrange));
        } else if ("2".equals(status)) {
            viewHodler.item_client_statusTV.setText("还款中");
            viewHodler.item_client_statusTV.setTextColor(chooseContext.getResources().getColor(R.color.colorLightBlack));
        } else if ("3".equals(status)) {
            viewHodler.item_client_statusTV.setText("已拒绝");
            viewHodler.item_client_statusTV.setTextColor(chooseContext.getResources().getColor(R.color.colorThemeBrightRed));
        } else if ("4".equals(status)) {
            viewHodler.item_client_statusTV.setText("已还清");
            viewHodler.item_client_statusTV.setTextColor(chooseContext.getResources().getColor(R.color.colorLightBlack));
        }

        return convertView;
    }

    class ViewHolder {
        TextView item_client_dataTV;
        TextView item_client_nameTV;
        TextView item_client_amountTV;
        TextView item_client_statusTV;

        /**
         * Looks up each child once per inflated row and caches it for every later bind of that
         * row.
         */
        public ViewHolder(View view) {
            this.item_client_nameTV = (TextView) view.findViewById(R.id.item_client_nameTV);
            this.item_client_dataTV = (TextView) view.findViewById(R.id.item_client_dataTV);
            this.item_client_statusTV = (TextView) view.findViewById(R.id.item_client_statusTV);
            this.item_client_amountTV = (TextView) view.findViewById(R.id.item_client_amountTV);
        }
    }
}
