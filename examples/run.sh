#!/bin/sh
# Builds, then runs the example game headless under Robolectric against the platform server's
# stand-in; commands come on standard input (see examples/example/GameConsole.java).
# BUILD_DIR sets the build directory (default target).
set -e
cd "$(dirname "$0")/.."
B="${BUILD_DIR:-$PWD/target}"
mvn -q -B test-compile -Dbuild.dir="$B" >&2
mvn -q -B dependency:build-classpath -Dmdep.outputFile="$B/example.cp" -Dmdep.includeScope=test -Dbuild.dir="$B" >&2
exec java -cp "$B/test-classes:$B/classes:$(cat "$B/example.cp")" -Drobolectric.usePreinstrumentedJars=false \
    -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote example.GameConsole
