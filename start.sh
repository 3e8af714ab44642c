#!/bin/bash
# The start: the stand-in server (stubs/) on free loopback ports, then TemMidlet in Robolectric,
# driven by the host driver (src/test/java/host/Driver.java) through the script file named by $1.
set -euo pipefail
script=$(realpath "${1:?usage: ./start.sh SCRIPT}")
cd "$(dirname "$0")"
mvn -q -B -ntp test-compile
rm -f target/stubserver.log # a previous run's log would name its ports before this server's truncates it
java -cp target/test-classes stubserver.StubServer 0 0 > target/stubserver.log 2>&1 &
server=$!
trap 'kill $server' EXIT
# StubServer prints "stub server: game G, http H" once it listens
until grep -qs "http" target/stubserver.log; do kill -0 $server; sleep 0.2; done
http=$(sed 's/.*http //' target/stubserver.log)
# a script's "exit" ends the program; the driver then leaves target/driver.resume, and the program is
# started again (its files kept, the same server) for the rest of the script
rm -rf target/appdata target/driver.resume
run() { mvn -q -B -ntp test -Dtest=Driver -Dscript="$script" -Dknightage.linkIP="http://127.0.0.1:$http/serverlist"; }
run
while [ -f target/driver.resume ]; do run; done
