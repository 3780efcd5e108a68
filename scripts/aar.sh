#!/usr/bin/env bash
# Unpacks the AARs Maven copied into target/aar (runtime), target/aar-support (classes only) and target/aar-test (test), puts their classes on the
# class paths (target/classes, target/test-classes), rewrites their res for Debian's aapt v1, generates R and the
# resource package with aapt, and tells Robolectric where they are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-x
unpack() { # $1 = folder of .aar files, $2 = classes output
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar-x/$(basename "$f" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$f" -d "$d"
      if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        find "$d/res" -name '*.xml' -path '*values*' -exec perl -0pi -e 's#(<declare-styleable.*?</declare-styleable>)#($x=$1)=~s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;$x=~s/<attr format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;$x#gse' {} +
        find "$d/res" -name '*.xml' \( -path '*layout*' -o -path '*/xml*' -o -path '*menu*' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
  done
}
unpack $T/aar $T/classes
unpack $T/aar-support $T/classes
unpack $T/aar-test $T/test-classes

args=(); pkgs=com.dorronor.gaode_map
for f in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$f" .aar)
  if [ -d "$d/res" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs=$pkgs:$p
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${args[@]}" \
  "${assets[@]}" --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.shahuniao.waimaistaff
P
