#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved, puts their classes on the class path (target/classes or
# target/test-classes), links the app's and the AARs' resources with aapt into one resource APK,
# and writes the R classes: one for each app module package, one for each AAR package.
# Usage: aar-prep.sh BASEDIR TARGET FRAMEWORK_RES_APK PKG1:PKG2:...
set -euo pipefail
base=$1; target=$2; framework=$3; packages=$4
manifest=$base/src/main/AndroidManifest.xml
aars=$target/aar
gen=$target/generated-sources/r
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes"

unpack() { # zip dir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

res_dirs=()
prep_list() { # list-file classes-dir
  local list=$1 out=$2
  [ -s "$list" ] || return 0
  local IFS=':'
  for aar in $(cat "$list"); do
    local name; name=$(basename "$aar" .aar)
    local dir=$aars/$name
    mkdir -p "$dir"
    unpack "$aar" "$dir"
    if [ -f "$dir/classes.jar" ]; then unpack "$dir/classes.jar" "$out"; fi
    if [ -d "$dir/libs" ]; then
      for jar in "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unpack "$jar" "$out"; fi
      done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 reads neither <id> tags, nor format= on android: attrs, nor forward @id references.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g' \
        -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
      res_dirs+=(-S "$dir/res")
    fi
  done
}
prep_list "$target/aar-main.txt" "$target/classes"
prep_list "$target/aar-test.txt" "$target/test-classes"
rm -rf "$target/classes/META-INF/"*.kotlin_module.tmp 2>/dev/null || true

app_res=()
if [ -d "$base/src/main/res" ]; then app_res=(-S "$base/src/main/res"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" \
  "${app_res[@]}" "${res_dirs[@]}" -I "$framework" \
  -J "$gen" --extra-packages "$packages" --output-text-symbols "$aars" -F "$target/resources.ap_"

# An R class for each AAR package, holding the names of its R.txt with the app's final ids.
python3 - "$aars" "$gen" <<'EOF'
import os, re, sys
aars, gen = sys.argv[1], sys.argv[2]
final = {}
for line in open(os.path.join(aars, 'R.txt')):
    p = line.split(None, 3)
    if len(p) == 4: final[(p[1], p[2])] = (p[0], p[3].strip())
done = set()
for name in sorted(os.listdir(aars)):
    d = os.path.join(aars, name)
    rtxt, man = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not os.path.isfile(rtxt) or not os.path.getsize(rtxt) or not os.path.isfile(man): continue
    pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8', errors='replace').read()).group(1)
    if pkg in done: continue
    done.add(pkg)
    kinds, seen = {}, set()
    for line in open(rtxt):
        p = line.split(None, 3)
        if len(p) < 3 or (p[1], p[2]) not in final or (p[1], p[2]) in seen: continue
        seen.add((p[1], p[2]))
        t, v = final[(p[1], p[2])]
        kinds.setdefault(p[1], []).append(f'    public static {t} {p[2]} = {v};')
    out = os.path.join(gen, *pkg.split('.'))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'R.java'), 'w') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n')
        for k, fields in sorted(kinds.items()):
            f.write(f'  public static final class {k} {{\n' + '\n'.join(fields) + '\n  }\n')
        f.write('}\n')
EOF

# Robolectric reads these three keys to find the manifest and the resource APK.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.eldania.uboxpro
EOF
