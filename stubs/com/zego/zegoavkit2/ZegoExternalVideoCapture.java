// Stand-in for the Zego media-player / external-capture part of the Zego SDK (com.zego.zegoavkit2), which no public
// registry serves and whose native library cannot load on the JVM: the members this app calls.
package com.zego.zegoavkit2;

import java.util.HashMap;
import java.util.Map;

public final class ZegoExternalVideoCapture {
    private static final Map<Integer, ZegoVideoCaptureFactory> FACTORIES = new HashMap<>();

    /** Registers (or, with null, removes) the external video source of a publish channel. */
    public static synchronized void setVideoCaptureFactory(ZegoVideoCaptureFactory factory, int channelIndex) {
        // The factory is only stored here and never called, whereas the real SDK hands it to its
        // native engine, which captures through it.
        if (factory == null) FACTORIES.remove(channelIndex); else FACTORIES.put(channelIndex, factory);
    }
}
