#!/usr/bin/env bash
# Writes R.java for the app and every R package its code imports, and packages the same resources
# for Robolectric in the same aapt run, so that the ids in both agree.
# Usage: aapt-r.sh ROOT AARS_DIR R_OUT_DIR APK_OUT
set -euo pipefail
root=$1 aars=$2 out=$3 apk=$4
S=(-S "$root/src/main/res")
PK=(com.ht.wanjiayunyi.module_common com.ht.wanjiayunyi.module_core com.ht.wanjiayunyi.module_main
    com.ht.wanjiayunyi.module_my_clinic com.ht.wanjiayunyi.module_patient_management
    com.ht.wanjiayunyi.module_person_center com.netease.nim.uikit com.netease.nim.avchatkit)
for d in "$aars"/*/; do
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PK+=("$p")
done
rm -rf "$out"; mkdir -p "$out" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay --non-constant-id -J "$out" -M "$root/src/main/AndroidManifest.xml" "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${PK[*]}")" -F "$apk"
