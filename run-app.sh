#!/usr/bin/env bash
# Starts the app: the stand-in server from stubs/ on a loopback port, then SplashActivity launched
# in Robolectric against it, which prints the screen it reaches. Usage: bash run-app.sh [port]
set -euo pipefail
cd "$(dirname "$0")"
port=${1:-8102}
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/runtime.classpath
java -cp "target/classes:$(cat target/runtime.classpath)" citizenserver.CitizenAppServer "$port" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
    (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.2
done
mvn -B -q surefire:test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dcitizenapp.base.url="http://127.0.0.1:$port/102_CitizenApp/api/CitizenApp108/"
