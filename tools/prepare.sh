#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, links the resources with Debian's
# aapt2 into R.java and a resources apk, mirrors src/main/java less the files listed in
# excluded-sources.txt, and tells Robolectric where the resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
aapt2=$(command -v aapt2 || echo /usr/lib/android-sdk/build-tools/debian/aapt2)
mkdir -p "$t/aar" "$t/flat" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

packages=()
flats=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$name" in
      androidx.test.*) dest=$t/test-classes ;;
      *) dest=$t/classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" 
    done
  fi
  [[ "$name" == androidx.test.* ]] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    flat=$t/flat/$name.zip
    [ -f "$flat" ] || "$aapt2" compile --dir "$dir/res" -o "$flat"
    flats+=(-R "$flat")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

rm -f "$t/flat/app.zip"
"$aapt2" compile --dir src/main/res -o "$t/flat/app.zip"
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
"$aapt2" link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --stable-ids tools/stable-ids.txt --extra-packages "$extra" \
  --java "$t/generated-sources/r" "${flats[@]}" "$t/flat/app.zip" -o "$t/resources.apk"

rm -rf "$t/generated-sources/java"
mkdir -p "$t/generated-sources/java"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) \
  | grep -vxF -f <(grep -v '^#' excluded-sources.txt | sed '/^$/d') \
  | while read -r f; do mkdir -p "$t/generated-sources/java/$(dirname "$f")"; cp "src/main/java/$f" "$t/generated-sources/java/$f"; done

printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.apk" "$top/src/main/AndroidManifest.xml" \
  > "$t/test-classes/com/android/tools/test_config.properties"
