#!/usr/bin/env python3
"""Android part of the Maven build (Maven puts no AAR on a class path and has no aapt step).

Reads the AAR lists that maven-dependency-plugin wrote (target/aar-runtime.txt, aar-test.txt), then:
- copies each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs: test-classes);
- rewrites each AAR's res folder for Debian's aapt v1 and packages them with src/main/res into
  target/resources.ap_ and the app's R (target/generated-sources/r), its nested classes non-final;
- writes a thin R per library package whose nested classes extend the app's;
- writes the resource config that Robolectric reads (com/android/tools/test_config.properties).
"""
import os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
root = os.path.dirname(target)
APP = "app.garvivex.passwordmanager"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
gen = os.path.join(target, "generated-sources", "r")
work = os.path.join(target, "aar")


def read_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unpack_jar(jar, out):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or n.startswith("META-INF/") and not (
                    n.startswith("META-INF/services/") or n.endswith(".kotlin_module")):
                continue
            dest = os.path.join(out, n)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with z.open(n) as src, open(dest, "wb") as dst:
                shutil.copyfileobj(src, dst)


def fix_res(src, dst):
    """Rewrites an AAR's res folder into what aapt v1 reads."""
    for d, _, files in os.walk(src):
        rel = os.path.relpath(d, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        values = os.path.basename(d).startswith("values")
        for f in files:
            s, t = os.path.join(d, f), os.path.join(dst, rel, f)
            if not f.endswith(".xml"):
                shutil.copyfile(s, t)
                continue
            x = open(s, encoding="utf-8").read()
            if values:
                x = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', x)
                x = re.sub(r'<attr name="android:lStar"\s*/>', '<attr format="float" name="android_lStar"/>', x)
                x = x.replace('name="android:lStar"', 'name="android_lStar"')
                x = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", x)
                x = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", x)
            else:
                x = x.replace('"@id/', '"@+id/')
                x = x.replace("android:lStar=", "app:android_lStar=")
                if "app:android_lStar=" in x and "xmlns:app=" not in x:
                    x = x.replace("xmlns:android=", 'xmlns:app="http://schemas.android.com/apk/res-auto" xmlns:android=', 1)
            open(t, "w", encoding="utf-8").write(x)


def main():
    runtime = read_list("aar-runtime.txt")
    artifacts = {os.path.dirname(os.path.dirname(a)) for a in runtime}
    test_only = [a for a in read_list("aar-test.txt") if os.path.dirname(os.path.dirname(a)) not in artifacts]
    res_dirs, packages = [], set()
    for aar in runtime + test_only:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(work, name)
        stamp = os.path.join(out, ".done")
        classes = os.path.join(target, "test-classes" if aar in test_only else "classes")
        if not os.path.exists(stamp) or not os.path.exists(classes):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            libs = os.path.join(out, "libs")
            jars = [os.path.join(out, "classes.jar")]
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs)]
            for jar in jars:
                if os.path.exists(jar):
                    unpack_jar(jar, classes)
            if os.path.isdir(os.path.join(out, "res")):
                fix_res(os.path.join(out, "res"), os.path.join(out, "res-fixed"))
            open(stamp, "w").close()
        if aar in test_only:
            continue
        if os.path.isdir(os.path.join(out, "res-fixed")):
            res_dirs.append(os.path.join(out, "res-fixed"))
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.add(re.search(r'package="([^"]+)"', manifest).group(1))

    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"), "-S", os.path.join(root, "src/main/res")]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)

    r_java = os.path.join(gen, *APP.split("."), "R.java")
    text = open(r_java, encoding="utf-8").read()
    open(r_java, "w", encoding="utf-8").write(text.replace("public static final class", "public static class"))
    kinds = re.findall(r"public static final class (\w+) ", text)
    for pkg in sorted(packages - {APP}):
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        body = "".join(f"  public static class {k} extends {APP}.R.{k} {{}}\n" for k in kinds)
        open(os.path.join(d, "R.java"), "w").write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")

    cfg = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={os.path.join(target, 'resources.ap_')}\n")
        f.write(f"android_merged_manifest={os.path.join(root, 'src/main/AndroidManifest.xml')}\n")
        f.write(f"android_custom_package={APP}\n")


main()
