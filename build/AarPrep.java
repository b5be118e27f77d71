import java.io.*;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin at generate-sources): unpacks the AARs that
 * maven-dependency-plugin copied to target/aar/{main,test}, puts their classes on the class
 * path (target/classes or target/test-classes), runs Debian's aapt over the app's and the
 * libraries' resources to make R and target/resources.ap_, and writes Robolectric's
 * test_config.properties.
 *
 * Arguments: project base dir, framework-res.apk, extra R packages (':'-separated).
 */
public class AarPrep {
    /**
     * Both paths are absolute, because base is made absolute before target is resolved from it.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String frameworkRes = args[1];
        String extraPackages = args.length > 2 ? args[2] : "";

        List<Path> mainRes = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // The TreeSet keeps packages sorted and without duplicates, so the signature and the
        // --extra-packages list stay the same from run to run. For example, "b.x:a.y" becomes
        // [a.y, b.x].
        if (!extraPackages.isEmpty()) packages.addAll(Arrays.asList(extraPackages.split(":")));
        // Becomes true once any extraction writes a file; a rewritten library then forces aapt
        // even when the stamp matches.
        boolean changed = false;
        for (String scope : new String[]{"main", "test"}) {
            Path aarDir = target.resolve("aar").resolve(scope);
            if (!Files.isDirectory(aarDir)) continue;
            Path classesOut = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            List<Path> aars;
            try (Stream<Path> s = Files.list(aarDir)) {
                // Sorting fixes the order of mainRes, and with it the -S order and the signature,
                // on every run.
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            for (Path aar : aars) {
                // For example, foo-1.0.aar unpacks to target/aar/unpacked/main/foo-1.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aar/unpacked").resolve(scope).resolve(name);
                // The |= form still runs every extraction, whereas || would skip the ones after
                // the first change.
                changed |= unzip(aar, out);
                Path classesJar = out.resolve("classes.jar");
                if (Files.exists(classesJar)) changed |= unzipClasses(classesJar, classesOut);
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).sorted().collect(Collectors.toList()))
                            changed |= unzipClasses(jar, classesOut);
                    }
                }
                // Only main-scope libraries feed aapt; test AARs contribute classes only.
                if (scope.equals("main")) {
                    Path res = out.resolve("res");
                    boolean hasRes = hasFiles(res);
                    Path rTxt = out.resolve("R.txt");
                    boolean hasRTxt = Files.exists(rTxt) && Files.size(rTxt) > 0;
                    if (hasRes) mainRes.add(res);
                    // A library with a non-empty R.txt but no res files still gets its package
                    // listed, so aapt also writes an R class in that package.
                    if (hasRes || hasRTxt) {
                        String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                        if (pkg != null) packages.add(pkg);
                    }
                }
            }
        }

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        Path stamp = target.resolve("aapt.stamp");
        // Missing res or assets folders count as 0, but the manifest must exist, or
        // getLastModifiedTime throws.
        long newest = Math.max(newestMtime(appRes), Math.max(newestMtime(assets), Files.getLastModifiedTime(manifest).toMillis()));
        // Adding or removing a library's res folder or package changes this text even when no
        // timestamp moves.
        String signature = mainRes + "|" + packages;
        // aapt reruns when a library changed, when the stamp or the APK is missing, when an app
        // input is newer than the stamp, or when the recorded signature differs.
        boolean needAapt = changed || !Files.exists(stamp) || !Files.exists(apk)
                || Files.getLastModifiedTime(stamp).toMillis() < newest
                || !new String(Files.readAllBytes(stamp), "UTF-8").equals(signature);
        if (needAapt) {
            Files.createDirectories(rDir);
            // -f overwrites the outputs, -m makes package directories under -J, and
            // --auto-add-overlay lets later -S folders add resources the first one lacks.
            List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                    "--auto-add-overlay", "--no-version-vectors",
                    "-M", manifest.toString()));
            // The app's res goes in before the library res folders.
            if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
            for (Path r : mainRes) { cmd.add("-S"); cmd.add(r.toString()); }
            if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
            cmd.addAll(Arrays.asList("-I", frameworkRes, "-J", rDir.toString(), "-F", apk.toString()));
            if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
            // inheritIO sends aapt's output straight to the build log.
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            int rc = p.waitFor();
            // A failure exits with aapt's code before the stamp is written, so the next run tries
            // again.
            if (rc != 0) {
                System.err.println("aapt failed: " + String.join(" ", cmd));
                System.exit(rc);
            }
            // aapt writes Manifest.java for the custom permissions; the app keeps its own copy.
            Path appPackage = rDir.resolve(manifestPackage(manifest).replace('.', '/'));
            Files.deleteIfExists(appPackage.resolve("Manifest.java"));
            // The stamp is written last and only after success; its modification time becomes the
            // reference for the next comparison.
            Files.write(stamp, signature.getBytes("UTF-8"));
        }

        // It sits under test-classes, which puts it on the test class path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        String props = "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + manifestPackage(manifest) + "\n";
        Files.createDirectories(config.getParent());
        // Writing only on a real difference keeps the file's modification time unchanged
        // otherwise.
        if (!Files.exists(config) || !new String(Files.readAllBytes(config), "UTF-8").equals(props))
            Files.write(config, props.getBytes("UTF-8"));
    }

    /**
     * A tree that holds only empty folders counts as having no resources.
     */
    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /**
     * Directories count as well as files. A missing tree gives 0, which never beats a real stamp
     * time.
     */
    static long newestMtime(Path dir) throws IOException {
        if (!Files.exists(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    /**
     * Takes the first package="..." match anywhere in the text with a regex rather than an XML
     * parse, and returns null when the file or the attribute is absent.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        String text = new String(Files.readAllBytes(manifest), "UTF-8");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** Unzips every entry; returns true when something was written. */
    static boolean unzip(Path zip, Path out) throws IOException {
        return extract(zip, out, false);
    }

    /** Unzips the .class files of a jar, keeping entry times and skipping unchanged files. */
    static boolean unzipClasses(Path jar, Path out) throws IOException {
        return extract(jar, out, true);
    }

    /**
     * Returns true when at least one entry was written. An entry is skipped when its target
     * already has the entry's size and time, so a rerun copies nothing and leaves timestamps
     * alone.
     */
    static boolean extract(Path zip, Path out, boolean classesOnly) throws IOException {
        boolean wrote = false;
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            Enumeration<? extends ZipEntry> en = zf.entries();
            while (en.hasMoreElements()) {
                ZipEntry e = en.nextElement();
                if (e.isDirectory()) continue;
                // Class mode keeps only .class entries that lie outside META-INF.
                if (classesOnly && (!e.getName().endsWith(".class") || e.getName().startsWith("META-INF/"))) continue;
                Path dest = out.resolve(e.getName()).normalize();
                // An entry whose normalized path lands outside out, such as ../x, is not written.
                if (!dest.startsWith(out)) continue;
                long time = e.getTime();
                // getSize() returns -1 when the size is unknown, which never matches a file size,
                // so such entries are copied on every run.
                if (Files.exists(dest) && Files.size(dest) == e.getSize()
                        && Files.getLastModifiedTime(dest).toMillis() == time) continue;
                Files.createDirectories(dest.getParent());
                try (InputStream in = zf.getInputStream(e)) {
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
                // Setting the entry's time is what lets the skip check match next time. An entry
                // with no time (-1) keeps its copy time and is rewritten on every run.
                if (time > 0) Files.setLastModifiedTime(dest, FileTime.fromMillis(time));
                wrote = true;
            }
        }
        return wrote;
    }
}
