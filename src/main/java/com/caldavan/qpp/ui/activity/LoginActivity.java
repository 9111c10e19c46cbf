/*
 * Login screen with two tabs, quick login and password login, each backed by a fragment placed in
 * the login_fragment container. Clicking a tab moves the underline indicator and runs a
 * transaction that hides every fragment created so far and shows the chosen one. Each fragment is
 * created once, and after a recreation the fragments restored by the fragment manager are adopted
 * instead of being added again. onCreate always ends on the quick-login tab. The back button
 * returns RESULT_OK, and requests tagged with this activity are cancelled on destroy.
 */
package com.caldavan.qpp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;
import com.caldavan.qpp.ui.fragment.PasswordLoginFragment;
import com.caldavan.qpp.ui.fragment.QuickLoginFragment;
import com.lzy.okgo.OkGo;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    //快捷与密码容器
    private RelativeLayout login_quickRL, login_passwordRL;
    //快捷与密码按钮
    private TextView login_quickTV, login_passwordTV;
    //快捷与密码分割线
    private View login_quickView, login_passwordView;
    //返回按钮
    private ImageView login_backIV;

    //快捷，密码Fragment
    private QuickLoginFragment quickLoginFragment;
    private PasswordLoginFragment pwdLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Views and click listeners are set up before the fragments, so both tabs respond as soon
        // as the screen is shown.
        init();

        // After a recreation the fragment manager has restored the fragments: take them back, so
        // that they are hidden and shown rather than added again.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // These two assignments let initFragment1 and initFragment2 skip the add step for
            // fragments the manager already holds.
            if (f instanceof QuickLoginFragment) quickLoginFragment = (QuickLoginFragment) f;
            if (f instanceof PasswordLoginFragment) pwdLoginFragment = (PasswordLoginFragment) f;
        }
        //默认状态与fragment1显示
        initFragment1();
    }

    public void init() {
        // 分割线
        login_quickView = findViewById(R.id.login_quickView);
        // 返回
        login_backIV = findViewById(R.id.login_backIV);
        // 分割线
        login_passwordView = findViewById(R.id.login_passwordView);
        // 快捷登录按钮
        login_quickTV = findViewById(R.id.login_quickTV);
        //快捷登录
        login_quickRL = findViewById(R.id.login_quickRL);
        // 账号密码按钮
        login_passwordTV = findViewById(R.id.login_passwordTV);
        //账号密码
        login_passwordRL = findViewById(R.id.login_passwordRL);

        login_backIV.setOnClickListener(this);
        login_quickRL.setOnClickListener(this);
        login_passwordRL.setOnClickListener(this);
    }

    /**
     * 快捷登录的Fragment
     */
    private void initFragment1() {
        //1.由activity获取fragmentManage管理器
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        //2.没有则添加

        if (quickLoginFragment == null) {
            // This is the only place the quick fragment is created. Later calls only hide and show
            // it, which keeps its state between tab switches.
            quickLoginFragment = new QuickLoginFragment();
            transaction.add(R.id.login_fragment, quickLoginFragment);
        }
        //3.隐藏
        hideFragment(transaction);
        //4.显示
        transaction.show(quickLoginFragment);

        //5.事物提交
        transaction.commit();
    }

    /**
     * 密码登录的Fragment
     */
    private void initFragment2() {
        //1.由activity获取fragmentManage管理器
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //2.没有则添加
        if (pwdLoginFragment == null) {
            // Created on first use only, the same way as the quick fragment.
            pwdLoginFragment = new PasswordLoginFragment();
            transaction.add(R.id.login_fragment, pwdLoginFragment);
        }
        //3.隐藏
        hideFragment(transaction);
        //4.显示
        transaction.show(pwdLoginFragment);
        //5.事物提交
        transaction.commit();
    }

    /**
     * 隐藏所有已创建的Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Each fragment is null-checked because the password fragment may not exist yet the first
        // time the quick tab is shown.
        if (quickLoginFragment != null) {
            //隐藏
            transaction.hide(quickLoginFragment);
        }
        if (pwdLoginFragment != null) {
            transaction.hide(pwdLoginFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_backIV:
                // Back reports RESULT_OK, the same code ManagerActivity's back button uses.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.login_quickRL:
                //快捷登录
                login_passwordView.setVisibility(View.INVISIBLE);
                login_quickView.setVisibility(View.VISIBLE);
                //显示快捷登录的Fragment——fragment1
                initFragment1();
                break;
            case R.id.login_passwordRL:
                //密码登录
                login_passwordView.setVisibility(View.VISIBLE);
                login_quickView.setVisibility(View.INVISIBLE);
                //显示密码登录的fragment——fragment2
                initFragment2();
                break;

            default:
                break;
        }
    }

    /**
     * 页面销毁时取消请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo requests still pending under this activity's tag, so their callbacks do
        // not run against a finished screen.
        OkGo.getInstance().cancelTag(this);
    }

    private Activity getActivity() {
        return LoginActivity.this;
    }
}
