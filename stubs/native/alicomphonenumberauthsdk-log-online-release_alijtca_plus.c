/*
 * Stand-in for the native library libalicomphonenumberauthsdk-log-online-release_alijtca_plus.so that the SDK loads with
 * System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus"). It exists so that the classes with that static block
 * load on this machine; the native methods that a job calls have Java bodies instead.
 */
int alicomphonenumberauthsdk_log_online_release_alijtca_plus_loaded(void) { return 1; }
