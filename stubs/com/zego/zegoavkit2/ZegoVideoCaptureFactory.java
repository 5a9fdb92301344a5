// Stand-in for the Zego media-player / external-capture part of the Zego SDK (com.zego.zegoavkit2), which no public
// registry serves and whose native library cannot load on the JVM: the members this app calls.
package com.zego.zegoavkit2;

/**
 * Base of an external video source, registered with ZegoExternalVideoCapture.setVideoCaptureFactory. The stand-in
 * has no capture pipeline, so it asks nothing of its subclasses.
 */
public abstract class ZegoVideoCaptureFactory {
}
