#!/usr/bin/env bash
# Makes code.R (and the R classes of the libraries) from src/main/res and the AARs' res/ with Debian's aapt,
# and the resource package Robolectric loads (target/resources.ap_).
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
top=$(dirname "$app")
target=${1:-$app/target}
libs=$top/android-libs/target/aar
gen=$target/generated-sources/r
newest=$(find "$top/src/main/res" "$top/src/main/AndroidManifest.xml" "$libs/.done" -newer "$target/resources.ap_" 2>/dev/null | head -1 || true)
[ -f "$target/resources.ap_" ] && [ -d "$gen" ] && [ -z "$newest" ] && exit 0
rm -rf "$gen"
mkdir -p "$gen"
args=()
while read -r dir; do args+=(-S "$dir"); done < "$libs/res-dirs.txt"
aapt package -f -m -J "$gen" -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${args[@]}" \
    --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" \
    --custom-package code --extra-packages "$(sort -u "$libs/packages.txt" | paste -sd:)"
