// Stand-in for the player's media APIs, which cannot be had here: a small HTTP server on a loopback port that
// answers the VOD play-info API (GET /vod/v2/{videoId}?key=KEY, the address NativeSupport's keys 50-58 give) and the
// live API (GET /livecloud/lives/v2/{liveId}/playback, keys 62-64) from its state and the request, and serves the
// small media its answers point at, made on each request: /media/{name}.wav?seconds=N (silent 8 kHz mono PCM of that
// length), a VOD's cover /media/cover-{id}.png (a plain grey placeholder), seek thumbnails /media/sprite-{id}-{page}.png (sprite sheets of solid tiles) and a live's HLS playlist /live/{id}/index.m3u8 (a window of 2 s segments ending now) with its segments
// /live/{id}/seg-N.mp3 (silent MP3 frames). Its state is a properties file (or the defaults): vod.ID = title|seconds
// (a VOD), vod.ID.error = CODE (the play API's error code it answers instead), vod.ID.ad = advertiser|seconds (its ad:
// the play info's advertise info, answered at GET /ad/{videoId} with the ad's media), live.ID = STATUS|title (a live:
// STARTED, BOOKED, STOPPED or ENDED; only a started one has a stream). An unknown VOD is NO_VIDEO, a request without a
// key INVALID_KEY, an unknown live 404. reports = URL (the report collector) gives a VOD play count, play time,
// tracking and QoE (a transaction and its stat policy) APIs there. writeKeys(file) writes the NativeSupport settings that point the player's API
// addresses at this server. live.ID.multiview = WxH|TRACK|... makes a started live a multiview one: its stream's
// tracks, each TRACK an id or id=VIDEO@x,y,w,h+... (the frames of its videos on the WxH canvas). The audio platform (keys 59-61): the play token of an audio
// (GET /audiocplayogwapp/play/audio/{id}/{audio|hls|drm}/token: URL-safe Base64 of the JSON the player reads, its
// file's address, quality and duration), its download token (GET /audiocdownogwapp/download/audios/{id}/audio/token:
// the same with its id and kbps) and its manifest (GET /audiopplayapiapp/play/app/audio/{id}), from
// audio.ID = title|seconds; audio.ID.fail = N answers the first N token requests of that audio 503; an unknown
// audio is 404 with the API's message.
package standin.player;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;

public final class MediaApiServer {
    /** the state a server without a state file starts with */
    static final String[][] DEFAULTS = {
            {"vod.1001", "Spring sale highlights|2"},
            {"vod.1002", "Autumn sale highlights|2"},
            {"vod.1002.ad", "Garnotra|1"},
            {"live.2001", "STARTED|Spring sale live"},
            {"live.2002", "ENDED|Winter sale live"},
            {"live.2003", "STARTED|Multiview live"},
            {"live.2003.multiview", "1920x1080|grid=1@0,0,960,1080+2@960,0,960,540|1|2"},
            {"live.2004", "STARTED|Six-camera live"},
            {"live.2004.multiview", "1920x1080|grid=1@0,0,640,540+2@640,0,640,540+3@1280,0,640,540+4@0,540,640,540+5@640,540,640,540+6@1280,540,640,540|1|2|3|4|5|6"},
            {"audio.3001", "Spring sale jingle|2"},
    };

    private final Properties state = new Properties();
    private final List<String> calls = new ArrayList<>();
    private Consumer<String> log = line -> System.out.println("[media-api] " + line);
    private HttpServer server;

    /** the state: the defaults, then the file's entries when there is one */
    public MediaApiServer(Path stateFile) throws IOException {
        for (String[] kv : DEFAULTS) state.setProperty(kv[0], kv[1]);
        if (stateFile != null && Files.exists(stateFile)) {
            try (Reader in = Files.newBufferedReader(stateFile, StandardCharsets.UTF_8)) {
                state.load(in);
            }
        }
    }

