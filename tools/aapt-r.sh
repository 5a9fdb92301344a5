#!/usr/bin/env bash
# From shared/build-recipe. Runs after `dependency:copy-dependencies` has copied every AAR into target/aars (test-only ones into target/test-aars).
#  1. unzips each AAR, then its classes.jar (and libs/*.jar) into target/classes (test-only AARs: target/test-classes),
#     which are on Maven's compile and test class paths (Maven itself puts no AAR there);
#  2. runs Debian's aapt over the app's res/ + manifest and every AAR's res/, writing R.java for the app package and,
#     with --extra-packages, for each library package, and a binary resource APK;
#  3. writes com/android/tools/test_config.properties, which Robolectric reads to load that APK (binary resources mode).
set -euo pipefail
BASEDIR=${1:?basedir}
TARGET=$BASEDIR/target
AARS=$TARGET/aars
MANIFEST=${ANDROID_MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
APP_RES=${ANDROID_RES:-$BASEDIR/src/main/res}
APP_ASSETS=$BASEDIR/src/main/assets
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$GEN"
res_args=()
[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")
pkgs=()
# collect DIR DEST: for each AAR under DIR, its classes go into DEST, its res/ and package into aapt's arguments
collect() {
  local aar man dir pkg j
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  while IFS= read -r aar; do
    dir=${aar%.aar}
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    man=$dir/AndroidManifest.xml
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt (v1) knows <item type="id" name="x"/> but not aapt2's shorthand <id name="x"/> (lifecycle, savedstate)
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      # nor a library giving a framework attribute a format again (constraintlayout 2.x: "android:alpha has already been defined")
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      # nor a layout naming an id before the line that declares it (material 1.4: @id/material_clock_period_am_button)
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
      res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$man" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then pkgs+=("$pkg"); fi
  done < <(find "$1" -name '*.aar' | sort)
}
collect "$AARS" "$TARGET/classes"
collect "$TARGET/test-aars" "$TARGET/test-classes"

# FlutteringLayout's checked-in R puts its attrs in type 0x03, which aapt v1 can't pin (attr must be the first type):
# that copy stays out of the compile (prepare-sources.sh) and aapt generates the class from the app's res instead
pkgs+=(com.king.view.flutteringlayout)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
for p in $(echo "$extra" | tr ':' ' '); do   # a checked-in library R.java clashes with the generated one (javac: duplicate class)
  f=$BASEDIR/src/main/java/${p//.//}/R.java
  if [ -f "$f" ]; then echo "aapt-r.sh: warning: $f duplicates the R that aapt generates for $p; keep it out of the compile" >&2; fi
done
rm -f "$APK"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" ${APP_ASSETS:+$( [ -d "$APP_ASSETS" ] && echo -A "$APP_ASSETS")} \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" -F "$APK"

conf=$TARGET/test-classes/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
PROPS
echo "aapt: R for $app_pkg + $(echo "$extra" | tr ':' '\n' | grep -c .) library packages, $(( ${#res_args[@]} / 2 )) res dirs -> $APK"
