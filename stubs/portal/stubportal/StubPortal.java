// Stand-in for the Liferay portal (6.2 or 7.x) that the app works against, which cannot run here.
// A small HTTP server (okhttp's MockWebServer, every answer computed by its dispatcher) that
// serves the part of the portal the app calls: the JSON web services (/api/jsonws/invoke, one
// command or a batch, and multipart uploads), the Liferay-Portal header with the build number it
// is given, WebDAV downloads behind Digest authentication, and the /documents and /image URLs.
// Its state is kept in memory, seeded from seed.json beside this file; every answer is computed
// from that state. Every JSON web service request is checked with HTTP Basic authentication
// against the users.
//
// Start: mvn -q compile exec:java -Dexec.args="PORT BUILD" (BUILD 7xxx runs the app's V7
// screens, 62xx its V62 screens).
package stubportal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubPortal {

    public static final String SEED = "stubs/portal/seed.json";
    /** A contact's messenger names: the ones of 7.x, then those that 6.2 has besides. */
    private static final String[] SCREEN_NAMES = {"smsSn", "facebookSn", "jabberSn", "skypeSn", "twitterSn",
            "aimSn", "icqSn", "msnSn", "mySpaceSn", "ymSn"};
    private static final String REALM = "PortalRealm";

    /** An error the portal reports; the SDK turns it into a ServerException. */
    static class PortalException extends Exception {
        final String type;

        PortalException(String type, String message) {
            super(message);
            this.type = type;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final int port;
    private final int build;
    private final long companyId;
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<Long, JsonObject> contacts = new HashMap<>();
    private final Map<Long, List<Long>> memberships = new HashMap<>();
    private final Map<Long, JsonObject> sites = new LinkedHashMap<>();
    private final Map<Long, JsonObject> layoutSets = new HashMap<>();
    private final Map<Long, JsonObject> folders = new LinkedHashMap<>();
    private final Map<Long, JsonObject> files = new LinkedHashMap<>();
    private final Map<Long, byte[]> fileBytes = new HashMap<>();
    private final Map<Long, byte[]> images = new HashMap<>();
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();
    private long nextId = 40000;

    public StubPortal(int port, int build, Path seed) throws IOException {
        this.build = build;
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        companyId = data.get("companyId").getAsLong();
        long now = System.currentTimeMillis();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject seedUser = element.getAsJsonObject();
            long userId = seedUser.get("userId").getAsLong();
            long contactId = seedUser.get("contactId").getAsLong();
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("companyId", companyId);
            user.addProperty("contactId", contactId);
            user.addProperty("uuid", UUID.randomUUID().toString());
            for (String key : new String[]{"screenName", "emailAddress", "firstName", "middleName", "lastName", "jobTitle"}) {
                user.add(key, seedUser.get(key));
            }
            long portraitId = 0;
            if (seedUser.has("portrait")) {
                portraitId = newId();
                images.put(portraitId, Base64.getDecoder().decode(seedUser.get("portrait").getAsString()));
            }
            user.addProperty("portraitId", portraitId);
            user.addProperty("facebookId", 0);
            user.addProperty("openId", "");
            user.addProperty("languageId", "en_US");
            user.addProperty("timeZoneId", "UTC");
            user.addProperty("greeting", "Welcome " + seedUser.get("firstName").getAsString() + "!");
            user.addProperty("comments", "");
            user.addProperty("reminderQueryQuestion", "");
            user.addProperty("reminderQueryAnswer", "");
            user.addProperty("createDate", now);
            user.addProperty("modifiedDate", now);
            user.addProperty("status", 0);
            user.addProperty("defaultUser", false);
            user.addProperty("emailAddressVerified", true);
            user.addProperty("agreedToTermsOfUse", true);
            user.addProperty("lockout", false);
            users.put(userId, user);
            passwords.put(userId, seedUser.get("password").getAsString());
            List<Long> groupIds = new ArrayList<>();
            for (JsonElement groupId : seedUser.getAsJsonArray("groupIds")) {
                groupIds.add(groupId.getAsLong());
            }
            memberships.put(userId, groupIds);

            JsonObject contact = new JsonObject();
            contact.addProperty("contactId", contactId);
            contact.addProperty("companyId", companyId);
            contact.addProperty("userId", userId);
            contact.addProperty("classPK", userId);
            contact.addProperty("birthday", seedUser.get("birthday").getAsLong());
            contact.addProperty("male", seedUser.get("male").getAsBoolean());
            contact.addProperty("prefixId", 0);
            contact.addProperty("suffixId", 0);
            for (String key : SCREEN_NAMES) {
                contact.addProperty(key, seedUser.has(key) ? seedUser.get(key).getAsString() : "");
            }
            contacts.put(contactId, contact);
            copyNames(user, contact);
        }
        for (JsonElement element : data.getAsJsonArray("sites")) {
            JsonObject seedSite = element.getAsJsonObject();
            long groupId = seedSite.get("groupId").getAsLong();
            String name = seedSite.get("name").getAsString();
            JsonObject site = new JsonObject();
            site.addProperty("groupId", groupId);
            site.addProperty("companyId", companyId);
            site.addProperty("name", name);
            site.addProperty("nameCurrentValue", name);
            site.addProperty("descriptiveName", name);
            site.addProperty("groupKey", name);
            site.add("friendlyURL", seedSite.get("friendlyURL"));
            site.add("description", seedSite.get("description"));
            site.addProperty("descriptionCurrentValue", seedSite.get("description").getAsString());
            site.addProperty("site", true);
            site.addProperty("active", true);
            site.addProperty("type", 1);
            site.addProperty("parentGroupId", 0);
            site.addProperty("classPK", groupId);
            site.addProperty("treePath", "/" + groupId + "/");
            site.addProperty("uuid", UUID.randomUUID().toString());
            sites.put(groupId, site);

            long logoId = newId();
            images.put(logoId, Base64.getDecoder().decode(seedSite.get("logo").getAsString()));
            JsonObject layoutSet = new JsonObject();
            layoutSet.addProperty("layoutSetId", newId());
            layoutSet.addProperty("groupId", groupId);
            layoutSet.addProperty("companyId", companyId);
            layoutSet.addProperty("privateLayout", false);
            layoutSet.addProperty("logo", true);
            layoutSet.addProperty("logoId", logoId);
            layoutSet.addProperty("settings", "");
            layoutSet.addProperty("themeId", "classic");
            layoutSet.addProperty("colorSchemeId", "01");
            layoutSet.addProperty("pageCount", 1);
            layoutSet.addProperty("createDate", now);
            layoutSet.addProperty("modifiedDate", now);
            layoutSets.put(groupId, layoutSet);
        }
        JsonObject owner = users.values().iterator().next();
        for (JsonElement element : data.getAsJsonArray("folders")) {
            JsonObject seedFolder = element.getAsJsonObject();
            putFolder(seedFolder.get("folderId").getAsLong(), seedFolder.get("groupId").getAsLong(),
                    seedFolder.get("parentFolderId").getAsLong(), seedFolder.get("name").getAsString(),
                    seedFolder.get("description").getAsString(), owner);
        }
        for (JsonElement element : data.getAsJsonArray("files")) {
            JsonObject seedFile = element.getAsJsonObject();
            String title = seedFile.get("title").getAsString();
            putFile(seedFile.get("fileEntryId").getAsLong(), seedFile.get("groupId").getAsLong(),
                    seedFile.get("folderId").getAsLong(), title, title, seedFile.get("mimeType").getAsString(),
                    seedFile.get("description").getAsString(),
                    seedFile.get("text").getAsString().getBytes(StandardCharsets.UTF_8), owner);
        }

        this.port = port;
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    public void start() throws IOException {
        server.start(InetAddress.getLoopbackAddress(), port);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public int buildNumber() {
        return build;
    }

    public int getPort() {
        return server.getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int build = args.length > 1 ? Integer.parseInt(args[1]) : 7010;
        StubPortal portal = new StubPortal(port, build, Paths.get(args.length > 2 ? args[2] : SEED));
        portal.start();
        System.out.println("Stand-in portal, build " + build + ", on http://127.0.0.1:" + portal.getPort());
    }

    // ---- HTTP ----

    private MockResponse handle(RecordedRequest request) {
        MockResponse response;
        try {
            String path = request.getRequestUrl().encodedPath();
            if ("HEAD".equals(request.getMethod())) {
                response = new MockResponse();
            } else if (path.startsWith("/api/jsonws")) {
                response = handleJsonWebService(request, path.substring("/api/jsonws".length()));
            } else if (path.startsWith("/webdav/")) {
                response = handleWebDAV(request, path);
            } else if (path.startsWith("/documents/")) {
                String[] parts = path.split("/");
                byte[] bytes = null;
                synchronized (this) {
                    for (Map.Entry<Long, JsonObject> file : files.entrySet()) {
                        if (file.getValue().get("uuid").getAsString().equals(parts[parts.length - 1])) {
                            bytes = fileBytes.get(file.getKey());
                        }
                    }
                }
                response = bytes(bytes);
            } else if (path.startsWith("/image/")) {
                String imageId = request.getRequestUrl().queryParameter("img_id");
                byte[] bytes = null;
                if (imageId != null) {
                    synchronized (this) {
                        bytes = images.get(Long.parseLong(imageId));
                    }
                }
                // An id with no image gives 404 here, where the portal serves a default picture
                // instead (a default portrait, a logo or a spacer, by the kind the path names).
                response = bytes(bytes);
            } else {
                response = new MockResponse().setResponseCode(404);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        return response.setHeader("Liferay-Portal", "Liferay Portal Stand-in (Stand-in / Build " + build + " / January 1, 2020)");
    }

    /** The bytes found, or 404 where there are none. */
    private static MockResponse bytes(byte[] bytes) {
        return bytes == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(bytes));
    }

    private static MockResponse json(JsonElement json) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(new Gson().toJson(json));
    }

    private static JsonObject error(PortalException e) {
        JsonObject error = new JsonObject();
        error.addProperty("exception", e.type);
        error.addProperty("message", e.getMessage());
        return error;
    }

    private MockResponse handleJsonWebService(RecordedRequest request, String path) {
        byte[] body = request.getBody().readByteArray();
        JsonObject user;
        try {
            user = basicUser(request.getHeader("Authorization"));
        } catch (PortalException e) {
            return json(error(e));
        }
        String contentType = String.valueOf(request.getHeader("Content-Type"));
        if (contentType.startsWith("multipart/form-data")) {
            try {
                return json(execute(user, path, multipart(contentType, body)));
            } catch (PortalException e) {
                return json(error(e));
            }
        }
        JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        // A lone command object is answered here as a one-item array as well; the portal returns
        // its bare result and gives an array only when the body is a batch.
        JsonArray commands = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        if (parsed.isJsonObject()) {
            commands.add(parsed);
        }
        JsonArray results = new JsonArray();
        try {
            for (JsonElement element : commands) {
                Map.Entry<String, JsonElement> command = element.getAsJsonObject().entrySet().iterator().next();
                results.add(execute(user, command.getKey(), command.getValue().getAsJsonObject()));
            }
        } catch (PortalException e) {
            return json(error(e));
        }
        return json(results);
    }

    /** The form fields of a multipart body; a file part's bytes are kept as a list of numbers. */
    private static JsonObject multipart(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject params = new JsonObject();
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                JsonArray array = new JsonArray();
                for (byte b : bytes) {
                    array.add(b);
                }
                params.add(name.group(1), array);
            } else {
                params.addProperty(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private JsonObject basicUser(String authorization) throws PortalException {
        if (authorization != null && authorization.startsWith("Basic ")) {
            String pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            if (colon > 0) {
                synchronized (this) {
                    JsonObject user = findLogin(pair.substring(0, colon));
                    if (user != null && passwords.get(user.get("userId").getAsLong()).equals(pair.substring(colon + 1))) {
                        return user;
                    }
                }
            }
        }
        throw new PortalException("java.lang.SecurityException", "Authenticated access required");
    }

    /** The user that a login names: a screen name, an e-mail address or a user id. */
    private JsonObject findLogin(String login) {
        // This stub accepts all three kinds of login, and matches names and addresses without
        // regard to case; the portal accepts only the one kind its company authentication setting
        // names, the e-mail address by default.
        for (JsonObject user : users.values()) {
            if (login.equalsIgnoreCase(user.get("screenName").getAsString())
                    || login.equalsIgnoreCase(user.get("emailAddress").getAsString())
                    || login.equals(user.get("userId").getAsString())) {
                return user;
            }
        }
        return null;
    }

    private MockResponse handleWebDAV(RecordedRequest request, String path) {
        if (!digestValid(request.getHeader("Authorization"), request.getMethod(), request.getPath())) {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            String nonce = Base64.getEncoder().encodeToString(random);
            nonces.add(nonce);
            return new MockResponse().setResponseCode(401).setHeader("WWW-Authenticate",
                    "Digest realm=\"" + REALM + "\", qop=\"auth\", nonce=\"" + nonce + "\", algorithm=MD5");
        }
        // /webdav/{site}/document_library/{folder}/.../{file title}
        String[] parts = path.split("/");
        // Whatever the HTTP method, this stub only answers with a file's bytes; the portal's
        // WebDAV also lists folders with PROPFIND and stores files with PUT.
        byte[] bytes = null;
        synchronized (this) {
            JsonObject site = null;
            for (JsonObject candidate : sites.values()) {
                if (candidate.get("friendlyURL").getAsString().equals("/" + decode(parts[2]))) {
                    site = candidate;
                }
            }
            if (site != null && parts.length > 4 && "document_library".equals(parts[3])) {
                long groupId = site.get("groupId").getAsLong();
                long folderId = 0;
                for (int i = 4; i < parts.length - 1 && folderId >= 0; i++) {
                    folderId = childFolder(groupId, folderId, decode(parts[i]));
                }
                JsonObject file = named(files, groupId, "folderId", folderId, "title", decode(parts[parts.length - 1]));
                bytes = file == null ? null : fileBytes.get(file.get("fileEntryId").getAsLong());
            }
        }
        return bytes(bytes);
    }

    private static String decode(String part) {
        try {
            return URLDecoder.decode(part.replace("+", "%2B"), "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The folders or files of a site that lie in one folder. */
    private static JsonArray inFolder(Map<Long, JsonObject> items, long groupId, String parentKey, long parentFolderId) {
        JsonArray result = new JsonArray();
        for (JsonObject item : items.values()) {
            if (item.get("groupId").getAsLong() == groupId && item.get(parentKey).getAsLong() == parentFolderId) {
                result.add(item);
            }
        }
        return result;
    }

    /** The folder or file in one folder with the given name or title, or null. */
    private static JsonObject named(Map<Long, JsonObject> items, long groupId, String parentKey, long parentFolderId, String nameKey, String name) {
        for (JsonElement item : inFolder(items, groupId, parentKey, parentFolderId)) {
            if (item.getAsJsonObject().get(nameKey).getAsString().equals(name)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private long childFolder(long groupId, long parentFolderId, String name) {
        JsonObject folder = named(folders, groupId, "parentFolderId", parentFolderId, "name", name);
        return folder == null ? -1 : folder.get("folderId").getAsLong();
    }

    /** Checks a Digest answer (RFC 2617, MD5, qop auth) against a nonce this portal gave. */
    private boolean digestValid(String authorization, String method, String uri) {
        if (authorization == null || !authorization.startsWith("Digest ")) {
            return false;
        }
        Map<String, String> fields = new HashMap<>();
        Matcher matcher = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(authorization.substring(7));
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
        }
        String nonce = fields.get("nonce");
        if (nonce == null || !nonces.contains(nonce) || !uri.equals(fields.get("uri"))) {
            return false;
        }
        String password;
        synchronized (this) {
            JsonObject user = findLogin(String.valueOf(fields.get("username")));
            if (user == null) {
                return false;
            }
            password = passwords.get(user.get("userId").getAsLong());
        }
        String ha1 = md5(fields.get("username") + ":" + REALM + ":" + password);
        String ha2 = md5(method + ":" + uri);
        String expected = fields.containsKey("qop")
                ? md5(ha1 + ":" + nonce + ":" + fields.get("nc") + ":" + fields.get("cnonce") + ":" + fields.get("qop") + ":" + ha2)
                : md5(ha1 + ":" + nonce + ":" + ha2);
        return expected.equals(fields.get("response"));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- JSON web services ----

    private synchronized long newId() {
        return nextId++;
    }

    private String exceptionType(String kind, String name) {
        boolean v7 = build >= 7000;
        switch (kind) {
            case "dl":
                return (v7 ? "com.liferay.document.library.kernel.exception." : "com.liferay.portlet.documentlibrary.") + name;
            default:
                return (v7 ? "com.liferay.portal.kernel.exception." : "com.liferay.portal.") + name;
        }
    }

    private static long getLong(JsonObject params, String key) {
        JsonElement value = params.get(key);
        // A missing parameter reads as 0 here, and as empty text in getString, so a command still
        // runs; the portal picks a service method only when all of its parameters are sent, and a
        // null one is named with a leading minus.
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static String getString(JsonObject params, String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Bytes sent as a JSON array or as its text, "[1,2,3]". */
    private static byte[] getBytes(JsonObject params, String key) {
        JsonElement value = params.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        JsonArray array = value.isJsonArray() ? value.getAsJsonArray() : JsonParser.parseString(value.getAsString()).getAsJsonArray();
        byte[] bytes = new byte[array.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = array.get(i).getAsByte();
        }
        return bytes;
    }

    /**
     * None of these commands checks permissions: any user who signs in may read or change any
     * user, contact, layout set, folder or file, where the portal checks the caller's permissions
     * first.
     */
    private JsonElement execute(JsonObject user, String command, JsonObject params) throws PortalException {
        synchronized (this) {
            switch (command) {
                case "/portal/get-build-number":
                    return new com.google.gson.JsonPrimitive(build);
                case "/group/get-user-sites-groups": {
                    JsonArray result = new JsonArray();
                    for (long groupId : memberships.get(user.get("userId").getAsLong())) {
                        result.add(sites.get(groupId));
                    }
                    return result;
                }
                case "/layoutset/update-settings": {
                    // Each site here has one layout set, and any privateLayout parameter is
                    // ignored; the portal keeps a public and a private layout set for each group
                    // and updates the one that flag picks.
                    JsonObject layoutSet = layoutSets.get(getLong(params, "groupId"));
                    if (layoutSet == null) {
                        throw new PortalException(exceptionType("portal", "NoSuchLayoutSetException"), "No layout set for group " + getLong(params, "groupId"));
                    }
                    if (params.has("settings") && !params.get("settings").isJsonNull()) {
                        layoutSet.addProperty("settings", getString(params, "settings"));
                    }
                    return layoutSet;
                }
                case "/dlapp/get-folders":
                    // Any start and end in the request are ignored, so every folder, or below
                    // every file entry, of the parent comes back; the portal's ranged forms of
                    // these calls give only that slice.
                    return inFolder(folders, site(getLong(params, "repositoryId")), "parentFolderId", getLong(params, "parentFolderId"));
                case "/dlapp/get-file-entries":
                    return inFolder(files, site(getLong(params, "repositoryId")), "folderId", getLong(params, "folderId"));
                case "/dlfolder/add-folder": {
                    long groupId = site(getLong(params, "repositoryId"));
                    long parentFolderId = getLong(params, "parentFolderId");
                    folder(parentFolderId);
                    String name = getString(params, "name");
                    if (name.trim().isEmpty()) {
                        throw new PortalException(exceptionType("dl", "FolderNameException"), "Folder name is empty");
                    }
                    if (childFolder(groupId, parentFolderId, name) >= 0) {
                        // The portal refuses a second folder of the same name in one parent.
                        throw new PortalException("java.lang.SecurityException", "A folder named " + name + " already exists");
                    }
                    JsonObject folder = putFolder(newId(), groupId, parentFolderId, name, getString(params, "description"), user);
                    folder.addProperty("mountPoint", params.get("mountPoint").getAsBoolean());
                    return folder;
                }
                case "/dlapp/delete-folder": {
                    long folderId = getLong(params, "folderId");
                    folder(folderId);
                    deleteFolder(folderId);
                    return new JsonObject();
                }
                case "/dlapp/add-file-entry": {
                    long groupId = site(getLong(params, "repositoryId"));
                    long folderId = getLong(params, "folderId");
                    folder(folderId);
                    byte[] bytes = params.has("file") ? getBytes(params, "file") : getBytes(params, "bytes");
                    String title = getString(params, "title").isEmpty() ? getString(params, "sourceFileName") : getString(params, "title");
                    if (named(files, groupId, "folderId", folderId, "title", title) != null) {
                        throw new PortalException(exceptionType("dl", "DuplicateFileEntryException"), "A file titled " + title + " already exists");
                    }
                    return putFile(newId(), groupId, folderId, title, getString(params, "sourceFileName"),
                            getString(params, "mimeType"), getString(params, "description"), bytes == null ? new byte[0] : bytes, user);
                }
                case "/dlapp/update-file-entry": {
                    long fileEntryId = getLong(params, "fileEntryId");
                    JsonObject file = file(fileEntryId);
                    String title = getString(params, "title");
                    if (title.trim().isEmpty()) {
                        throw new PortalException(exceptionType("dl", "FileNameException"), "Title is empty");
                    }
                    file.addProperty("title", title);
                    // The file name follows the title, keeping the extension.
                    String extension = file.get("extension").getAsString();
                    file.addProperty("fileName", extension.isEmpty() || title.endsWith("." + extension) ? title : title + "." + extension);
                    file.addProperty("description", getString(params, "description"));
                    byte[] bytes = params.has("file") ? getBytes(params, "file") : getBytes(params, "bytes");
                    if (bytes != null) {
                        fileBytes.put(fileEntryId, bytes);
                        file.addProperty("size", bytes.length);
                    }
                    String[] version = file.get("version").getAsString().split("\\.");
                    boolean major = params.has("majorVersion") && params.get("majorVersion").getAsBoolean();
                    file.addProperty("version", major ? (Integer.parseInt(version[0]) + 1) + ".0"
                            : version[0] + "." + (Integer.parseInt(version[1]) + 1));
                    file.addProperty("modifiedDate", System.currentTimeMillis());
                    return file;
                }
                case "/dlapp/delete-file-entry": {
                    long fileEntryId = getLong(params, "fileEntryId");
                    file(fileEntryId);
                    files.remove(fileEntryId);
                    fileBytes.remove(fileEntryId);
                    return new JsonObject();
                }
                case "/user/get-user-by-id":
                    return user(getLong(params, "userId"));
                case "/user/get-user-by-email-address":
                case "/user/get-user-by-screen-name": {
                    String login = command.endsWith("email-address") ? getString(params, "emailAddress") : getString(params, "screenName");
                    // Both commands match the login against screen name, e-mail address and user
                    // id alike, where the portal's get-user-by-email-address searches only
                    // addresses and get-user-by-screen-name only screen names.
                    JsonObject found = findLogin(login);
                    if (found == null || getLong(params, "companyId") != companyId) {
                        throw new PortalException(exceptionType("portal", "NoSuchUserException"), "No user " + login);
                    }
                    return found;
                }
                case "/user/update-user": {
                    JsonObject updated = user(getLong(params, "userId"));
                    for (String key : new String[]{"firstName", "lastName"}) {
                        if (getString(params, key).trim().isEmpty()) {
                            throw new PortalException(exceptionType("portal", "ContactNameException"), key + " is required");
                        }
                    }
                    copyParams(params, new String[]{"screenName", "emailAddress", "firstName", "middleName", "lastName", "jobTitle"}, updated);
                    updated.addProperty("modifiedDate", System.currentTimeMillis());
                    JsonObject contact = contacts.get(updated.get("contactId").getAsLong());
                    copyParams(params, SCREEN_NAMES, contact);
                    copyNames(updated, contact);
                    return updated;
                }
                case "/user/update-password": {
                    JsonObject updated = user(getLong(params, "userId"));
                    String password = getString(params, "password1");
                    // Only an empty password and a mismatch of the two copies are refused here;
                    // the portal also applies its password policy, such as a minimum length,
                    // before it accepts one.
                    if (password.isEmpty() || !password.equals(getString(params, "password2"))) {
                        throw new PortalException(exceptionType("portal", "UserPasswordException"), "Passwords do not match");
                    }
                    passwords.put(updated.get("userId").getAsLong(), password);
                    return updated;
                }
                case "/user/update-portrait": {
                    JsonObject updated = user(getLong(params, "userId"));
                    byte[] bytes = getBytes(params, "bytes");
                    // Any non-empty bytes are stored as the portrait here; the portal also refuses
                    // bytes that are not an image of an allowed type or that are too large.
                    if (bytes == null || bytes.length == 0) {
                        throw new PortalException(exceptionType("portal", "UserPortraitException"), "No portrait");
                    }
                    long portraitId = newId();
                    images.put(portraitId, bytes);
                    images.remove(updated.get("portraitId").getAsLong());
                    updated.addProperty("portraitId", portraitId);
                    return updated;
                }
                case "/user/delete-portrait": {
                    JsonObject updated = user(getLong(params, "userId"));
                    images.remove(updated.get("portraitId").getAsLong());
                    updated.addProperty("portraitId", 0);
                    return new JsonObject();
                }
                case "/contact/get-contact": {
                    JsonObject contact = contacts.get(getLong(params, "contactId"));
                    if (contact == null) {
                        throw new PortalException(exceptionType("portal", "NoSuchContactException"), "No contact " + getLong(params, "contactId"));
                    }
                    return contact;
                }
                default:
                    throw new PortalException("java.lang.RuntimeException", "No JSON web service action with path " + command);
            }
        }
    }

    /** Copies onto the target each of the keys that the request gives a value. */
    private static void copyParams(JsonObject params, String[] keys, JsonObject target) {
        for (String key : keys) {
            if (params.has(key) && !params.get(key).isJsonNull()) {
                target.addProperty(key, getString(params, key));
            }
        }
    }

    private static void copyNames(JsonObject user, JsonObject contact) {
        for (String key : new String[]{"emailAddress", "firstName", "middleName", "lastName", "jobTitle"}) {
            contact.add(key, user.get(key));
        }
    }

    private long site(long groupId) throws PortalException {
        if (!sites.containsKey(groupId)) {
            throw new PortalException(exceptionType("portal", "NoSuchGroupException"), "No group " + groupId);
        }
        return groupId;
    }

    private JsonObject user(long userId) throws PortalException {
        JsonObject user = users.get(userId);
        if (user == null) {
            throw new PortalException(exceptionType("portal", "NoSuchUserException"), "No user " + userId);
        }
        return user;
    }

    private void folder(long folderId) throws PortalException {
        if (folderId != 0 && !folders.containsKey(folderId)) {
            throw new PortalException(exceptionType("dl", "NoSuchFolderException"), "No folder " + folderId);
        }
    }

    private JsonObject file(long fileEntryId) throws PortalException {
        JsonObject file = files.get(fileEntryId);
        if (file == null) {
            throw new PortalException(exceptionType("dl", "NoSuchFileEntryException"), "No file entry " + fileEntryId);
        }
        return file;
    }

    private void deleteFolder(long folderId) {
        for (Long child : new ArrayList<>(folders.keySet())) {
            if (folders.containsKey(child) && folders.get(child).get("parentFolderId").getAsLong() == folderId) {
                deleteFolder(child);
            }
        }
        for (Long fileEntryId : new ArrayList<>(files.keySet())) {
            if (files.get(fileEntryId).get("folderId").getAsLong() == folderId) {
                files.remove(fileEntryId);
                fileBytes.remove(fileEntryId);
            }
        }
        folders.remove(folderId);
    }

    /** The fields that a folder and a file entry share. */
    private JsonObject entry(long groupId, JsonObject owner) {
        long now = System.currentTimeMillis();
        JsonObject entry = new JsonObject();
        entry.addProperty("groupId", groupId);
        entry.addProperty("repositoryId", groupId);
        entry.addProperty("companyId", companyId);
        entry.addProperty("userId", owner.get("userId").getAsLong());
        entry.addProperty("userName", owner.get("firstName").getAsString() + " " + owner.get("lastName").getAsString());
        entry.addProperty("uuid", UUID.randomUUID().toString());
        entry.addProperty("createDate", now);
        entry.addProperty("modifiedDate", now);
        return entry;
    }

    private JsonObject putFolder(long folderId, long groupId, long parentFolderId, String name, String description, JsonObject owner) {
        JsonObject folder = entry(groupId, owner);
        folder.addProperty("folderId", folderId);
        folder.addProperty("parentFolderId", parentFolderId);
        folder.addProperty("name", name);
        folder.addProperty("description", description);
        folder.addProperty("treePath", (parentFolderId == 0 ? "/" : folders.get(parentFolderId).get("treePath").getAsString()) + folderId + "/");
        folder.addProperty("status", 0);
        folder.addProperty("hidden", false);
        folder.addProperty("mountPoint", false);
        folders.put(folderId, folder);
        return folder;
    }

    private JsonObject putFile(long fileEntryId, long groupId, long folderId, String title, String fileName, String mimeType,
                               String description, byte[] bytes, JsonObject owner) {
        JsonObject file = entry(groupId, owner);
        file.addProperty("fileEntryId", fileEntryId);
        file.addProperty("folderId", folderId);
        file.addProperty("title", title);
        file.addProperty("fileName", fileName);
        file.addProperty("name", String.valueOf(fileEntryId));
        file.addProperty("extension", fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "");
        file.addProperty("mimeType", mimeType);
        file.addProperty("description", description);
        file.addProperty("size", bytes.length);
        file.addProperty("version", "1.0");
        file.addProperty("treePath", folderId == 0 ? "/" : folders.get(folderId).get("treePath").getAsString());
        file.addProperty("readCount", 0);
        file.addProperty("smallImageId", 0);
        file.addProperty("largeImageId", 0);
        file.addProperty("fileEntryTypeId", 0);
        file.add("extraSettings", JsonNull.INSTANCE);
        files.put(fileEntryId, file);
        fileBytes.put(fileEntryId, bytes);
        return file;
    }

    /** The bytes the portal holds for a file entry, for checks of what the app uploaded. */
    public synchronized byte[] getFileBytes(long fileEntryId) {
        return fileBytes.get(fileEntryId);
    }

    /** A copy of the portal's state of one kind ("users", "contacts", "folders", "files", "images"), keyed by id. */
    public synchronized Map<Long, String> snapshot(String kind) {
        Map<Long, String> copy = new LinkedHashMap<>();
        Map<Long, ?> source = "users".equals(kind) ? users : "contacts".equals(kind) ? contacts
                : "folders".equals(kind) ? folders : "files".equals(kind) ? files : images;
        for (Map.Entry<Long, ?> entry : source.entrySet()) {
            Object value = entry.getValue();
            copy.put(entry.getKey(), value instanceof byte[] ? new String((byte[]) value, StandardCharsets.ISO_8859_1) : value.toString());
        }
        return copy;
    }

    public synchronized String getPassword(long userId) {
        return passwords.get(userId);
    }
}
