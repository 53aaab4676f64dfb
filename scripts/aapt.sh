#!/usr/bin/env bash
# Unpacks the AAR libraries (classes onto the class paths, res for aapt) and runs Debian's aapt once:
# R.java for the app, the SDK's package and each library, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-res
res_args=()
pkgs=com.smart.system.infostream
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$T/classes
  case "$name" in monitor-*) dest=$T/test-classes ;; esac
  out=$T/aar-res/$name
  if [ ! -f "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"
    unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$out" 2>/dev/null || true
    if [ -d "$out/res" ]; then
      # aapt2 writes <id name="x"/>; Debian's aapt reads <item type="id" name="x"/>.
      find "$out/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$out/.done"
  fi
  if [ -f "$out/classes.jar" ]; then (cd "$dest" && unzip -q -o "../aar-res/$name/classes.jar" -x 'META-INF/*'); fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res_args+=(-S "$out/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$pkgs" -I $FW -J $T/generated-sources/r -F $T/resources.ap_
