#!/usr/bin/env bash
# Makes the resource table (target/wetguru.ap_) and the R classes of the app and of every
# library with Debian's aapt, and puts the libraries' classes where compile and tests look.
# Maven has copied each AAR to target/aar; $1 is the framework to link against.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
aars=target/aar
fixed=target/aar-res
gen=target/generated-sources/r
rm -rf "$fixed" "$gen"
mkdir -p "$fixed" "$gen" target/classes
res=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ]; then
    # aapt 1 can't read three forms of the newer resource compiler; a copy is rewritten for it.
    cp -r "$dir/res" "$fixed/$name"
    find "$fixed/$name" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#(<attr)[[:space:]]+format="[^"]*"([[:space:]]+name="android:[^"]*")#\1\2#g' {} +
    find "$fixed/$name" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res+=(-S "$fixed/$name")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -m -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$gen" -F target/wetguru.ap_ --extra-packages "$extra"
