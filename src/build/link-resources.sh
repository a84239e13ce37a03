#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path: this unpacks each AAR that
# copy-dependencies left in target/aar, puts its classes into target/classes, and links the app's
# resources with every AAR's through Debian's aapt into R (for the app and each AAR's package) and
# the resource apk that Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
target=target
resources=(-S src/main/res)
packages=()
mkdir -p "$target/classes" "$target/generated-sources/r"
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    if [ -d "$dir/res" ]; then resources+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${resources[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/foodntr.ap_"
