/*
 * Runs a login request with a deadline. start installs a fresh ResultSender, arms a single-thread
 * timer and sends the request. Whichever of the timer or the request callback first takes the
 * instance lock while resultSender is still set reports the outcome and clears the field, so the
 * other finds nothing to do. Shared fields are touched under the LoginTask monitor because the
 * timer thread and the request callback run outside the caller.
 */
package com.mobile.auth.session;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.callback.AuthCallback;
import com.mobile.auth.codec.CryptoUtils;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.request.RequestManager;
import com.mobile.auth.request.ResultCallback;
import com.mobile.auth.util.LocalStore;
import com.mobile.auth.util.Logger;

import java.net.URLDecoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LoginTask
{
  /**
   * A new key is generated for each request, and the response data is decrypted with it.
   */
  private String sessionKey;
  private ScheduledExecutorService timeoutExecutor;
  private ResultSender resultSender;
  
  public synchronized void start(final Context context, int timeout, int timeType, AuthCallback authCallback)
  {
    try
    {
      this.resultSender = new ResultSender();
      this.resultSender.setCallback(authCallback);
      try
      {
        // Stops the timer of any earlier start so that it cannot fail the new sender.
        cancelTimeout();
        this.timeoutExecutor = Executors.newScheduledThreadPool(1);
        // The timeout is in milliseconds. If it fires before a response arrives, the caller gets a
        // failure and the stored value is reset.
        this.timeoutExecutor.schedule(new Runnable()
        {
          @Override
          public void run()
          {
            try
            {
              // Locks the same monitor as start and the response callback, so only one of them can
              // see the sender and clear it.
              synchronized (LoginTask.this)
              {
                if (LoginTask.this.resultSender != null)
                {
                  LocalStore.save(context, "", "");
                  LoginTask.this.resultSender.notifyFailure("");
                  LoginTask.this.resultSender = null;

                  LoginTask.this.cancelTimeout();
                }
                return;
              }
            }
            catch (Throwable th)
            {
              ErrorReporter.report(th);
            }
          }
        }, timeout, TimeUnit.MILLISECONDS);
        requestAccessCode(context, timeType);
      }
      catch (Exception e)
      {
        Logger.log(e.getMessage());
      }
    }
    catch (Throwable th)
    {
      ErrorReporter.report(th);
    }
  }
  
  /**
   * Shuts the timer down and drops the reference. It does nothing when no timer exists.
   */
  private void cancelTimeout()
  {
    try
    {
      if (this.timeoutExecutor != null)
      {
        this.timeoutExecutor.shutdownNow();
        this.timeoutExecutor = null;
      }
      return;
    }
    catch (Exception e)
    {
      return;
    }
    catch (Throwable th)
    {
      ErrorReporter.report(th);
    }
  }
  
  private void requestAccessCode(final Context context, final int timeType)
  {
    try
    {
      LocalStore.save(context, "", "");
      this.sessionKey = CryptoUtils.generateKey();
      // Captures this call's sender and key, so a late response from an earlier start is checked
      // against the sender it was made for, not the current one.
      final ResultSender sender = this.resultSender;
      final String key = this.sessionKey;

      RequestManager.getInstance().request(context, timeType, this.sessionKey, new ResultCallback()
      {
        @Override
        public void onResult(int resultCode, String jsonData)
        {
          try
          {
            synchronized (LoginTask.this)
            {
              // A mismatch means the timeout already fired or a newer start replaced the sender,
              // so the response is ignored.
              if (LoginTask.this.resultSender == sender)
              {
                LoginTask.this.cancelTimeout();
                // resultCode 1 means a JSON body arrived, and its code field then decides success.
                // Any other result code goes straight to failure, with the body as the message.
                if (resultCode == 1) {
                  try
                  {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    String data = jsonObject.optString("data");
                    if ("".equals(code))
                    {
                      // The data field is decrypted with this request's key and URL-decoded as
                      // UTF-8 before it is parsed for accessCode.
                      String decryptedResult = CryptoUtils.decrypt(data, key);
                      String decryptedData = URLDecoder.decode(decryptedResult, "UTF-8");

                      JSONObject dataJsonObj = new JSONObject(decryptedData);
                      String accessCode = dataJsonObj.optString("accessCode");
                      LocalStore.save(context, "", accessCode);
                      LoginTask.this.resultSender.notifySuccess(msg, decryptedData);
                    }
                    else
                    {
                      LocalStore.save(context, "", "");
                      LoginTask.this.resultSender.notifyFailure(msg, data);
                    }
                  }
                  catch (Exception e)
                  {
                    // Any parse, decrypt or decode error reports failure with the raw response
                    // text in the message.
                    String errCode = "";
                    LoginTask.this.resultSender.notifyFailure(errCode + jsonData + "");
                  }
                }
                else
                {
                  if (TextUtils.isEmpty(jsonData)) {
                    LoginTask.this.resultSender.notifyFailure("");
                  } else {
                    LoginTask.this.resultSender.notifyFailure(jsonData);
                  }
                }
                // Clearing the sender marks the request finished, so a later timeout does nothing.
                LoginTask.this.resultSender = null;
              }
              return;
            }
          }
          catch (Throwable th)
          {
            ErrorReporter.report(th);
          }
        }
      });
    }
    catch (Throwable th)
    {
      ErrorReporter.report(th);
    }
  }
}
