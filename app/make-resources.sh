#!/usr/bin/env bash
# Links the app's resources with every AAR's resources through Debian's aapt (v1):
#   R.java for the app's package and for each AAR's package -> $target/generated-sources/r
#   the resource APK (resources.ap_) and the manifest       -> $target, named in
#   $target/test-classes/com/android/tools/test_config.properties, where Robolectric finds them.
# aapt v1 does not read three things that newer AARs write in values.xml: those are rewritten
# in copies under $target/aar-res.
set -euo pipefail
main=$1 aars=$2 framework=$3 target=$4
res_args=() packages=()
rm -rf "$target/aar-res" "$target/generated-sources/r"
mkdir -p "$target/aar-res" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] || continue
  cp -r "$dir/res" "$target/aar-res/$name"
  find "$target/aar-res/$name" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr name="android:lStar"\s*/>##g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
  res_args+=(-S "$target/aar-res/$name")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com\.YovoGames\.paintinganimals$' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$main/AndroidManifest.xml" -I "$framework" \
  -S "$main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.YovoGames.paintinganimals
PROPS
