/*
 * Stand-in for the telnovan gateway: the HTTP server behind TelnoVanHttpService's
 * /telnovan/gateway/*.htm URLs, which cannot be had. For tests and example runs only; it listens on
 * a loopback port.
 * It takes form POSTs, verifies signatureInfo against the other non-empty parameters (sorted
 * key=value joined by '&', as WLTBaseService signs them) with the signer's certificate, and answers
 * the JSON the service's StringResponseHandler reads: {"errorCode":"SUCCESS"|"FAIL",
 * "failureDetails":...,"reqNo":<the request's reqNo>}.
 */
package com.telnovan.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telnovan.client.dto.base.BaseResponseParameters;
import com.telnovan.client.http.ResponseHandlerHelper;
import com.telnovan.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TelnovanGatewayServer {

	private final HttpServer server;
	private final X509Certificate signerCertificate;
	/** path and form parameters of every request taken, in arrival order */
	private final List<Map.Entry<String, Map<String, String>>> received = new CopyOnWriteArrayList<>();
	/** errorCode answered to each of them */
	private final List<String> answers = new CopyOnWriteArrayList<>();

	public TelnovanGatewayServer(X509Certificate signerCertificate) throws IOException {
		this.signerCertificate = signerCertificate;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/telnovan/gateway/", this::handle);
		server.start();
	}

	/** the gateway host, e.g. http://127.0.0.1:PORT */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public List<Map.Entry<String, Map<String, String>>> received() {
		return received;
	}

	public List<String> answers() {
		return answers;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (!"POST".equals(exchange.getRequestMethod()) || !path.endsWith(".htm")) {
			reply(exchange, 404, "not found");
			return;
		}
		Map<String, String> params = new TreeMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		received.add(Map.entry(path, params));
		String failure = verify(params);
		JSONObject answer = new JSONObject(true);
		answer.put("errorCode", failure == null ? BaseResponseParameters.SUCCESS : BaseResponseParameters.FAIL);
		answer.put("failureDetails", failure);
		answer.put("reqNo", params.get("reqNo"));
		answers.add(answer.getString("errorCode"));
		reply(exchange, 200, answer.toJSONString());
	}

	/** null when the signature holds, else why not */
	private String verify(Map<String, String> params) {
		String signature = params.get("signatureInfo");
		if (signature == null) {
			return "signatureInfo missing";
		}
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue().isEmpty() || e.getKey().equalsIgnoreCase("signatureInfo")
					|| e.getKey().equalsIgnoreCase("signatureAlgorithm")) {
				continue;
			}
			signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		try {
			return ResponseHandlerHelper.verifySign(params.get("signatureAlgorithm"), signature,
					signed.toString().getBytes(StandardCharsets.UTF_8), signerCertificate) ? null : "signatureInfo does not verify";
		} catch (Exception e) {
			return "signatureInfo does not verify: " + e;
		}
	}

	private static void reply(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
