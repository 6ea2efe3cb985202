/*
 * Stand-in for the native library libSspCore.so that the SDK loads with
 * System.loadLibrary("SspCore"). It exists so that the classes with that static block
 * load on this machine; the native methods that a job calls have Java bodies instead.
 */
int SspCore_loaded(void) { return 1; }
