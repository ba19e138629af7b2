#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copied every AAR to
#   target/aar-files/main/<artifactId>-<version>.aar   (compile/runtime scope)
#   target/aar-files/test/<artifactId>-<version>.aar   (test scope only, e.g. androidx.test:monitor)
# It
#   0. unzips each AAR into target/aars/{main,test}/<artifactId>-<version>/;
#   1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (main) or
#      target/test-classes (test), so javac and surefire see them;
#   2. merges the AARs' assets into target/merged-assets;
#   3. runs Debian's aapt (package mode) over src/main/res + every AAR's res, producing
#      target/resources.ap_ (binary resources + manifest, read by Robolectric) and
#      R.java for the app package and for every AAR package (target/generated-sources/r).
set -euo pipefail

BASE=${BASEDIR:-$(pwd)}
T=${TARGET_DIR:-$BASE/target}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
GEN=$T/generated-sources/r

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# package="..." of an AndroidManifest.xml
manifest_package() {
  sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1
}

unpack_classes() { # $1 = aar dir, $2 = destination
  local aar=$1 dest=$2 jar
  mkdir -p "$dest"
  for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$dest"   # -o overwrite, -q quiet
  done
  # a jar manifest or module descriptor has no business in a class directory
  rm -f "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class"
}

mkdir -p "$T/classes" "$T/test-classes" "$GEN" "$T/merged-assets"

# 0. explode the AARs (fresh each run, so a removed dependency disappears too)
for kind in main test; do
  rm -rf "$T/aars/$kind"
  mkdir -p "$T/aars/$kind"
  for f in "$T/aar-files/$kind"/*.aar; do
    [ -f "$f" ] || continue
    d="$T/aars/$kind/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
  done
done

# 0b. rewrite what aapt2 accepts but aapt (v1) rejects in the AARs' value files
#   <id name="x"/>                        -> <item type="id" name="x"/>
#   <attr format="float" name="android:alpha"/> (re-declared framework attr) -> <attr name="android:alpha"/>
#   <dimen name="x">30%</dimen>           -> <item name="x" type="dimen" format="fraction">30%</item>
find "$T/aars/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
  s{<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
'

# core-splashscreen's values-v31 names API 31 framework attrs that framework-res 29 lacks;
# its base values serve every API level
rm -rf "$T"/aars/main/core-splashscreen-*/res/values-v31

RES_ARGS=()
[ -d "$APP_RES" ] && RES_ARGS+=(-S "$APP_RES")
PKGS=()
APP_PKG=$(manifest_package "$MANIFEST")

# Library order: sorted by directory name so the build is reproducible.
if [ -d "$T/aars/main" ]; then
  for aar in $(find "$T/aars/main" -mindepth 1 -maxdepth 1 -type d | sort); do
    unpack_classes "$aar" "$T/classes"
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
      RES_ARGS+=(-S "$aar/res")
    fi
    if [ -d "$aar/assets" ]; then
      cp -R "$aar/assets/." "$T/merged-assets/"
    fi
    if [ -f "$aar/AndroidManifest.xml" ]; then
      p=$(manifest_package "$aar/AndroidManifest.xml")
      # Only libraries that have resources (non-empty R.txt) need an R class.
      if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ -s "$aar/R.txt" ]; then
        PKGS+=("$p")
      fi
    fi
  done
fi
if [ -d "$T/aars/test" ]; then
  for aar in $(find "$T/aars/test" -mindepth 1 -maxdepth 1 -type d | sort); do
    unpack_classes "$aar" "$T/test-classes"
  done
fi
# App assets last so they win over library assets.
[ -d "$APP_ASSETS" ] && cp -R "$APP_ASSETS/." "$T/merged-assets/"

# 0b'. optional (AAPT2_COMPAT=true, needs python3): <macro> and inline <aapt:attr> resources,
# used by material >= 1.6 / 1.9
if [ "${AAPT2_COMPAT:-false}" = true ]; then
  python3 "$(dirname "$0")/aapt2-compat.py" $(find "$T/aars/main" -mindepth 2 -maxdepth 2 -type d -name res | sort)
fi

# 0c. aapt (v1) resolves "@id/x" only if x was already declared; layouts in material (and
# others) reference ids declared further down the same file. Declare every "@+id/x" found in any
# res dir up front, in a generated values file (aapt2 does the equivalent itself).
IDS_RES=$T/generated-res/aapt1-ids
rm -rf "$IDS_RES" && mkdir -p "$IDS_RES/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for a in "${RES_ARGS[@]}"; do [ "$a" = -S ] || printf '%s\0' "$a"; done \
    | xargs -0 -r grep -rhoE '@\+id/[A-Za-z0-9_.]+' 2>/dev/null \
    | sed 's|@+id/||' | sort -u \
    | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'
} > "$IDS_RES/values/ids.xml"
RES_ARGS+=(-S "$IDS_RES")

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

ASSET_ARGS=()
[ -n "$(ls -A "$T/merged-assets")" ] && ASSET_ARGS+=(-A "$T/merged-assets")

# Optional: framework symbols newer than API 29 (android:lStar, @android:color/system_*...),
# needed by androidx.core >= 1.7.0, material >= 1.6.0 and everything that depends on them.
INCLUDE_ARGS=(-I "$FRAMEWORK_RES")
if [ "${FRAMEWORK_EXTRA:-false}" = true ]; then
  bash "$(dirname "$0")/framework-extra.sh" "$ANDROID_ALL_JAR" "$FRAMEWORK_RES" "$T/framework-extra"
  INCLUDE_ARGS+=(-I "$T/framework-extra/android-extra.apk")
fi

rm -rf "$GEN" && mkdir -p "$GEN"
set -x
set +e
aapt package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$MANIFEST" \
  "${INCLUDE_ARGS[@]}" \
  "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  ${AAPT_EXTRA_ARGS:-} \
  --output-text-symbols "$T" \
  -J "$GEN" \
  -F "$T/resources.ap_" > "$T/aapt.log" 2>&1
rc=$?
{ set +x; } 2>/dev/null
set -e
# With framework-extra, aapt's resource table warns thousands of times that the two "android"
# packages have different entry counts; harmless, filtered out here.
grep -vE 'ResourceType W .*(is beyond type entryCount|entry count inconsistent|is larger than entry count)|warning: Package not found for resource #01' "$T/aapt.log" || true
[ $rc -eq 0 ] || echo "aapt failed (exit $rc); its full output is in $T/aapt.log" >&2
exit $rc
