#!/usr/bin/env bash
# Run by Maven (generate-sources) after dependency:copy-dependencies put the AARs in target/aar/<scope>/.
# Unpacks each AAR, puts its classes.jar + libs/*.jar into target/classes (test-scope AARs: target/test-classes),
# runs aapt over app + AAR resources -> target/resources.ap_ and R.java for the app package, com.lorretec
# and every AAR package, and writes the properties Robolectric reads to find manifest + resources.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar/x
res=(-S src/main/res) pkgs=(com.lorretec)
for aar in target/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")") d=target/aar/x/$(basename "$aar" .aar)
  out=target/classes; [ "$scope" = test ] && out=target/test-classes
  mkdir -p "$d" $out && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1))
done
# aapt (v1) does not know AAPT2's <id name=".."/> shorthand
find target/aar/x -path '*/res/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.lm.ysc
PROPS
rm -f target/aar/*/*.aar   # so copy-dependencies re-copies exactly the current set next time (no stale versions)
