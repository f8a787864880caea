#!/bin/bash
# Makes the radio panel stand-in's self-signed certificate (target/stub-keys.p12) for the app's
# two host names, and the trust store (target/stub-trust.p12) that the tests' JVM trusts it through.
set -e
cd "$(dirname "$0")/../target"
rm -f stub-keys.p12 stub-trust.p12 stub.crt
keytool -genkeypair -keyalg RSA -alias panel -dname CN=radio-panel.example -validity 3650 \
    -ext SAN=dns:radio-panel.example,dns:radio-api.example -keystore stub-keys.p12 -storepass stubpass
keytool -exportcert -alias panel -keystore stub-keys.p12 -storepass stubpass -file stub.crt
keytool -importcert -noprompt -alias panel -file stub.crt -keystore stub-trust.p12 -storepass stubpass
