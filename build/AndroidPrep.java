/*
 * Extracts the dependency AARs, runs aapt over the app's and the libraries' resources, then
 * generates R sources and a Robolectric config from aapt's output. The static root and target
 * paths are set once in main, and every later step reads them. Extraction, including the ResFix
 * rewrites, runs only when the set of AAR file names changes. ResFix records styleables that lost
 * android:lStar both in lstarStyleables and in aars/lstar.txt, so a later run that skips
 * extraction can still restore them. writeR reads the R.txt that aapt writes, so aapt must run
 * first.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources) as a single-file Java program:
 * 1. unzips the AARs that copy-dependencies put in target/aar/{main,test}: their classes go into
 *    target/classes (test AARs: target/test-classes), their res into target/aars/NAME/res, where the
 *    resources that Debian's aapt (v1, framework 29) can't read are rewritten;
 * 2. runs aapt over src/main/res, the libraries' res and the manifest, giving target/R.txt and
 *    target/resources.ap_;
 * 3. writes com.belsatra.ecommerce.R (final fields) and each library's R (subclasses of the app's
 *    nested classes) into target/generated-sources/r;
 * 4. writes Robolectric's test_config.properties. The AARs' assets are merged into target/assets.
 * Usage: java build/AndroidPrep.java PROJECT_DIR
 */
public class AndroidPrep {
    /**
     * Package of the app's own R class; library R classes extend its nested classes, and a library
     * declaring this package gets no R of its own.
     */
    static final String APP_PACKAGE = "com.belsatra.ecommerce";
    /**
     * Framework resource package passed to aapt with -I so android: attributes and resources
     * resolve; main refuses to run without it.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Attribute id written into styleable arrays for android:lStar when putBackLstar restores it.
     */
    static final int LSTAR = 0x01010647;