    public MediaApiServer set(String key, String value) {
        state.setProperty(key, value);
        return this;
    }

    public MediaApiServer quiet() {
        log = line -> { };
        return this;
    }

    public synchronized MediaApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** NativeSupport's settings: the play-info API of each stage and version at this server */
    public void writeKeys(Path file) throws IOException {
        StringBuilder keys = new StringBuilder("# written by standin.player.MediaApiServer\n");
        for (int n = 50; n <= 55; n++) keys.append("key.").append(n).append('=').append(url()).append("/vod/v2/\n");
        for (int n = 56; n <= 58; n++) keys.append("key.").append(n).append('=').append(url()).append("/vod/v3/\n");
        for (int n = 59; n <= 61; n++) keys.append("key.").append(n).append('=').append(url()).append("/\n");
        for (int n = 62; n <= 64; n++) keys.append("key.").append(n).append('=').append(url()).append("/\n");
        Files.createDirectories(file.toAbsolutePath().getParent());
        Files.write(file, keys.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] parts = path.substring(1).split("/");
        int status = 200;
        byte[] body;
        String type = "application/json";
        if (parts.length == 3 && parts[0].equals("vod")) {
            body = playInfo(parts[2], query.get("key")).getBytes(StandardCharsets.UTF_8);
        } else if (parts.length == 5 && parts[0].equals("livecloud") && parts[4].equals("playback")
                && state.getProperty("live." + parts[3]) != null) {
            body = livePlayInfo(parts[3]).getBytes(StandardCharsets.UTF_8);
        } else if ((parts.length == 6 && parts[0].matches("audiocplayogwapp|audiocdownogwapp") && parts[5].equals("token")
                || parts.length == 5 && parts[0].equals("audiopplayapiapp"))) {
            boolean cloud = parts.length == 6;
            String id = cloud ? parts[3] : parts[4];
            String audio = state.getProperty("audio." + id);
            int fails = Integer.parseInt(state.getProperty("audio." + id + ".fail", "0"));
            if (audio == null) {
                status = 404;
                body = ("{\"message\":\"no audio " + json(id) + "\"}").getBytes(StandardCharsets.UTF_8);
            } else if (cloud && fails > 0) {
                state.setProperty("audio." + id + ".fail", String.valueOf(fails - 1));
                status = 503;
                body = "{\"message\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                body = audioAnswer(id, audio, cloud, parts[0].equals("audiocdownogwapp")).getBytes(StandardCharsets.UTF_8);
            }
        } else if (parts.length == 2 && parts[0].equals("ad") && state.getProperty("vod." + parts[1] + ".ad") != null) {
            // the ad server: the VOD's ad, its media made for the request
            String[] ad = state.getProperty("vod." + parts[1] + ".ad").split("\\|");
            String seconds = ad.length > 1 ? ad[1] : "1";
            body = ("{\"advertiser\":\"" + json(ad[0]) + "\",\"media\":\"" + url() + "/media/ad-" + json(parts[1]) + ".wav?seconds="
                    + seconds + "\",\"duration\":" + (long) (Double.parseDouble(seconds) * 1000) + ",\"vid\":\"" + json(query.getOrDefault("vid", "")) + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (parts.length == 3 && parts[0].equals("live") && parts[2].equals("index.m3u8")) {
            body = livePlaylist().getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.apple.mpegurl";
        } else if (parts.length == 3 && parts[0].equals("live") && parts[2].matches("seg-\\d+\\.mp3")) {
            body = mp3(2);
            type = "audio/mpeg";
        } else if (parts.length == 2 && parts[0].equals("media") && parts[1].matches("sprite-.*-\\d+\\.png")) {
            body = sprite();
            type = "image/png";
        } else if (parts.length == 2 && parts[0].equals("media") && parts[1].endsWith(".png")) {
            body = png();
            type = "image/png";
        } else if (parts.length == 2 && parts[0].equals("media") && parts[1].endsWith(".wav")) {
            body = wav(Double.parseDouble(query.getOrDefault("seconds", "1")));
            type = "audio/wav";
        } else {
            status = 404;
            body = "{\"errorCode\":\"NOT_FOUND\"}".getBytes(StandardCharsets.UTF_8);
        }
        String line = exchange.getRequestMethod() + " " + path + " -> " + status;
        synchronized (this) {
            calls.add(line);
        }
        log.accept(line);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** the play info of a VOD: its meta and two fixed-resolution files, or the API's error */
    private String playInfo(String videoId, String key) {
        String vod = state.getProperty("vod." + videoId);
        String error = key == null || key.isEmpty() ? "INVALID_KEY"
                : vod == null ? "NO_VIDEO" : state.getProperty("vod." + videoId + ".error");
        if (error != null) {
            return "{\"errorCode\":\"" + error + "\",\"errorMessage\":\"" + error + " (" + json(videoId) + ")\"}";
        }
        String[] fields = vod.split("\\|");
        String seconds = fields.length > 1 ? fields[1] : "1";
        String media = url() + "/media/vod-" + videoId + ".wav?seconds=" + seconds;
        StringBuilder videos = new StringBuilder();
        int[][] sizes = {{640, 360}, {426, 240}};
        for (int[] size : sizes) {
            if (videos.length() > 0) videos.append(',');
            videos.append("{\"id\":\"").append(size[1]).append("P\",\"source\":\"").append(media)
                    .append("\",\"duration\":").append(seconds)
                    .append(",\"bitrate\":{\"video\":").append(size[1] * 2).append(",\"audio\":128}")
                    .append(",\"encodingOption\":{\"id\":\"").append(size[1]).append("P\",\"name\":\"")
                    .append(size[1]).append("P\",\"width\":").append(size[0]).append(",\"height\":").append(size[1])
                    .append("}}");
        }
        return "{\"meta\":{\"masterVideoId\":\"" + json(videoId) + "\",\"contentId\":\"" + json(videoId)
                + "\",\"subject\":\"" + json(fields[0]) + "\",\"cover\":{\"source\":\"" + url() + "/media/cover-" + json(videoId)
                + ".png\"}" + reportApis(videoId) + advertise(videoId) + "},\"videos\":{\"list\":[" + videos + "]}"
                + trackings(videoId) + thumbnails(videoId, seconds) + "}";
    }

    /** a VOD's seek thumbnails: two sprite sheets /media/sprite-{id}-{page}.png of 2x2 16x9 tiles over its length */
    private String thumbnails(String videoId, String seconds) {
        long interval = Math.max(1, (long) (Double.parseDouble(seconds) * 1000 / 8));
        return ",\"thumbnails\":{\"sprites\":[{\"source\":\"" + url() + "/media/sprite-" + json(videoId)
                + "-#.png\",\"totalPage\":2,\"thumbnailWidth\":16,\"thumbnailHeight\":9,\"rowCount\":2,"
                + "\"columnCount\":2,\"interval\":" + interval + "}]}";
    }

    /** a sprite sheet: 2x2 tiles of 16x9, each a solid colour of its own (red, green, blue, yellow) */
    private static byte[] sprite() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 18, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] colours = {0xff0000, 0x00ff00, 0x0000ff, 0xffff00};
        for (int x = 0; x < 32; x++) for (int y = 0; y < 18; y++) image.setRGB(x, y, colours[(y / 9) * 2 + x / 16]);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** with vod.ID.ad = advertiser|seconds: the VOD's advertise info, its ad request at this server (GLAD's) */
    private String advertise(String videoId) {
        if (state.getProperty("vod." + videoId + ".ad") == null) return "";
        return ",\"advertise\":{\"url\":\"" + url() + "/ad/" + json(videoId) + "\",\"info\":\"[{\\\"adSystem\\\":\\\"GLAD\\\"}]\"}";
    }

    /** a VOD's cover: a plain grey 16x9 placeholder */
    private static byte[] png() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 9, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) image.setRGB(x, y, 0x808080);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** with the state's reports = URL (the report collector): a VOD's play count (after 1 s) and play time APIs there */
    private String reportApis(String videoId) {
        String reports = state.getProperty("reports");
        if (reports == null) return "";
        String data = ",\"callbackData\":{\"videoId\":\"" + json(videoId) + "\"}}";
        return ",\"apiList\":[{\"name\":\"count\",\"source\":\"" + reports + "/count\",\"offset\":1" + data
                + ",{\"name\":\"playTime\",\"source\":\"" + reports + "/playTime\",\"offset\":0" + data + "]";
    }

