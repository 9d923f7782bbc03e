// Stand-in for AndroidSweetSheet (com.mingle, not served by any registry here): only the members this app calls.
package com.mingle.entity;

/** One entry of a SweetSheet menu: picture url, caption, and the app's own name/cost values. */
public class MenuEntity {
    public String url;
    public String title;
    public String name;
    public int cost;
}
