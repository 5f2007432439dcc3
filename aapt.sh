#!/bin/sh
# Run by exec-maven-plugin (phase generate-sources) in the project dir, after
# maven-dependency-plugin has copied every AAR to target/aar/.
#  - unpacks each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#    which puts the library classes on the compile and test class path;
#  - compiles src/main/res + every AAR's res/ with aapt against the API-29 framework:
#    R.java for com.solrevan and for every library package that has an R.txt, plus target/app.ap_.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/assets
if [ -d src/main/assets ]; then cp -r src/main/assets/. $T/assets/; fi
S=""; P=""
for f in $T/aar/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"   # exit code 11 = some of the names are not in this AAR
    unzip -qo "$f" classes.jar 'libs/*.jar' 'res/*' 'assets/*' R.txt AndroidManifest.xml -d "$d" 2>/dev/null || [ $? -eq 11 ]
    # aapt2-only syntax that aapt (1) rejects: <id name=".."/>, and a format on a framework attr in a styleable
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g' \
        -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' {} +
      # aapt (1) rejects a reference to an id declared further down the same file: @id/x -> @+id/x
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/assets" ]; then cp -rn "$d/assets/." $T/assets/; fi
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$p" ]; then P="$P:$p"; fi
  fi
done
exec aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A $T/assets -J $T/generated-sources/r --extra-packages "${P#:}" -F $T/app.ap_
