#!/bin/bash
# Android build steps that Maven has no plugin for. Run by exec-maven-plugin in
# generate-sources, right after dependency:copy-dependencies has copied every
# AAR (direct and transitive, all scopes) into <build>/aars/.
#  1. unpack each AAR into <build>/aars/<name>/, and its classes.jar (+ libs/*.jar) into the output directory
#     (target/classes), which is on kotlinc's, javac's and surefire's class path;
#  2. src/main/java copied to <build>/app-src, less the files the pom leaves out (left.out);
#  3. aapt: R.java for the app package + every AAR package that has resources
#     (--extra-packages), and the compiled resource apk for Robolectric.
# usage: android-res.sh <basedir> <buildDirectory> <outputDirectory> [left-out files]
set -euo pipefail
base=$1; build=$2; classes=$3; left_out=${4:-}
rm -rf "$build/app-src"; cp -r "$base/src/main/java" "$build/app-src"
for f in $left_out; do rm "$build/app-src/$f"; done
aars=$build/aars
out=$build/android
gen=$build/generated-sources/aapt
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$classes" "$out" "$gen"

res_args=(); pkgs=()
for aar in "$aars"/*.aar; do
  d=${aar%.aar}/
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qqo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || [ $? -eq 11 ]  # 11: a pattern matched nothing
    # AAPT2-era syntax that aapt 1 rejects: <id name=".."/> in values, and a
    # format="" on framework attrs (<attr format="float" name="android:alpha"/>)
    if [ -d "${d}res" ]; then
      find "${d}res" -path '*/values*' -name '*.xml' -exec perl -pi -e '
        s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<id\s+name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
        s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:)}{$1$2}g;
        s{(<attr\b[^>]*?\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;' {} +
    fi
  fi
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qqo "$j" -d "$classes"
  done
  [ -d "${d}res" ] && res_args+=(-S "${d}res")
  if [ -s "${d}R.txt" ] && [ -f "${d}AndroidManifest.xml" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
# no module-info / multi-release entries in target/classes: they would make javac modular
rm -rf "$classes/module-info.class" "$classes/META-INF/versions" "$classes/META-INF/MANIFEST.MF"
# com.privovio.mroptions and com.facebook: R classes that the app's bindings read its own ids through
extra=$(printf '%s\n' "${pkgs[@]}" com.privovio.mroptions com.facebook | sort -u | paste -sd: -)

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$gen" -F "$out/resources.ap_"
echo "android-res: $(ls "$aars"/*.aar | wc -l) AARs, R for app + ${#pkgs[@]} library packages"
