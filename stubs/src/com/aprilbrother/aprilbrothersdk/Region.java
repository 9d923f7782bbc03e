// Stand-in for the AprilBrother beacon SDK (not served by any registry here): only the members this app calls.
package com.aprilbrother.aprilbrothersdk;

/**
 * Which beacons a ranging covers: proximity UUID, major and minor; null matches any value. The
 * stand-in's beacons have names only, so every region matches them all.
 */
public class Region {

    private final String identifier;
    private final String proximityUUID;
    private final Integer major;
    private final Integer minor;

    public Region(String identifier, String proximityUUID, Integer major, Integer minor) {
        this.identifier = identifier;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String toString() {
        return "Region[" + identifier + ", " + proximityUUID + ", " + major + ", " + minor + "]";
    }
}