    /**
     * Set only in main and read by every later step, including ResFix, so nothing may run before
     * main assigns them.
     */
    static Path root, target;
    /** styleables that lost android:lStar in ResFix, to be put back into R. */
    static final Set<String> lstarStyleables = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        // Defaults to the working directory when no argument is given; normalizing keeps the
        // generated paths free of "." and "..".
        root = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        target = root.resolve("target");
        if (!Files.exists(Paths.get("/usr/bin/aapt")) || !Files.exists(Paths.get(FRAMEWORK))) {
            throw new IllegalStateException("aapt or framework-res.apk missing: apt-get install -y aapt android-framework-res");
        }
        List<Path> main = list(target.resolve("aar/main"));
        List<Path> test = list(target.resolve("aar/test"));
        Path aars = target.resolve("aars");
        Path stamp = aars.resolve("set.txt");
        // The stamp is the sorted AAR file names, one per line, plus a trailing marker; changing
        // that marker also forces a fresh extraction.
        String set = Stream.concat(main.stream(), test.stream()).map(p -> p.getFileName().toString())
                .sorted().collect(Collectors.joining("\n")) + "\nv4";
        // A missing or different stamp means the AAR set changed, so every output tree that
        // extraction fills is cleared first; stale classes or resources from a removed AAR would
        // otherwise stay.
        if (!Files.exists(stamp) || !Files.readString(stamp).equals(set)) {
            delete(aars);
            delete(target.resolve("assets"));
            delete(target.resolve("classes"));
            delete(target.resolve("test-classes"));
            // Main AARs feed target/classes and test AARs feed target/test-classes; a later AAR
            // overwrites any same-named class or asset an earlier one wrote.
            for (Path aar : main) extract(aar, target.resolve("classes"));
            for (Path aar : test) extract(aar, target.resolve("test-classes"));
            Files.createDirectories(aars);
            // The stamp is written only after every extraction finished, so a run that fails
            // midway extracts everything again next time.
            Files.writeString(stamp, set);
        }
        // When extraction was skipped, ResFix did not run, so the lStar styleables recorded by an
        // earlier run are reloaded from this file.
        if (Files.exists(aars.resolve("lstar.txt"))) {
            lstarStyleables.addAll(Files.readAllLines(aars.resolve("lstar.txt")));
        }
        List<Path> libs = new ArrayList<>();
        // Only main AARs with a non-empty res folder become aapt inputs; test AARs contribute
        // classes only.
        for (Path aar : main) {
            Path dir = aars.resolve(name(aar));
            if (Files.isDirectory(dir.resolve("res")) && !list(dir.resolve("res")).isEmpty()) libs.add(dir);
        }
        aapt(libs);
        writeR(libs);
        writeTestConfig();
    }

    /**
     * Drops the last four characters, the .aar extension, so appcompat.aar gives the folder name
     * appcompat.
     */
    static String name(Path aar) {
        String n = aar.getFileName().toString();
        return n.substring(0, n.length() - 4);
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder yields an empty list rather than an exception; sorting keeps AAR order,
        // and so overwrite order, the same between runs.
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().collect(Collectors.toList());
        }
    }

    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order lists children before their parents, so each directory is already
            // empty when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    // ---- 1. AARs ----

    static void extract(Path aar, Path classes) throws IOException {
        // Per-AAR folder under target/aars holding that library's res, R.txt and manifest.
        Path dir = target.resolve("aars").resolve(name(aar));
        Files.createDirectories(dir);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // The main classes.jar and any bundled jars under libs/ are unpacked straight into
                // the shared class folder.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unjar(zin.readAllBytes(), classes);
                } else if (n.startsWith("assets/")) {
                    // Assets from all AARs merge into one folder; an entry under assets/ with the
                    // same path in two AARs ends up with the later one's bytes.
                    Path out = target.resolve("assets").resolve(n.substring("assets/".length()));
                    Files.createDirectories(out.getParent());
                    Files.write(out, zin.readAllBytes());
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    // Only res/, R.txt and AndroidManifest.xml are kept per library; other AAR
                    // entries are skipped.
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    Files.write(out, zin.readAllBytes());
                }
            }
        }
        // ResFix runs once here, at extraction; reused res folders are already rewritten.
        if (Files.isDirectory(dir.resolve("res"))) ResFix.fix(dir.resolve("res"));
    }

    static void unjar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                // Skips folders, the jar manifest and .SF and .RSA signature entries; every other
                // entry, class or resource, is written under the class folder.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith(".SF") || n.endsWith(".RSA")) continue;
                Path out = classes.resolve(n);
                Files.createDirectories(out.getParent());
                Files.write(out, zin.readAllBytes());
            }
        }
    }

    // ---- 2. aapt ----

    static void aapt(List<Path> libs) throws Exception {
        // -m creates package folders for generated Java, and --auto-add-overlay lets library -S
        // folders add resources the app does not declare.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", root.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", root.resolve("src/main/res").toString()));
        // The app's res comes first; aapt gives the earlier -S folder precedence, so the app
        // overrides a library resource of the same name.
        for (Path lib : libs) {
            cmd.add("-S");
            cmd.add(lib.resolve("res").toString());
        }
        // the libraries' assets (e.g. libphonenumber's metadata) and the app's own, in one folder
        Path assets = target.resolve("assets");
        // App assets are copied after the libraries' with REPLACE_EXISTING, so the app's file wins
        // on a path clash.
        Path own = root.resolve("src/main/assets");
        if (Files.isDirectory(own)) {
            try (Stream<Path> s = Files.walk(own)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path out = assets.resolve(own.relativize(f).toString());
                    Files.createDirectories(out.getParent());
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // -A is passed only when some assets exist, since aapt needs an existing folder there.
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        Path gen = target.resolve("aapt-r");
        Files.createDirectories(gen);
        // --output-text-symbols writes target/R.txt, which writeR parses; -F writes the packaged
        // resources that the Robolectric config points to.
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "--output-text-symbols", target.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // Merging stderr into stdout and reading it to the end before waitFor keeps aapt from
        // blocking on a full output pipe; the text is printed only on failure.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed");
        }
    }

    // ---- 3. R classes ----

    static void writeR(List<Path> libs) throws IOException {
        // type -> ordered lines "int name value" / "int[] name { ... }"
        Map<String, List<String[]>> types = new TreeMap<>();
        // Each R.txt line is "javaType resType name value", for example "int string app_name
        // 0x7f0e001b" or "int[] styleable Foo { 0x0101..., 0x7f... }".
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // The limit of four keeps an array value with spaces whole in p[3]; shorter lines are
            // ignored.
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            types.computeIfAbsent(p[1], k -> new ArrayList<>()).add(new String[]{p[0], p[2], p[3]});
        }
        // lStar is restored before any text is built, since it changes array contents, index
        // values and adds a field.
        if (types.containsKey("styleable")) putBackLstar(types.get("styleable"));
        Path out = target.resolve("generated-sources/r");
        // The whole output tree is cleared so R files of libraries no longer present do not
        // linger.
        delete(out);
        StringBuilder r = new StringBuilder("package " + APP_PACKAGE + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String[]>> t : types.entrySet()) {
            // Nested classes are left non-final so each library's R can extend them; TreeMap keeps
            // the types in alphabetical order.
            r.append("  public static class ").append(t.getKey()).append(" {\n");
            for (String[] f : t.getValue()) {
                String value = f[0].equals("int[]") ? "new int[]" + f[2] : f[2];
                r.append("    public static final ").append(f[0]).append(' ').append(f[1]).append(" = ")
                        .append(value).append(";\n");
            }
            r.append("  }\n");
        }
        r.append("}\n");
        write(out, APP_PACKAGE, r.toString());
        // Starts with the app package so a library sharing it is skipped and the app's R is not
        // overwritten.
        Set<String> done = new HashSet<>(Set.of(APP_PACKAGE));
        for (Path lib : libs) {
            Path manifest = lib.resolve("AndroidManifest.xml");
            Path rtxt = lib.resolve("R.txt");
            if (!Files.exists(manifest) || !Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            // The library package is taken from the first package attribute in its manifest text;
            // a manifest without one is skipped.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (!m.find() || !done.add(m.group(1))) continue;
            Set<String> libTypes = new TreeSet<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ");
                // Only types that the app's merged R also has are mirrored, since each nested
                // class must have a superclass.
                if (p.length > 2 && types.containsKey(p[1])) libTypes.add(p[1]);
            }
            StringBuilder lr = new StringBuilder("package " + m.group(1) + ";\n\npublic final class R {\n");
            for (String t : libTypes) {
                // Each library type class extends the app's, so a lookup such as lib.R.string.x
                // finds the app field carrying the merged id.
                lr.append("  public static final class ").append(t).append(" extends ").append(APP_PACKAGE)
                        .append(".R.").append(t).append(" {}\n");
            }
            lr.append("}\n");
            write(out, m.group(1), lr.toString());
        }
    }

    /** aapt (framework 29) knows no android:lStar; put it back into the styleables that had it. */
    static void putBackLstar(List<String[]> styleable) {
        for (String s : lstarStyleables) {
            String[] array = null;
            // The last int[] with this name is used; a styleable that is not in the merged R.txt
            // is passed over.
            for (String[] f : styleable) if (f[0].equals("int[]") && f[1].equals(s)) array = f;
            if (array == null) continue;
            // Strips braces and whitespace, so "{ 0x010100b3, 0x7f040001 }" becomes
            // "0x010100b3,0x7f040001"; Integer.decode reads the 0x form, and an empty array yields
            // no ids.
            String body = array[2].replaceAll("[{}\\s]", "");
            List<Integer> ids = new ArrayList<>();
            for (String v : body.split(",")) if (!v.isEmpty()) ids.add(Integer.decode(v));
            int index = 0;
            while (index < ids.size() && Integer.compareUnsigned(ids.get(index), LSTAR) < 0) index++;
            ids.add(index, LSTAR);
            // Rebuilt in the same "{ 0x........, ... }" form as R.txt so the writer emits it
            // unchanged after new int[].
            array[2] = ids.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", ", "{ ", " }"));
            for (String[] f : styleable) {
                // Index fields at or after the insert point shift up by one; in the example above
                // an index of 1 becomes 2, while 0 stays.
                if (f[0].equals("int") && f[1].startsWith(s + "_") && Integer.parseInt(f[2]) >= index
                        && isIndexOf(f[1], s, styleable)) {
                    f[2] = Integer.toString(Integer.parseInt(f[2]) + 1);
                }
            }
            // Adds the index field that aapt would have written for the restored entry.
            styleable.add(new String[]{"int", s + "_android_lStar", Integer.toString(index)});
        }
    }

    /** True when field belongs to styleable s and not to a longer styleable name that starts with s_. */
    static boolean isIndexOf(String field, String s, List<String[]> styleable) {
        // With styleables Foo and Foo_Bar, the field Foo_Bar_android_color starts with Foo_ but
        // belongs to Foo_Bar, so this returns false for s = Foo.
        for (String[] f : styleable) {
            if (f[0].equals("int[]") && f[1].length() > s.length() && f[1].startsWith(s + "_")
                    && field.startsWith(f[1] + "_")) return false;
        }
        return true;
    }

    static void write(Path out, String pkg, String text) throws IOException {
        // Package dots become folders, so a.b gives a/b/R.java under the output root.
        Path f = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, text);
    }

    // ---- 4. Robolectric ----

    static void writeTestConfig() throws IOException {
        Path f = target.resolve("generated-test-resources/robolectric/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        // Points Robolectric at the app manifest, the app res folder, the merged assets and the
        // aapt-built resource package, with R in the app package.
        Files.writeString(f, "android_merged_manifest=" + root.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_resources=" + root.resolve("src/main/res") + "\n"
                + "android_merged_assets=" + target.resolve("assets") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** Rewrites library resources that aapt v1 with the API 29 framework rejects; meaning is kept. */
    static class ResFix {
        /**
         * Matches one-line macro definitions; the body may not contain markup because [^<]* stops
         * at the first '<'.
         */
        static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

        static void fix(Path res) throws IOException {
            List<Path> files;
            try (Stream<Path> s = Files.walk(res)) {
                // Every .xml file in the library's res is a candidate, values and non-values
                // alike.
                files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
            }
            // All macros are gathered across every file first, since a macro defined in one values
            // file can be used in another file; a repeated name keeps the last definition read.
            Map<String, String> macros = new HashMap<>();
            for (Path f : files) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
            for (Path f : files) {
                String text = Files.readString(f);
                String before = text;
                String dir = f.getParent().getFileName().toString();
                // Macro definitions are removed, then each use is replaced by the macro's text
                // either as element text ending at '<' or as a whole quoted attribute value.
                text = MACRO.matcher(text).replaceAll("");
                for (Map.Entry<String, String> m : macros.entrySet()) {
                    text = text.replace("@macro/" + m.getKey() + "<", m.getValue() + "<")
                            .replace("\"@macro/" + m.getKey() + "\"", "\"" + m.getValue() + "\"");
                }
                // Every system_ colour reference becomes the same fixed opaque grey.
                text = text.replaceAll("@android:color/system_[a-z0-9_]+", "#ff808080");
                if (dir.startsWith("values")) {
                    // Values files only: <id> elements become the equivalent <item type="id">.
                    text = text.replaceAll("<id name=", "<item type=\"id\" name=");
                    // A percentage dimen turns into a fraction item, so <dimen
                    // name="w">50%</dimen> becomes <item type="dimen" format="fraction"
                    // name="w">50%</item>.
                    text = text.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>",
                            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    // A format on a reference to an android: attribute is dropped, whether it
                    // follows or precedes the name.
                    text = text.replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]+\"", "$1");
                    text = text.replaceAll("<attr format=\"[^\"]+\" (name=\"android:[^\"]+\")", "<attr $1");
                    text = dropLstar(text);
                    text = dedupeStyleables(text);
                } else {
                    // Outside values folders lStar attributes are simply removed; only styleables
                    // need their lStar restored later.
                    text = text.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
                    // Turns plain id references into declaring ones, so an id used here but
                    // declared nowhere still gets created.
                    text = text.replace("\"@id/", "\"@+id/");
                }
                // Only files that contain aapt:attr blocks go through inline.
                if (text.contains("<aapt:attr")) text = inline(f, text);
                // Files are rewritten only when a change happened, leaving the others untouched.
                if (!text.equals(before)) Files.writeString(f, text);
            }
        }

        static String dropLstar(String text) {
            // DOTALL lets the styleable body span lines; the lazy .*? stops at the first closing
            // tag, so each styleable is handled alone.
            Matcher m = Pattern.compile("<declare-styleable name=\"([^\"]+)\">(.*?)</declare-styleable>", Pattern.DOTALL)
                    .matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String body = m.group(2);
                if (body.contains("name=\"android:lStar\"")) {
                    lstar(m.group(1));
                    // The styleable name is recorded before its lStar entry is removed, so
                    // putBackLstar can restore it.
                    body = body.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
                }
                // quoteReplacement keeps any $ or backslash in the body literal instead of being
                // read as a group reference.
                m.appendReplacement(sb, Matcher.quoteReplacement("<declare-styleable name=\"" + m.group(1) + "\">" + body
                        + "</declare-styleable>"));
            }
            m.appendTail(sb);
            // Any remaining lStar declaration outside a styleable is removed as well.
            return sb.toString().replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
        }

        static void lstar(String styleable) {
            try {
                // The whole sorted set is rewritten on each call, so the file always lists every
                // styleable recorded so far.
                lstarStyleables.add(styleable);
                Path f = target.resolve("aars/lstar.txt");
                Files.createDirectories(f.getParent());
                Files.write(f, lstarStyleables);
            } catch (IOException e) {
                // Rethrown unchecked because the callers, inside the styleable rewriting, declare
                // no IOException.
                throw new UncheckedIOException(e);
            }
        }

        /** Drops a second declaration of the same android: attribute inside one styleable. */
        static String dedupeStyleables(String text) {
            Matcher m = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                // Each styleable gets its own set, so the same attribute in two styleables is kept
                // in both.
                Set<String> seen = new HashSet<>();
                Matcher a = Pattern.compile("<attr name=\"(android:[^\"]+)\"\\s*/>").matcher(m.group(2));
                StringBuilder body = new StringBuilder();
                while (a.find()) a.appendReplacement(body, seen.add(a.group(1)) ? "$0" : "");
                a.appendTail(body);
                // The opening and closing tags are kept as they were and only the body is
                // replaced.
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + body + m.group(3)));
            }
            m.appendTail(sb);
            return sb.toString();
        }

        /** Moves each inline <aapt:attr name="A"><X .../></aapt:attr> into its own drawable file. */
        static String inline(Path f, String text) throws IOException {
            // Base name is the file name without .xml plus the lower-cased folder name with other
            // characters turned to '_', so drawable-v24/ic_x.xml gives ic_x__drawable_v24.
            String base = f.getFileName().toString().replace(".xml", "") + "__"
                    + f.getParent().getFileName().toString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
            Path drawableDir = f.getParent().getParent().resolve("drawable");
            Files.createDirectories(drawableDir);
            int n = 0;
            while (true) {
                // Working from the last opening tag means an inner block is extracted before any
                // block enclosing it, since the first close after it is its own.
                int start = text.lastIndexOf("<aapt:attr");
                if (start < 0) break;
                int close = text.indexOf("</aapt:attr>", start);
                Matcher head = Pattern.compile("<aapt:attr\\s+name=\"([^\"]+)\"\\s*>").matcher(text);
                // Stops when the tag at start does not have the expected name="..." form, leaving
                // the rest of the text as it is.
                if (!head.find(start) || head.start() != start) break;
                String inner = text.substring(head.end(), close).trim();
                String file = base + "__inline" + (n++);
                String ns = "xmlns:android=\"http://schemas.android.com/apk/res/android\"";
                // Namespaces go right after the root tag name: before the first space if it comes
                // before the first '>', otherwise before that '>'.
                int firstSpace = inner.indexOf(' ');
                int firstClose = inner.indexOf('>');
                int at = firstSpace > 0 && firstSpace < firstClose ? firstSpace : firstClose;
                String body = inner.contains("xmlns:android") ? inner : inner.substring(0, at) + " " + ns + inner.substring(at);
                // Both inserts use the same position, so the tag name before it stays intact and
                // the aapt namespace lands next to the android one.
                if (body.contains("aapt:") && !body.contains("xmlns:aapt")) {
                    body = body.substring(0, at) + " xmlns:aapt=\"http://schemas.android.com/aapt\"" + body.substring(at);
                }
                Files.writeString(drawableDir.resolve(file + ".xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body + "\n");
                // the attribute goes onto the parent element
                int parentEnd = text.lastIndexOf('>', start - 1);
                // For a self-closing parent the attribute is placed before the '/', giving <item
                // a="@drawable/..."/> rather than text after the slash.
                boolean selfOpen = text.charAt(parentEnd - 1) == '/';
                String attr = " " + head.group(1) + "=\"@drawable/" + file + "\"";
                String removed = text.substring(0, start) + text.substring(close + "</aapt:attr>".length());
                // parentEnd lies before start, so it still points into the unchanged prefix after
                // the block is cut out.
                text = removed.substring(0, parentEnd - (selfOpen ? 1 : 0)) + attr + removed.substring(parentEnd - (selfOpen ? 1 : 0));
            }
            return text;
        }
    }
}
