#!/usr/bin/env bash
# Android steps of the Maven build (see pom.xml): "resources" unpacks the AARs' classes into the class folders,
# rewrites Glide 3's android.support.v4.app references to androidx.fragment.app, and runs Debian's aapt over
# src/main/res and the AARs' res into R and target/resources.ap_; "test-config" writes the file Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 folder of AAR folders, $2 class folder
    mkdir -p "$2"
    for d in "$1"/*/; do
        [ -d "$d" ] || continue
        local aar
        aar=$(ls "$d"*.aar 2>/dev/null | head -1) || true
        [ -n "$aar" ] || continue
        rm -rf "$d/x" && mkdir -p "$d/x" && (cd "$d/x" && jar xf "../$(basename "$aar")")
        [ -f "$d/x/classes.jar" ] && (cd "$2" && jar xf "$OLDPWD/$d/x/classes.jar")
        for j in "$d"/x/libs/*.jar; do [ -f "$j" ] && (cd "$2" && jar xf "$OLDPWD/$j"); done
        rm -rf "$2/META-INF"
    done
}

case "${1:-}" in
resources)
    unpack $T/aar $T/classes
    unpack $T/aar-test $T/test-classes
    # Glide 3.7.0 names the old support library's fragments
    echo 'rule android.support.v4.app.** androidx.fragment.app.@1' > $T/tools/glide.rules
    java -cp "$T/tools/*" org.pantsbuild.jarjar.Main process $T/tools/glide.rules $T/tools/glide-3.7.0.jar $T/tools/glide-androidx.jar
    (cd $T/classes && jar xf ../tools/glide-androidx.jar && rm -rf META-INF)
    res_args=() packages=()
    for d in $T/aar/*/x; do
        if [ -d "$d/res" ]; then
            find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' {} +
            res_args+=(-S "$d/res")
            packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
    packages+=(com.xh.xhcore)
    mkdir -p $T/assets $T/generated-sources/r
    [ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
    extra=$(IFS=:; echo "${packages[*]}")
    aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
        -S src/main/res "${res_args[@]}" -A $T/assets --extra-packages "$extra" -I $FRAMEWORK -F $T/resources.ap_
    ;;
test-config)
    mkdir -p $T/test-classes/com/android/tools
    printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.xh.feedback\n' \
        "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
    ;;
*) echo "usage: $0 resources|test-config" >&2; exit 2 ;;
esac
