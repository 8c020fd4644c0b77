#!/bin/bash
# Runs in generate-sources, after build/libraries.sh: runs Debian's aapt over the app's and the
# libraries' resources to make R (app, libraries, cn.leapinfo.mupdf) and the resources APK that
# Robolectric reads in its binary mode.
# Usage: prepare.sh <project dir> <build dir>
set -euo pipefail
base=$1; out=$2
aar=$out/aar; gen=$out/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

# 1. the libraries that have resources, and their packages
mkdir -p "$gen"
packages=cn.leapinfo.mupdf
sources=()
for d in "$aar"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  sources+=(-S "$d/res")
done

# 2. R classes and the resources APK
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${sources[@]}" -I "$framework" "${assets[@]}" \
  -J "$gen" -F "$out/resources.ap_" --extra-packages "$packages"

# 3. where Robolectric finds them
mkdir -p "$out/generated-test-resources/com/android/tools"
cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.telrivan.bookdosepath
PROPS
