/*
 * Stand-in for the backup server's template values, used by the bpdbsbora stand-in: an ordered
 * list of key="value" pairs in which a key may repeat (tablespace, datafile).
 */
package standin.tools;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Pairs {
    private final Map<String, List<String>> values = new LinkedHashMap<>();

    /** Reads key="value" lines, skipping blank lines, '#' comments and lines without '='. */
    static Pairs read(Path file) {
        Pairs pairs = new Pairs();
        List<String> lines;
        try {
            lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ToolFailure(1, "cannot read " + file + ": " + e.getMessage());
        }
        for (String line : lines) {
            pairs.addLine(line);
        }
        return pairs;
    }

    /** Adds one key="value" line; returns false when the line holds no pair. */
    boolean addLine(String line) {
        String trimmed = line.trim();
        int eq = trimmed.indexOf('=');
        if (trimmed.isEmpty() || trimmed.startsWith("#") || eq <= 0) {
            return false;
        }
        String key = trimmed.substring(0, eq).trim();
        String value = trimmed.substring(eq + 1).trim();
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        add(key, value);
        return true;
    }

    void add(String key, String value) {
        values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    void set(String key, String value) {
        List<String> list = new ArrayList<>();
        list.add(value);
        values.put(key, list);
    }

    void remove(String key) {
        values.remove(key);
    }

    boolean has(String key) {
        return values.containsKey(key);
    }

    /** All values of the key, empty when it is absent. */
    List<String> all(String key) {
        List<String> list = values.get(key);
        return list == null ? new ArrayList<>() : list;
    }

    /** The key's first value, or "" when it is absent. */
    String first(String key) {
        List<String> list = values.get(key);
        return list == null || list.isEmpty() ? "" : list.get(0);
    }

    Set<String> keys() {
        return values.keySet();
    }

    Pairs copy() {
        Pairs result = new Pairs();
        for (Map.Entry<String, List<String>> e : values.entrySet()) {
            result.values.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return result;
    }

    /**
     * This pairs' copy with the top pairs laid over it: each key of top replaces all of that key's
     * values here. When top names any object (oracle_sid, obj_type, tablespace, ...), the replaced
     * keys here (the objects and the choices made with them) are dropped first, so that a new
     * selection replaces the old one as a whole.
     */
    Pairs overlay(Pairs top, List<String> objectKeys, List<String> replaced) {
        Pairs result = copy();
        boolean newObjects = false;
        for (String key : objectKeys) {
            newObjects |= top.has(key);
        }
        if (newObjects) {
            for (String key : replaced) {
                result.remove(key);
            }
        }
        for (Map.Entry<String, List<String>> e : top.values.entrySet()) {
            result.values.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return result;
    }

    /** The pairs as key="value" lines, a repeated key once per value. */
    List<String> lines() {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : values.entrySet()) {
            for (String value : e.getValue()) {
                lines.add(e.getKey() + "=\"" + value + "\"");
            }
        }
        return lines;
    }
}
