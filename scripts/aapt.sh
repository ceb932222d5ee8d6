#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack each AAR of target/aar, put its classes into
# target/classes, and build R (app + every AAR package with resources) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; mkdir -p $t/classes $t/generated-sources/r $t/aar-x
args=(); pkgs=()
[ -d src/main/res ] && args+=(-S src/main/res)
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar)
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  # aapt v1 knows no <id name="x"/>
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
  args+=(-S "$d/res"); pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
