#!/bin/bash
# Unpacks each Android library (AAR) into <build dir>/aar/<group>.<artifact>/ (its classes.jar goes on the
# app's class path, its res/ into aapt), and rewrites the pre-AndroidX ones (android.support.*) to AndroidX
# with Google's jetifier-processor.  Usage: libraries.sh <build dir>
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
  touch "$dir/.done"
done
