#!/usr/bin/env python3
"""Resource step of the app build, run by build/app/pom.xml.

1. aapt2 compiles the res folder of every AAR that build/aars unpacked, and the app's src/main/res.
2. aapt2 links them with the manifest and src/main/assets against Debian's framework-res.apk into
   target/resources.ap_, writing one R class for the manifest's package, each library package and
   each app package whose code imports an R.
3. View binding: for each layout whose binding class some source imports and no committed file holds,
   it writes that class as Android's view binding would.
4. Robolectric's com/android/tools/test_config.properties points at the manifest and the linked .ap_.
Usage: resources.py ROOT APP_TARGET AARS_TARGET
"""
import os
import re
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT, TARGET, AARS = sys.argv[1:4]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID = "{http://schemas.android.com/apk/res/android}"
TOOLS = "{http://schemas.android.com/tools}"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
SOURCES = [os.path.join(ROOT, "src/main/java"), os.path.join(ROOT, "stubs")]
APP_PACKAGE = ET.parse(MANIFEST).getroot().get("package")


def run(*args):
    subprocess.run(args, check=True)


def newest(folder):
    return max((os.path.getmtime(os.path.join(d, f)) for d, _, fs in os.walk(folder) for f in fs), default=0)


def source_files():
    for top in SOURCES:
        for d, _, files in os.walk(top):
            for f in files:
                if f.endswith((".kt", ".java")):
                    yield os.path.join(d, f)


