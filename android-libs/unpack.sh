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
