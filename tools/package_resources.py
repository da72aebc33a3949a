#!/usr/bin/env python3
"""Packages src/main/res with Debian's aapt into target/resources.ap_, keeping R.java's type ids.

R.java gives anim the type id 0x01 and attr 0x02, but aapt (v1) insists that attr is the first
type. So anim is pinned at 0x02 for aapt, and the two type ids are swapped afterwards in
resources.arsc: the type chunks, the type name pool and every reference between them.
"""
import re, shutil, struct, subprocess, sys, zipfile
from pathlib import Path

FIRST, SECOND = 0x01, 0x02          # anim and attr in R.java
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def swapped(res_id):
    if res_id >> 24 == 0x7f and (res_id >> 16) & 0xff in (FIRST, SECOND):
        other = SECOND if (res_id >> 16) & 0xff == FIRST else FIRST
        return (res_id & 0xff00ffff) | (other << 16)
    return res_id


def patch_values(buf, pos, count):
    """Fixes the Res_values at pos (8 bytes each, count of them, each after a 4-byte name if bag)."""
    for _ in range(count):
        data_type, data = buf[pos + 3], struct.unpack_from("<I", buf, pos + 4)[0]
        if data_type in (0x01, 0x02):                      # reference, attribute
            struct.pack_into("<I", buf, pos + 4, swapped(data))
        pos += 8


def patch_type(buf, start, header_size):
    buf[start + 8] = {FIRST: SECOND, SECOND: FIRST}.get(buf[start + 8], buf[start + 8])
    count, entries_start = struct.unpack_from("<II", buf, start + 12)
    offsets = start + header_size
    for i in range(count):
        off = struct.unpack_from("<I", buf, offsets + 4 * i)[0]
        if off == 0xFFFFFFFF:
            continue
        entry = start + entries_start + off
        size, flags = struct.unpack_from("<HH", buf, entry)
        if flags & 0x0001:                                 # a bag: parent, count, (name, value)*
            parent, n = struct.unpack_from("<II", buf, entry + 8)
            struct.pack_into("<I", buf, entry + 8, swapped(parent))
            p = entry + size
            for _ in range(n):
                struct.pack_into("<I", buf, p, swapped(struct.unpack_from("<I", buf, p)[0]))
                patch_values(buf, p + 4, 1)
                p += 12
        else:
            patch_values(buf, entry + size, 1)


def patch_arsc(data):
    buf = bytearray(data)
    pos = struct.unpack_from("<H", buf, 2)[0]              # past the table header
    while pos < len(buf):
        ctype, header_size, size = struct.unpack_from("<HHI", buf, pos)
        if ctype == 0x0200:                                # package
            type_strings = pos + struct.unpack_from("<I", buf, pos + 268)[0]
            offsets = type_strings + struct.unpack_from("<H", buf, type_strings + 2)[0]
            a, b = struct.unpack_from("<II", buf, offsets + 4 * (FIRST - 1))
            struct.pack_into("<II", buf, offsets + 4 * (FIRST - 1), b, a)
            p = pos + header_size
            while p < pos + size:
                t, hs, s = struct.unpack_from("<HHI", buf, p)
                if t == 0x0202:                            # type spec
                    buf[p + 8] = {FIRST: SECOND, SECOND: FIRST}.get(buf[p + 8], buf[p + 8])
                elif t == 0x0201:
                    patch_type(buf, p, hs)
                p += s
        pos += size
    return bytes(buf)


def main():
    root = Path(__file__).resolve().parent.parent
    target = root / "target"
    res = target / "res"
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(root / "src/main/res", res)
    public = res / "values/public.xml"
    text = public.read_text(encoding="utf-8")
    text = re.sub(r'(type="anim"[^>]*id="0x7f)01', r"\g<1>02", text)
    public.write_text(text, encoding="utf-8")
    apk = target / "resources.ap_"
    subprocess.run(["aapt", "package", "-f", "-M", str(root / "src/main/AndroidManifest.xml"),
                    "-S", str(res), "-I", FRAMEWORK, "-F", str(apk)], check=True)
    with zipfile.ZipFile(apk) as z:
        items = [(i, z.read(i.filename)) for i in z.infolist()]
    with zipfile.ZipFile(apk, "w") as z:
        for info, data in items:
            z.writestr(info, patch_arsc(data) if info.filename == "resources.arsc" else data)


if __name__ == "__main__":
    sys.exit(main())
