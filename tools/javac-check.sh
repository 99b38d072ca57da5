#!/usr/bin/env bash
# Compiles every source under src/main/java and stubs/java (no excludes) against the build's class path, into
# target/check-classes, and prints javac's errors: how far the whole tree is from compiling. Run after mvn compile.
set -u
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
rm -rf target/check-classes; mkdir -p target/check-classes
find src/main/java stubs/java target/generated-sources/r -name '*.java' ! -name '*.[0-9].java' ! -name '*.[0-9][0-9].java' > target/check-sources.txt
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d target/check-classes \
  -cp "target/classes:$(cat target/cp.txt)" @target/check-sources.txt 2>&1
