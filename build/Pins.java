import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step before aapt: every resource that res/ defines under a name that an R$ table holds keeps
 * that table's number. Writes values/public.xml (with an id item beside each pinned id) into the
 * output folder, which aapt then reads as a second resource folder.
 * Also makes the folder that aapt writes R into, which aapt does not make itself.
 * Usage: java Pins.java TABLE_DIR RES_DIR OUT_DIR R_DIR
 */
public class Pins {
    private static final Pattern FIELD = Pattern.compile("public static final int (\\w+) = (0x[0-9a-fA-F]+|\\d+);");
    private static final Pattern VALUE = Pattern.compile(
            "<(string-array|integer-array|array|string|color|dimen|style|attr|bool|integer|drawable|plurals|item)\\b([^>]*)>");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    private static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");
    private static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

    public static void main(String[] args) throws IOException {
        Path tables = Path.of(args[0]), res = Path.of(args[1]), out = Path.of(args[2]);
        Map<String, Map<String, Integer>> numbers = new TreeMap<>();
        try (Stream<Path> files = Files.list(tables)) {
            for (Path table : (Iterable<Path>) files::iterator) {
                String file = table.getFileName().toString();
                if (!file.startsWith("R$") || file.equals("R$styleable.java")) continue;
                Map<String, Integer> byName = numbers.computeIfAbsent(file.substring(2, file.length() - 5), t -> new TreeMap<>());
                Matcher m = FIELD.matcher(Files.readString(table));
                while (m.find()) byName.put(m.group(1), Integer.decode(m.group(2)));
            }
        }
        Map<String, Set<String>> defined = new TreeMap<>();
        if (Files.isDirectory(res)) {
            try (Stream<Path> files = Files.walk(res)) {
                for (Path path : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String dir = path.getParent().getFileName().toString().split("-")[0];
                    String name = path.getFileName().toString().split("\\.")[0];
                    String text = path.toString().endsWith(".xml") ? Files.readString(path, StandardCharsets.UTF_8) : "";
                    if (dir.equals("values")) {
                        Matcher m = VALUE.matcher(text);
                        while (m.find()) {
                            Matcher n = NAME.matcher(m.group(2));
                            if (!n.find()) continue;
                            String type = m.group(1);
                            if (type.equals("item")) {
                                Matcher t = TYPE.matcher(m.group(2));
                                if (!t.find()) continue;
                                type = t.group(1);
                            } else if (type.endsWith("array")) {
                                type = "array";
                            }
                            defined.computeIfAbsent(type, t -> new TreeSet<>()).add(n.group(1));
                        }
                    } else {
                        defined.computeIfAbsent(dir, t -> new TreeSet<>()).add(name);
                    }
                    Matcher id = NEW_ID.matcher(text);
                    while (id.find()) defined.computeIfAbsent("id", t -> new TreeSet<>()).add(id.group(1));
                }
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (Map.Entry<String, Set<String>> type : defined.entrySet()) {
            Map<String, Integer> byName = numbers.getOrDefault(type.getKey(), Map.of());
            for (String name : type.getValue()) {
                Integer number = byName.get(name.replace('.', '_'));
                if (number == null) continue;
                xml.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type.getKey(), name, number));
                if (type.getKey().equals("id")) xml.append(String.format("    <item type=\"id\" name=\"%s\"/>%n", name));
            }
        }
        Files.createDirectories(Path.of(args[3]));
        Files.createDirectories(out.resolve("values"));
        Files.writeString(out.resolve("values/public.xml"), xml.append("</resources>\n"));
    }
}
