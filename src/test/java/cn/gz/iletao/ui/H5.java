package cn.gz.iletao.ui;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import standin.Store;

/**
 * The H5 pages as the WebView would show them: under Robolectric it loads nothing, so the page it was
 * told to load is fetched from the stand-in and a tapped link is handed to the page's WebViewClient.
 */
final class H5 {
    /**
     * Matches only links written exactly as <a href="...">label</a>: double-quoted href, no other
     * attributes, and a label with no tags inside.
     */
    private static final Pattern HREF = Pattern.compile("<a href=\"([^\"]*)\">([^<]*)</a>");

    private H5() {
    }

    /** The page each WebView last loaded (its later javascript: calls run on that page). */
    private static final Map<WebView, String> PAGES = new WeakHashMap<>();

    /** The links of the page the WebView shows, as {href, label}. */
    static List<String[]> links(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        // A javascript: call runs on the page already shown, so the page this WebView last loaded
        // is fetched again.
        if (url.startsWith("javascript:")) {
            url = PAGES.get(view);
        } else {
            PAGES.put(view, url);
        }
        // The JSON in a data= query holds braces and quotes, so they are percent-encoded before
        // the request, e.g. data={"uuid":"u1"} is sent as data=%7B%22uuid%22:%22u1%22%7D.
        url = url.replace("{", "%7B").replace("}", "%7D").replace("\"", "%22");
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String[]> links = new ArrayList<>();
        Matcher m = HREF.matcher(html);
        while (m.find()) {
            // &amp; is decoded last, so an escaped "&amp;quot;" comes out as the text "&quot;" and
            // not as a quote.
            links.add(new String[]{m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&amp;", "&"), m.group(2)});
        }
        return links;
    }

    /** Taps the first link of the page whose href holds {@code part} (e.g. "\"cmd\":10001"). */
    static boolean tap(WebView view, String part) throws Exception {
        for (String[] link : links(view)) {
            if (link[0].contains(part)) {
                // Only the first matching link is tapped, and its decoded href is what the
                // WebViewClient receives.
                return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link[0]);
            }
        }
        // A page without such a link fails the test.
        throw new AssertionError("no link with " + part + " on " + shadowOf(view).getLastLoadedUrl());
    }

    static String cmd(int cmd) {
        return "\"cmd\":" + cmd;
    }

    /** A user the stand-in knows, signed in on the app. */
    static Role signIn(ServerRule server) {
        // The server's user and the app's role share the uuid "u-h5", so pages asked for with
        // data={"uuid":"u-h5"} find this user.
        server.server.store.users.put("u-h5", Store.map("uuid", "u-h5", "nickname", "小乐"));
        Role role = new Role();
        role.setUuid("u-h5");
        role.setNickname("小乐");
        BaseApplication.setRole(role);
        return role;
    }
}
