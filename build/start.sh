#!/usr/bin/env bash
# Starts the backend stand-in on a loopback port (default 8090, or the first argument) and the app
# under Robolectric from its launcher; prints the first screen's texts and saves its screenshot to
# build/app/target/screenshots/start.png.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${1:-8090}
python3 stubs/backend/server.py --port "$port" &
backend=$!
trap 'kill $backend' EXIT
mvn -B -q -ntp test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dbackend.url="http://127.0.0.1:$port/"
