#!/usr/bin/env bash
# Runs examples/processing.jsh against the build's classes and dependencies.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
opens=""
for p in java.lang java.lang.invoke java.nio sun.nio.ch java.util java.util.concurrent java.net java.io sun.util.calendar sun.security.action; do
  opens="$opens -R--add-opens=java.base/$p=ALL-UNNAMED"
done
jshell $opens --class-path "target/classes:$(cat target/classpath.txt)" examples/processing.jsh
