// Stand-in for the ad SDK's player interface (the ad module is not to be had): what the ad module stand-in
// (com.naver.prismplayer.glad.GladAdLoader) calls on the player that plays its ads.
package adplayer;

public interface VideoAdPlayer {
    /** loads the ad media at url; then playAd plays it */
    void loadAd(String url);

    void playAd();

    void stopAd();

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    interface Callback {
        void onEnded();

        void onError();
    }
}
