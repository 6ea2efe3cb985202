package com.mobile.auth.gatewayauth.manager;

/**
 * What holds the SDK's AuthManager and gives it to the tasks that request tokens.
 */
public interface AuthComponentManager {
    /**
     * Tasks call this to reach the per-carrier sessions and their token requests.
     */
    AuthManager getAuthManager();
}
