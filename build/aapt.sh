#!/usr/bin/env bash
# generate-sources: AAR classes -> target/(test-)classes; staged AAR res + aapt -> R.java, target/aapt/resources.ap_
set -euo pipefail; cd "$(dirname "$0")/.."
T=target; FW=/usr/share/android-framework-res/framework-res.apk; MAXV=29; MF=src/main/AndroidManifest.xml
rm -rf $T/aapt $T/generated-sources/r; mkdir -p $T/aapt/x $T/aapt/res $T/generated-sources/r $T/classes $T/test-classes
main=" $(tr ':' ' ' < $T/aar-main.txt) "; resargs=(); pkgs=()
for aar in $(tr ':' ' ' < $T/aar-all.txt); do          # Maven order: direct deps first
  n=$(basename "$aar" .aar); x=$T/aapt/x/$n; unzip -qo "$aar" -d "$x"
  case "$main" in *" $aar "*) out=$T/classes;; *) out=$T/test-classes;; esac   # test-only AARs (androidx.test:monitor)
  for j in "$x"/classes.jar "$x"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi; done
  if [ -s "$x/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    r=$T/aapt/res/$n; mkdir -p "$r"
    for d in "$x"/res/*/; do q=$(basename "$d"); v=$(echo "$q" | grep -o -- '-v[0-9][0-9]*' | tr -d -- '-v' || true)
      if [ -n "$v" ] && [ "$v" -gt $MAXV ]; then echo "aapt.sh: dropped $n/res/$q" >&2; else cp -r "$d" "$r/"; fi; done
    resargs+=(-S "$r")
  fi
done
# aapt v1 cannot read aapt2-era syntax: expand <macro>s, <id name> -> <item type="id">, no format= on android: attrs,
# % dimens as <item type="dimen">, drop <attr name="android:lStar"/> (API 31), forward @id/x -> @+id/x in layouts
{ grep -rhoE '<macro name="[^"]+">[^<]*</macro>' $T/aapt/res || true; } \
  | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1([^A-Za-z0-9_])|\2\\1|g#' > $T/aapt/macros.sed
find $T/aapt/res -name '*.xml' -print0 | xargs -0 sed -i -E -f $T/aapt/macros.sed -e '/<macro name=/d' \
  -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
  -e '/<attr name="android:lStar"\/>/d' -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g'
find $T/aapt/res -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 sed -i 's#"@id/#"@+id/#g'
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M $MF -S src/main/res "${resargs[@]}" "${assets[@]}" -I $FW \
  -J $T/generated-sources/r --output-text-symbols $T/aapt -F $T/aapt/resources.ap_        # app res first = wins
# library R classes: symbols of the AAR's R.txt, values from the final R.txt; styleable X_android_Y missing -> X_Y
app=$(grep -o 'package="[^"]*"' $MF | head -1 | cut -d'"' -f2)
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$pkg" = "$app" ] && continue; dir=$T/generated-sources/r/${pkg//.//}; mkdir -p "$dir"
  cat $(grep -l "package=\"$pkg\"" $T/aapt/x/*/AndroidManifest.xml | sed 's#AndroidManifest.xml#R.txt#') | sort -u |
  awk -v pkg="$pkg" -v final=$T/aapt/R.txt '
    BEGIN { while ((getline l < final) > 0) { split(l, f, " "); k = f[2] " " f[3]; v = l; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; arr[k] = (f[1] == "int[]") } }
    { k = $2 " " $3
      if (!(k in val) && $2 == "styleable" && $3 ~ /_android_/) { a = $3; sub(/_android_/, "_", a); if (("styleable " a) in val) { val[k] = val["styleable " a]; arr[k] = 0 } }
      if (!(k in val)) { miss++; next }
      if (!($2 in seen)) { seen[$2] = 1; types[++nt] = $2 }
      body[$2] = body[$2] "    public static final int" (arr[k] ? "[] " : " ") $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (i = 1; i <= nt; i++) print "  public static final class " types[i] " {\n" body[types[i]] "  }"; print "}"
          if (miss) print "aapt.sh: " pkg ": " miss " R.txt symbols absent (dropped -v31 res etc.)" > "/dev/stderr" }' > "$dir/R.java"
done
