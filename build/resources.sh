#!/usr/bin/env bash
# Compiles the manifest, res/ and assets/ with Debian's aapt into a resources apk and R,
# and writes the file by which Robolectric finds them.
set -euo pipefail
base=$1; target=$2; framework=$3
main=$base/src/main
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/test-config/com/android/tools"
aapt package -f -m -J "$gen" -M "$main/AndroidManifest.xml" -S "$main/res" -A "$main/assets" \
  -I "$framework" -F "$target/resources.ap_" --extra-packages com.umeng.umverify
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_custom_package=com.valvobex.sdk
PROPS
