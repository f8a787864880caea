#!/bin/bash
# Builds the Android side that Maven can't: unpacks each AAR (its classes.jar into target/classes,
# or target/test-aar-classes for test-only AARs), makes R and the resource package with Debian's aapt,
# and writes the file through which Robolectric finds the app.
set -e
cd "$(dirname "$0")/target"
res=() packages=()
for aar in aar/test/*.aar; do
    name=$(basename "$aar" .aar) out=test-aar-classes
    [ -f "aar/main/$name.aar" ] && out=classes
    rm -rf "aar/$name" && unzip -qo "$aar" -d "aar/$name" && mkdir -p $out
    [ -f "aar/$name/classes.jar" ] && unzip -qo "aar/$name/classes.jar" -d $out
    [ $out = classes ] && [ -d "aar/$name/res" ] && res+=(-S "aar/$name/res")
    [ $out = classes ] && [ -s "aar/$name/R.txt" ] &&
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml")")
done
mkdir -p generated-sources/r assets test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_merged_assets=$PWD/assets
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.bridadex.stm.webradiostudiogxlxnqvvonh
END
