#!/usr/bin/env bash
# Copies src/main/java into target/main-java, the folder that Maven compiles, less
#  - each file named in tools/left-out.txt (one path a line, relative to src/main/java; '#' starts a comment):
#    the first commit's files that do not compile yet (README says why);
#  - androidx/cardview/R.java: aapt generates androidx.cardview.R from the cardview AAR (javac: duplicate class),
#    and the checked-in ids would not match the resource APK; likewise com/king/view/flutteringlayout/R.java, whose attr
#    ids aapt v1 can't keep (aapt-r.sh generates that class). me/ixrelia/library/R.java stays: res/values/public.xml
#    pins its ids.
set -euo pipefail
BASEDIR=${1:?basedir}
SRC=$BASEDIR/src/main/java
OUT=$BASEDIR/target/main-java
LIST=${LEFT_OUT:-$BASEDIR/tools/left-out.txt}   # LEFT_OUT=/dev/null compiles every file
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$SRC/." "$OUT/"
rm -f "$OUT/androidx/cardview/R.java" "$OUT/com/king/view/flutteringlayout/R.java"
n=0
if [ -f "$LIST" ]; then
  while IFS= read -r line; do
    line=${line%%#*}; line=$(echo "$line" | xargs)
    [ -n "$line" ] || continue
    rm -f "$OUT/$line"; n=$((n + 1))
  done < "$LIST"
fi
find "$OUT" -type d -empty -delete
echo "prepare-sources: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files to compile, $n left out (tools/left-out.txt)"
