#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin). usage: android-res.sh BASEDIR BUILD_DIR FRAMEWORK_JAR
# Expects maven-dependency-plugin copy-dependencies (useRepositoryLayout) to have copied every main .aar
# under BUILD_DIR/aars/main/ and every test .aar under BUILD_DIR/aars/test/. Then:
#   1) unzips each AAR to BUILD_DIR/aars/x-{main,test}/<group.artifact>/ and its classes.jar (+ libs/*.jar)
#      into BUILD_DIR/classes (main) or BUILD_DIR/test-classes (test-only AARs): on every class path that way;
#   2) rewrites the unpacked AAR res/ folders for aapt v1 (tools/aapt1-fix-res.py);
#   3) aapt (v1, Debian) compiles app res + all AAR res into BUILD_DIR/resources.ap_ + the app's R.java + R.txt;
#   4) tools/gen-lib-r.py writes each AAR's own R class from its R.txt with the ids of the app's R.txt.
# Needs: aapt, unzip, python3 (apt-get install aapt unzip python3).
set -euo pipefail
BASEDIR=${1:?basedir}; BUILD=${2:?build dir}; FRAMEWORK=${3:?framework jar/apk for aapt -I}
AARS=$BUILD/aars
CLASSES=$BUILD/classes; TEST_CLASSES=$BUILD/test-classes
GEN=$BUILD/generated-sources/r
rm -rf "$GEN"; mkdir -p "$CLASSES" "$TEST_CLASSES" "$GEN"

# --- 1. unpack AARs, AAR classes -> output dirs -----------------------------------------------
# maven-dependency-plugin copy-dependencies (useRepositoryLayout) put the .aar files under
# target/aars/{main,test}/<group path>/<artifact>/<version>/ (Plexus has no 'aar' unarchiver, so unzip here).
unpack_all() {  # $1 = main|test, $2 = class output dir, $3 = dir of aars to skip (already in main)
  find "$AARS/$1" -name '*.aar' | sort | while read -r aar; do
    rel=${aar#"$AARS/$1/"}; id=$(dirname "$(dirname "$rel")" | tr / .)   # group.path.artifact
    [ -n "${3:-}" ] && [ -d "$3/$id" ] && continue
    out=$AARS/x-$1/$id
    if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
      rm -rf "$out"; mkdir -p "$out"; unzip -qo "$aar" -d "$out"
      for j in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
      done
      touch "$out"
    fi
  done
}
unpack_all main "$CLASSES"
[ -d "$AARS/test" ] && unpack_all test "$TEST_CLASSES" "$AARS/x-main"

# --- 2. resources ----------------------------------------------------------------------------
# the app's res, copied and given the same aapt v1 rewrites (forward @id/ references in layouts)
rm -rf "$BUILD/app-res"; cp -r "$BASEDIR/src/main/res" "$BUILD/app-res"
python3 "$BASEDIR/tools/aapt1-fix-res.py" "$BUILD/app-res" >/dev/null
RES_ARGS=(-S "$BUILD/app-res")
PKGS=()
# library res dirs: order matters only for duplicate names (first -S wins); put material first so its
# overrides beat appcompat's, the rest alphabetical.
for d in "$AARS"/x-main/com.google.android.material.material/ "$AARS"/x-main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    case " ${RES_ARGS[*]} " in *" ${d}res "*) continue;; esac
    RES_ARGS+=(-S "${d}res")
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && case " ${PKGS[*]:-} " in *" $p "*) ;; *) PKGS+=("$p");; esac
  fi
done
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]:-}")
# aapt v1 rejects some aapt2-era syntax in AAR res folders: rewrite the unpacked copies once.
if [ ! -f "$AARS/x-main/.aapt1-fixed" ] || [ -n "$(find "$AARS/x-main" -mindepth 1 -maxdepth 1 -newer "$AARS/x-main/.aapt1-fixed" | head -1)" ]; then
  python3 "$BASEDIR/tools/aapt1-fix-res.py" "$AARS"/x-main/*/res && touch "$AARS/x-main/.aapt1-fixed"
fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --min-sdk-version 24 --target-sdk-version 35 --version-code 1 --version-name 1.0 \
  -M "$BASEDIR/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$BUILD" -F "$BUILD/resources.ap_"
# library R classes (only their own symbols, ids from the app's R.txt); aapt's --extra-packages "$EXTRA"
# would also work but writes every symbol into every package (~80 MB of Java here).
python3 "$BASEDIR/tools/gen-lib-r.py" "$BUILD/R.txt" "$GEN" "$AARS"/x-main/*/
[ -d "$AARS/x-test" ] && python3 "$BASEDIR/tools/gen-lib-r.py" "$BUILD/R.txt" "$BUILD/generated-test-sources/r" "$AARS"/x-test/*/
