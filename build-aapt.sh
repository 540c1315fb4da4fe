#!/usr/bin/env bash
# Links the app's resources with Debian's aapt: R for the app, lib_jar, the stand-ins and every AAR,
# and the resources apk that Robolectric reads. Called by the build (pom.xml, antrun).
# Arguments: framework-res.apk, folder of unpacked AARs, R output folder, apk output folder.
set -euo pipefail
framework=$1; aars=$2; gen=$3; out=$4
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$gen" "$out/lstar/res/values"

# androidx.core needs android:attr/lStar (API 31), which the API 29 framework-res lacks.
cat > "$out/lstar/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$out/lstar/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$out/lstar/AndroidManifest.xml" -S "$out/lstar/res" -I "$framework" -F "$out/lstar.apk"

res_args=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && res_args+=(-S "$base/stubs/res")
packages="com.mivetec.lib_jar"
[ -f "$base/stubs/packages.txt" ] && packages="$packages:$(grep -v '^#' "$base/stubs/packages.txt" | paste -sd:)"
for dir in "$aars"/main/*/; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" -I "$out/lstar.apk" "${res_args[@]}" \
    --extra-packages "$packages" -J "$gen" -F "$out/resources.apk"
