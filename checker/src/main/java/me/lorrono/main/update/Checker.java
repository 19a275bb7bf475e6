package me.lorrono.main.update;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Checker {
	// True when the newest version of resource id differs from version; false when it is the same or no answer comes.
	public static boolean needUpdate(String id, String version) {
		// The update API's address, before the resource ID, is SpigotMC's unless the system property checker.url is set.
		String api = System.getProperty("checker.url", "https://api.spigotmc.org/legacy/update.php?resource=");
		try (InputStream in = new URL(api + id).openStream()) {
			return !new String(in.readAllBytes()).equals(version);
		} catch (IOException e) {
			return false;
		}
	}
}
