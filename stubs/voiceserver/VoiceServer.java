/*
 * Stand-in for the app's voice server (its hosts can't be reached from here): a small HTTP file
 * server over a folder. A GET for /a/b.mp3, also in proxy form (GET http://host/a/b.mp3), answers
 * the file <folder>/a/b.mp3, else 404. The app reaches it through the JVM's proxy settings
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so no URL in the app changes.
 * By hand: java -cp target/classes voiceserver.VoiceServer <port> <folder>
 */
package voiceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class VoiceServer {
	private final HttpServer server;
	private int requestCount;

	public VoiceServer(int port, File folder) throws IOException {
		final Path root = folder.toPath().toAbsolutePath().normalize();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				synchronized (VoiceServer.this) {
					requestCount++;
				}
				Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
				if (!exchange.getRequestMethod().equals("GET") || !file.startsWith(root) || !Files.isRegularFile(file)) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.sendResponseHeaders(200, Files.size(file));
					OutputStream body = exchange.getResponseBody();
					Files.copy(file, body);
					body.close();
				}
				exchange.close();
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public synchronized int getRequestCount() {
		return requestCount;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		VoiceServer server = new VoiceServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + args[1] + " on 127.0.0.1:" + server.getPort());
	}
}
