/*
 * Adapts a PreLoginResultListener to the TokenResultListener interface and tags each callback with
 * the carrier name fixed when the adapter was built. Success drops the result string and passes
 * only the carrier name, while failure passes both the name and the result.
 */
package com.mobile.auth.gatewayauth;

class PreLoginListenerAdapter implements TokenResultListener {
    final PreLoginResultListener listener;
    final String carrierName;
    final PhoneNumberAuthHelper helper;

    PreLoginListenerAdapter(PhoneNumberAuthHelper helper, PreLoginResultListener listener, String carrierName) {
        this.helper = helper;
        this.listener = listener;
        this.carrierName = carrierName;
    }

    @Override
    public void onTokenSuccess(String ret) {
        try {
            this.listener.onTokenSuccess(this.carrierName);
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    @Override
    public void onTokenFailed(String ret) {
        // An exception thrown by the wrapped listener is caught here and sent to ErrorReporter.
        try {
            this.listener.onTokenFailed(this.carrierName, ret);
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }
}
