#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into $1/aar-files to $1/aars/<name>/, and its classes
# (classes.jar, libs/*.jar) into $1/classes, which becomes this module's jar.
# The test AARs go to $1/test-aars/<name>/ and their classes into $1/test-aars/classes.
set -euo pipefail
target=$1
unpack() { # from-dir to-dir classes-dir
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    dir="$2/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$3" -x META-INF/MANIFEST.MF; fi
    done
  done
}
unpack "$target/aar-files" "$target/aars" "$target/classes"
unpack "$target/test-aar-files" "$target/test-aars" "$target/test-aars/classes"
