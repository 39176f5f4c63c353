// Stand-in for the server API (Bukkit).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML file's values, read by dotted paths such as "scoreboard.lines". */
public abstract class FileConfiguration {
    private Object root = Collections.emptyMap();

    public void load(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // A scalar or list root makes every path read null here, where Bukkit throws
            // InvalidConfigurationException.
            root = new Yaml().load(in);
        }
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) for (Object item : (List<?>) value) list.add(String.valueOf(item));
        return list;
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }
}
