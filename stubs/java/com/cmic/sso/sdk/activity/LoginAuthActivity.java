/*
 * Stand-in for com.cmic.sso.sdk.activity.LoginAuthActivity, the China Mobile SDK's own login page.
 * The tree only names its type (CmccAuthHelper); the auth SDK shows its own page instead.
 */
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
