#!/bin/bash
# Builds what the Android Gradle plugin would: puts each AAR's classes.jar on the class path
# (unzipped into the classes folder), generates R for the app and every library package that has
# resources, packs the resources for Robolectric and writes its test_config.properties.
# Called by Maven (pom.xml) with: the build folder, the classes folder, the test classes folder.
set -euo pipefail
build=$1 classes=$2 testclasses=$3
fw=/usr/share/android-framework-res/framework-res.apk
cd "$(dirname "$0")/.."
mkdir -p "$classes" "$testclasses/com/android/tools" "$build/generated-sources/r"
resdirs=() packages=()
for file in "$build"/aar/*.aar; do
  aar=${file%.aar}
  if [ ! -d "$aar" ]; then
    mkdir -p "$aar" && (cd "$aar" && jar xf "$file" classes.jar AndroidManifest.xml res)
  fi
  [ -f "$aar/classes.jar" ] && (cd "$classes" && jar xf "$aar/classes.jar")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # Debian's aapt links against API 29 and cannot link androidx.core's android:lStar (API 31);
    # it reads ids only in the older <item type="id"> form.
    find "$aar/res" -name '*.xml' -exec sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/g' {} +
    resdirs+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
# aapt's messages stay in aapt.log, since Maven's -q hides what this script prints.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I "$fw" -J "$build/generated-sources/r" --extra-packages "$extra" -F "$build/resources.ap_" > "$build/aapt.log" 2>&1 \
  || { cat "$build/aapt.log" >&2; exit 1; }
cat > "$testclasses/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.dsp.hy
PROPS
