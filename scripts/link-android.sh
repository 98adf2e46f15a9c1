#!/bin/bash
# Puts the classes of the AARs that Maven copied to target/aar on the class path (target/classes)
# and links src/main/res with their resources: R.java for the app and each AAR's package, and the
# resource package that Robolectric reads (target/resources.ap_).
set -e
cd target
rm -rf aar-x && mkdir -p aar-x generated-sources/r classes
res=(-S ../src/main/res) extra=
for aar in aar/*.aar; do
    d=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
    [ ! -d "$d/res" ] || res+=(-S "$d/res")
    extra+=${extra:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$extra" -F resources.ap_
