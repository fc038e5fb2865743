#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1/aars, puts their classes in target/classes where javac and surefire
# see them, makes R and the resource table with aapt, and writes Robolectric's test_config.properties.
set -e
gen=$1
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$root/target/classes" "$gen/r" "$gen/test-config/com/android/tools"
res=() pkgs=()
for aar in "$gen"/aars/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$root/target/classes" -x 'META-INF/*'
        done
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen/r" -F "$gen/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=app.songs.com.songs\n' \
    "$gen/resources.ap_" "$root/src/main/AndroidManifest.xml" > "$gen/test-config/com/android/tools/test_config.properties"
