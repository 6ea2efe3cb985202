package com.mobile.auth.gatewayauth;

/**
 * ErrorReporter under the name CrashManager and the task classes use
 * (ExceptionProcessor.processException); it adds nothing of its own.
 */
public class ExceptionProcessor extends ErrorReporter {
}
