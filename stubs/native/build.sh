#!/bin/sh
# Builds the native stand-ins: each NAME.c here becomes OUTDIR/libNAME.so.
# usage: build.sh [OUTDIR]   (default: target/native under the project root)
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
OUT=${1:-$DIR/../../target/native}
[ -n "$JAVA_HOME" ] || JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$OUT"
for c in "$DIR"/*.c; do
	n=$(basename "$c" .c)
	gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o "$OUT/lib$n.so" "$c" -lpthread
done
