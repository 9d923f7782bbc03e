// Stand-in for the TuSDK image/camera SDK (not served by any registry here): only the members this app calls.
package org.lasque.tusdk.impl.components.camera;

/** Camera component options. The app only declares fields of this type and never configures one. */
public class TuCameraOption {
}
