#!/usr/bin/env bash
# Builds each C stand-in in stubs/native into lib<name>.so for this machine.
set -euo pipefail
src=$1; out=$2
mkdir -p "$out"
for c in "$src"/*.c; do
  name=$(basename "$c" .c)
  gcc -shared -fPIC -O2 -o "$out/lib$name.so" "$c"
done
