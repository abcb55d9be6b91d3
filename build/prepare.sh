#!/usr/bin/env bash
# Build helper run by Maven before compiling: unpacks the AARs (jetifying the support-library
# ones), puts their classes on the classpath, makes R and the resource apk with aapt, and builds
# the native library.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/native $T/tmp $T/jetified
for f in $T/aars/*.aar; do
  case "$(basename "$f")" in
    core-0.9*|library-1.4*) out=$T/jetified/$(basename "$f")
      [ -f "$out" ] || java -cp "$T/jetifier/*" build/Jetify.java "$f" "$out"
      f=$out ;;
  esac
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    # aapt v1 reads neither <id name=".."/> nor a format on android: attributes in a styleable.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} + 2>/dev/null || true
  fi
  dest=$T/classes; case "$d" in */monitor-*|*/espresso-*) dest=$T/test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $dest; done
done
jet=(); res=(); pkgs=()
for d in $T/aar/*/; do
  case "$d" in */monitor-*|*/espresso-*) continue ;; esac
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  case "$d" in *core-0.9*|*library-1.4*) jet+=(-S "$d/res") ;; *) res+=(-S "$d/res") ;; esac
done
# The first -S wins: the stand-in overlay, the app, AndroidX, then the jetified libraries.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S stubs/res -S src/main/res \
  "${res[@]}" "${jet[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o $T/native/libnative-lib.so src/main/cpp/native-lib.c
