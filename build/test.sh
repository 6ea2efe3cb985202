#!/usr/bin/env bash
# Builds the library and runs its tests: bash build/test.sh [maven goals and options, default: test]
# The AARs' classes.jar must exist before Maven resolves the project's dependencies, so they are
# fetched and unpacked in a first, separate run. BUILD_DIR moves the whole build out of target/.
set -euo pipefail
cd "$(dirname "$0")/.."
out=${BUILD_DIR:-$PWD/target}
mvn -B -q -Dbuild.dir="$out" dependency:copy@copy-aars
for aar in wechat monitor; do
  mkdir -p "$out/aar/$aar"
  (cd "$out/aar/$aar" && unzip -o -q ../$aar.aar classes.jar)
done
mvn -B -Dbuild.dir="$out" "${@:-test}"
