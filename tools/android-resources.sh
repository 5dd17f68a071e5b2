#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks every AAR that
# copy-dependencies left in target/aars, puts its classes where javac and
# surefire see them (target/classes), and runs Debian's aapt once to make
# R for the app and for every library, plus the resource package that
# Robolectric reads (target/grand.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
out=$target/aar
gen=$target/generated-sources/r
mkdir -p "$out" "$gen" "$target/classes"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    stamp=$target/classes/.aar-$name
    if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes" -x 'META-INF/*'
        done
        touch "$stamp"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" -F "$target/grand.ap_"
# The project keeps its own Manifest.java; aapt's copy would clash with it.
rm -f "$gen"/com/telvinia/grand843562/Manifest.java
