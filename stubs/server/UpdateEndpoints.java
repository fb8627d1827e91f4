/*
 * Stand-in for the attendance server's update files (part of the AttendanceServer stand-in): the version file
 * (Version.txt, a properties file naming the APK and the version offered) and that APK, a small placeholder file
 * the stand-in makes itself (not an app). Files are looked up by name, as in the server's downloads folder.
 */
package server;

public class UpdateEndpoints {

    public static final String APK = "silprodabas.apk";

    /** The version the server offers. */
    public volatile String version = "3.8";

    static void register(AttendanceServer server) {
        UpdateEndpoints area = server.update;
        server.add("Version.txt", request -> "Filename=" + APK + "\nVersion=" + area.version + "\n");
        server.add(APK, request -> "Placeholder APK of version " + area.version + ", made by the attendance server stand-in\n");
    }
}
