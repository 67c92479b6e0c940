#!/usr/bin/env bash
# Called by pom.xml at generate-sources: unpacks the AARs that Maven copied, then makes R and the
# resource package with Debian's aapt from the app's and the libraries' resources.
# $1: the build directory; $2: the framework-res.apk to link against.
set -euo pipefail
build=$1
framework=$2
project=$(cd "$(dirname "$0")/.." && pwd)
for scope in main test; do
  mkdir -p "$build/aar/unpacked/$scope"
  for aar in "$build/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$build/aar/unpacked/$scope/$(basename "$aar" .aar)"
    [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
  done
done
args=()
packages=()
for dir in "$build"/aar/unpacked/main/*/; do
  [ -d "$dir/res" ] || continue
  args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # The R classes of these two are committed with fixed ids.
  case "$package" in androidx.cardview|androidx.recyclerview) ;; *) packages+=("$package") ;; esac
done
mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$project/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$project/src/main/res" "${args[@]}" -A "$project/src/main/assets" \
  -J "$build/generated-sources/r" -F "$build/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
