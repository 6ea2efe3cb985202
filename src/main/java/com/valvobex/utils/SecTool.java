package com.valvobex.utils;

import android.content.Context;
import android.text.TextUtils;

public class SecTool {

	/**
	 * The static block below runs once per class load, so this flag only guards against that.
	 */
	private static volatile boolean mIsLibLoaded = false;

	static {
		synchronized (SecTool.class) {
			if (!mIsLibLoaded) {
				System.loadLibrary("SspCore");
				mIsLibLoaded = true;
			}
		}
	}

	/**
	 * Empty or null input returns "" without encoding. Any failure in toEncode is rethrown as
	 * IllegalStateException.
	 */
	public String enCode(Context ctx, String str) {
		try {
			if(TextUtils.isEmpty(str)){
				return "";
			}
			return toEncode(ctx, str);
		} catch (Throwable ex) {
			throw new IllegalStateException("so文件错误");
		}
	}

	// The role report's sec field: its encrypted content, encrypted once more with RsaUtil.
	private String toEncode(Context ctx, String str) {
		return RsaUtil.rsaEncrypt(str);
	}
}
