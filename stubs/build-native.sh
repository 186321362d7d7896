#!/usr/bin/env bash
# Builds the device stand-in libraries and installs them, with the stand-in programs and the device's folders,
# where the program looks for them (see layout.sh).
# usage: build-native.sh JAVA_HOME OUTDIR
set -e
here=$(cd "$(dirname "$0")" && pwd)
jh=$1; out=${2:-$here/target}
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jh/include" -I"$jh/include/linux" -o "$out/libjni.so" "$here/native/device.c"
gcc -shared -fPIC -O2 -Wall -I"$jh/include" -I"$jh/include/linux" -o "$out/libswupdate.so" "$here/native/swupdate.c"
bash "$here/layout.sh" "$out"
