package com.mobile.auth.gatewayauth.manager.base;

/**
 * A session the SessionManager opened; its holders tell sessions apart by identity.
 */
public class Session {
}
