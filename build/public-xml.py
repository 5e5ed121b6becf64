#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: each resource in src/main/res whose name stands in one of
the hand-written R$*.java files keeps that file's id. Run it after adding a drawable, mipmap,
layout or raw resource. Ids that the code uses as plain numbers are pinned in values/ids_public.xml."""
import os, re

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
java, res = os.path.join(root, "src/main/java"), os.path.join(root, "src/main/res")
ids = {}
for d, _, files in os.walk(java):
    for f in files:
        m = re.fullmatch(r"R\$(\w+)\.java", f)
        if m:
            for name, value in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+);", open(os.path.join(d, f)).read()):
                ids.setdefault((m.group(1), name), value.lower())
present = set()
for d in os.listdir(res):
    kind = d.split("-")[0]
    if kind in ("drawable", "mipmap", "layout", "raw"):
        present.update((kind, f.split(".")[0]) for f in os.listdir(os.path.join(res, d)))
rows = sorted((ids[k], k) for k in present if k in ids)
with open(os.path.join(res, "values/public.xml"), "w") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    out.writelines('    <public type="%s" name="%s" id="%s" />\n' % (k[0], k[1], v) for v, k in rows)
    out.write("</resources>\n")
print("public.xml: %d ids" % len(rows))
