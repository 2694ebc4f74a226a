#!/usr/bin/env bash
# Build step run by Maven (generate-sources): what the Android Gradle plugin would do.
# Arguments: the build folder (target) and the list of sources left out (scripts/excluded-sources.txt).
#  1. links src/main/java into target/app-sources and src/test/java into target/test-sources, less the
#     files listed in scripts/excluded-sources.txt
#  2. unpacks the AARs that the dependency plugin copied to target/aars: classes into target/classes,
#     resources kept for aapt (AAR classes.jar files hold no R classes)
#  3. runs Debian's aapt over the manifest, src/main/res and every AAR's res: R.java for the app and for
#     every library package, and target/resources.ap_ for Robolectric
#  4. writes Robolectric's test_config.properties
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-target}"
EXCLUDES="${2:-scripts/excluded-sources.txt}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "prepare-android: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
  exit 1
}

# 1. app sources
rm -rf "$T/app-sources"
mkdir -p "$T"
cp -as "$PWD/src/main/java" "$T/app-sources"
# the tests of files left out stay out too (they sit in the same packages)
rm -rf "$T/test-sources"
if [ -d src/test/java ]; then cp -as "$PWD/src/test/java" "$T/test-sources"; else mkdir -p "$T/test-sources"; fi
shopt -s globstar nullglob
while IFS= read -r line; do
  line="${line%%#*}"; line="$(echo "$line" | xargs)"
  [ -z "$line" ] && continue
  for p in "$T"/app-sources/$line "$T"/test-sources/$line; do rm -rf "$p"; done
done < "$EXCLUDES"

# 2. AARs
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes"
unpack() { # aar, class output
  local aar="$1" out="$2" dir="$T/aar/$(basename "$1" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 reads no <id name="x"/> in values files
    if [ -d "$dir/res" ]; then
      grep -rl '<id name=' "$dir/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x META-INF/MANIFEST.MF module-info.class 2>/dev/null || true
  done
}
for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes"; done
# the sticky-headers AAR is built against the old support RecyclerView: jetify its classes
[ -d "$T/classes/com/timehop" ] && python3 scripts/jetify.py "$T/classes/com/timehop"
for aar in "$T"/test-aars/*.aar; do unpack "$aar" "$T/test-aar-classes"; done

# 3. resources
RES_ARGS=(-S src/main/res)
PACKAGES=()
for aar in "$T"/aars/*.aar; do
  dir="$T/aar/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES+=("$pkg")
done
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")"

# 4. Robolectric
mkdir -p "$T/test-aar-classes/com/android/tools"
cat > "$T/test-aar-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.miretec.ils
EOF
