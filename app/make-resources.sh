#!/usr/bin/env bash
# Makes the R classes (the app's and those of the libraries that reference their own) and the
# resource APK with Debian's aapt, and writes the test config that tells Robolectric where they are.
#   $1 = repository root, $2 = unpacked AARs (libs module), $3 = the app module's target folder
set -euo pipefail
root=$1; unpacked=$2; target=$3
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
libres=$target/library-res
rm -rf "$gen" "$libres"; mkdir -p "$gen" "$libres" "$target/generated-test-resources/com/android/tools"

# aapt 1 rejects <id name="x"/> and does not know API 31's android:lStar: patch copies of the
# library resources.
res_args=(-S "$root/src/main/res")
for dir in "$unpacked"/*/res; do
  [ -d "$dir" ] || continue
  name=$(basename "$(dirname "$dir")")
  cp -r "$dir" "$libres/$name"
  find "$libres/$name" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
  res_args+=(-S "$libres/$name")
done

aapt package -f -m -J "$gen" -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  --auto-add-overlay \
  --extra-packages androidx.activity:androidx.core:androidx.core.viewtree:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.startup:androidx.work \
  -F "$target/app-res.apk"

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app-res.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=app.garrevo.dayfile
PROPS