    /** with the state's reports = URL: a VOD's tracking calls there, at its start and after 1 s */
    private String trackings(String videoId) {
        String reports = state.getProperty("reports");
        if (reports == null) return "";
        long now = System.currentTimeMillis();
        return ",\"trackings\":{\"default\":[{\"event\":\"start\",\"offset\":0,\"url\":\"" + reports
                + "/tracking/start?videoId=" + json(videoId) + "\"},{\"event\":\"progress\",\"offset\":1,\"url\":\""
                + reports + "/tracking/progress?videoId=" + json(videoId) + "\"}]"
                // the QoE policy: a transaction of this request, quality logs after 1 s and at the end, errors at once
                + ",\"stat-policy\":[{\"event\":\"qoe\",\"type\":\"quality\",\"timeTable\":[1],\"url\":\"" + reports
                + "/qoe/quality\"},{\"event\":\"qoe\",\"type\":\"error\",\"url\":\"" + reports + "/qoe/error\"}]}"
                + ",\"tId\":\"" + Long.toString(now, 36) + "-" + json(videoId) + "\",\"transactionCreatedTime\":" + now;
    }

    /** a live's play info: its status, and while started its HLS stream with two video tracks */
    private String livePlayInfo(String liveId) {
        String[] fields = state.getProperty("live." + liveId).split("\\|");
        String status = fields[0];
        String multiview = state.getProperty("live." + liveId + ".multiview");
        String media = !status.equals("STARTED") ? "[]"
                : "[{\"mediaId\":\"" + json(liveId) + "-hls\",\"protocol\":\"HLS\",\"path\":\"" + url() + "/live/"
                + json(liveId) + "/index.m3u8\",\"encodingTrack\":" + (multiview != null ? multiviewTracks(multiview)
                : "[{\"videoWidth\":640,\"videoHeight\":360,\"defaultBest\":true},{\"videoWidth\":426,\"videoHeight\":240}]") + "}]";
        if (multiview != null) media = media.substring(0, media.length() - 1) + "],\"multiview\":[" + multiviewTemplate(multiview) + "]";
        return "{\"meta\":{\"liveId\":\"" + json(liveId) + "\",\"videoId\":\"" + json(liveId) + "\",\"streamSeq\":"
                + liveId.hashCode() % 100000 + "},\"live\":{\"status\":\"" + status + "\",\"timeMachine\":false},"
                + "\"serviceMeta\":{\"subject\":\"" + json(fields.length > 1 ? fields[1] : "") + "\"},\"media\":" + media + "}";
    }

