/*
 * Builds a dialog that hosts a JavaScript-enabled WebView. It first loads the fragment's tag as
 * the starting URL. Two header entries then reload that same WebView from the arguments Bundle.
 * onStart sizes the window after the view exists, and onDismiss relays the close to an optional
 * listener. The caller must pass the page URL as the tag to show() and supply arguments holding
 * both URL keys before the entries are tapped.
 */
package com.valvobex.center.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;

/**
 * 侧边栏弹出页：先显示 show() 时作为 tag 传入的页面地址，顶部的账号中心、客服支持切换到参数中的
 * accountUrl、customerUrl，贴在屏幕左侧
 */
public class SideFragment extends DialogFragment {

    /**
     * Kept here rather than set on the Dialog, because DialogFragment installs itself as the
     * dialog's dismiss listener; onDismiss forwards to this one.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content view is set, which DialogFragment does after
        // onCreateView returns; calling it in onStart would be too late.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(ResourceHelper.getIdByName(getActivity(), "layout", "ssc_side_panel"), container, false);
        final WebView web = view.findViewById(ResourceHelper.getIdByName(getActivity(), "id", "side_wv"));
        web.getSettings().setJavaScriptEnabled(true);
        // A bare WebViewClient makes link clicks load inside this WebView instead of leaving the
        // app for a browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getTag());
        openOnClick(view.findViewById(ResourceHelper.getIdByName(getActivity(), "id", "side_account")), web, "accountUrl");
        openOnClick(view.findViewById(ResourceHelper.getIdByName(getActivity(), "id", "side_customer")), web, "customerUrl");
        return view;
    }

    /** A tap on the entry loads the page its argument names in the panel's WebView. */
    private void openOnClick(View entry, final WebView web, final String urlKey) {
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                web.loadUrl(getArguments().getString(urlKey));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Sizing is done in onStart because the dialog window applies its own layout when it is
        // shown; setting it earlier would be overwritten.
        window.setGravity(Gravity.START | Gravity.TOP);
        // 320 is a dp width converted to pixels for the screen density, and the height fills the
        // screen, giving a fixed-width strip on the start edge.
        window.setLayout(SDKUtils.dip2px(getActivity(), 320), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional, so with none set a dismissal runs only the default
        // DialogFragment handling.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
