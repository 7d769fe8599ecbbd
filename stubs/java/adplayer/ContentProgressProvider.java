// Stand-in for the ad SDK's content progress interface: where the content is (ms), for the ad module's schedule.
package adplayer;

public interface ContentProgressProvider {
    long getContentPositionMs();
}
