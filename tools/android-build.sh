#!/usr/bin/env bash
# Called by Maven (generate-sources) from target/: unpacks the AARs that copy-dependencies put in aar/<scope>/,
# puts their classes on the class paths (compile -> classes, test -> test-classes), and links the app's and
# the libraries' resources with aapt into resources.ap_ and R classes (the app's and every library's package).
# Arguments: the project folder, framework-res.apk.
set -e
base="$1"; framework="$2"
for scope in compile test; do
  out=classes; [ "$scope" = test ] && out=test-classes
  mkdir -p "$out"
  for a in aar/$scope/*.aar; do
    [ -e "$a" ] || continue
    d="${a%.aar}"
    [ -d "$d" ] || unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$out"
    done
  done
done
res=(); pkgs=''
for d in aar/compile/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  --extra-packages "${pkgs#:}" -J generated-sources/r -F resources.ap_
