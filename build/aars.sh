#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks the classes
# of the AARs that maven-dependency-plugin copied into target/aar (main ones into target/classes,
# test-only ones into target/test-classes), links the resources with aapt (R into
# target/generated-sources/r, the resource table into target/resources.ap_), and writes the file
# through which Robolectric finds the app.
set -eu
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
work="$target/aar/unpacked"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# unpack AAR DEST: its classes.jar and libs/*.jar, without META-INF, into DEST
unpack() {
    local dir="$work/$(basename "$1" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        rm -rf "$dir/jar" && unzip -qo "$jar" -d "$dir/jar"
        rm -rf "$dir/jar/META-INF"
        cp -r "$dir/jar/." "$2"
    done
}

res_dirs=(-S "$base/src/main/res" -S "$base/stubs/res")
packages="com.ly.quickdev.library"
for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir="$work/$(basename "$aar" .aar)"
    if [ -n "$(find "$dir/res" -type f 2>/dev/null)" ]; then
        res_dirs+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$packages" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dalberix.android.propertyservice
EOF
