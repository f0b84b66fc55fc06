#!/usr/bin/env bash
# Turns the AARs that Maven copied out into classes and resources, and runs Debian's aapt to make R
# (the app's and each library's) and the resource package that Robolectric loads.
# Usage: android-build.sh TARGET_DIR GENERATED_SOURCES_DIR
set -euo pipefail
target=$1
gen=$2
root=$(cd "$(dirname "$0")" && pwd)
res_args=()
packages=()

unpack() { # unpack AAR_DIR CLASSES_DIR
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
}

unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/app.ap_"
# The first commit has its own Manifest.java.
find "$gen" -name Manifest.java -delete

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.daltavel.mcdcnotificationsschoolingsystem
EOF
