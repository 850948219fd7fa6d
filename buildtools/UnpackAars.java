import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin in generate-sources): unpacks the AARs that Maven resolved
 * (target/aars-runtime.txt, target/aars-test.txt) into the class folders, collects their res/ folders
 * and packages, then runs Debian's aapt once to make R and the resource apk that Robolectric loads.
 * Arguments: project base dir, aapt command, framework-res.apk.
 */
public class UnpackAars {

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Set<String> runtime = read(target.resolve("aars-runtime.txt"));
        Set<String> test = read(target.resolve("aars-test.txt"));
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : test) {
            // An AAR counts as main only if it is on both lists; test-only AARs give classes but
            // no resources or packages.
            boolean main = runtime.contains(aar);
            Path out = target.resolve(main ? "classes" : "test-classes");
            // The file name without its .aar suffix names the resource folder, e.g.
            // "/repo/foo-1.0.aar" gives target/aar-res/foo-1.0.
            String name = new File(aar).getName().replaceAll("\\.aar$", "");
            Path res = target.resolve("aar-res").resolve(name);
            try (ZipFile zip = new ZipFile(aar)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), out);
                    } else if (main && n.startsWith("res/") && !e.isDirectory()) {
                        // The entry name keeps its res/ prefix, so files land under
                        // aar-res/<name>/res, the folder checked below.
                        copy(zip.getInputStream(e), res.resolve(n));
                    } else if (main && n.equals("AndroidManifest.xml")) {
                        // Takes the first package="..." attribute in the manifest text; the set
                        // drops repeats but keeps first-seen order.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                .matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                        if (m.find()) {
                            packages.add(m.group(1));
                        }
                    }
                }
            }
            // Only AARs that actually held res/ files get a -S folder.
            if (main && Files.isDirectory(res.resolve("res"))) {
                resDirs.add(res.resolve("res").toString());
            }
        }
        // -f overwrites existing output, and -m creates package folders under the -J directory for
        // the generated R sources.
        List<String> cmd = new ArrayList<>(List.of(args[1], "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[2]));
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            cmd.add("-S");
            cmd.add(base.resolve("src/main/res").toString());
        }
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // Extra packages are joined with colons, e.g. "a.b" and "c.d" give "a.b:c.d", so R classes
        // are also generated under those package names.
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's output to the build log; a non-zero exit fails the step.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    private static Set<String> read(Path file) throws IOException {
        Set<String> paths = new LinkedHashSet<>();
        // Entries are separated by the platform path separator (":" or ";"); empty entries and
        // duplicates are dropped and order is kept.
        for (String s : Files.readString(file).trim().split(File.pathSeparator)) {
            if (!s.isEmpty()) {
                paths.add(s);
            }
        }
        return paths;
    }

    private static void unjar(InputStream in, Path out) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                // Directories are created by copy from the file paths, and META-INF entries are
                // skipped so jar metadata stays out of the class folders.
                if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) {
                    // Passing the ZipInputStream copies only the current entry's bytes; a later
                    // jar with the same class path overwrites the earlier file.
                    copy(jar, out.resolve(e.getName()));
                }
            }
        }
    }

    private static void copy(InputStream in, Path to) throws IOException {
        // Parent folders are made first because zip entries need not list their directories.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
