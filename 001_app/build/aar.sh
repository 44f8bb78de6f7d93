#!/bin/bash
# Run by Maven (generate-sources). Unpacks each AAR copied to target/aars: classes.jar and libs/*.jar
# into target/classes (META-INF/*.kotlin_module kept, kotlinc needs them), res/ for aapt. Then aapt
# makes R.java (app package + each AAR package with resources) and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
# Framework resources: Debian's framework-res.apk is API 29; AndroidX values-v30/v31 need newer attrs,
# so android-all 14's framework (copied by Maven, not on a class path) is included first.
FW=(-I $T/android-all-14.jar -I /usr/share/android-framework-res/framework-res.apk)
mkdir -p $T/classes $T/generated-sources/r $T/aar
res=() pkgs=()
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
        done
        # aapt v1 does not read <id name="x"/> in values files.
        [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    fi
    if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --extra-packages "$extra" \
    "${FW[@]}" -F $T/resources.ap_
