// Stand-in of the Bukkit API (stubs/, see README): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Top-level keys of a YAML file and their values, read and written by SnakeYAML.
 */
public abstract class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String path) {
        return this.values.containsKey(path);
    }

    public void set(String path, Object value) {
        this.values.put(path, value);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(this.values.get(path));
    }

    /**
     * Returns 0 for a missing key or a value that is not a number.
     */
    public double getDouble(String path) {
        return this.values.get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> loaded = new Yaml().load(reader);
            if (loaded != null) this.values.putAll(loaded);
        }
    }

    /**
     * Writes every key to the file, making its folders first.
     */
    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml().dumpAsMap(this.values));
    }
}
