/*
 * Stand-in for com.nirvana.tools.crash.SdkInfo of the crash SDK (com.nirvana.tools), which cannot
 * be had here: what an SDK registers with the crash SDK (its app id, name, version, and the
 * packages, native libraries and entry points whose crashes are its own), built as CrashManager
 * builds it.
 */
package com.nirvana.tools.crash;

import java.util.ArrayList;
import java.util.List;

public class SdkInfo {
    String appId;
    String sdkName;
    String sdkVersion;
    List<String> packageNames = new ArrayList<String>();
    List<String> nativeLibraries = new ArrayList<String>();
    List<String> sdkInterfaces = new ArrayList<String>();

    public static final class SdkInfoBuilder {
        private final SdkInfo info = new SdkInfo();

        public static SdkInfoBuilder aSdkInfo() {
            return new SdkInfoBuilder();
        }

        public SdkInfoBuilder appId(String appId) { info.appId = appId; return this; }

        public SdkInfoBuilder sdkName(String sdkName) { info.sdkName = sdkName; return this; }

        public SdkInfoBuilder sdkVersion(String sdkVersion) { info.sdkVersion = sdkVersion; return this; }

        public SdkInfoBuilder packageNames(List<String> names) { info.packageNames = names; return this; }

        public SdkInfoBuilder nativeLibraries(List<String> libs) { info.nativeLibraries = libs; return this; }

        public SdkInfoBuilder sdkInterfaces(List<String> interfaces) { info.sdkInterfaces = interfaces; return this; }

        public SdkInfo build() {
            return info;
        }
    }
}
