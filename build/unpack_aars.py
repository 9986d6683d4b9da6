#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied to TARGET/aars: each AAR into TARGET/aar/NAME
(res, manifest and assets for aapt2) and its classes.jar and libs/*.jar into TARGET/classes."""
import os, shutil, sys, zipfile, io

target = sys.argv[1]
src = os.path.join(target, "aars")
out = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
shutil.rmtree(out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
for name in sorted(os.listdir(src)):
    if not name.endswith(".aar"):
        continue
    folder = os.path.join(out, name[:-4])
    with zipfile.ZipFile(os.path.join(src, name)) as aar:
        aar.extractall(folder)
        for entry in aar.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for item in jar.namelist():
                        if not item.startswith("META-INF/") or item.endswith(".kotlin_module"):
                            jar.extract(item, classes)
