package cn.gz.iletao;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.gz.iletao";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "1.3.7";
  /** The app's server (API, H5 pages, media, semantic parser): this machine, where the stand-in server listens. */
  public static final String SERVER = System.getProperty("iletao.server", "http://127.0.0.1:18080");
}
