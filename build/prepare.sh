#!/usr/bin/env bash
# Prepares the Android parts of the Maven build: unpacks the AARs onto the class path,
# compiles the resources with aapt (R classes included), stages the sources that the
# build takes: all of src/main/java but what build/left-out.txt and, unless full=true,
# build/staged-out.txt list) and
# hands the manifest and resources to Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FULL=${2:-false}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-unpacked $T/classes $T/generated-sources/r $T/staged $T/test-classes/com/android/tools

for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ]; then
    # Debian's aapt (Android 10) reads older resource syntax only.
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)" */>#<item name="\1" type="id"/>#g'
    { grep -rl 'name="android:' "$dir/res" || true; } | xargs -r sed -i -E 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g; s#(<attr name="android:[^"]+") format="[^"]*"#\1#g'
    { grep -rl '"@id/' "$dir/res" || true; } | xargs -r sed -i 's#"@id/#"@+id/#g'
  fi
  touch "$dir/.done"
done

# Stage the sources the build takes.
rm -rf $T/staged/main $T/staged/stubs
mkdir -p $T/staged/main $T/staged/stubs
cp -al src/main/java/. $T/staged/main/ 2>/dev/null || cp -a src/main/java/. $T/staged/main/
if [ -d stubs/src ]; then cp -a stubs/src/. $T/staged/stubs/; fi
lists=build/left-out.txt
[ "$FULL" = true ] || lists="$lists build/staged-out.txt"
sed 's/\s*#.*//; /^\s*$/d' $lists | while read -r p; do
  rm -rf "$T/staged/main/$p"
done

# Resources: the app's and every AAR's, one R per package.
extra=com.cydalia.mep.ui.components
resdirs=()
for dir in $T/aar-unpacked/*/; do
  if [ -d "$dir/res" ]; then resdirs+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    extra="$extra:$pkg"
  fi
done
rm -rf $T/generated-sources/r $T/assets; mkdir -p $T/generated-sources/r $T/assets
for dir in $T/aar-unpacked/*/; do
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." $T/assets/; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK -S src/main/res "${resdirs[@]}" \
  -A $T/assets -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=fi.cydalia.mep.p2p
PROPS
