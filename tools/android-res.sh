#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the AAR dependencies that Maven copied to
# <build dir>/aar/{main,test}, puts their classes on the class path (classes, or test-classes for
# test AARs), and runs Debian's aapt over the app's, the stand-ins' and the AARs' resources to
# generate R (app and library packages) and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for scope in main test; do
  out=$T/classes
  [ "$scope" = test ] && out=$T/test-classes
  for f in "$T/aar/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d=$T/aars/$(basename "$f" .aar)
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    if [ "$scope" = main ] && [ -d "$d/res" ]; then
      # AndroidX 1.0.0 (needed by utilcode) renames the support 28 libraries: same resources, so
      # their R classes come from the support libraries' res, which aapt can't merge with theirs.
      case "$d" in */androidx.*) ;; *) res+=(-S "$d/res") ;; esac
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $([ -d stubs/res ] && echo -S stubs/res) "${res[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
# The checked-in Manifest.java stays; aapt's copy is kept out of the build.
rm -f "$T/generated-sources/r/driver/tom/com/chemabanglogistics/Manifest.java"
here=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=driver.tom.com.chemabanglogistics
PROPS
