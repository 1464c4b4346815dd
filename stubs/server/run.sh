#!/usr/bin/env bash
# Starts or stops the replacement server of stubs/server (see server.py):
#   run.sh start|stop [state folder, target/server by default]
# start makes, once, a certificate for the host names in hosts and a trust store holding it
# (truststore.jks, password wetguru) in the state folder, then serves http on 127.0.0.1:80 and
# https on 127.0.0.1:443. The JVM reaches it with -Djdk.net.hosts.file=stubs/server/hosts and
# -Djavax.net.ssl.trustStore=<state>/truststore.jks.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
state=${2:-target/server}
mkdir -p "$state"
case $1 in
start)
  if [ ! -f "$state/truststore.jks" ]; then
    names=$(awk '{printf "%sDNS:%s", (NR > 1 ? "," : ""), $2}' "$here/hosts")
    openssl req -x509 -newkey rsa:2048 -nodes -days 365 -subj /CN=wetguru -addext "subjectAltName=$names" \
      -keyout "$state/key.pem" -out "$state/cert.pem" 2>/dev/null
    keytool -importcert -noprompt -alias wetguru -file "$state/cert.pem" -keystore "$state/truststore.jks" \
      -storepass wetguru >/dev/null 2>&1
  fi
  nohup /usr/bin/python3 "$here/server.py" "$state" >"$state/server.log" 2>&1 &
  echo $! >"$state/pid"
  for _ in $(seq 50); do
    if (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then exit 0; fi
    sleep 0.2
  done
  cat "$state/server.log" >&2
  exit 1
  ;;
stop)
  if [ -f "$state/pid" ]; then kill "$(cat "$state/pid")" 2>/dev/null || true; rm -f "$state/pid"; fi
  ;;
esac
