#!/usr/bin/env bash
# Links the app's resources with every AAR's resources through Debian's aapt (v1):
#   R.java for the app's package and for each AAR's package -> $target/generated-sources/r
#   the resource APK (resources.ap_) and the manifest       -> $target, named in
#   $target/test-classes/com/android/tools/test_config.properties, where Robolectric finds them.
# aapt v1 does not read three things that newer AARs write in values.xml: those are rewritten
# in copies under $target/aar-res. It knows no res/navigation either: the app's resources are
# linked from a copy ($target/main-res) where navigation graphs stand in xml/, and R.navigation
# is added to the app's R with the same ids.
set -euo pipefail
main=$1 aars=$2 framework=$3 target=$4
res_args=() packages=()
rm -rf "$target/aar-res" "$target/main-res" "$target/generated-sources/r"
cp -r "$main/res" "$target/main-res"
if [ -d "$target/main-res/navigation" ]; then
  mkdir -p "$target/main-res/xml"
  mv "$target/main-res/navigation"/* "$target/main-res/xml/"
  rmdir "$target/main-res/navigation"
fi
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
  -S "$target/main-res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
r_java="$target/generated-sources/r/com/YovoGames/paintinganimals/R.java"
nav=$(for f in "$main"/res/navigation/*.xml; do [ -e "$f" ] || continue; n=$(basename "$f" .xml)
  sed -n "/class xml {/,/}/s/.*public static final int $n=\(0x[0-9a-f]*\);.*/        public static final int $n=\1;/p" "$r_java"; done)
if [ -n "$nav" ]; then
  printf '    public static final class navigation {\n%s\n    }\n}\n' "$nav" > "$target/r-navigation"
  sed -i '$ d' "$r_java" && cat "$target/r-navigation" >> "$r_java"
fi
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.YovoGames.paintinganimals
PROPS
