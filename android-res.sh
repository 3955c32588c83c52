#!/bin/sh
# generate-sources step (run by exec-maven-plugin from the project folder).
# In:  target/aar/<groupId>.<artifactId>.aar  (copied there by maven-dependency-plugin)
# Out: AAR classes unzipped into target/classes (androidx.test.* into target/test-classes),
#      R.java for the app and every library package in target/generated-sources/r,
#      target/resources.ap_ (binary resources) and Robolectric's test_config.properties.
set -eu
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
RES=""; PKGS=""
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar-x/$n
  unzip -q -o "$aar" -d "$d"
  case $n in androidx.test.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
  done
  [ $out = $T/classes ] || continue
  if [ -d "$d/res" ]; then
    # aapt2 syntax that Debian's aapt (v1) rejects: <id name=..>, and a format on an android: attr
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    RES="$RES -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then   # the library's classes read its own R class
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I $FW --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_
P=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_resource_apk=$P/$T/resources.ap_
android_custom_package=com.awkwardhandshake.cosplaycafe
PROPS
rm -rf $T/aar   # copied afresh by every build, so a changed version never leaves a stale AAR
