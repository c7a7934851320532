#!/usr/bin/env bash
# Starts MariaDB, Redis, the stand-ins (sign-in on :8090, Kafka on :9092) and the CMS on the local
# profile (:8080). The CMS runs in the foreground; the stand-ins stop with it.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/services.sh
mvn -B -q install -DskipTests
mkdir -p logs
java -jar stubs/target/lanrara-stubs-1.0.0-SNAPSHOT-exec.jar > logs/stubs.log 2>&1 &
stubs_pid=$!
trap 'kill $stubs_pid 2>/dev/null || true' EXIT
for _ in $(seq 1 90); do
    (exec 3<>/dev/tcp/127.0.0.1/9092) 2>/dev/null && (exec 3<>/dev/tcp/127.0.0.1/8090) 2>/dev/null && break
    sleep 1
done
java -jar 001_lanrara/target/lanrara-cms-1.0.0-SNAPSHOT.jar "$@"
