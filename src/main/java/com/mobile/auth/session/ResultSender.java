/*
 * Turns a login outcome into a JSON string and hands it to one AuthCallback, with resultCode 0 for
 * success and 1 for failure. Each notify method clears the callback after calling it, so only the
 * first result reaches the caller and later ones are dropped.
 */
package com.mobile.auth.session;

import android.text.TextUtils;

import com.mobile.auth.callback.AuthCallback;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultSender
{
  private AuthCallback callback = null;
  
  public void setCallback(AuthCallback authCallback)
  {
    try
    {
      this.callback = authCallback;
    }
    catch (Throwable th)
    {
      ErrorReporter.report(th);
    }
  }
  
  public void notifySuccess(String resultMsg, String data)
  {
    try
    {
      try
      {
        if (this.callback != null)
        {
          JSONObject resultJsonObj = new JSONObject();
          resultJsonObj.put("resultCode", 0);
          resultJsonObj.put("resultMsg", resultMsg);
          // Data that parses as a JSON object is nested as an object. Other text is stored as a
          // plain string, and null or empty data is stored as an empty string.
          if (!TextUtils.isEmpty(data)) {
            try
            {
              resultJsonObj.put("resultData", new JSONObject(data));
            }
            catch (JSONException e)
            {
              resultJsonObj.put("resultData", data);
            }
          } else {
            resultJsonObj.put("resultData", "");
          }
          resultJsonObj.put("operatorType", "");
          this.callback.onResult(resultJsonObj.toString());
          // Clearing the callback here makes the sender one-shot, so a later notifyFailure finds
          // no callback.
          this.callback = null;
        }
      }
      catch (Exception e)
      {
        // An exception from building the JSON or from the callback itself is logged, and in that
        // case the callback stays set.
        Logger.log(e.getMessage());
      }
    }
    catch (Throwable th)
    {
      ErrorReporter.report(th);
    }
  }
  
  public void notifyFailure(String resultMsg, String traceId)
  {
    try
    {
      try
      {
        if (this.callback != null)
        {
          JSONObject resultJsonObj = new JSONObject();
          resultJsonObj.put("resultCode", 1);
          resultJsonObj.put("resultMsg", resultMsg);
          resultJsonObj.put("resultData", "");
          resultJsonObj.put("traceId", traceId);
          resultJsonObj.put("operatorType", "");
          this.callback.onResult(resultJsonObj.toString());
          this.callback = null;
        }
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
  
  public void notifyFailure(String resultMsg)
  {
    try
    {
      // Delegates to the two-argument form with an empty trace id.
      notifyFailure(resultMsg, "");
    }
    catch (Throwable th)
    {
      ErrorReporter.report(th);
    }
  }
}
