#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks each AAR that dependency:copy-dependencies
# put in target/aar, adds its classes.jar to target/classes and to target/aar-classes (Kotlin
# leaves its own output folder off the classpath, so pom.xml hands it the latter), and runs
# Debian's aapt over the app's and the libraries' resources to make R for every package and the
# resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/aar-classes $T/generated-sources/r; mkdir -p $T/aar-x $T/aar-classes $T/classes $T/generated-sources/r $T/classes/com/android/tools
res=(-S src/main/res); pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar); mkdir -p "$d"; (cd "$d" && jar xf "$(realpath "../../../$aar")")
  [ -f "$d/classes.jar" ] && (cd $T/aar-classes && jar xf "../aar-x/$(basename "$d")/classes.jar" && rm -rf META-INF/*.SF META-INF/*.RSA)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  # Debian's aapt reads only the older <item type="id"> form of id declarations.
  [ -d "$d/res" ] && res+=(-S "$d/res") && find "$d/res" -name '*.xml' -path '*values*' \
    -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
done
cp -r $T/aar-classes/. $T/classes/
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I $FW \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/app.ap_
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_resource_apk=$(realpath $T/app.ap_)
android_custom_package=com.elnozo.networkdisk
P
