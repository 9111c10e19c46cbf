/*
 * Shows the user's invitation totals and shares an invitation web link to WeChat, WeChat Moments
 * or QQ. onCreate finds the views and requests the invitation data with the stored token; a
 * successful reply is stored in inviteModel and shown by setData. share builds the link, title,
 * description and thumbnail from that stored model, so a share made before the reply arrives finds
 * inviteModel null. Share results are reported through shareListener, and the share API is
 * released in onDestroy.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;
import com.caldavan.qpp.callback.DialogCallback;
import com.caldavan.qpp.model.InviteModel;
import com.caldavan.qpp.model.LzyResponse;
import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.ShowToast;
import com.caldavan.qpp.utils.UrlTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.Call;
import okhttp3.Response;

public class InviteActivity extends BaseActivity implements View.OnClickListener{

    private TextView invite_moneyTV,invite_peopleTV;
    private RelativeLayout invite_backRL;
    private LinearLayout wxFriend,wxFriendCircle,qq;
    /**
     * Written only in getInvite's success callback; share reads it to build the shared page.
     */
    private InviteModel inviteModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invate);

        initView();
        // Called after initView so that setData finds its text views already assigned.
        getInvite();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's hold on this activity once it is being destroyed.
        UMShareAPI.get(InviteActivity.this).release();
    }

    public void initView(){
        invite_moneyTV = (TextView) findViewById(R.id.invite_moneyTV);
        invite_peopleTV = (TextView)findViewById(R.id.invite_peopleTV);
        invite_backRL = (RelativeLayout)findViewById(R.id.invite_backRL);
        wxFriend = (LinearLayout)findViewById(R.id.wx_friends);
        wxFriend.setOnClickListener(this);
        wxFriendCircle = (LinearLayout)findViewById(R.id.wx_friend_circle);
        wxFriendCircle.setOnClickListener(this);
        qq = (LinearLayout)findViewById(R.id.qq);
        qq.setOnClickListener(this);
        invite_backRL.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.invite_backRL:
                finish();
                break;
            case R.id.wx_friends:
                // Each share row maps to one SHARE_MEDIA platform; all other rows share the same
                // content.
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wx_friend_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qq:
                share(SHARE_MEDIA.QQ);
                break;
            default:
                break;
        }
    }

    public void share(SHARE_MEDIA shareMedia){


        // The thumbnail comes from a bundled image, while the link, title and description come
        // from the server's invite data.
        UMImage imageurl=new UMImage(this,R.mipmap.icon_invite);
        UMWeb web=new UMWeb(inviteModel.getInviteLink());
        web.setTitle(inviteModel.getInviteNotice());
        web.setThumb(imageurl);
        web.setDescription(inviteModel.getInviteContent());
        // Success and failure reach shareListener, which turns them into toasts.
        new ShareAction(this).setPlatform(shareMedia).setCallback(shareListener).withMedia(web).share();


}
    /*************************************友盟分享********************************************************/
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ShowToast.toastTime(getActivity(), "分享成功", 3);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ShowToast.toastTime(getActivity(), "分享失败", 3);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }

    };

    private void getInvite() {

        try {
            // Sends the stored token as a query parameter and tags the request with this activity.
            GetRequest request = OkGo.get(UrlTools.getInterfaceUrl
                    (UrlTools.GetInvite)).tag(this)
                    .params("token", PreferenceCache.getToken());
            request.execute(new DialogCallback<LzyResponse<InviteModel>>(getActivity()) {
                @Override
                public void onSuccess(LzyResponse<InviteModel> responseData, Call call, Response response) {
                    // Stored before setData so that later share clicks use the same data shown on
                    // screen.
                    inviteModel= responseData.result;
                    setData(inviteModel);
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    ShowToast.toastTime(InviteActivity.this.getActivity(),
                            e.getMessage(), 3);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setData(InviteModel inviteModel){
        invite_moneyTV.setText(inviteModel.getInviteAmountCount());
        invite_peopleTV.setText(inviteModel.getInvitePersonCount());
    }
    /**
     * Gives the anonymous callbacks a way to reach this activity as an Activity.
     */
    private Activity getActivity() {
        return this;
    }
}
