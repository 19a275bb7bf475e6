// Stand-in for SpigotMC's update API on localhost: started with a port and ID=VERSION pairs, answers ?resource=ID.
package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;

import com.sun.net.httpserver.HttpServer;

public class UpdateApi {
	public static HttpServer start(int port, String... pairs) throws IOException {
		Map<String, String> versions = new HashMap<>();
		for (String pair : pairs) {
			versions.put(pair.split("=")[0], pair.split("=")[1]);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			byte[] version = versions.getOrDefault(String.valueOf(exchange.getRequestURI().getQuery()).replace("resource=", ""), "").getBytes();
			exchange.sendResponseHeaders(version.length == 0 ? 404 : 200, 0);
			exchange.getResponseBody().write(version);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
	}
}
