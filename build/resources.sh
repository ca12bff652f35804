#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unzips the AARs that maven-dependency-plugin copied,
# puts their classes on the class path (target/classes), generates R with Debian's aapt from
# src/main/res and every AAR's res, writes Robolectric's test_config.properties, and builds the
# project's native library native-lib with gcc.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$target/native"

resargs=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
    out=$target/classes
    case $name in monitor|espresso-idling-resource) out=$target/test-classes ;; esac
    (cd "$out" && unzip -qqo "$dir/classes.jar" -x 'META-INF/*')
  fi
  case $name in monitor|espresso-idling-resource) continue ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resargs+=(-S "$dir/res")
    packages+=("$pkg")
  fi
done
packages+=(com.example.tabbar)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zenrevik.android
PROPS

jhome=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" \
  -o "$target/native/libnative-lib.so" "$base/src/main/cpp/native-lib.c"

# The server stand-in's TLS key: one self-signed certificate with every host of stubs/hosts in
# its SAN; the server serves it and the tests' JVM trusts it (javax.net.ssl.trustStore).
if [ ! -f "$target/stub-server.p12" ] || [ "$base/stubs/hosts" -nt "$target/stub-server.p12" ]; then
  rm -f "$target/stub-server.p12"
  san=$(grep -v '^#' "$base/stubs/hosts" | awk '{print "dns:" $2}' | paste -sd, -)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext "SAN=$san,ip:127.0.0.1" -keystore "$target/stub-server.p12" \
    -storepass changeit -keypass changeit -noprompt 2>/dev/null
fi
