#!/usr/bin/env python3
"""Dev-time helper: prints the flat dependency closure of the given roots as Gradle would resolve it.

Usage: python3 tools/aar-closure.py [--list] G:A:V ...
Highest version wins; each androidx.* group (but constraintlayout and androidx.test*) is aligned to one version.
Without --list it prints <dependency> lines with the real type and a *:* exclusion, dependants first.
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"
SKIP = {("org.jetbrains.kotlin", "kotlin-stdlib-common"), ("org.jetbrains.kotlin", "kotlin-stdlib-jdk7"),
        ("org.jetbrains.kotlin", "kotlin-stdlib-jdk8")}
poms = {}


def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")


def fetch(gav):
    g, a, v = gav
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        subprocess.run(["mvn", "-q", "-B", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom", "-Dtransitive=false"],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return os.path.exists(p)


def vkey(v):
    return [int(x) if x.isdigit() else -1 for x in re.split(r"[.\-]", v)] + [0 if re.search(r"[a-zA-Z]", v) else 1]


def text(el, tag):
    e = el.find(NS + tag)
    return e.text.strip() if e is not None and e.text else None


def load(g, a, v):
    key = (g, a, v)
    if key in poms:
        return poms[key]
    if not fetch(key):
        print(f"not served: {g}:{a}:{v}", file=sys.stderr)
        poms[key] = None
        return None
    root = ET.parse(pom_path(g, a, v)).getroot()
    props, mgmt = {"project.version": v, "project.groupId": g, "version": v}, {}
    par = root.find(NS + "parent")
    if par is not None:
        pg, pa, pv = text(par, "groupId"), text(par, "artifactId"), text(par, "version")
        pp = load(pg, pa, pv)
        if pp:
            props.update(pp["props"])
            mgmt.update(pp["mgmt"])
        props["project.parent.version"] = pv
    props.update({"project.version": v, "project.groupId": g, "version": v})
    pe = root.find(NS + "properties")
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()

    def sub(s):
        for _ in range(5):
            if not s or "${" not in s:
                break
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s

    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            dg, da, dv = sub(text(d, "groupId")), sub(text(d, "artifactId")), sub(text(d, "version"))
            if text(d, "scope") == "import":
                bom = load(dg, da, dv)
                if bom:
                    for k, val in bom["mgmt"].items():
                        mgmt.setdefault(k, val)
            elif dv:
                mgmt[(dg, da)] = dv
    deps = []
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de.findall(NS + "dependency"):
            scope = text(d, "scope") or "compile"
            if scope not in ("compile", "runtime") or text(d, "optional") == "true":
                continue
            dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
            dv = sub(text(d, "version")) or mgmt.get((dg, da))
            if not dv or (dg, da) in SKIP:
                continue
            m = re.match(r"[\[(]([^,\])]*)", dv)
            if m:
                dv = m.group(1) or re.sub(r"[\[\]()]", "", dv).split(",")[-1]
            deps.append((dg, da, dv))
    poms[key] = {"props": props, "mgmt": mgmt, "deps": deps,
                 "packaging": sub(text(root, "packaging")) or "jar"}
    return poms[key]


def aligned(g):
    return g.startswith("androidx.") and not g.startswith("androidx.constraintlayout") and not g.startswith("androidx.test")


def closure(roots):
    best = {}
    while True:
        changed, todo, seen = False, list(roots), set()
        while todo:
            with ThreadPoolExecutor(8) as ex:
                list(ex.map(fetch, [t for t in todo if (t[0], t[1], best.get((t[0], t[1]), t[2])) not in poms]))
            nxt = []
            for g, a, v in todo:
                cur = best.get((g, a))
                if cur is None or vkey(v) > vkey(cur):
                    best[(g, a)] = v
                    changed = True
                ga = (g, a, best[(g, a)])
                if ga in seen:
                    continue
                seen.add(ga)
                p = load(*ga)
                if p:
                    nxt.extend(p["deps"])
            todo = nxt
        groups = {}
        for (g, a), v in best.items():
            if aligned(g) and (g not in groups or vkey(v) > vkey(groups[g])):
                groups[g] = v
        for (g, a), v in list(best.items()):
            if aligned(g) and v != groups[g] and load(g, a, groups[g]):
                best[(g, a)] = groups[g]
                changed = True
        if not changed:
            return best
        roots = [(g, a, v) for (g, a), v in best.items()]


def order(best):
    out, state = [], {}

    def visit(ga):
        if state.get(ga):
            return
        state[ga] = 1
        p = load(ga[0], ga[1], best[ga])
        for dg, da, _ in (p["deps"] if p else []):
            if (dg, da) in best:
                visit((dg, da))
        out.append(ga)

    for ga in sorted(best):
        visit(ga)
    return list(reversed(out))


def main():
    args = sys.argv[1:]
    as_list = "--list" in args
    roots = [tuple(x.split(":")) for x in args if not x.startswith("--")]
    best = closure(roots)
    for g, a in order(best):
        v = best[(g, a)]
        p = load(g, a, v)
        t = "aar" if p and p["packaging"] == "aar" else "jar"
        if as_list:
            print(f"{g}:{a}:{v}:{t}")
        else:
            print(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                  f"<type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                  f"</exclusion></exclusions></dependency>")


if __name__ == "__main__":
    main()
