#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of each AAR on the class path (main AARs into
# target/classes, test-scope ones into target/test-classes), makes R and the resources apk with
# Debian's aapt, and writes the test_config.properties that Robolectric reads.
set -eu
t=target
res=()
packages=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  dir=$t/aar/unpacked/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  out=$t/classes
  case $aar in $t/aar/test/*) out=$t/test-classes ;; esac
  mkdir -p $out
  if [ -f "$dir/classes.jar" ]; then
    rc=0; unzip -qo "$dir/classes.jar" -d $out || rc=$?
    [ $rc = 0 ] || [ $rc = 1 ] || [ $rc = 11 ]
  fi
  [ $out = $t/classes ] && [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ $out = $t/classes ] && [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.apk ${extra:+--extra-packages $extra}
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.selvovo.siri
PROPS
