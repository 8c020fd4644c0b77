#!/bin/bash
# Unpacks each Android library (AAR) into <build dir>/aar/<group>.<artifact>/ (its classes.jar goes on the
# app's class path, its res/ into aapt), rewrites the pre-AndroidX ones (android.support.*) to AndroidX
# with Google's jetifier-processor, and rewrites the aapt2-only syntax of its resources for Debian's
# aapt (v1).  Usage: libraries.sh <build dir>
set -euo pipefail
out=$1
jetify="com.afollestad.material-dialogs.core me.zhanghai.android.materialprogressbar.library com.daimajia.slider.library"
for f in "$out"/aar-files/*.aar; do
  name=$(basename "$f" .aar); dir=$out/aar/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  if [[ " $jetify " == *" $name "* ]]; then
    java -cp "$out/jetifier/*" "$(dirname "$0")/Jetify.java" "$f" "$out/aar-files/$name.jetified" >/dev/null
    f=$out/aar-files/$name.jetified
  fi
  (cd "$dir" && unzip -qo "$f")
  [ -f "$dir/classes.jar" ] || jar cf "$dir/classes.jar" -C "$dir" AndroidManifest.xml
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]*") format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  fi
  touch "$dir/.done"
done
