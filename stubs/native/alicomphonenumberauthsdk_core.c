/*
 * Stand-in for the native library libalicomphonenumberauthsdk_core.so that the SDK loads with
 * System.loadLibrary("alicomphonenumberauthsdk_core"). It exists so that the classes with that static block
 * load on this machine; the native methods that a job calls have Java bodies instead.
 */
int alicomphonenumberauthsdk_core_loaded(void) { return 1; }
