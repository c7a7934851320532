#!/usr/bin/env bash
# Builds every module and runs the tests, starting MariaDB and Redis first when they are not running.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/services.sh
mvn -B install "$@"
