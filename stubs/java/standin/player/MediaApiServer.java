// Stand-in for the player's media APIs, which cannot be had here: a small HTTP server on a loopback port that
// answers the VOD play-info API (GET /vod/v2/{videoId}?key=KEY, the address NativeSupport's keys 50-58 give) and the
// live API (GET /livecloud/lives/v2/{liveId}/playback, keys 62-64) from its state and the request, and serves the
// small media its answers point at, made on each request: /media/{name}.wav?seconds=N (silent 8 kHz mono PCM of that
// length), a VOD's cover /media/cover-{id}.png (a plain grey placeholder), seek thumbnails /media/sprite-{id}-{page}.png (sprite sheets of solid tiles) and a live's HLS playlist /live/{id}/index.m3u8 (a window of 2 s segments ending now; its master playlist /live/{id}/master.m3u8, two qualities of it) with its segments
// /live/{id}/seg-N.mp3 (silent MP3 frames). Its state is a properties file (or the defaults): vod.ID = title|seconds
// (a VOD), vod.ID.format = dash (its play info an MPD, also at /vod/dash/{id}.mpd; an error as its Error element), vod.ID.error = CODE (the play API's error code it answers instead), vod.ID.ad = advertiser|seconds (its ad:
// the play info's advertise info, answered at GET /ad/{videoId} with the ad's media; vod.ID.glad the same, answered there
// only: the GLAD module's own ad, not in the play info; vod.ID.textad = alarm ms|display ms|text its text ad, in the ad's
// answer, with its link and its logs at the report collector's /adlog/), vod.ID.trackings = event@seconds,...
// (its tracking calls, at the report collector's /tracking/{event}; start@0,progress@1 by default), vod.ID.loudness = MODE|TARGET
// (its loudness normalization: transparent, gaudio, ..., and the target loudness), live.ID = STATUS|title (a live:
// STARTED, BOOKED, STOPPED or ENDED; only a started one has a stream), live.ID.protection = akamai-gda (a secure
// live: its master playlist's address carries its token, gda_m=gda-ID, which its playlist and .ts segments must
// carry too, as gda_m and gda_d; writeKeys names the three parameters as NativeSupport's keys 2-4; else 403),
// live.ID.drm = Widevine (its stream says so, with no licence; its token at GET /drm/token/{id}: a token and licence address),
// live.ID.metadata = OWNER (its segments are MPEG-TS of timed ID3 metadata: each a private frame of OWNER with its time). An unknown VOD is NO_VIDEO, a request without a
// key INVALID_KEY, an unknown live 404. reports = URL (the report collector) gives a VOD play count, play time,
// tracking and QoE (a transaction and its stat policy) APIs there. writeKeys(file) writes the NativeSupport settings that point the player's API
// addresses at this server. live.ID.multiview = WxH|TRACK|... makes a started live a multiview one: its stream's
// tracks, each TRACK an id or id=VIDEO@x,y,w,h+... (the frames of its videos on the WxH canvas). The audio platform (keys 59-61): the play token of an audio
// (GET /audiocplayogwapp/play/audio/{id}/{audio|hls|drm}/token: URL-safe Base64 of the JSON the player reads, its
// file's address, quality and duration), its download token (GET /audiocdownogwapp/download/audios/{id}/audio/token:
// the same with its id and kbps) and its manifest (GET /audiopplayapiapp/play/app/audio/{id}), from
// audio.ID = title|seconds; audio.ID.fail = N answers the first N token requests of that audio 503; an unknown
// audio is 404 with the API's message. The player's global config (GET /gpop, keys 65-66): from gpop.wifi / gpop.cellular
// (below), 204 without them. A live's polling status (GET /livecloud/lives/v2/{id}/polling-status): its status and
// live.ID.traffic = PLAYABLE_STATUS|MAX_BITRATE (the playable status and traffic throttling, default PLAYABLE|-1).
// live.ID.timemachine = on makes a live one that can be watched back (its play info's timeMachine); live.ID.ends = N
// ends a started live N s after its play info was first asked for.
// Its audio report APIs (POST /audioplogapiapp/..., /audiopPlayHistory/...) answer {} and log what they got.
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
            {"vod.1003", "Summer sale highlights|2"},
            {"vod.1003.format", "dash"},
            {"vod.1005", "Winter sale highlights|4"},
            {"vod.1005.template", "2"},
            {"vod.1005.loudness", "transparent|-14"},
            {"vod.1014", "Winter sale ad|2"},
            {"vod.1014.trackings", "impression@0,start@0,percentile@1,completed@0"},
            {"vod.1451", "Sale highlights with a GLAD ad|2"},
            {"vod.1451.glad", "Glad sponsor|1"},
            {"vod.1452", "Sale highlights with a text ad|6"},
            {"vod.1452.ad", "Garnotra|1"},
            {"vod.1452.textad", "1000|1000|Free delivery today"},
            {"live.2001", "STARTED|Spring sale live"},
            {"live.2002", "ENDED|Winter sale live"},
            {"live.2003", "STARTED|Multiview live"},
            {"live.2003.multiview", "1920x1080|grid=1@0,0,960,1080+2@960,0,960,540|1|2"},
            {"live.2004", "STARTED|Secure sale live"},
            {"live.2004.protection", "akamai-gda"},
            {"live.2005", "STARTED|Members-only live"},
            {"live.2005.drm", "Widevine"},
            {"live.2006", "STARTED|Live with timestamps"},
            {"live.2006.metadata", "com.navercorp.nmss.timestamp"},
            {"live.2007", "STARTED|Six-camera live"},
            {"live.2412", "STARTED|Time machine live"},
            {"live.2412.timemachine", "on"},
            {"live.2412.ends", "20"},
            {"live.2007.multiview", "1920x1080|grid=1@0,0,640,540+2@640,0,640,540+3@1280,0,640,540+4@0,540,640,540+5@640,540,640,540+6@1280,540,640,540|1|2|3|4|5|6"},
            {"audio.3001", "Spring sale jingle|2"},
            {"gpop.wifi", "1500000|720|1080|720"},
            {"gpop.cellular", "750000|480|1080|480"},
    };

    /** the query parameters of a secure live's token (Akamai's token auth): on its master playlist, media playlists, segments */
    static final String[] TOKEN_KEYS = {"gda_m", "gda_p", "gda_d"};

    private final Properties state = new Properties();
    private final List<String> calls = new ArrayList<>();
    /** when each live with live.ID.ends was first asked for */
    private final java.util.Map<String, Long> liveAsked = new java.util.concurrent.ConcurrentHashMap<>();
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
        for (int n = 65; n <= 66; n++) keys.append("key.").append(n).append('=').append(url()).append("/gpop\n");
        for (int n = 2; n <= 4; n++) keys.append("key.").append(n).append('=').append(TOKEN_KEYS[n - 2]).append('\n');
        Files.createDirectories(file.toAbsolutePath().getParent());
        Files.write(file, keys.toString().getBytes(StandardCharsets.UTF_8));
        // the GLAD module stand-in's own ad server (a GLAD ad with no request address asks it): this one's /ad/
        System.setProperty("glad.adServer", url() + "/ad/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] parts = path.substring(1).split("/");
        int status = 200;
        String sent = "";
        byte[] body;
        String type = "application/json";
        if (parts.length == 1 && parts[0].equals("gpop")) {
            body = gpop(query.get("buildDate")).getBytes(StandardCharsets.UTF_8);
            if (body.length == 0) status = 204;
        } else if (parts.length == 3 && parts[0].equals("vod") && parts[1].equals("dash") && parts[2].endsWith(".mpd")
                && state.getProperty("vod." + parts[2].replace(".mpd", "")) != null) {
            body = dashPlayInfo(parts[2].replace(".mpd", "")).getBytes(StandardCharsets.UTF_8);
            type = "application/dash+xml";
        } else if (parts.length == 3 && parts[0].equals("vod")) {
            body = playInfo(parts[2], query.get("key")).getBytes(StandardCharsets.UTF_8);
        } else if (parts.length == 5 && parts[0].equals("livecloud") && parts[4].equals("polling-status")
                && state.getProperty("live." + parts[3]) != null) {
            // a live's status as its player polls it: live.ID.traffic = PLAYABLE_STATUS|MAX_BITRATE (default PLAYABLE|-1)
            String[] traffic = state.getProperty("live." + parts[3] + ".traffic", "PLAYABLE|-1").split("\\|");
            body = ("{\"status\":\"" + liveStatus(parts[3]) + "\",\"playableStatus\":\""
                    + traffic[0] + "\",\"trafficThrottling\":" + traffic[1] + "}").getBytes(StandardCharsets.UTF_8);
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
        } else if (parts.length == 2 && parts[0].equals("ad") && state.getProperty("vod." + parts[1] + ".ad", state.getProperty("vod." + parts[1] + ".glad")) != null) {
            // the ad server: the VOD's ad (or GLAD ad), its media made for the request
            String[] ad = state.getProperty("vod." + parts[1] + ".ad", state.getProperty("vod." + parts[1] + ".glad")).split("\\|");
            String seconds = ad.length > 1 ? ad[1] : "1";
            body = ("{\"advertiser\":\"" + json(ad[0]) + "\",\"media\":\"" + url() + "/media/ad-" + json(parts[1]) + ".wav?seconds="
                    + seconds + "\",\"duration\":" + (long) (Double.parseDouble(seconds) * 1000) + ",\"vid\":\"" + json(query.getOrDefault("vid", "")) + "\"" + textAd(parts[1]) + "}")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (parts.length == 3 && parts[0].equals("live") && state.getProperty("live." + parts[1] + ".protection") != null
                && !("gda-" + parts[1]).equals(query.get(TOKEN_KEYS[parts[2].equals("index.m3u8") ? 0 : 2]))) {
            // a secure live's playlist or segment asked for without its token
            status = 403;
            body = "{\"errorCode\":\"FORBIDDEN\"}".getBytes(StandardCharsets.UTF_8);
        } else if (parts.length == 3 && parts[0].equals("drm") && parts[1].equals("token") && state.getProperty("live." + parts[2] + ".drm") != null) {
            // a DRM live's licence token (a service's own API, which its token loader asks)
            body = ("{\"token\":\"wv-" + json(parts[2]) + "\",\"licenseUrl\":\"" + url() + "/drm/license/" + json(parts[2]) + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (parts.length == 3 && parts[0].equals("live") && parts[2].equals("index.m3u8")) {
            body = livePlaylist(state.getProperty("live." + parts[1] + ".protection") != null
                    || state.getProperty("live." + parts[1] + ".metadata") != null ? "ts" : "mp3").getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.apple.mpegurl";
        } else if (parts.length == 3 && parts[0].equals("live") && parts[2].equals("master.m3u8")) {
            // a live's master playlist: its playlist in two qualities
            body = ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1200000,RESOLUTION=1280x720,CODECS=\"mp4a.40.34\"\nindex.m3u8?q=720\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=400000,RESOLUTION=640x360,CODECS=\"mp4a.40.34\"\nindex.m3u8?q=360\n").getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.apple.mpegurl";
        } else if (parts.length == 3 && parts[0].equals("live") && parts[2].matches("seg-\\d+\\.ts")
                && state.getProperty("live." + parts[1] + ".metadata") != null) {
            body = metadataSegment(state.getProperty("live." + parts[1] + ".metadata"), Long.parseLong(parts[2].replaceAll("\\D", "")));
            type = "video/mp2t";
        } else if (parts.length == 3 && parts[0].matches("live|vod-hls") && parts[2].matches("seg-\\d+\\.(mp3|ts)")) {
            body = mp3(2);
            type = "audio/mpeg";
        } else if (parts.length == 2 && parts[0].equals("media") && parts[1].matches("sprite-.*-\\d+\\.png")) {
            body = sprite();
            type = "image/png";
        } else if (parts.length == 2 && parts[0].equals("media") && parts[1].endsWith(".png")) {
            body = png();
            type = "image/png";
        } else if (parts.length == 2 && parts[0].equals("media") && parts[1].endsWith(".vtt")) {
            body = "WEBVTT\n\n00:00.000 --> 00:01.000\nsubtitle\n".getBytes(StandardCharsets.UTF_8);
            type = "text/vtt";
        } else if (parts.length == 2 && parts[0].equals("media") && parts[1].endsWith(".wav")) {
            body = wav(Double.parseDouble(query.getOrDefault("seconds", "1")));
            type = "audio/wav";
        } else if (exchange.getRequestMethod().equals("POST") && parts[0].matches("audioplogapiapp|audiopPlayHistory")) {
            // the audio platform's reports: taken, logged with what they carry
            sent = " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = "{}".getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = "{\"errorCode\":\"NOT_FOUND\"}".getBytes(StandardCharsets.UTF_8);
        }
        String line = exchange.getRequestMethod() + " " + path + " -> " + status + sent;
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

    /** built at the server's start: a client holding this config's build date gets 204 (no newer one) */
    private final long gpopBuildDate = System.currentTimeMillis();

    /**
     * the player's global config (GPOP) from gpop.wifi / gpop.cellular = initial_bitrate|initial_resolution|
     * max_resolution|default_resolution and gpop.timeouts = connect|read (ms); empty (204) without them or when the
     * client's buildDate is this one's
     */
    private String gpop(String buildDate) {
        if (state.getProperty("gpop.wifi") == null && state.getProperty("gpop.cellular") == null
                || buildDate != null && Long.parseLong(buildDate) >= gpopBuildDate) return "";
        StringBuilder playback = new StringBuilder();
        for (String network : new String[]{"wifi", "cellular"}) {
            String value = state.getProperty("gpop." + network);
            if (value == null) continue;
            String[] f = value.split("\\|");
            playback.append('"').append(network).append("\":{\"initial_bitrate\":").append(f[0]).append(",\"initial_resolution\":")
                    .append(f[1]).append(",\"max_resolution\":").append(f[2]).append(",\"default_resolution\":").append(f[3]).append("},");
        }
        String[] timeouts = state.getProperty("gpop.timeouts", "8000|8000").split("\\|");
        playback.append("\"android\":{\"connection_timeout_ms\":").append(timeouts[0]).append(",\"read_timeout_ms\":").append(timeouts[1]).append('}');
        return "{\"buildDate\":" + gpopBuildDate + ",\"connection\":{\"apis\":{\"url\":\"\",\"ssl\":\"\"}},\"optional\":{\"1\":{\"playback\":{"
                + playback + "}}}}";
    }

    /** the play info of a VOD: its meta and two fixed-resolution files, or the API's error */
    private String playInfo(String videoId, String key) {
        String vod = state.getProperty("vod." + videoId);
        String error = key == null || key.isEmpty() ? "INVALID_KEY"
                : vod == null ? "NO_VIDEO" : state.getProperty("vod." + videoId + ".error");
        if (error != null && "dash".equals(state.getProperty("vod." + videoId + ".format"))) {
            return "<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\"><Error code=\"" + error + "\" message=\""
                    + error + " (" + xml(videoId) + ")\"/></MPD>\n";
        }
        if (error != null) {
            return "{\"errorCode\":\"" + error + "\",\"errorMessage\":\"" + error + " (" + json(videoId) + ")\"}";
        }
        if ("dash".equals(state.getProperty("vod." + videoId + ".format"))) return dashPlayInfo(videoId);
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
                + trackings(videoId) + thumbnails(videoId, seconds) + templateStreams(videoId, seconds) + loudness(videoId) + "}";
    }

    /** with vod.ID.loudness = MODE|TARGET: the play info's loudness normalization (its mode and target loudness) */
    private String loudness(String videoId) {
        String loudness = state.getProperty("vod." + videoId + ".loudness");
        if (loudness == null) return "";
        String[] fields = loudness.split("\\|");
        return ",\"externalFeature\":{\"loudnessNormalization\":{\"enable\":true,\"properties\":{\"mode\":\"" + json(fields[0])
                + "\",\"targetLoudness\":" + Float.parseFloat(fields[1]) + "}}}";
    }

    /**
     * with vod.ID.template = S: the VOD also as an HLS stream given as segment templates (its variants' segments of S
     * seconds, /vod-hls/{id}/seg-N.mp3, silent MP3): the player writes its playlists, which this server doesn't serve
     */
    private String templateStreams(String videoId, String seconds) {
        String segment = state.getProperty("vod." + videoId + ".template");
        if (segment == null) return "";
        String base = url() + "/vod-hls/" + json(videoId) + "/";
        List<String> durations = new ArrayList<>();
        for (double left = Double.parseDouble(seconds); left > 0; left -= Double.parseDouble(segment)) {
            durations.add(String.valueOf(Math.min(left, Double.parseDouble(segment))));
        }
        StringBuilder videos = new StringBuilder();
        for (int[] size : new int[][]{{640, 360}, {426, 240}}) {
            if (videos.length() > 0) videos.append(',');
            videos.append("{\"id\":\"").append(size[1]).append("P\",\"source\":\"").append(base).append(size[1])
                    .append(".m3u8\",\"template\":{\"type\":\"HLS\",\"body\":{\"version\":3,\"resolution\":\"")
                    .append(size[0]).append('x').append(size[1]).append("\",\"format\":\"seg-%d.mp3\",\"extInfos\":[")
                    .append(String.join(",", durations)).append("],\"mediaSequence\":0,\"bandwidth\":").append(size[1] * 2 + 128)
                    .append("}},\"encodingOption\":{\"id\":\"").append(size[1]).append("P\",\"name\":\"").append(size[1])
                    .append("P\",\"width\":").append(size[0]).append(",\"height\":").append(size[1]).append("}}");
        }
        return ",\"streams\":[{\"type\":\"HLS\",\"source\":\"" + base + "master.m3u8\",\"videos\":[" + videos + "]}]";
    }

    /**
     * with vod.ID.format = dash: the VOD's play info as an MPD (answered at /vod/dash/{id}.mpd too, its
     * Location): its id (the VOD information property), title, an audio representation, an English
     * subtitle (/media/subtitle-{id}-en.vtt) and, with reports = URL, a progress tracking after 1 s
     */
    private String dashPlayInfo(String videoId) {
        String[] fields = state.getProperty("vod." + videoId).split("\\|");
        String info = "urn:naver:vod:information:2019";
        String reports = state.getProperty("reports");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
                + " mediaPresentationDuration=\"PT" + (fields.length > 1 ? fields[1] : "1") + "S\" minBufferTime=\"PT1S\">\n"
                + " <ProgramInformation><Title>" + xml(fields[0]) + "</Title></ProgramInformation>\n"
                + " <Location>" + url() + "/vod/dash/" + xml(videoId) + ".mpd</Location>\n"
                + " <SupplementalProperty schemeIdUri=\"" + info + "\" value=\"" + xml(videoId) + "\"/>\n <Period>\n"
                + (reports == null ? "" : "  <EventStream schemeIdUri=\"" + info + "\" value=\"progress\" timescale=\"1\">"
                + "<Event presentationTime=\"1\" messageData=\"" + xml(reports + "/tracking/progress?videoId=" + videoId) + "\"/></EventStream>\n")
                + "  <AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\"><Representation id=\"audio\" codecs=\"mp4a.40.2\""
                + " bandwidth=\"128000\" audioSamplingRate=\"8000\"><BaseURL>" + url() + "/media/vod-" + xml(videoId) + ".mp4</BaseURL>"
                + "</Representation></AdaptationSet>\n"
                + "  <AdaptationSet contentType=\"text\" mimeType=\"text/vtt\" lang=\"en-US\"><Label>Garnotra</Label>"
                + "<Role schemeIdUri=\"urn:mpeg:dash:role:2011\" value=\"subtitle\"/><Representation id=\"text-en\" bandwidth=\"256\">"
                + "<BaseURL>" + url() + "/media/subtitle-" + xml(videoId) + "-en.vtt</BaseURL></Representation></AdaptationSet>\n"
                + " </Period>\n</MPD>\n";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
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

    /** with vod.ID.textad = alarm ms|display ms|text: the VOD's text ad, its link and logs at the report collector (reports) */
    private String textAd(String videoId) {
        String ad = state.getProperty("vod." + videoId + ".textad");
        if (ad == null) return "";
        String[] t = ad.split("\\|");
        String logs = state.getProperty("reports", url()) + "/adlog/";
        return ",\"text\":{\"alarm\":" + t[0] + ",\"display\":" + t[1] + ",\"text\":\"" + json(t.length > 2 ? t[2] : "") + "\",\"link\":\""
                + url() + "/media/cover-" + json(videoId) + ".png\",\"log\":\"" + logs + "click?videoId=" + json(videoId) + "\",\"events\":[{\"event\":\"creativeView\",\"url\":\""
                + logs + "creativeView?videoId=" + json(videoId) + "\"},{\"event\":\"close\",\"url\":\"" + logs + "close?videoId=" + json(videoId) + "\"}]}";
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

    /** with the state's reports = URL: a VOD's tracking calls there (vod.ID.trackings = event@seconds,...; by default start@0,progress@1) */
    private String trackings(String videoId) {
        String reports = state.getProperty("reports");
        if (reports == null) return "";
        long now = System.currentTimeMillis();
        StringBuilder calls = new StringBuilder();
        for (String call : state.getProperty("vod." + videoId + ".trackings", "start@0,progress@1").split(",")) {
            String[] event = call.split("@");
            calls.append(calls.length() == 0 ? "" : ",").append("{\"event\":\"").append(json(event[0])).append("\",\"offset\":")
                    .append(event[1]).append(",\"url\":\"").append(reports).append("/tracking/").append(json(event[0]))
                    .append("?videoId=").append(json(videoId)).append("\"}");
        }
        return ",\"trackings\":{\"default\":[" + calls + "]"
                // the QoE policy: a transaction of this request, quality logs after 1 s and at the end, errors at once
                + ",\"stat-policy\":[{\"event\":\"qoe\",\"type\":\"quality\",\"timeTable\":[1],\"url\":\"" + reports
                + "/qoe/quality\"},{\"event\":\"qoe\",\"type\":\"error\",\"url\":\"" + reports + "/qoe/error\"}]}"
                + ",\"tId\":\"" + Long.toString(now, 36) + "-" + json(videoId) + "\",\"transactionCreatedTime\":" + now;
    }

    /** a live's status: live.ID's, ENDED once its live.ID.ends seconds have passed */
    private String liveStatus(String liveId) {
        String ends = state.getProperty("live." + liveId + ".ends");
        long asked = ends == null ? 0L : liveAsked.computeIfAbsent(liveId, id -> System.currentTimeMillis());
        return ends != null && System.currentTimeMillis() - asked >= Long.parseLong(ends) * 1000L ? "ENDED"
                : state.getProperty("live." + liveId).split("\\|")[0];
    }

    /** a live's play info: its status, and while started its HLS stream with two video tracks */
    private String livePlayInfo(String liveId) {
        String[] fields = state.getProperty("live." + liveId).split("\\|");
        String status = liveStatus(liveId);
        String multiview = state.getProperty("live." + liveId + ".multiview");
        String protection = state.getProperty("live." + liveId + ".protection");
        String drm = state.getProperty("live." + liveId + ".drm");
        String media = !status.equals("STARTED") ? "[]"
                : "[{\"mediaId\":\"" + json(liveId) + "-hls\",\"protocol\":\"HLS\",\"path\":\"" + url() + "/live/"
                + json(liveId) + "/index.m3u8" + (protection == null ? "\"" : "?" + TOKEN_KEYS[0] + "=gda-" + json(liveId)
                + "\",\"contentProtection\":{\"algorithm\":\"" + json(protection) + "\"}") + (drm == null ? "" : ",\"drm\":\"" + json(drm) + "\"") + ",\"encodingTrack\":" + (multiview != null ? multiviewTracks(multiview)
                : "[{\"videoWidth\":640,\"videoHeight\":360,\"defaultBest\":true},{\"videoWidth\":426,\"videoHeight\":240}]") + "}]";
        if (multiview != null) media = media.substring(0, media.length() - 1) + "],\"multiview\":[" + multiviewTemplate(multiview) + "]";
        return "{\"meta\":{\"liveId\":\"" + json(liveId) + "\",\"videoId\":\"" + json(liveId) + "\",\"streamSeq\":"
                + liveId.hashCode() % 100000 + "},\"live\":{\"status\":\"" + status + "\",\"timeMachine\":" + (state.getProperty("live." + liveId + ".timemachine") != null) + "},"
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

    /** a live playlist: the six 2 s segments up to now (.ts ones on a secure live: its token goes on those) */
    private static String livePlaylist(String ext) {
        long last = System.currentTimeMillis() / 2000;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:")
                .append(last - 5).append('\n');
        for (long n = last - 5; n <= last; n++) m3u8.append("#EXTINF:2.0,\nseg-").append(n).append('.').append(ext).append('\n');
        return m3u8.toString();
    }

    /**
     * a live segment of timed metadata: MPEG-TS with one ID3 stream (PID 0x102) whose tag, at the segment's start
     * (its PTS), holds a private frame of the owner with the segment's time (ms, 8 bytes)
     */
    static byte[] metadataSegment(String owner, long n) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int cc = (int) (n % 16);
        byte[] pat = {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, 0x00, 0x01, (byte) 0xE1, 0x00};
        byte[] pmt = {0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00, (byte) 0xFF, (byte) 0xFF, (byte) 0xF0, 0x00,
                0x15, (byte) 0xE1, 0x02, (byte) 0xF0, 0x00};
        for (byte[] section : new byte[][]{pat, pmt}) {
            ByteBuffer b = ByteBuffer.allocate(section.length + 5).put((byte) 0).put(section);
            int crc = -1;
            for (byte x : section) {
                crc ^= (x & 0xFF) << 24;
                for (int k = 0; k < 8; k++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
            packet(out, section == pat ? 0 : 0x100, cc, b.putInt(crc).array());
        }
        byte[] ownerBytes = owner.getBytes(StandardCharsets.ISO_8859_1);
        int frame = ownerBytes.length + 1 + 8;
        ByteBuffer id3 = ByteBuffer.allocate(20 + frame).put("ID3".getBytes(StandardCharsets.US_ASCII)).put((byte) 4).putShort((short) 0)
                .putInt(synchsafe(10 + frame)).put("PRIV".getBytes(StandardCharsets.US_ASCII)).putInt(synchsafe(frame)).putShort((short) 0)
                .put(ownerBytes).put((byte) 0).putLong(n * 2000);
        long pts = n * 2 * 90000 % (1L << 33);
        ByteBuffer pes = ByteBuffer.allocate(14 + id3.capacity()).put(new byte[]{0, 0, 1, (byte) 0xBD}).putShort((short) (8 + id3.capacity()))
                .put(new byte[]{(byte) 0x84, (byte) 0x80, 5, (byte) (0x21 | ((pts >> 29) & 0x0E)), (byte) (pts >> 22),
                        (byte) (((pts >> 14) & 0xFE) | 1), (byte) (pts >> 7), (byte) (((pts << 1) & 0xFE) | 1)}).put(id3.array());
        packet(out, 0x102, cc, pes.array());
        // null packets: a stream of five or more packets reads as MPEG-TS
        packet(out, 0x1FFF, 0, new byte[0]);
        packet(out, 0x1FFF, 0, new byte[0]);
        return out.toByteArray();
    }

    /** one 188-byte TS packet of a payload that starts in it, stuffed with an adaptation field */
    private static void packet(java.io.ByteArrayOutputStream out, int pid, int cc, byte[] payload) {
        int stuffing = 184 - payload.length;
        out.write(0x47);
        out.write((pid == 0x1FFF ? 0 : 0x40) | pid >> 8);
        out.write(pid & 0xFF);
        out.write(0x30 | cc);
        out.write(stuffing - 1);
        if (stuffing > 1) out.write(0);
        for (int i = 2; i < stuffing; i++) out.write(0xFF);
        out.write(payload, 0, payload.length);
    }

    private static int synchsafe(int n) {
        return (n & 0x7F) | (n & 0x3F80) << 1 | (n & 0x1FC000) << 2 | (n & 0xFE00000) << 3;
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
