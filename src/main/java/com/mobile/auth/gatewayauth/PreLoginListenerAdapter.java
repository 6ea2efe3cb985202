package com.mobile.auth.gatewayauth;

class PreLoginListenerAdapter implements TokenResultListener {
    final PreLoginResultListener val$listener;
    final String val$key;
    final PhoneNumberAuthHelper this$0;

    PreLoginListenerAdapter(PhoneNumberAuthHelper phoneNumberAuthHelper, PreLoginResultListener preLoginResultListener, String str) {
        this.this$0 = phoneNumberAuthHelper;
        this.val$listener = preLoginResultListener;
        this.val$key = str;
    }

    @Override
    public void onTokenSuccess(String str) {
        try {
            this.val$listener.onTokenSuccess(this.val$key);
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    @Override
    public void onTokenFailed(String str) {
        try {
            this.val$listener.onTokenFailed(this.val$key, str);
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
