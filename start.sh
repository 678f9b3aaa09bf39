#!/usr/bin/env bash
# Starts the app as a user does (SplashActivity through GuestsVkApp, under Robolectric, with the stand-in servers),
# then carries out the steps in the file given (or on stdin when the argument is - or missing), printing the screen
# after each step. Pictures from `shot NAME` go to ./shots (or $SHOTS).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
steps=${1:--}
if [ "$steps" = - ]; then
    steps=$(mktemp)
    cat > "$steps"
fi
steps=$(cd "$(dirname "$steps")" && pwd)/$(basename "$steps")
shots=${SHOTS:-$PWD/shots}
cd "$here"
mvn -q install -DskipTests >&2
mvn -q -pl app dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt >&2
# The app's own log and the platform's warnings go to app/target/start.log; the steps and screens to stdout.
exec java -Xmx3g --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging="$here/app/target/start.log" \
    -Dsteps="$steps" -Dshots="$shots" \
    -cp "app/target/test-classes:app/target/classes:$(cat app/target/test-classpath.txt)" \
    org.junit.runner.JUnitCore code.start.Start 2>>"$here/app/target/start.log"
