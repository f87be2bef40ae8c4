#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class path (target/classes, and
# target/test-classes for the test-only ones), links src/main/res with theirs through Debian's
# aapt, which writes R.java for the app and each library, and tells Robolectric where the linked
# resources are.
set -euo pipefail
aars=$1
target=$2
cd "$(dirname "$0")"
work=$target/aar
gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

unpack() { # aar, class folder
    local d=$work/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then
            # Exit code 11: the jar has no META-INF to leave out.
            unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? = 11 ]
        fi
    done
}

res=()
packages=()
for aar in "$aars"/*.aar; do
    unpack "$aar" "$target/classes"
    d=$work/$(basename "$aar" .aar)
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    # aapt v1 refuses three forms that newer tools accept: rewrite them.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"\s*/>#<attr name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"\s*/>#<attr name="\1"/>#g' {} +
    find "$d/res" \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) -name '*.xml' \
        -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
for aar in "$aars"/test/*.aar; do
    unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

echo "android_resource_apk=$target/resources.ap_" \
    > "$target/test-classes/com/android/tools/test_config.properties"
