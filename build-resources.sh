#!/usr/bin/env bash
# Compiles the app's resources, with those of the unpacked AARs (target/aar/*), into target/mapyourtown.ap_
# for Robolectric, and writes the R classes of the libraries into target/generated-sources/aapt.
set -euo pipefail
res=() packages=()
for dir in target/aar/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p target/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/aapt --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/mapyourtown.ap_
# The app's own R$string and R$xml are hand-written top-level classes beside it
rm target/generated-sources/aapt/org/prirerel/mapyourtown/liverpool/R.java
