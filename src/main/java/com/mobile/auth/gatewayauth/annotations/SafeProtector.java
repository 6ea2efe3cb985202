package com.mobile.auth.gatewayauth.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose body is guarded (the native entry points of PhoneNumberAuthHelper and
 * CrashManager.loadCrashComponent). CLASS retention, like External: kept in class files only.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface SafeProtector {
}
