package com.mobile.auth.gatewayauth;

/**
 * Adapts a TokenResultListener to a PreLoginResultListener and attaches the captured carrier name
 * to each result.
 */
class PreLoginResultForwarder implements TokenResultListener {
  final PreLoginResultListener listener;
  final String carrierName;
  final PhoneNumberAuthHelper helper;
  
  PreLoginResultForwarder(PhoneNumberAuthHelper helper, PreLoginResultListener listener, String carrierName) {
    this.helper = helper;
    this.listener = listener;
    this.carrierName = carrierName;
  }
  
  @Override
  public void onTokenFailed(String result) {
    // The inner catch takes listener exceptions. The outer one only catches a throw from
    // processException itself, so nothing escapes to the caller.
    try {
      try {
        // The failure text is passed along together with the carrier name.
        this.listener.onTokenFailed(this.carrierName, result);
      } catch (Throwable e) {
        ExceptionProcessor.processException(e);
      }
    } catch (Throwable e) {
      ExceptionProcessor.processException(e);
    } 
  }
  
  @Override
  public void onTokenSuccess(String result) {
    // Same double guard as onTokenFailed.
    try {
      try {
        // The success payload is discarded. Only the carrier name reaches the pre-login listener.
        this.listener.onTokenSuccess(this.carrierName);
      } catch (Throwable e) {
        ExceptionProcessor.processException(e);
      } 
    } catch (Throwable e) {
      ExceptionProcessor.processException(e);
    } 
  }
}
