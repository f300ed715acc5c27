#!/usr/bin/env bash
# Called by the pom (generate-sources, after maven-dependency-plugin copied every AAR to target/aar).
# Unpacks the AARs, puts their classes.jar contents into target/classes, generates + compiles R classes
# for torritec.animalsounds, com.cyletec.framework and every AAR package with resources, packages
# target/resources.ap_ and writes Robolectric's com/android/tools/test_config.properties.
# Needs Debian: aapt android-framework-res unzip.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target G=$PWD/target/generated-sources/r C=$PWD/target/test-classes/com/android/tools/test_config.properties
[ -f "$C" ] && [ -z "$(find pom.xml aapt.sh src/main/AndroidManifest.xml src/main/res -newer "$C")" ] && exit 0
S=() P=(com.cyletec.framework)
rm -rf "$G"; mkdir -p "$G" "$T/classes" "${C%/*}"
for f in "$T"/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"
  unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] || [ -n "$(ls -A "$d/res" 2>/dev/null)" ] &&
    P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# first -S wins: app res overrides library res; --auto-add-overlay adds library-only resources
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$G" -F "$T/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)"
javac -nowarn -d "$T/classes" $(find "$G" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=torritec.animalsounds\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$C"
