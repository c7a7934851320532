#!/usr/bin/env bash
# Builds every module and runs the tests, starting MariaDB and Redis first when they are not
# running, and the stand-ins of stubs/ (port 8090) that the tests call.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/services.sh
if ! (exec 3<>/dev/tcp/127.0.0.1/8090) 2>/dev/null; then
    mvn -B -q install -DskipTests -pl stubs -am
    mkdir -p logs
    java -jar stubs/target/lanrara-stubs-1.0.0-SNAPSHOT-exec.jar > logs/stubs-test.log 2>&1 &
    stubs_pid=$!
    trap 'kill $stubs_pid 2>/dev/null || true' EXIT
    for _ in $(seq 1 90); do
        (exec 3<>/dev/tcp/127.0.0.1/8090) 2>/dev/null && break
        sleep 1
    done
fi
mvn -B install "$@"
