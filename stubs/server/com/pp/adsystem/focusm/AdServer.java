// Stand-in for the FocusM ad server, which can't be had: a plain HTTP server on 127.0.0.1 for tests.
// start() points Java's proxy settings (http.proxyHost, http.proxyPort) at it, so the app's ad URLs
// reach it as the code writes them; close() clears them. It answers adXmlNew2.asp with the body it
// is given, serves the image bytes it is given at their URLs, answers adDownCheckNew.asp and
// install.asp with "OK", anything else with 404, and keeps each request's query.
package com.pp.adsystem.focusm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdServer implements Closeable {
	private final HttpServer http;
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final List<String> requests = new CopyOnWriteArrayList<String>();

	private AdServer(HttpServer http) {
		this.http = http;
		files.put("/xml/adDownCheckNew.asp", "OK".getBytes(StandardCharsets.UTF_8));
		files.put("/xml/install.asp", "OK".getBytes(StandardCharsets.UTF_8));
	}

	public static AdServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		AdServer server = new AdServer(http);
		http.createContext("/", server::answer);
		http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
		return server;
	}

	/** Answers the ad request with one ITEM of these fields, given as name, value, name, value... */
	public void item(String... fields) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ADLIST><ITEM>");
		for (int i = 0; i < fields.length; i += 2)
			xml.append('<').append(fields[i]).append('>').append(fields[i + 1])
					.append("</").append(fields[i]).append('>');
		body(xml.append("</ITEM></ADLIST>").toString());
	}

	/** Answers the ad request with this body. */
	public void body(String xml) {
		files.put("/xml/adXmlNew2.asp", xml.getBytes(StandardCharsets.UTF_8));
	}

	/** Serves these bytes at this URL's path. */
	public void image(String url, byte[] bytes) {
		files.put(URI.create(url).getPath(), bytes);
	}

	/** The queries of the requests for the page whose path ends with this name, oldest first. */
	public List<String> reports(String page) {
		List<String> queries = new ArrayList<String>();
		for (String request : requests)
			if (request.startsWith(page + "?"))
				queries.add(request.substring(page.length() + 1));
		return queries;
	}

	/** Stops answering; the proxy settings stay, so the app finds no server. */
	public void stop() {
		http.stop(0);
	}

	@Override
	public void close() {
		stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		requests.add(path.substring(path.lastIndexOf('/') + 1) + "?" + uri.getRawQuery());
		byte[] bytes = files.get(path);
		exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
		if (bytes != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}
}
