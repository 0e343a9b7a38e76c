#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test},
# puts their classes on the Maven class path (target/classes, target/test-classes),
# and runs aapt over the app's res + every AAR's res, generating R.java for the app
# package and every library package (plus the colon-separated extra packages given as
# 3rd arg) and the resource apk that Robolectric loads.
# Usage: android-res.sh <basedir> <build dir> [extra.pkg:other.pkg]
set -euo pipefail
base=$1; out=$2; extra=${3:-}
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] || {
  echo "android-res.sh: needs Debian's aapt + android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }

mkdir -p "$out/classes" "$out/test-classes"
res_args=(-S "$base/src/main/res")
pkgs=()
for kind in main test; do
  for aar in "$out/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    d="$out/aars/$kind/x/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    dest=$out/classes; [ $kind = test ] && dest=$out/test-classes
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    [ $kind = main ] || continue
    # library resources (overlays: the app's own res, given first, wins); AndroidX repeats the
    # support library's resources under the same names, so only the support library's are given
    case $(basename "$aar") in androidx.*) ;; *) [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res_args+=(-S "$d/res");; esac
    # an R class is needed for each library whose code was built against one (non-empty R.txt)
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
[ -n "$extra" ] && pkgs+=(${extra//:/ })
extra_pkgs=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$fw" -J "$out/generated-sources/r" -F "$out/app-res.apk" \
  --extra-packages "$extra_pkgs"
