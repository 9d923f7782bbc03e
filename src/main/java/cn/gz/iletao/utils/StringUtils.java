package cn.gz.iletao.utils;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Compares two dotted version names part by part as numbers ("1.3.10" is above "1.3.7"); digits
     * after a part's first non-digit are ignored and a missing part counts as 0.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String sa = i < pa.length ? pa[i].trim().replaceAll("\\D.*$", "") : "";
            String sb = i < pb.length ? pb[i].trim().replaceAll("\\D.*$", "") : "";
            long x = sa.length() > 0 ? Long.parseLong(sa) : 0;
            long y = sb.length() > 0 ? Long.parseLong(sb) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }
}
