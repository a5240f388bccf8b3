package cmoney.com.mroptions;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.privovio.mroptions";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 61;
  public static final String VERSION_NAME = "1.2.3";
  public static final String BUILD_TIMESTAMP = "2021.03.25.10.00";
}
