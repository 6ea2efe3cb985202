package com.valvobex.center;

import com.valvobex.center.widget.WXBaseActivity;

/**
 * 微信回调类
 */
public class WXEntryActivity extends WXBaseActivity {
}
