#!/usr/bin/env bash
# Starts the program in its host: lays out the device's folders and the stand-ins, then the OSGi framework with
# the HttpService, bundle 003 and bundle 001. Build first (see README). Port: PORT (default 8080).
set -e
top=$(cd "$(dirname "$0")" && pwd)
bash "$top/stubs/layout.sh"
export PATH="$top/stubs/bin:$PATH"
h=$top/launcher/target/host
bundles="org.apache.felix.http.servlet-api org.osgi.util.function org.osgi.util.promise org.osgi.util.pushstream
 org.osgi.service.log org.osgi.service.cm org.osgi.service.http org.osgi.service.http.whiteboard
 jetty-util jetty-util-ajax jetty-io jetty-http jetty-server jetty-security jetty-servlet
 org.eclipse.equinox.http.servlet org.eclipse.equinox.http.jetty belvinor-swupdate belvinor-openduet"
jars=()
for b in $bundles; do jars+=("$h/$b.jar"); done
exec java -Dorg.osgi.service.http.port="${PORT:-8080}" -cp "$h/org.apache.felix.framework.jar:$top/launcher/target/classes" \
  belvinor.launcher.Launcher "$top/launcher/target/felix-cache" "${jars[@]}"
