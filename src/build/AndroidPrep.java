import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Android build step run by Maven (exec-maven-plugin) before compilation, with only the JDK and
 * Debian's aapt (v1):
 * 1. unzips every .aar copied by maven-dependency-plugin into work/aar/NAME/;
 * 2. extracts each AAR's classes.jar and libs/*.jar into the main (or test) classes directory, so
 *    that kotlinc, javac and surefire see them on the class path;
 * 3. rewrites the aapt2-only constructs in the AARs' res/ so aapt1 accepts them (see patchRes);
 * 4. runs aapt package over the app res and all AAR res dirs, producing R.java for the app
 *    package, R.txt and the resources apk (resources.ap_);
 * 5. writes an R.java for every library package holding that library's symbols with the
 *    app's final ids (as the Android Gradle plugin does);
 * 6. writes com/android/tools/test_config.properties for Robolectric into the test classes dir.
 * Arguments are key=value pairs; see main.
 */
public class AndroidPrep {
  static final Map<String, String> OPT = new LinkedHashMap<>();

  static String opt(String key) {
    String v = OPT.get(key);
    if (v == null) throw new IllegalArgumentException("missing argument " + key + "=...");
    return v;
  }

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      int i = a.indexOf('=');
      if (i < 0) throw new IllegalArgumentException("arguments are key=value: " + a);
      OPT.put(a.substring(0, i), a.substring(i + 1));
    }
    long t0 = System.currentTimeMillis();
    Path manifest = Paths.get(opt("manifest"));
    Path appRes = Paths.get(opt("res"));
    Path assets = Paths.get(opt("assets"));
    Path aars = Paths.get(opt("aars"));
    Path testAars = Paths.get(OPT.getOrDefault("testAars", ""));
    Path work = Paths.get(opt("work"));
    Path classes = Paths.get(opt("classes"));
    Path testClasses = Paths.get(opt("testClasses"));
    Path gen = Paths.get(opt("gen"));
    Path androidJar = Paths.get(opt("androidJar"));
    String aapt = OPT.getOrDefault("aapt", "aapt");

    String appPackage = manifestPackage(manifest);
    if (appPackage == null) throw new IllegalStateException("no package= in " + manifest);
    // aapt1 knows no res/navigation: the app res is copied with navigation* dirs renamed xml*
    // and @navigation/ references rewritten to @xml/; R.navigation is added back as an alias below.
    Set<String> navNames = new TreeSet<>();
    Path appResIn = appRes;
    appRes = work.resolve("app-res");
    deleteTree(appRes);
    if (Files.isDirectory(appResIn)) copyAppRes(appResIn, appRes, navNames);

    List<Path> libs = unpackAll(aars, work.resolve("aar"), null);
    // the test AAR dir holds every AAR of the test class path: keep only those the main one lacks
    List<Path> testLibs = testAars.toString().isEmpty() ? List.of() : unpackAll(testAars, work.resolve("test-aar"), aars);
    for (Path lib : libs) extractClasses(lib, classes);
    for (Path lib : testLibs) extractClasses(lib, testClasses);

    // Resource ids declared anywhere with @+id/ are also declared up front in a generated values
    // file: aapt1 rejects an @id/ reference that comes before its @+id/ (aapt2 accepts it).
    Set<String> ids = new TreeSet<>();
    Map<String, String> macros = new TreeMap<>();
    List<Path> libRes = new ArrayList<>();
    for (Path lib : libs) {
      Path res = lib.resolve("res");
      if (Files.isDirectory(res)) {
        libRes.add(res);
        collectMacros(res, macros);
      }
    }
    for (Path res : libRes) patchRes(res, macros);
    if (Files.isDirectory(appRes)) collectIds(appRes, ids);
    for (Path res : libRes) collectIds(res, ids);
    Path idsRes = work.resolve("ids-res");
    Files.createDirectories(idsRes.resolve("values"));
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    Files.writeString(idsRes.resolve("values/ids.xml"), sb.append("</resources>\n").toString());

    // aapt package: app res first (it wins), then the libraries, then the generated ids.
    Path apk = work.resolve("resources.ap_");
    Path rtxtDir = work.resolve("rtxt");
    Files.createDirectories(gen);
    Files.createDirectories(rtxtDir);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "-M", manifest.toString(), "-I", androidJar.toString(), "-J", gen.toString(),
        "--output-text-symbols", rtxtDir.toString(), "-F", apk.toString()));
    if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Path res : libRes) { cmd.add("-S"); cmd.add(res.toString()); }
    cmd.add("-S"); cmd.add(idsRes.toString());
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc + ": " + String.join(" ", cmd));

    if (!navNames.isEmpty()) addNavigationAlias(gen.resolve(appPackage.replace('.', '/')).resolve("R.java"), navNames, readRtxt(rtxtDir.resolve("R.txt")));

    // R for each library package: its own symbols (from its R.txt) with the app's ids.
    Map<String, String> appSymbols = readRtxt(rtxtDir.resolve("R.txt"));
    Map<String, Set<String>> libSymbols = new TreeMap<>();
    for (Path lib : libs) {
      Path rtxt = lib.resolve("R.txt");
      String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
      if (pkg == null || pkg.equals(appPackage) || !Files.exists(rtxt)) continue;
      Set<String> keys = libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
      keys.addAll(readRtxt(rtxt).keySet());
    }
    int missing = 0;
    for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
      if (e.getValue().isEmpty()) continue;
      missing += writeR(gen, e.getKey(), e.getValue(), appSymbols);
    }

    // Robolectric reads this from the test class path (what the Android Gradle plugin writes
    // for unitTests.includeAndroidResources = true).
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    String props = "android_merged_manifest=" + esc(manifest.toAbsolutePath()) + "\n"
        + "android_merged_resources=" + esc(appRes.toAbsolutePath()) + "\n" // read only in legacy resource mode
        + "android_merged_assets=" + esc(assets.toAbsolutePath()) + "\n"
        + "android_resource_apk=" + esc(apk.toAbsolutePath()) + "\n"
        + "android_custom_package=" + appPackage + "\n";
    Files.writeString(cfg, props);
    System.out.printf("[android-prep] %d AARs (%d test), %d res dirs, %d library R classes (%d symbols not linked), %d ms%n",
        libs.size(), testLibs.size(), libRes.size(), libSymbols.size(), missing, System.currentTimeMillis() - t0);
  }

  static void copyAppRes(Path from, Path to, Set<String> navNames) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(from)) {
      files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
    }
    for (Path f : files) {
      Path rel = from.relativize(f);
      String dir = rel.getNameCount() > 1 ? rel.getName(0).toString() : "";
      boolean nav = dir.equals("navigation") || dir.startsWith("navigation-");
      if (nav) {
        rel = Paths.get("xml" + dir.substring("navigation".length())).resolve(rel.subpath(1, rel.getNameCount()));
        String n = f.getFileName().toString();
        navNames.add(n.substring(0, n.lastIndexOf('.')));
      }
      Path out = to.resolve(rel);
      Files.createDirectories(out.getParent());
      if (f.toString().endsWith(".xml")) {
        Files.writeString(out, Files.readString(f, StandardCharsets.UTF_8).replace("@navigation/", "@xml/"), StandardCharsets.UTF_8);
      } else {
        Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void addNavigationAlias(Path rJava, Set<String> navNames, Map<String, String> symbols) throws IOException {
    StringBuilder b = new StringBuilder("    public static final class navigation {\n");
    for (String n : navNames) {
      String line = symbols.get("xml " + n);
      if (line != null) b.append("        public static final int ").append(n).append(" = ").append(line.split("\\s+")[3]).append(";\n");
    }
    b.append("    }\n}\n");
    String s = Files.readString(rJava);
    int end = s.lastIndexOf('}');
    Files.writeString(rJava, s.substring(0, end) + b);
  }

  static String esc(Path p) {
    return p.toString().replace("\\", "\\\\");
  }

  static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = PACKAGE.matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  /** Unzips each NAME.aar in dir (but those also in skipIfIn) to out/NAME/ unless already done for that file; returns the dirs sorted. */
  static List<Path> unpackAll(Path dir, Path out, Path skipIfIn) throws IOException {
    List<Path> result = new ArrayList<>();
    if (!Files.isDirectory(dir)) return result;
    List<Path> aarFiles;
    try (Stream<Path> s = Files.list(dir)) {
      aarFiles = s.filter(f -> f.getFileName().toString().endsWith(".aar"))
          .filter(f -> skipIfIn == null || !Files.exists(skipIfIn.resolve(f.getFileName())))
          .sorted().collect(Collectors.toList());
    }
    for (Path aar : aarFiles) {
      String name = aar.getFileName().toString();
      Path dest = out.resolve(name.substring(0, name.length() - 4));
      Path stamp = dest.resolve(".unpacked");
      if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
        deleteTree(dest);
        unzip(aar, dest, false);
        Files.writeString(stamp, aar.toString());
      }
      result.add(dest);
    }
    return result;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }

  static void unzip(Path zip, Path dest, boolean classes) throws IOException {
    try (InputStream in = Files.newInputStream(zip); ZipInputStream zin = new ZipInputStream(in)) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        Path f = dest.resolve(n).normalize();
        if (!f.startsWith(dest)) throw new IOException("bad entry " + n + " in " + zip);
        if (classes && (n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class"))) continue;
        Files.createDirectories(f.getParent());
        if (classes && n.startsWith("META-INF/services/") && Files.exists(f)) {
          // several jars may register providers of one service: keep the union of the lines
          Set<String> lines = new LinkedHashSet<>(Files.readAllLines(f));
          lines.addAll(new String(zin.readAllBytes(), StandardCharsets.UTF_8).lines().collect(Collectors.toList()));
          Files.write(f, lines);
          continue;
        }
        Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Extracts the AAR's classes.jar and libs/*.jar into the classes directory. */
  static void extractClasses(Path lib, Path classes) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(lib.resolve("classes.jar"))) jars.add(lib.resolve("classes.jar"));
    Path libsDir = lib.resolve("libs");
    if (Files.isDirectory(libsDir)) {
      try (Stream<Path> s = Files.list(libsDir)) {
        s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
    }
    for (Path jar : jars) unzip(jar, classes, true);
  }

  static List<Path> xmlFiles(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      return s.filter(f -> f.toString().endsWith(".xml") && Files.isRegularFile(f)).sorted().collect(Collectors.toList());
    }
  }

  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr((?:\\s+\\w+=\"[^\"]*\")*?)\\s+format=\"[^\"]*\"((?:\\s+\\w+=\"[^\"]*\")*)\\s*/>");
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
  static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    for (Path f : xmlFiles(res)) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
  }

  /**
   * Rewrites, in place, what aapt2 accepts and aapt1 does not:
   * macro elements are dropped and every @macro/NAME reference is replaced by its value;
   * an id element becomes item type="id";
   * format= is dropped from attr elements that name an android: attribute (inside styleables);
   * a dimen whose value is a fraction (30%) becomes an item type="dimen" format="fraction".
   */
  static void patchRes(Path res, Map<String, String> macros) throws IOException {
    // The link target is API 29: resource dirs for newer API levels and the android:lStar
    // attribute (API 31) are unknown to it, so they are left out.
    try (Stream<Path> dirs = Files.list(res)) {
      for (Path d : dirs.collect(Collectors.toList())) {
        Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(d.getFileName().toString());
        if (v.find() && Integer.parseInt(v.group(1)) > 29) deleteTree(d);
      }
    }
    for (Path f : xmlFiles(res)) {
      String s = Files.readString(f, StandardCharsets.UTF_8);
      String o = s;
      boolean values = f.getParent().getFileName().toString().startsWith("values");
      if (values) {
        s = MACRO.matcher(s).replaceAll("");
        s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
        Matcher m = ANDROID_ATTR_FORMAT.matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
          String whole = m.group();
          String repl = whole.contains("name=\"android:") ? "<attr" + m.group(1) + m.group(2) + "/>" : whole;
          m.appendReplacement(b, Matcher.quoteReplacement(repl));
        }
        m.appendTail(b);
        s = b.toString();
        s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      }
      for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
        Matcher m = MACRO_REF.matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
          String v = macros.get(m.group(1));
          m.appendReplacement(b, Matcher.quoteReplacement(v != null ? v : m.group()));
        }
        m.appendTail(b);
        s = b.toString();
      }
      s = s.replaceAll("<attr name=\"android:lStar\"\\s*/>", "").replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
      if (!s.equals(o)) Files.writeString(f, s, StandardCharsets.UTF_8);
    }
  }

  static void collectIds(Path res, Set<String> ids) throws IOException {
    for (Path f : xmlFiles(res)) {
      Matcher m = PLUS_ID.matcher(Files.readString(f, StandardCharsets.UTF_8));
      while (m.find()) ids.add(m.group(1));
    }
  }

  /** R.txt lines keyed by "type name": "int type name 0x..." or "int[] styleable name { ... }". */
  static Map<String, String> readRtxt(Path rtxt) throws IOException {
    Map<String, String> map = new LinkedHashMap<>();
    for (String line : Files.readAllLines(rtxt)) {
      String[] parts = line.trim().split("\\s+", 4);
      if (parts.length < 4) continue;
      map.put(parts[1] + " " + parts[2], line.trim());
    }
    return map;
  }

  /** Writes gen/PKG/R.java with the given symbols; returns how many the app's table lacks. */
  static int writeR(Path gen, String pkg, Set<String> keys, Map<String, String> appSymbols) throws IOException {
    Map<String, List<String>> byType = new TreeMap<>();
    int missing = 0;
    appSymbols = withLStar(keys, appSymbols);
    for (String key : keys) {
      String line = appSymbols.get(key);
      if (line == null) { missing++; continue; }
      String[] parts = line.split("\\s+", 4);
      String type = parts[1];
      String decl = parts[0].equals("int[]")
          ? "public static final int[] " + parts[2] + " = " + parts[3].trim() + ";"
          : "public static final int " + parts[2] + " = " + parts[3].trim() + ";";
      byType.computeIfAbsent(type, k -> new ArrayList<>()).add(decl);
    }
    StringBuilder b = new StringBuilder("/* Generated by src/build/AndroidPrep.java from R.txt. */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, List<String>> e : byType.entrySet()) {
      b.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
      for (String d : e.getValue()) b.append("    ").append(d).append('\n');
      b.append("  }\n");
    }
    b.append("}\n");
    Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, b.toString());
    return missing;
  }

  /** android:lStar (API 31) as the runtime framework numbers it; the API 29 link target lacks it. */
  static final int L_STAR = 0x01010647;

  /**
   * aapt links against API 29, which has no android:lStar, so that attribute is dropped from the
   * library res (patchRes). Library code still reads NAME_android_lStar: for each such styleable
   * the library's array gets the attribute back, in id order, and its indexes are renumbered.
   */
  static Map<String, String> withLStar(Set<String> keys, Map<String, String> appSymbols) {
    Map<String, String> out = new LinkedHashMap<>(appSymbols);
    for (String key : keys) {
      if (!key.startsWith("styleable ") || !key.endsWith("_android_lStar") || appSymbols.containsKey(key)) continue;
      String name = key.substring("styleable ".length(), key.length() - "_android_lStar".length());
      String arrayLine = appSymbols.get("styleable " + name);
      if (arrayLine == null || !arrayLine.startsWith("int[]")) continue;
      String body = arrayLine.substring(arrayLine.indexOf('{') + 1, arrayLine.lastIndexOf('}')).trim();
      List<Integer> old = new ArrayList<>();
      for (String id : body.isEmpty() ? new String[0] : body.split("\\s*,\\s*")) old.add(Integer.decode(id.trim()));
      List<Integer> ids = new ArrayList<>(old);
      ids.add(L_STAR);
      ids.sort(Integer::compareUnsigned);
      out.put("styleable " + name, "int[] styleable " + name + " { "
          + ids.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", ")) + " }");
      for (String k : keys) {
        if (!k.startsWith("styleable " + name + "_")) continue;
        String line = appSymbols.get(k);
        int index = line == null ? ids.indexOf(L_STAR) : ids.indexOf(old.get(Integer.parseInt(line.split("\\s+", 4)[3].trim())));
        out.put(k, "int styleable " + k.substring("styleable ".length()) + " " + index);
      }
    }
    return out;
  }
}
