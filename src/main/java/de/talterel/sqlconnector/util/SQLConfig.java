/*
 * Loads connection settings into an SQLInfo from a JSON file with Gson. If the file is absent, the
 * constructor first writes a default local entry. load can be called again to re-read the file
 * after edits.
 */
package de.talterel.sqlconnector.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.talterel.sqlconnector.SQLInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SQLConfig {

    /**
     * serializeNulls keeps null fields in written JSON, and pretty printing keeps the file
     * readable for hand edits.
     */
    private static Gson GSON = new GsonBuilder().serializeNulls().setPrettyPrinting().create();


    private final Path path;
    private SQLInfo sqlInfo;

    public SQLConfig(String path) throws Exception {
        this.path = Paths.get(path);

        if (!Files.exists(this.path)) {
            Files.createFile(this.path);
            try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(Files.newOutputStream(this.path), StandardCharsets.UTF_8)) {
                GSON.toJson(new SQLInfo("127.0.0.1", 3306, "Network", "root", "pass"), outputStreamWriter);
            }
        }
        load();
    }


    public SQLConfig load() {
        try (InputStreamReader inputStreamReader = new InputStreamReader(Files.newInputStream(this.path), StandardCharsets.UTF_8)) {
            // On IOException the trace is printed and the previous sqlInfo stays, which is null on
            // the first load.
            this.sqlInfo = GSON.fromJson(inputStreamReader, new TypeToken<SQLInfo>(){}.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    public SQLInfo getSqlInfo() {
        return this.sqlInfo;
    }
}
