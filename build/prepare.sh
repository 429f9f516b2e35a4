#!/usr/bin/env bash
# Fetches the AARs and unpacks each into target/aars/<artifactId>/, whose classes.jar the pom names
# as system-scoped dependencies. Runs before the Maven build, which resolves those paths at its start.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q dependency:copy@aars
for f in target/aar-files/*.aar; do
  d="target/aars/$(basename "$f" .aar)"
  if [ ! -f "$d/classes.jar" ] || [ "$f" -nt "$d/classes.jar" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../../../$f")
    [ -f "$d/classes.jar" ] || (cd "$d" && jar cf classes.jar -C /dev/null . 2>/dev/null || true)
  fi
done
