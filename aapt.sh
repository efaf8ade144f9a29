#!/bin/bash
# Build step run by Maven in generate-sources: unpacks the AARs that dependency:copy-dependencies put in
# target/aar (classes.jar and libs/*.jar into target/classes; androidx.test AARs from target/aar-test into
# target/test-classes), then compiles the app's and the AARs' resources with Debian's aapt into
# target/resources.ap_ and R.java (app package plus each AAR's package), and writes Robolectric's
# test_config.properties.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
jars() { # unzip every jar of an unpacked AAR into $2
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -s "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -le 11 ]; }
  done; return 0
}
res=(); pkgs=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  jars "$d" $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in $T/aar-test/*.aar; do
  [ -e "$a" ] || continue
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"; jars "$d" $T/test-classes
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=android.youma.com
P
