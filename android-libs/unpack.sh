#!/usr/bin/env bash
# Unpacks the copied AARs and jars: classes into target/classes, each AAR into target/aar/<name>/,
# and lists the AARs' res/ folders and manifest packages for aapt (res-dirs.txt, packages.txt).
set -euo pipefail
target=$1
aar=$target/aar
classes=$target/classes
mkdir -p "$classes"
[ -f "$aar/.done" ] && [ -z "$(find "$aar" -maxdepth 1 -newer "$aar/.done" -name '*.?ar')" ] && exit 0
: > "$aar/res-dirs.txt"
: > "$aar/packages.txt"
for f in "$aar"/*.aar; do
    name=$(basename "$f" .aar)
    rm -rf "${aar:?}/$name"
    unzip -qo "$f" -d "$aar/$name"
    for j in "$aar/$name/classes.jar" "$aar/$name"/libs/*.jar; do
        [ -f "$j" ] && unzip -qqo "$j" -d "$classes" -x 'META-INF/*'
    done
    # Debian's aapt links against API 29's framework, which has no android:lStar (API 31): androidx.core names it in
    # one styleable. A plain attr of the same generated field name (ColorStateListItem_android_lStar) stands in for it.
    [ -f "$aar/$name/res/values/values.xml" ] && sed -i 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' "$aar/$name/res/values/values.xml"
    if [ -d "$aar/$name/res" ] && [ -n "$(ls -A "$aar/$name/res")" ]; then
        case "$name" in support-*) ;; *) echo "$aar/$name/res" >> "$aar/res-dirs.txt" ;; esac
    fi
    pkg=$(grep -o 'package="[^"]*"' "$aar/$name/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && echo "$pkg" >> "$aar/packages.txt"
done
for f in "$aar"/*.jar; do
    unzip -qqo "$f" -d "$classes" -x 'META-INF/*'
done
touch "$aar/.done"