    /** a multiview live's stream tracks: one a track of live.ID.multiview, of its template "mv" */
    private static String multiviewTracks(String multiview) {
        List<String> tracks = new ArrayList<>();
        String[] parts = multiview.split("\\|");
        for (int i = 1; i < parts.length; i++) {
            tracks.add("{\"videoWidth\":640,\"videoHeight\":360,\"defaultBest\":" + (i == 1) + ",\"multiviewTemplateId\":\"mv\","
                    + "\"multiviewTrackInfoId\":\"" + json(parts[i].split("=")[0]) + "\"}");
        }
        return "[" + String.join(",", tracks) + "]";
    }

    /** the multiview template: the canvas, each track's frames (a frame id to the video it shows) and the frames' places */
    private static String multiviewTemplate(String multiview) {
        String[] parts = multiview.split("\\|");
        String[] size = parts[0].split("x");
        List<String> infos = new ArrayList<>();
        List<String> frames = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            String[] track = parts[i].split("=");
            List<String> videos = new ArrayList<>();
            if (track.length > 1) {
                for (String frame : track[1].split("\\+")) {
                    String[] place = frame.split("@")[1].split(",");
                    videos.add(frame.split("@")[0]);
                    frames.add("{\"frameId\":" + frames.size() + ",\"x\":" + place[0] + ",\"y\":" + place[1] + ",\"width\":" + place[2]
                            + ",\"height\":" + place[3] + "}");
                }
            }
            // the template's frames, by id: the track's mapping gives the video each shows
            infos.add("{\"multiviewTrackInfoId\":\"" + json(track[0]) + "\",\"trackId\":\"" + json(track[0]) + "\""
                    + (videos.isEmpty() ? "" : ",\"frameIdAndTrackIdMappingList\":[" + String.join(",", videos) + "]") + "}");
        }
        return "{\"multiviewTemplateId\":\"mv\",\"canvas\":{\"composingCanvas\":{\"width\":" + size[0] + ",\"height\":" + size[1]
                + "}},\"multiviewTrackInfo\":[" + String.join(",", infos) + "],\"composingFrameInfo\":[" + String.join(",", frames) + "]}";
    }

    /** an audio's play token (cloud), download token (its id and kbps too) or manifest: its file's address (with its kbps), quality and duration (ms) */
    private String audioAnswer(String id, String audio, boolean cloud, boolean download) {
        String[] fields = audio.split("\\|");
        String seconds = fields.length > 1 ? fields[1] : "1";
        String media = url() + "/media/audio-" + id + ".wav?seconds=" + seconds + "&kbps=128";
        String ail = "\"ail\":{\"q\":\"128k\",\"du\":" + (long) (Double.parseDouble(seconds) * 1000) + ",\"sid\":7}";
        if (!cloud) return "{\"result\":{\"progressive\":{\"url\":\"" + json(media) + "\"}," + ail + "}}";
        String token = "{\"audioInfo\":{\"url\":\"" + json(media) + (download ? "\",\"audioId\":\"" + json(id) + "\",\"kbps\":128" : "\"")
                + "}," + ail + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8));
        if (download) return "{\"result\":{\"downloadTokens\":[{\"downloadToken\":\"" + encoded + "\"}]}}";
        return "{\"result\":{\"playToken\":\"" + encoded + "\"}}";
    }

    /** a live playlist: the six 2 s segments up to now */
    private static String livePlaylist() {
        long last = System.currentTimeMillis() / 2000;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:")
                .append(last - 5).append('\n');
        for (long n = last - 5; n <= last; n++) m3u8.append("#EXTINF:2.0,\nseg-").append(n).append(".mp3\n");
        return m3u8.toString();
    }

    /** silence of the given length as MP3 frames (MPEG-1 layer III, 128 kbps, 44.1 kHz, mono) */
    static byte[] mp3(int seconds) {
        int frames = seconds * 44100 / 1152, size = 417;
        byte[] b = new byte[frames * size];
        for (int i = 0; i < frames; i++) {
            b[i * size] = (byte) 0xFF;
            b[i * size + 1] = (byte) 0xFB;
            b[i * size + 2] = (byte) 0x90;
            b[i * size + 3] = (byte) 0xC0;
        }
        return b;
    }

    /** silence of the given length: 8 kHz, mono, 16-bit PCM in a WAV file */
    static byte[] wav(double seconds) {
        int rate = 8000;
        int data = (int) (seconds * rate) * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        return b.array();
    }

    private static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
