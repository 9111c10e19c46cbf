/*
 * Takes all WeChat callback handling from the Umeng WXCallbackActivity base and adds nothing.
 */
package com.caldavan.qpp.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