def compile_resources():
    compiled = os.path.join(TARGET, "aapt/compiled")
    os.makedirs(compiled, exist_ok=True)
    zips, packages = [], set()
    aar_root = os.path.join(AARS, "aar")
    for name in sorted(os.listdir(aar_root)):
        folder = os.path.join(aar_root, name)
        packages.add(ET.parse(os.path.join(folder, "AndroidManifest.xml")).getroot().get("package"))
        res = os.path.join(folder, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        out = os.path.join(compiled, name + ".zip")
        if not os.path.exists(out) or os.path.getmtime(out) < newest(res):
            run("aapt2", "compile", "--dir", res, "-o", out)
        zips.append(out)
    app = os.path.join(compiled, "app.zip")
    if os.path.exists(app):
        os.remove(app)
    if os.path.isdir(RES):
        run("aapt2", "compile", "--dir", RES, "-o", app)
        zips.append(app)
    return zips, packages


def link(zips, packages):
    for path in source_files():
        text = open(path, encoding="utf-8").read()
        packages.update(re.findall(r"import\s+([\w.]+)\.R\b", text))
    packages.discard(APP_PACKAGE)
    args = ["aapt2", "link", "-o", os.path.join(TARGET, "resources.ap_"), "-I", FRAMEWORK,
            "--manifest", MANIFEST, "--auto-add-overlay", "--java", os.path.join(TARGET, "generated-sources/r"),
            "--extra-packages", ":".join(sorted(packages))]
    if os.path.isdir(ASSETS):
        args += ["-A", ASSETS]
    for z in zips:
        args += ["-R", z]
    run(*args)
    utf8_names(os.path.join(TARGET, "resources.ap_"))


def utf8_names(apk):
    """Flags non-ASCII entry names (asset folders such as audio_enc/山间溪流) as UTF-8, as Robolectric reads
    unflagged names as Latin-1 and then finds no such asset; Android reads the bytes either way."""
    with zipfile.ZipFile(apk) as z:
        entries = [(i, z.read(i)) for i in z.infolist()]
    if all(i.filename.isascii() for i, _ in entries):
        return
    with zipfile.ZipFile(apk, "w") as z:
        for i, data in entries:
            if not i.flag_bits & 0x800:
                i.filename = i.filename.encode("cp437").decode("utf-8")
            z.writestr(i, data)


# ---- view binding ----

def binding_name(layout):
    return "".join(p[:1].upper() + p[1:] for p in layout.split("_") if p) + "Binding"


def field_name(view_id):
    parts = [p for p in view_id.split("_") if p]
    return parts[0] + "".join(p[:1].upper() + p[1:] for p in parts[1:])


def view_class(tag):
    if "." in tag:
        return tag
    if tag in ("View", "ViewStub", "SurfaceView", "TextureView"):
        return "android.view." + tag
    if tag == "WebView":
        return "android.webkit.WebView"
    return "android.widget." + tag


def layout_views(root):
    """(field, type, id, included layout or None) for every view with an id, in document order."""
    out = []
    for el in root.iter():
        vid = el.get(ANDROID + "id")
        if not vid or not vid.startswith(("@+id/", "@id/")) or el is root and el.tag == "merge":
            continue
        vid = vid.split("/")[-1]
        if el.tag == "include":
            inc = el.get("layout").split("/")[-1]
            out.append((field_name(vid), None, vid, inc))
        elif el.tag not in ("merge", "fragment", "requestFocus"):
            out.append((field_name(vid), view_class(el.tag), vid, None))
    return out


def write_binding(package, cls, layout, root, out_dir):
    views = layout_views(root)
    merge = root.tag == "merge"
    root_type = "android.view.View" if merge else view_class(root.tag)
    root_id = root.get(ANDROID + "id", "").split("/")[-1] if not merge else ""
    lines = ["// Generated by build/resources.py from res/layout/%s.xml, as Android's view binding does." % layout,
             "package %s.databinding;" % package, "",
             "import %s.R;" % APP_PACKAGE, "", "public final class %s implements androidx.viewbinding.ViewBinding {" % cls,
             "  @androidx.annotation.NonNull private final %s rootView;" % root_type]
    types = []
    for name, typ, vid, inc in views:
        t = typ or "%s.databinding.%s" % (package, binding_name(inc))
        types.append(t)
        lines.append("  @androidx.annotation.NonNull public final %s %s;" % (t, name))
    params = ", ".join(["%s rootView" % root_type] + ["%s %s" % (t, v[0]) for t, v in zip(types, views)])
    lines += ["", "  private %s(%s) {" % (cls, params), "    this.rootView = rootView;"]
    lines += ["    this.%s = %s;" % (v[0], v[0]) for v in views]
    lines += ["  }", "", "  @Override @androidx.annotation.NonNull public %s getRoot() { return rootView; }" % root_type, ""]
    if merge:
        lines += ["  public static %s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {" % cls,
                  "    if (parent == null) throw new NullPointerException(\"parent\");",
                  "    inflater.inflate(R.layout.%s, parent);" % layout, "    return bind(parent);", "  }"]
    else:
        lines += ["  public static %s inflate(android.view.LayoutInflater inflater) {" % cls,
                  "    return inflate(inflater, null, false);", "  }", "",
                  "  public static %s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {" % cls,
                  "    android.view.View root = inflater.inflate(R.layout.%s, parent, false);" % layout,
                  "    if (attachToParent) parent.addView(root);", "    return bind(root);", "  }"]
    lines += ["", "  public static %s bind(android.view.View rootView) {" % cls, "    int id;", "    missingId: {"]
    for (name, typ, vid, inc), t in zip(views, types):
        lines.append("      id = R.id.%s;" % vid)
        if vid == root_id:
            lines.append("      %s %s = (%s) rootView;" % (t, name, t))
        elif inc:
            lines += ["      android.view.View %s_ = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);" % name,
                      "      if (%s_ == null) break missingId;" % name,
                      "      %s %s = %s.bind(%s_);" % (t, name, t, name)]
        else:
            lines += ["      %s %s = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);" % (t, name),
                      "      if (%s == null) break missingId;" % name]
    args = ", ".join(["(%s) rootView" % root_type] + [v[0] for v in views])
    lines += ["      return new %s(%s);" % (cls, args), "    }",
              "    String missingId = rootView.getResources().getResourceName(id);",
              "    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));", "  }", "}", ""]
    folder = os.path.join(out_dir, package.replace(".", "/"), "databinding")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, cls + ".java"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines))


def generate_bindings():
    out_dir = os.path.join(TARGET, "generated-sources/bindings")
    users = {}
    for path in source_files():
        text = open(path, encoding="utf-8").read()
        for pkg, cls in re.findall(r"\b([a-z][\w.]*)\.databinding\.(\w+Binding)\b", text):
            users.setdefault(cls, set()).add(pkg)
    folder = os.path.join(RES, "layout")
    for f in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        layout = f[:-4]
        cls = binding_name(layout)
        root = ET.parse(os.path.join(folder, f)).getroot()
        if root.get(TOOLS + "viewBindingIgnore") == "true":
            continue
        for pkg in sorted(users.get(cls, ())):
            committed = os.path.join(SOURCES[0], pkg.replace(".", "/"), "databinding", cls + ".java")
            if not os.path.exists(committed):
                write_binding(pkg, cls, layout, root, out_dir)


def test_config():
    folder = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, os.path.join(TARGET, "resources.ap_"), APP_PACKAGE))


if __name__ == "__main__":
    zips, packages = compile_resources()
    link(zips, packages)
    generate_bindings()
    test_config()
