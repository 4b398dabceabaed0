package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stub server's in-memory data: tables of JSON objects (their field names are the app's bean
 * fields), seeded from a data file, plus login tokens, SMS codes, upload tokens and uploaded files.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> uploadTokens = new ArrayList<>();
    private final Random random = new Random();

    /** The store seeded from the file named by chemabang.seed (default stubs/server/seed.json). */
    public static Store seeded() throws IOException {
        String path = System.getProperty("chemabang.seed", "stubs/server/seed.json");
        String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        Store store = new Store();
        JsonObject seed = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                store.table(table.getKey()).add(row.getAsJsonObject());
            }
        }
        return store;
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    public JsonObject find(String table, int id) {
        for (JsonObject row : table(table)) {
            if (row.has("id") && row.get("id").getAsInt() == id) return row;
        }
        return null;
    }

    /** The row with that id, or code 0 "…不存在". */
    public JsonObject get(String table, int id) throws StubServer.ApiError {
        JsonObject row = find(table, id);
        if (row == null) throw new StubServer.ApiError(0, "记录不存在");
        return row;
    }

    /** Adds the row under a new id (never one a deleted row had) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        int max = lastIds.getOrDefault(table, 0);
        for (JsonObject r : table(table)) max = Math.max(max, r.has("id") ? r.get("id").getAsInt() : 0);
        lastIds.put(table, max + 1);
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    public static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsInt());
        user.addProperty("token", token);
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public JsonObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", id);
    }

    /** Makes a six-digit code for the mobile and prints it: the console stands for the SMS gateway. */
    public String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[SMS] " + mobile + " verify code " + code);
        return code;
    }

    /** True once for the code last sent to the mobile. */
    public boolean checkSms(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    /** An upload token in Qiniu's form (access key, signature, base64 policy with a deadline). */
    public String newUploadToken() {
        String policy = "{\"scope\":\"chemabang\",\"deadline\":" + (now() + 3600) + "}";
        String token = "stub:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return token;
    }

    public boolean uploadTokenValid(String token) {
        return uploadTokens.contains(token);
    }

    public void putFile(String key, byte[] data) {
        files.put(key, data);
    }

    public byte[] file(String key) {
        return files.get(key);
    }
}
