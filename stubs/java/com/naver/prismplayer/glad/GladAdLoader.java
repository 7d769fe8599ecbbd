// Stand-in for the GLAD ad module, which cannot be had: the class the player's glad/GladAdLoader.kt loads by name
// (createLoader(AdSettings2)) as the media's ad collection. An ad request asks the request's ad tag (the media's
// advertise url, with the settings' platform and the request's custom params) for one ad, {"advertiser", "media",
// "duration"} (the media-API stand-in answers it); it then tells the player to pause the content, shows its label in
// the ad container ("AD <advertiser> <seconds> s"), plays the ad's media on the player's VideoAdPlayer and, when it
// ends or fails, removes the label and resumes the content. A failed request resumes the content at once. A GLAD ad
// without an ad tag asks the module's ad server, the system property glad.adServer (the media-API stand-in's /ad/).
// An ad answer's "text" (a text ad: alarm and display ms, text, link, log and tracking events) is told as AD_META_LOADED.
package com.naver.prismplayer.glad;

import adplayer.VideoAdPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import com.naver.prismplayer.videoadvertise.AdData;
import com.naver.prismplayer.videoadvertise.AdEvent;
import com.naver.prismplayer.videoadvertise.AdRequest;
import com.naver.prismplayer.videoadvertise.AdSettings2;
import com.naver.prismplayer.videoadvertise.AdStreamEvent;
import com.naver.prismplayer.videoadvertise.VideoAdCollection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GladAdLoader implements VideoAdCollection {
    private final AdSettings2 settings;
    private final Handler main = new Handler(Looper.getMainLooper());

    public GladAdLoader(AdSettings2 settings) {
        this.settings = settings;
    }

    @Override
    public boolean hasFeature(int feature) {
        return false;
    }

    @Override
    public void requestAds(AdRequest request, Function1<? super AdEvent, Unit> listener) {
        AdStreamEvent info = request.getAdInfo();
        String adTag = request.getAdTagUri();
        // a GLAD ad without a request's address (GladWrappingLoader's): the module's own ad server, by the video's id
        Object vid = info == null ? null : info.getCustomParams().get("vid");
        if (adTag == null && vid != null && System.getProperty("glad.adServer") != null) adTag = System.getProperty("glad.adServer") + vid;
        if (adTag == null) {
            fire(listener, AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
            return;
        }
        Uri.Builder tag = Uri.parse(adTag).buildUpon().appendQueryParameter("platform", settings.getAdPlatform());
        if (info != null) {
            for (Map.Entry<String, ?> param : info.getCustomParams().entrySet()) tag.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        String url = tag.build().toString();
        new Thread(() -> {
            try {
                JSONObject ad = new JSONObject(get(url));
                main.post(() -> play(request, ad, listener));
            } catch (Exception e) {
                main.post(() -> fire(listener, AdEvent.AdEventType.CONTENT_RESUME_REQUESTED));
            }
        }, "GladAdLoader").start();
    }

    private void play(AdRequest request, JSONObject ad, Function1<? super AdEvent, Unit> listener) {
        fire(listener, AdEvent.AdEventType.LOADED);
        // the media's text ad (the ad's "text"), shown by the player's UI at its alarm time in the content
        JSONObject text = ad.optJSONObject("text");
        if (text != null) {
            List<AdData.TrackingEvent> events = new ArrayList<>();
            JSONArray list = text.optJSONArray("events");
            for (int i = 0; list != null && i < list.length(); i++) events.add(new AdData.TrackingEvent(list.optJSONObject(i).optString("event"), list.optJSONObject(i).optString("url")));
            listener.invoke(new AdEvent(AdEvent.AdEventType.AD_META_LOADED, new AdData("TEXT", text.optLong("alarm"), text.optLong("display"),
                    text.optString("text"), text.optString("link"), text.optString("log"), events)));
        }
        fire(listener, AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        ViewGroup container = request.getAdDisplayContainer().getAdContainer();
        TextView label = new TextView(container.getContext());
        label.setText("AD " + ad.optString("advertiser") + " " + ad.optLong("duration") / 1000 + " s");
        container.addView(label);
        VideoAdPlayer player = request.getVideoAdPlayer();
        player.addCallback(new VideoAdPlayer.Callback() {
            @Override
            public void onEnded() {
                done(AdEvent.AdEventType.COMPLETED);
            }

            @Override
            public void onError() {
                done(null);
            }

            private void done(AdEvent.AdEventType type) {
                player.removeCallback(this);
                container.removeView(label);
                if (type != null) fire(listener, type);
                fire(listener, AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
            }
        });
        player.loadAd(ad.optString("media"));
        player.playAd();
        fire(listener, AdEvent.AdEventType.STARTED);
    }

    private static void fire(Function1<? super AdEvent, Unit> listener, AdEvent.AdEventType type) {
        listener.invoke(new AdEvent(type));
    }

    private String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout((int) settings.getTimeoutMs());
        connection.setReadTimeout((int) settings.getTimeoutMs());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
