/*
 * Adds nothing to WXCallbackActivity; all behaviour comes from that inherited class.
 */
package com.android.lbzj.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
