#!/usr/bin/env bash
# Unpacks the AARs in target/aars: their classes.jar into target/classes (Robolectric's
# androidx.test:monitor into target/test-aar-classes), their res/ for aapt. Then one aapt call
# makes R for the app and each AAR with resources, and target/resources.ap_ for Robolectric.
set -euo pipefail
framework=$1
root=$(pwd)
t=$root/target
rm -rf "$t/aars-x" "$t/generated-sources/r"
mkdir -p "$t/aars-x" "$t/classes" "$t/test-aar-classes" "$t/test-classes" "$t/generated-sources/r"
res=()
packages=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aars-x/$name
    unzip -qo "$aar" -d "$dir"
    into=$t/classes
    case $name in monitor-*|espresso-*) into=$t/test-aar-classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$into" -x 'META-INF/*'
    case $name in monitor-*|espresso-*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.android.lbzj
PROPS
