import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build helper run by exec-maven-plugin in generate-sources: unpacks the AARs' classes, merges manifests,
 * makes the AARs' resources readable by aapt v1, runs aapt, writes and compiles the R classes and writes
 * Robolectric's test_config.properties.
 * Args: basedir aarMainList aarTestList
 */
public class AndroidResources {
    static final String VERSION = "7";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    static Path base, target, work;
    static String aapt = System.getProperty("aapt", "aapt");
    static String framework = System.getProperty("android.framework", "/usr/share/android-framework-res/framework-res.apk");
    static final Set<String> frameworkPublic = new HashSet<>();
    static final Map<String, String> macros = new HashMap<>();
    static final List<String> log = new ArrayList<>();
    static final Set<String> API29_SERVICE_TYPES = Set.of("dataSync", "mediaPlayback", "phoneCall", "location", "connectedDevice", "mediaProjection");

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        work = target.resolve("android");
        List<Path> mainAars = readList(Paths.get(args[1]));
        List<Path> testAars = readList(Paths.get(args[2]));
        testAars.removeAll(mainAars);
        List<Path> all = new ArrayList<>(mainAars);
        all.addAll(testAars);

        String fp = fingerprint(all);
        Path fpFile = work.resolve("fingerprint.txt");
        if (Files.exists(fpFile) && Files.readString(fpFile).equals(fp)
                && Files.exists(target.resolve("classes/com/veldaren/app/R.class"))) {
            System.out.println("[android] up to date");
            return;
        }
        deleteTree(work);
        Files.createDirectories(work);
        unpackClasses(mainAars, target.resolve("classes"), testAars, target.resolve("test-classes"));
        String pkg = mergeManifests(all);
        loadFramework();
        List<Path> resDirs = copyResources(all);
        Path assets = work.resolve("assets");
        Files.createDirectories(assets);
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets);
        runAapt(resDirs, assets);
        writeLibraryRs(all, pkg);
        writeBuildConfig(pkg);
        compileRs();
        writeTestConfig(pkg);
        Files.write(work.resolve("sanitize.log"), log);
        Files.writeString(fpFile, fp);
        System.out.println("[android] done: " + log.size() + " rewrites");
    }

    static List<Path> readList(Path f) throws IOException {
        if (!Files.exists(f)) return new ArrayList<>();
        String s = Files.readString(f).trim();
        if (s.isEmpty()) return new ArrayList<>();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).filter(p -> p.toString().endsWith(".aar"))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    static String fingerprint(List<Path> aars) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update((VERSION + aars + framework).getBytes(StandardCharsets.UTF_8));
        for (Path a : aars) {
            md.update((a + ":" + Files.size(a) + ":" + Files.getLastModifiedTime(a).toMillis()).getBytes(StandardCharsets.UTF_8));
        }
        for (String d : new String[]{"src/main/AndroidManifest.xml", "src/main/res", "src/main/assets", "tools/AndroidResources.java"}) {
            Path p = base.resolve(d);
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    md.update((f + ":" + Files.size(f) + ":" + Files.getLastModifiedTime(f).toMillis()).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return HexFormat.of().formatHex(md.digest());
    }

    // ---------- classes ----------
    static void unpackClasses(List<Path> main, Path mainOut, List<Path> test, Path testOut) throws IOException {
        Path record = target.resolve("android.unpacked.txt");
        if (Files.exists(record)) {
            for (String l : Files.readAllLines(record)) Files.deleteIfExists(Paths.get(l));
        }
        List<String> written = new ArrayList<>();
        unpackInto(main, mainOut, written);
        unpackInto(test, testOut, written);
        Files.write(record, written);
    }

    static void unpackInto(List<Path> aars, Path out, List<String> written) throws IOException {
        Set<String> seen = new HashSet<>();
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream jin = new ZipInputStream(z.getInputStream(e))) {
                            ZipEntry je;
                            while ((je = jin.getNextEntry()) != null) {
                                if (je.isDirectory() || je.getName().startsWith("META-INF/") && !je.getName().startsWith("META-INF/services/") && !je.getName().endsWith(".kotlin_module")) continue;
                                if (je.getName().endsWith("module-info.class")) continue;
                                if (!seen.add(je.getName())) continue;
                                Path dst = out.resolve(je.getName());
                                Files.createDirectories(dst.getParent());
                                Files.copy(jin, dst, StandardCopyOption.REPLACE_EXISTING);
                                written.add(dst.toString());
                            }
                        }
                    }
                }
            }
        }
    }

    // ---------- manifests ----------
    static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(in);
    }

    static Document parse(Path p) throws Exception {
        try (InputStream in = Files.newInputStream(p)) {
            return parse(in);
        }
    }

    static void write(Document d, Path p) throws Exception {
        Files.createDirectories(p.getParent());
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream o = Files.newOutputStream(p)) {
            t.transform(new DOMSource(d), new StreamResult(o));
        }
    }

    static String mergeManifests(List<Path> aars) throws Exception {
        Document app = parse(base.resolve("src/main/AndroidManifest.xml"));
        Element root = app.getDocumentElement();
        String pkg = root.getAttribute("package");
        Element appApp = child(root, "application");
        if (appApp == null) {
            appApp = app.createElement("application");
            root.appendChild(appApp);
        }
        Map<String, Element> components = new HashMap<>();
        Set<String> removed = new HashSet<>();
        for (Element c : children(appApp)) {
            String name = resolveName(c.getAttributeNS(ANDROID_NS, "name"), pkg);
            String node = c.getAttributeNS(TOOLS_NS, "node");
            if (node.equals("remove") || node.equals("removeAll")) {
                removed.add(c.getTagName() + ":" + name);
                appApp.removeChild(c);
            } else if (!name.isEmpty()) components.put(c.getTagName() + ":" + name, c);
        }
        Set<String> topSeen = new HashSet<>();
        for (Element c : children(root)) topSeen.add(c.getTagName() + ":" + c.getAttributeNS(ANDROID_NS, "name"));
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                ZipEntry e = z.getEntry("AndroidManifest.xml");
                if (e == null) continue;
                Document lib = parse(z.getInputStream(e));
                Element lroot = lib.getDocumentElement();
                String lpkg = lroot.getAttribute("package");
                for (Element c : children(lroot)) {
                    String tag = c.getTagName();
                    if (Set.of("uses-permission", "uses-permission-sdk-23", "permission", "uses-feature", "queries").contains(tag)) {
                        String key = tag + ":" + c.getAttributeNS(ANDROID_NS, "name");
                        if (tag.equals("queries") || topSeen.add(key)) root.insertBefore(app.importNode(c, true), appApp);
                    }
                }
                Element lapp = child(lroot, "application");
                if (lapp == null) continue;
                for (Element c : children(lapp)) {
                    String name = resolveName(c.getAttributeNS(ANDROID_NS, "name"), lpkg);
                    String key = c.getTagName() + ":" + name;
                    if (removed.contains(key)) continue;
                    Element imported = (Element) app.importNode(c, true);
                    if (imported.hasAttributeNS(ANDROID_NS, "name")) imported.setAttributeNS(ANDROID_NS, "android:name", name);
                    Element existing = components.get(key);
                    if (existing == null) {
                        appApp.appendChild(imported);
                        components.put(key, imported);
                    } else if (!existing.getAttributeNS(TOOLS_NS, "node").equals("replace")) {
                        Set<String> have = new HashSet<>();
                        for (Element ch : children(existing)) have.add(ch.getTagName() + ":" + ch.getAttributeNS(ANDROID_NS, "name") + ":" + ch.getTextContent());
                        for (Element ch : children(imported)) {
                            if (have.add(ch.getTagName() + ":" + ch.getAttributeNS(ANDROID_NS, "name") + ":" + ch.getTextContent())) existing.appendChild(ch);
                        }
                    }
                }
            }
        }
        stripTools(root);
        for (Element c : children(appApp)) {
            String types = c.getAttributeNS(ANDROID_NS, "foregroundServiceType");
            String known = Arrays.stream(types.split("\\|")).filter(API29_SERVICE_TYPES::contains).collect(Collectors.joining("|"));
            if (types.equals(known)) continue;
            if (known.isEmpty()) c.removeAttributeNS(ANDROID_NS, "foregroundServiceType");
            else c.setAttributeNS(ANDROID_NS, "android:foregroundServiceType", known);
            log.add("AndroidManifest.xml: foregroundServiceType " + types + " -> " + known + " (aapt v1 knows only the API 29 types)");
        }
        String text = toString(app).replace("${applicationId}", System.getProperty("applicationId", pkg));
        Files.writeString(work.resolve("AndroidManifest.xml"), text);
        return pkg;
    }

    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI())) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    static String resolveName(String name, String pkg) {
        if (name.startsWith(".")) return pkg + name;
        if (!name.isEmpty() && !name.contains(".")) return pkg + "." + name;
        return name;
    }

    static String toString(Document d) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(d), new StreamResult(w));
        return w.toString();
    }

    static Element child(Element e, String tag) {
        for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    // ---------- resources ----------
    static void loadFramework() throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z-]+)/(\\S+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            String l;
            while ((l = r.readLine()) != null) {
                Matcher m = spec.matcher(l);
                if (m.find()) frameworkPublic.add(m.group(1) + "/" + m.group(2));
            }
        }
        p.waitFor();
    }

    static List<Path> copyResources(List<Path> aars) throws Exception {
        List<Path> dirs = new ArrayList<>();
        Path resRoot = work.resolve("res");
        Path app = resRoot.resolve("app");
        Files.createDirectories(app);
        if (Files.isDirectory(base.resolve("src/main/res"))) copyTree(base.resolve("src/main/res"), app);
        dirs.add(app);
        int i = 0;
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                boolean any = false;
                String name = aar.getFileName().toString().replace(".aar", "");
                Path dir = resRoot.resolve(String.format("%03d-%s", i, name));
                for (ZipEntry e : Collections.list(z.entries())) {
                    if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                    Path dst = dir.resolve(e.getName().substring(4));
                    Files.createDirectories(dst.getParent());
                    try (InputStream in = z.getInputStream(e)) {
                        Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING);
                    }
                    any = true;
                }
                if (any) {
                    dirs.add(dir);
                    i++;
                }
            }
        }
        for (Path d : dirs) collectMacros(d);
        attrFormats.entrySet().removeIf(en -> en.getValue().size() < 2);
        for (Path d : dirs) sanitize(d);
        return dirs;
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).sorted().collect(Collectors.toList());
        }
    }

    static final Map<String, Set<String>> attrFormats = new HashMap<>();

    static void collectMacros(Path dir) throws Exception {
        for (Path f : xmlFiles(dir)) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            String s = Files.readString(f);
            Matcher am = Pattern.compile("<attr ([^>]*)>").matcher(s);
            while (am.find()) {
                Matcher fm = Pattern.compile("format=\"([^\"]+)\"").matcher(am.group(1));
                Matcher nm = Pattern.compile("name=\"([^\"]+)\"").matcher(am.group(1));
                if (fm.find() && nm.find() && !nm.group(1).startsWith("android:")) {
                    attrFormats.computeIfAbsent(nm.group(1), k -> new TreeSet<>()).add(fm.group(1));
                }
            }
            if (!s.contains("<macro")) continue;
            Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    static String expandMacros(String v) {
        for (int k = 0; k < 10 && v.contains("@macro/"); k++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(v);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
            m.appendTail(sb);
            v = sb.toString();
        }
        return v;
    }

    static void sanitize(Path dir) throws Exception {
        for (Path f : xmlFiles(dir)) {
            String folder = f.getParent().getFileName().toString();
            Document d;
            try {
                d = parse(f);
            } catch (Exception ex) {
                continue;
            }
            boolean values = folder.startsWith("values");
            boolean changed = values ? sanitizeValues(d, f) : sanitizeElement(d.getDocumentElement(), f, d);
            if (changed) write(d, f);
        }
    }

    static boolean unionFormat(Element a) {
        Set<String> fs = attrFormats.get(a.getAttribute("name"));
        if (fs == null || !a.hasAttribute("format")) return false;
        Set<String> all = new TreeSet<>();
        for (String x : fs) all.addAll(Arrays.asList(x.split("\\|")));
        a.setAttribute("format", String.join("|", all));
        return true;
    }

    static boolean sanitizeValues(Document d, Path f) throws Exception {
        boolean changed = false;
        Element root = d.getDocumentElement();
        for (Element e : children(root)) {
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            if (tag.equals("macro") || tag.equals("overlayable") || tag.equals("staging-public-group") || tag.equals("staging-public-group-final")) {
                root.removeChild(e);
                log.add(f + ": removed " + tag + " " + name);
                changed = true;
                continue;
            }
            if (tag.equals("id")) {
                Element item = d.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", name);
                root.replaceChild(item, e);
                log.add(f + ": id shorthand " + name);
                changed = true;
                continue;
            }
            if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = d.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setAttribute("name", name);
                item.setTextContent(e.getTextContent().trim());
                root.replaceChild(item, e);
                log.add(f + ": fraction dimen " + name);
                changed = true;
                continue;
            }
            if (tag.equals("attr") && unionFormat(e)) {
                log.add(f + ": attr format union " + name);
                changed = true;
                continue;
            }
            if (tag.equals("declare-styleable")) {
                Set<String> seen = new HashSet<>();
                for (Element a : children(e)) {
                    String an = a.getAttribute("name");
                    if (unionFormat(a)) changed = true;
                    if (!seen.add(an)) {
                        e.removeChild(a);
                        log.add(f + ": duplicate styleable attr " + name + "." + an);
                        changed = true;
                    } else if (an.startsWith("android:")) {
                        String bare = an.substring(8);
                        if (!frameworkPublic.contains("attr/" + bare)) {
                            a.setAttribute("name", "aapt1_android_" + bare);
                            a.removeAttribute("format");
                            ensureStandIn(d, root, "aapt1_android_" + bare);
                            log.add(f + ": stand-in attr for " + an);
                            changed = true;
                        } else if (a.hasAttribute("format")) {
                            a.removeAttribute("format");
                            changed = true;
                        }
                    }
                }
                continue;
            }
            if (tag.equals("style")) {
                for (Element item : children(e)) {
                    String in = item.getAttribute("name");
                    if (in.startsWith("android:") && !frameworkPublic.contains("attr/" + in.substring(8))) {
                        e.removeChild(item);
                        log.add(f + ": removed style item " + in);
                        changed = true;
                        continue;
                    }
                    if (fixText(item, f)) changed = true;
                }
                String parent = e.getAttribute("parent");
                if (parent.startsWith("@android:style/") || parent.startsWith("android:")) {
                    String pn = parent.replaceFirst("^@?android:(style/)?", "");
                    if (!frameworkPublic.contains("style/" + pn)) {
                        e.setAttribute("parent", "");
                        log.add(f + ": removed parent " + parent);
                        changed = true;
                    }
                }
                continue;
            }
            if (fixText(e, f)) changed = true;
            for (Element c : children(e)) if (fixText(c, f)) changed = true;
        }
        return changed;
    }

    static void ensureStandIn(Document d, Element root, String name) {
        for (Element c : children(root)) if (c.getTagName().equals("attr") && c.getAttribute("name").equals(name)) return;
        Element a = d.createElement("attr");
        a.setAttribute("name", name);
        a.setAttribute("format", "float");
        root.insertBefore(a, root.getFirstChild());
    }

    static final Pattern FW_REF = Pattern.compile("^[@?]android:(?:attr/)?([a-z]+/)?([A-Za-z0-9_.]+)$");

    static boolean fixText(Element e, Path f) {
        if (children(e).size() > 0) return false;
        String t = e.getTextContent();
        String v = t.trim();
        boolean changed = false;
        if (v.contains("@macro/")) {
            v = expandMacros(v);
            changed = true;
        }
        String repl = frameworkReplacement(v, e.getTagName().equals("item") ? e.getAttribute("type") : e.getTagName());
        if (repl != null) {
            if (repl.isEmpty() && v.startsWith("?")) {
                e.getParentNode().removeChild(e);
                log.add(f + ": removed " + v);
                return true;
            }
            v = repl;
            changed = true;
            log.add(f + ": framework ref replaced " + t.trim());
        }
        if (changed) e.setTextContent(v);
        return changed;
    }

    /** null when the value is fine; otherwise a stand-in value (empty for theme attrs). */
    static String frameworkReplacement(String v, String type) {
        if (!(v.startsWith("@android:") || v.startsWith("?android:"))) return null;
        if (v.startsWith("?")) {
            String n = v.replaceFirst("^\\?android:(attr/)?", "");
            return frameworkPublic.contains("attr/" + n) ? null : "";
        }
        Matcher m = Pattern.compile("^@android:([a-z]+)/(.+)$").matcher(v);
        if (!m.find()) return null;
        if (frameworkPublic.contains(m.group(1) + "/" + m.group(2))) return null;
        switch (m.group(1)) {
            case "color": case "drawable": return "#ff808080";
            case "dimen": return "0dp";
            case "integer": return "0";
            case "bool": return "false";
            case "string": return "";
            default: return "@null";
        }
    }

    static int inlineCount = 0;

    static boolean sanitizeElement(Element e, Path f, Document d) throws Exception {
        boolean changed = false;
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            String v = a.getValue();
            if (ANDROID_NS.equals(a.getNamespaceURI()) && !frameworkPublic.contains("attr/" + a.getLocalName())) {
                e.removeAttributeNode(a);
                log.add(f + ": removed attribute android:" + a.getLocalName());
                changed = true;
                continue;
            }
            if (v.contains("@macro/")) {
                a.setValue(expandMacros(v));
                v = a.getValue();
                changed = true;
            }
            if (v.startsWith("@id/")) {
                a.setValue("@+id/" + v.substring(4));
                changed = true;
            }
            String repl = frameworkReplacement(v, "");
            if (repl != null) {
                if (repl.isEmpty() || repl.equals("@null") && v.startsWith("?")) e.removeAttributeNode(a);
                else a.setValue(repl);
                log.add(f + ": framework ref " + v);
                changed = true;
            }
        }
        for (Element c : children(e)) {
            if ("http://schemas.android.com/aapt".equals(c.getNamespaceURI()) && c.getLocalName().equals("attr")) {
                String attrName = c.getAttribute("name");
                Element inner = children(c).get(0);
                String fname = f.getFileName().toString().replace(".xml", "") + "__" + (inlineCount++);
                String folder = f.getParent().getFileName().toString();
                String type = inner.getTagName().equals("vector") || inner.getTagName().equals("animated-vector") ? "drawable"
                        : inner.getTagName().equals("objectAnimator") || inner.getTagName().equals("set") || inner.getTagName().equals("animator") ? "animator"
                        : folder.split("-")[0];
                Path out = f.getParent().getParent().resolve(folder.replaceFirst("^[a-z]+", type)).resolve(fname + ".xml");
                Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element ni = (Element) nd.importNode(inner, true);
                for (String[] ns : new String[][]{{"android", ANDROID_NS}, {"aapt", "http://schemas.android.com/aapt"}}) {
                    ni.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + ns[0], ns[1]);
                }
                nd.appendChild(ni);
                sanitizeElement(ni, out, nd);
                write(nd, out);
                String[] parts = attrName.split(":");
                String attrNs = parts.length > 1 ? c.lookupNamespaceURI(parts[0]) : null;
                if (attrNs == null) {
                    attrNs = ANDROID_NS;
                    attrName = "android:" + parts[parts.length - 1];
                }
                e.setAttributeNS(attrNs, attrName, "@" + type + "/" + fname);
                e.removeChild(c);
                log.add(f + ": inline aapt:attr -> " + out.getFileName());
                changed = true;
                continue;
            }
            if (sanitizeElement(c, f, d)) changed = true;
        }
        return changed;
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path dst = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(dst);
                else Files.copy(p, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    // ---------- aapt ----------
    static void runAapt(List<Path> resDirs, Path assets) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", work.resolve("AndroidManifest.xml").toString(), "-I", framework,
                "-J", work.resolve("r-src").toString(), "--output-text-symbols", work.toString(),
                "-A", assets.toString(), "-F", work.resolve("resources.ap_").toString()));
        for (Path d : resDirs) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        Files.createDirectories(work.resolve("r-src"));
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(work.resolve("aapt.log").toFile()).start();
        if (p.waitFor() != 0) {
            System.err.println(Files.readString(work.resolve("aapt.log")));
            throw new IllegalStateException("aapt failed: see target/android/aapt.log");
        }
    }

    static void writeLibraryRs(List<Path> aars, String appPkg) throws Exception {
        Map<String, String> ids = new HashMap<>();
        for (String l : Files.readAllLines(work.resolve("R.txt"))) {
            String[] p = l.split(" ", 4);
            if (p.length == 4) ids.put(p[1] + " " + p[2], l);
        }
        List<String> dropped = new ArrayList<>();
        Set<String> done = new HashSet<>(Set.of(appPkg));
        for (Path aar : aars) {
            try (ZipFile z = new ZipFile(aar.toFile())) {
                ZipEntry man = z.getEntry("AndroidManifest.xml");
                ZipEntry rtxt = z.getEntry("R.txt");
                if (man == null) continue;
                String pkg = parse(z.getInputStream(man)).getDocumentElement().getAttribute("package");
                if (pkg.isEmpty() || !done.add(pkg)) continue;
                List<String> lines = new ArrayList<>();
                if (rtxt != null) {
                    try (BufferedReader r = new BufferedReader(new InputStreamReader(z.getInputStream(rtxt)))) {
                        String l;
                        while ((l = r.readLine()) != null) lines.add(l);
                    }
                } else if (z.getEntry("res/") == null && Collections.list(z.entries()).stream().noneMatch(e -> e.getName().startsWith("res/"))) {
                    continue;
                } else {
                    lines = Files.readAllLines(work.resolve("R.txt"));
                }
                Map<String, List<String>> byType = new TreeMap<>();
                for (String l : lines) {
                    String[] p = l.split(" ", 4);
                    if (p.length < 3) continue;
                    String key = p[1] + " " + p[2];
                    String real = ids.get(key);
                    if (real == null && p[1].equals("styleable") && p[2].contains("_android_")) {
                        real = ids.get(p[1] + " " + p[2].replace("_android_", "_aapt1_android_"));
                        if (real != null) real = real.replace("_aapt1_android_", "_android_");
                    }
                    if (real == null) {
                        dropped.add(pkg + " " + key);
                        continue;
                    }
                    String[] rp = real.split(" ", 4);
                    String jt = rp[0].equals("int[]") ? "int[]" : "int";
                    String val = rp[0].equals("int[]") ? "{ " + rp[3].replaceAll("[{}]", "").trim() + " }" : rp[3];
                    byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add("    public static " + jt + " " + p[2] + " = " + val + ";");
                }
                StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
                for (Map.Entry<String, List<String>> t : byType.entrySet()) {
                    sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                    for (String f : t.getValue()) sb.append("  ").append(f).append("\n");
                    sb.append("  }\n");
                }
                sb.append("}\n");
                Path out = work.resolve("r-src").resolve(pkg.replace('.', '/')).resolve("R.java");
                Files.createDirectories(out.getParent());
                Files.writeString(out, sb.toString());
            }
        }
        Files.write(work.resolve("dropped-symbols.txt"), dropped);
    }

    static void writeBuildConfig(String pkg) throws IOException {
        Path out = work.resolve("r-src").resolve(pkg.replace('.', '/')).resolve("BuildConfig.java");
        Files.writeString(out, "package " + pkg + ";\n\npublic final class BuildConfig {\n"
                + "    public static final String BUILD_TYPE = \"" + System.getProperty("buildType", "release") + "\";\n}\n");
    }

    static void compileRs() throws Exception {
        List<File> srcs;
        try (Stream<Path> s = Files.walk(work.resolve("r-src"))) {
            srcs = s.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
        }
        JavaCompiler jc = ToolProvider.getSystemJavaCompiler();
        Path out = target.resolve("classes");
        Files.createDirectories(out);
        try (StandardJavaFileManager fm = jc.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            boolean ok = jc.getTask(null, fm, null, List.of("--release", "8", "-nowarn", "-encoding", "UTF-8", "-d", out.toString()), null,
                    fm.getJavaFileObjectsFromFiles(srcs)).call();
            if (!ok) throw new IllegalStateException("R classes did not compile");
        }
    }

    static void writeTestConfig(String pkg) throws IOException {
        Path out = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(out.getParent());
        Files.writeString(out, "android_merged_manifest=" + work.resolve("AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + work.resolve("assets") + "\n"
                + "android_custom_package=" + pkg + "\n");
    }
}
