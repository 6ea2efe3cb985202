package com.mobile.auth.gatewayauth;

/**
 * Adapts a TokenResultListener to a PreLoginResultListener and attaches the captured token to each
 * result.
 */
class PreLoginResultForwarder implements TokenResultListener {
  final PreLoginResultListener val$listener;
  final String val$token;
  final PhoneNumberAuthHelper this$0;
  
  PreLoginResultForwarder(PhoneNumberAuthHelper proxy, PreLoginResultListener listener, String token) {
    this.this$0 = proxy;
    this.val$listener = listener;
    this.val$token = token;
  }
  
  @Override
  public void onTokenFailed(String result) {
    try {
      try {
        // The failure text is passed along together with the token.
        this.val$listener.onTokenFailed(this.val$token, result);
      } catch (Throwable e) {
        ExceptionProcessor.processException(e);
      }
    } catch (Throwable e) {
      ExceptionProcessor.processException(e);
    } 
  }
  
  @Override
  public void onTokenSuccess(String result) {
    try {
      try {
        // The success payload is discarded. Only the token reaches the pre-login listener.
        this.val$listener.onTokenSuccess(this.val$token);
      } catch (Throwable e) {
        ExceptionProcessor.processException(e);
      } 
    } catch (Throwable e) {
      ExceptionProcessor.processException(e);
    } 
  }
}
