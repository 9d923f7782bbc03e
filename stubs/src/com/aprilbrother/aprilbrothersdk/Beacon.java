// Stand-in for the AprilBrother beacon SDK (not served by any registry here): only the members this app calls.
package com.aprilbrother.aprilbrothersdk;

/** One beacon seen by a scan. */
public class Beacon {

    private final String name;

    public Beacon(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Beacon[" + name + "]";
    }
}
