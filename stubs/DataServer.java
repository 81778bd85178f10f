// Stand-in for the game's data server: serves the files of one folder over HTTP on 127.0.0.1 at a
// free port, and points the BlueSkies.data setting at it.
package com.SelteRa.BlueSkies;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

final class DataServer
{
	static HttpServer serve(final File folder) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile())
			{
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			else
			{
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("BlueSkies.data", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		return server;
	}
}
