// Stand-in for a cast device (a TV on the network), which cannot be had here: a cast provider whose scan finds
// the one device it is made with and whose device, once selected, reports that it casts until it is unselected.
// Selecting and unselecting change its casting state and raise CastEvent.Reset, as a session starting or ending
// would; what plays on it is the remote player stand-in its player factory makes (RemotePlayerStandIn).
package standin.cast;

import com.naver.prismplayer.player.cast.CastEvent;
import com.naver.prismplayer.player.cast.CastProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public final class CastDeviceStandIn implements CastProvider {
    private final CastDevice device;
    private final Map<String, CastDevice> devices = new HashMap<>();
    private CastDevice selected;
    private CastEventListener listener;

    public CastDeviceStandIn(String id, String name) {
        device = new CastDevice(id, name);
    }

    @Override public Map<String, CastDevice> getDevices() { return Collections.unmodifiableMap(devices); }

    @Override public CastDevice getSelectedDevice() { return selected; }

    @Override public CastEventListener getEventListener() { return listener; }

    @Override public void setEventListener(CastEventListener eventListener) { listener = eventListener; }

    @Override public void start() { devices.put(device.getId(), device); }

    @Override public void stop() { devices.clear(); }

    /** The selected device's player: the remote player stand-in. */
    @Override public com.naver.prismplayer.player.Player2.EventListener getPlayerFactory() { return RemotePlayerStandIn.FACTORY; }

    @Override public void selectDevice(CastDevice castDevice) {
        if (selected != null) {
            selected.getCastingState().setValue(false);
            selected.setSelection(new Pair<>(false, 0L));
        }
        selected = castDevice;
        if (castDevice != null) {
            castDevice.getCastingState().setValue(true);
            castDevice.setSelection(new Pair<>(true, System.currentTimeMillis()));
        }
        if (listener != null) listener.onCastEvent(new CastEvent.Reset());
    }
}
