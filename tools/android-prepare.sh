#!/usr/bin/env bash
# Android steps Maven can't do, run by exec-maven-plugin in generate-sources.
# Input: target/aars/*.aar and target/aars-test/*.aar (copied there by maven-dependency-plugin).
#  1. each AAR's classes.jar (+ libs/*.jar) is unpacked into target/classes (test AARs: target/test-classes),
#     which javac, kotlinc and surefire all have on their class path;
#  2. Debian's aapt (v1) compiles src/main/res + every AAR's res/ against Debian's framework-res.apk into
#       target/generated-sources/aapt/**/R.java  (the app package and every AAR package that has an R)
#       target/app.ap_                           (binary resources APK for Robolectric)
#  3. target/test-classes/com/android/tools/test_config.properties tells Robolectric where they are.
# Usage: android-prepare.sh <basedir> <build dir>
set -euo pipefail
BASE=$1
T=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$T/generated-sources/aapt
X=$T/aar                  # one folder per unpacked AAR
RES=$T/aar-res            # aapt-v1-friendly copies of the AARs' res/
APK=$T/app.ap_

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$X" "$X-test" "$RES" "$GEN"
mkdir -p "$RES" "$GEN" "$T/classes" "$T/test-classes"

# 1. classes
unpack_classes() { # <folder of .aar files> <unpack to> <classes dest>
  local aars=$1 x=$2 dest=$3 name
  for f in "$aars"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    mkdir -p "$x/$name"   # unzip -d makes one folder level only
    # exit code 11 = some of these names are not in this AAR (e.g. no libs/): fine
    unzip -qo "$f" -d "$x/$name" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || [ $? -eq 11 ]
    for j in "$x/$name"/classes.jar "$x/$name"/libs/*.jar; do
      # META-INF comes along: Kotlin needs META-INF/*.kotlin_module, ServiceLoader needs META-INF/services
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
unpack_classes "$T/aars" "$X" "$T/classes"
unpack_classes "$T/aars-test" "$X-test" "$T/test-classes"
# copy-dependencies never deletes: drop the copies so that a version change can't leave two versions behind
rm -rf "$T/aars" "$T/aars-test"

# 2. resources
S=(-S "$BASE/src/main/res")
PKGS=()
for d in "$X"/*/; do
  d=${d%/}
  name=$(basename "$d")
  # R for every package whose code reads an R class (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$RES/$name"
    S+=(-S "$RES/$name")
  fi
done

# aapt v1 rejects two things aapt2 accepts in AAR values*/*.xml:
#  <id name="x"/>  ("Found tag id where item is expected")          -> <item type="id" name="x"/>
#  <attr format=".." name="android:x"/> in a styleable ("already defined") -> drop the format
find "$RES" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'

# aapt v1 fails on a layout's @id/x that comes before its @+id/x: declare every id up front
mkdir -p "$RES/zz-ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$RES" "$BASE/src/main/res" --include='*.xml' \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$RES/zz-ids/values/ids.xml"
S+=(-S "$RES/zz-ids")

A=()
if [ -d "$BASE/src/main/assets" ]; then A=(-A "$BASE/src/main/assets"); fi

# stand-in packages whose R the code reads (they ship no AAR): the same aapt run makes their R
PKGS+=(com.wang.avi com.bravizo.model com.mobile.auth com.xiaoe.shop.webcore)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
# first -S wins on a clash: the app's res, then the AARs; --auto-add-overlay lets the later -S add new names
AAPT=(aapt package -f -m --auto-add-overlay
  -M "$MANIFEST" -I "$FRAMEWORK"
  "${S[@]}" "${A[@]}"
  -J "$GEN" --extra-packages "$EXTRA"
  -F "$APK")
printf '%q ' "${AAPT[@]}" > "$T/aapt-command.txt"   # for the record
"${AAPT[@]}"

# 3. Robolectric's build-system API (read by org.robolectric.internal.DefaultManifestFactory)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
EOF
