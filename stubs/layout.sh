#!/usr/bin/env bash
# Lays out the controller's file system that the program names, and installs the stand-in libraries
# (built into the folder given, default stubs/target) where the program loads them.
set -e
here=$(cd "$(dirname "$0")" && pwd)
top=$(dirname "$here")
lib=${1:-$here/target}
mkdir -p /usr/pub/www /usr/pub/www2/swupdate /opt/belvinor/lib /etc/istool \
  /mnt/iffs/data /mnt/iffs/log /mnt_sd/iffs/log /mnt_sd/Upload /mnt/temp \
  /mnt/Upload/ImportExport /mnt/Upload/BackupRestore /mnt/Download/BackupRestore \
  /var/run/ImportExport /var/run/BackupRestore /var/run/devicestub
# the stand-in device's identity, as a unit reports it: its software version 1.00.00 (a version fed already stays)
[ -e /var/run/devicestub/sysinfo_3 ] || echo 312e30302e3030 > /var/run/devicestub/sysinfo_3
install -m 755 "$lib/libjni.so" /usr/pub/libjni.so
install -m 755 "$lib/libswupdate.so" /opt/belvinor/lib/libswupdate.so
[ -d "$top/001_belvinor/www" ] && cp -R "$top/001_belvinor/www/." /usr/pub/www/
[ -d "$top/003_swupdate/www2" ] && cp -R "$top/003_swupdate/www2/." /usr/pub/www2/
exit 0
