/*
 * Feeds a list view one row per LoanModel, in list order, inflating the loan row layout only when
 * no recycled view is offered and otherwise reusing the ViewHolder stored in the view's tag. The
 * constructor keeps the caller's list and builds the image display options once, so every getView
 * call loads the row picture through the shared ImageLoader with the same placeholder and cache
 * settings. Each row shows the picture, the name, the amount range, the rate with a daily or
 * monthly label, and an ad strip only when ad text exists.
 */
package com.caldavan.qpp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.LoanModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class LoanAdapter extends BaseAdapter {
    private List<LoanModel> chooseList;
    private LayoutInflater layoutInflater;
    private Context chooseContext;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;

    public LoanAdapter(List<LoanModel> projectList, Context context) {
        this.chooseList = projectList;
        layoutInflater = LayoutInflater.from(context);
        this.chooseContext = context;
        getImage();
    }

    /**
     * Called from the constructor, so mImageLoader and options are set before the first getView.
     * The placeholder image is shown while loading, for an empty URI and on failure; images are
     * cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel) and not scaled down.
     */
    public void getImage() {
        mImageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.empty_photo)
                .showImageForEmptyUri(R.mipmap.empty_photo)
                .showImageOnFail(R.mipmap.empty_photo)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE).build();
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes the caller makes to it show up in the count
        // once the view is told to refresh.
        return chooseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the LoanModel at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;
        // A null convertView means no row is free for reuse; the holder is attached as the tag so
        // later recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_home_loan_list,
                    null);
            viewHodler = new ViewHolder(convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHolder) convertView.getTag();
        }
        mImageLoader.displayImage(chooseList.get(position).getCommPicUrl(), viewHodler.item_loan_typeIV, options);
        viewHodler.item_loan_nameTV.setText(chooseList.get(position).getComName());
        // Both bounds are joined as given, so a minimum of 1000 and a maximum of 5000 become
        // "1000-5000元".
        viewHodler.item_loan_amountTV.setText(chooseList.get(position).getComMinAmount() + "-" + chooseList.get(position).getComMaxAmount() + "元");
        // A null or empty rate shows as "0%"; any other value gets "%" appended, so "0.05" becomes
        // "0.05%".
        if (chooseList.get(position).getInterestRates() == null || "".equals(chooseList.get(position).getInterestRates())) {
            viewHodler.item_loan_interest_ratesTV.setText("0%");
        } else {
            viewHodler.item_loan_interest_ratesTV.setText(chooseList.get(position).getInterestRates() + "%");
        }
        // Only the exact string "0" picks the daily-rate label; null or any other value falls
        // through to the monthly label.
        if ("0".equals(chooseList.get(position).getInterestType())) {
            viewHodler.item_loan_interestTV.setText("参考日利率 ");
        } else {
            viewHodler.item_loan_interestTV.setText("参考月利率 ");
        }
        // Visibility is set in both branches so that a recycled row which showed an ad strip loses
        // it when this item has no ad text.
        if ("".equals(chooseList.get(position).getProdAd()) || chooseList.get(position).getProdAd() == null) {
            viewHodler.item_loan_AdRL.setVisibility(View.GONE);
        } else {
            viewHodler.item_loan_AdRL.setVisibility(View.VISIBLE);
            viewHodler.item_loan_adTV.setText(chooseList.get(position).getProdAd());
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that rebinding only sets text, images and
     * visibility.
     */
    class ViewHolder {
        TextView item_loan_adTV;
        RelativeLayout item_loanRL;
        TextView item_loan_nameTV;
        RelativeLayout item_loan_AdRL;
        TextView item_loan_amountTV;
        ImageView item_loan_typeIV;
        TextView item_loan_interest_ratesTV;
        TextView item_loan_interestTV;


        public ViewHolder(View view) {
            item_loan_adTV = (TextView) view.findViewById(R.id.item_loan_adTV);
            item_loanRL = (RelativeLayout) view.findViewById(R.id.item_loanRL);
            item_loan_nameTV = (TextView) view.findViewById(R.id.item_loan_nameTV);
            item_loan_AdRL = (RelativeLayout) view.findViewById(R.id.item_loan_AdRL);
            item_loan_amountTV = (TextView) view.findViewById(R.id.item_loan_amountTV);
            item_loan_typeIV = (ImageView) view.findViewById(R.id.item_loan_typeIV);
            item_loan_interestTV = (TextView) view.findViewById(R.id.item_loan_interestTV);
            item_loan_interest_ratesTV = (TextView) view.findViewById(R.id.item_loan_interest_ratesTV);
        }
    }

}
