/*
 * Shows hot search keywords from the server as tappable chips in a RadioGroupEx, and passes a
 * tapped keyword to the host activity's search. onCreateView inflates the layout. initViews finds
 * the group and starts the keyword request right away. The success callback hands the list to
 * setData, which builds one button per non-empty keyword. Requests are tagged with the fragment so
 * onDestroyView can cancel any that are still in flight.
 */
package com.caldavan.qpp.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.caldavan.qpp.R;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.HotKeywordModel;
import com.caldavan.qpp.model.LoanTypeModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.ui.activity.SearchActivity;
import com.caldavan.qpp.ui.view.RadioGroupEx;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.StringUtil;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HotSearchFragment extends Fragment{
    /**
     * The container that keyword buttons are added to. It is set in initViews before the request
     * starts, so it is ready by the time setData runs.
     */
    private RadioGroupEx radioGroupEx;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =inflater.inflate(R.layout.fragment_hot_search,container,false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment, so no success or error callback reaches
        // views or an activity that are being torn down.
        OkGo.getInstance().cancelTag(this);
    }

    public void initViews(View view){
        radioGroupEx = (RadioGroupEx)view.findViewById(R.id.seach_radio_group);
        getHotKeywords();
    }


    /**
     * 网络获取热搜列表信息
     */
    public void getHotKeywords(){
        // Exceptions thrown while building or sending the request are only printed. Server and
        // network errors arrive in onError instead and are shown as a toast.
        try {
            OkGo.<LzyResponse<LoanTypeModel>>get(UrlTools.getInterfaceUrl(UrlTools.GetHotKeywordsList))
                    .tag(this)
                    .params("token", PreferenceCache.getToken())
                    .execute(new DialogCallback<LzyResponse<LoanTypeModel>>(getActivity()) {
                        @Override
                        public void onSuccess(LzyResponse<LoanTypeModel> responseData, Call call, Response response) {
                            // The keyword list inside the response's result goes straight to
                            // setData.
                            setData(responseData.result.getHotKeywordsList());
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            ShowToast.toastTime(getActivity(), e.getMessage(), 3);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 热搜显示操作
     */
    public void setData(List<HotKeywordModel> list){
        // A null list adds nothing. Buttons are appended to whatever the group already holds, and
        // nothing is removed first.
        if(list!=null){
            for(int i =0;i<list.size();i++){
                // Keywords with an empty name are skipped, so a list of five entries with one
                // blank name yields four buttons.
                if(StringUtil.isEmpty(list.get(i).getKeyName())){
                    continue;
                }
                RadioButton tempButton=new RadioButton(getActivity());
                // A null bitmap drawable removes the radio circle, so each button shows only its
                // text on the shape background.
                tempButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                tempButton.setBackgroundResource(R.drawable.shape_hot_search);
                tempButton.setTextColor(getResources().getColorStateList(R.color.colorLightBlack));
                tempButton.setText(list.get(i).getKeyName());
                // Padding and margins are in pixels: 30 left and right and 10 top and bottom
                // inside the button, plus 20 to the right and 10 above and below outside it.
                tempButton.setPadding(30, 10, 30, 10);
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 10, 20, 10);
                tempButton.setGravity(Gravity.CENTER);
                tempButton.setTextColor(getResources().getColor(R.color.colorLightBlack));
                // The tapped button's own text is the search term. The cast requires the host
                // activity to be a SearchActivity.
                tempButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SearchActivity)getActivity()).searchProducts(((RadioButton)v).getText().toString());
                    }
                });
                radioGroupEx.addView(tempButton, lp);

            }
        }

    }
}
