#!/usr/bin/env bash
# Turns the copied AARs into what a JVM build can use: their classes (and libs/*.jar) unpacked into
# classes/ (test-only AARs into test-classes/), and one aapt2 link of their resources with the app's
# (usage: build-android.sh TARGET_DIR APP_SRC_MAIN), giving the R classes, resources.apk and the
# test_config.properties through which Robolectric loads the app's manifest and resources.
set -euo pipefail
target=$1
app=$(cd "$2" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/android
rm -rf "$work"
mkdir -p "$work/flat" "$work/unpacked" "$target/classes" "$target/test-classes" "$target/assets"

packages=()
for aar in "$target"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/unpacked/$name
  unzip -q -o "$aar" -d "$dir"
  out=$target/classes
  [ -f "$target/aar/main/$name.aar" ] || out=$target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$work/flat/$name.flata"
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# framework-res.apk is API 29 and lacks android:attr/lStar, which androidx.core's values use: a
# package named android that declares only that attribute, at its public id, fills the gap.
lstar=$work/lstar
mkdir -p "$lstar/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' >"$lstar/AndroidManifest.xml"
cat >"$lstar/res/values/public.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt2 compile --dir "$lstar/res" -o "$lstar/res.flata"
aapt2 link --manifest "$lstar/AndroidManifest.xml" -o "$lstar/lstar.apk" "$lstar/res.flata"

aapt2 compile --dir "$app/res" -o "$work/app.flata"
flats=()
for f in "$work"/flat/*.flata; do flats+=(-R "$f"); done
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" -I "$lstar/lstar.apk" --manifest "$app/AndroidManifest.xml" --auto-add-overlay \
  "${flats[@]}" -R "$work/app.flata" --java "$work/gen" --extra-packages "$extra" -o "$target/resources.apk"
javac -nowarn -d "$target/classes" $(find "$work/gen" -name R.java)

mkdir -p "$target/test-classes/com/android/tools"
cat >"$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.apk
android_merged_manifest=$app/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=org.lorlavia.fireflynotes
EOF
