/*
 * Starts a JDK HttpServer on a loopback port for the whole class and sends it requests through
 * HttpClientUtil.get(), each built by request() with one parameter. The server echoes the method,
 * query and body, so each test can see where parameters were placed and check the string, byte,
 * file and custom-handler result paths. Other tests check that method names ignore case, that
 * other methods are refused, and how a non-2xx status is reported.
 */
package com.telnovan.client.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.telnovan.apache.http.client.HttpResponseException;
import com.telnovan.client.GatewayClientException;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpClientUtilTest {

	private static HttpServer server;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Test server: /{status}/text echoes "METHOD|query|body"; /{status}/framed wraps that echo in the 4-byte length + JSON block format; a trailing /chunked sends no Content-Length, one byte a chunk. */
	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system choose; the port is read back through server.getAddress().
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// path[0] is the empty piece before the leading slash, so path[1] is the status,
			// path[2] the body kind, and any fourth piece makes the reply chunked.
			String[] path = ex.getRequestURI().getPath().split("/");
			String query = ex.getRequestURI().getRawQuery();
			byte[] echo = (ex.getRequestMethod() + "|" + (query == null ? "" : query) + "|"
					+ new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			byte[] body = echo;
			if (path[2].equals("framed")) {
				byte[] params = "{\"signatureAlgorithm\":\"RSA\",\"signatureInfo\":\"c2ln\"}".getBytes(StandardCharsets.UTF_8);
				// The JSON block is 51 bytes, so the 4-byte prefix is 00 00 00 33 and the reader
				// must take it big-endian. The echo follows the block.
				body = new byte[4 + params.length + echo.length];
				body[3] = (byte) params.length;
				System.arraycopy(params, 0, body, 4, params.length);
				System.arraycopy(echo, 0, body, 4 + params.length, echo.length);
			}
			// A length of 0 makes HttpServer use chunked encoding with no Content-Length;
			// otherwise the exact length is sent.
			ex.sendResponseHeaders(Integer.parseInt(path[1]), path.length > 3 ? 0 : body.length);
			try (OutputStream out = ex.getResponseBody()) {
				// In chunked mode every byte is written and flushed alone, so the client receives
				// many one-byte chunks.
				int chunk = path.length > 3 ? 1 : body.length;
				for (int i = 0; i < body.length; i += chunk) {
					out.write(body, i, chunk);
					out.flush();
				}
			}
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static HttpRequest request(String method, String path, String key, String value) {
		// Targets this server with UTF-8 as the charset and one parameter.
		HttpRequest req = new HttpRequest("http://127.0.0.1:" + server.getAddress().getPort() + path, "UTF-8");
		req.setMethod(method);
		req.setParameters(Collections.singletonMap(key, value));
		return req;
	}

	@Test
	public void getPostAndDeleteSendTheirParametersAndGiveStringBytesOrFile() throws Exception {
		HttpClientUtil http = HttpClientUtil.get();
		// GET puts the parameter in the query, form-encoded so the space becomes +, and sends an
		// empty body.
		assertEquals("GET|a=1+2|", http.requestWithStringResult(request("GET", "/200/text", "a", "1 2"), 1, false));
		// POST sends it in the body instead, with & encoded as %26.
		assertArrayEquals("POST||b=x%26y".getBytes(StandardCharsets.UTF_8),
				http.requestWithBytesResult(request("POST", "/200/text", "b", "x&y"), 1, false));
		File file = new File(tmp.getRoot(), "down.txt");
		// The body is written to the given file, and that same file is returned.
		assertEquals(file, http.requestWithFileResult(request("DELETE", "/200/text", "c", "3"), file, 1, false));
		assertEquals("DELETE||c=3", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void framedHandlersReadLengthAndParamsBlockOrTake288BodyWhole() throws Exception {
		// The reader splits off the JSON block by its length prefix: its fields become the
		// signature values, and the rest becomes the business parameters.
		BaseHttpResponse framed = HttpClientUtil.get().requestWithCustomObjectResult(
				request("POST", "/200/framed", "d", "4"), 1, false, new BaseHttpResponseHandler());
		assertEquals("RSA", framed.getSignatureAlgorithm());
		assertEquals("c2ln", framed.getSignatureInfo());
		assertEquals("POST||d=4", framed.getBizParametersAsString());
		BaseHttpResponse unknownLength = HttpClientUtil.get().requestWithCustomObjectResult(
				request("POST", "/200/framed/chunked", "d", "5"), 1, false, new BaseHttpResponseHandler());
		assertEquals("POST||d=5", unknownLength.getBizParametersAsString());

		File zip = new File(tmp.getRoot(), "params.zip");
		// The JSON block comes back as the string result, and the bytes after it are written to
		// the given file.
		ParamsAndFileHttpResponse withFile = HttpClientUtil.get().requestWithCustomObjectResult(
				request("POST", "/200/framed", "g", "7"), 1, false, new ParamsAndZipFileResponseHandler(zip));
		assertEquals("{\"signatureAlgorithm\":\"RSA\",\"signatureInfo\":\"c2ln\"}", withFile.getStringResult());
		assertEquals(zip, withFile.getDownlaodFile());
		assertEquals("POST||g=7", new String(Files.readAllBytes(zip.toPath()), StandardCharsets.UTF_8));

		// Status 288 is taken as unframed: the whole body is business parameters and no signature
		// is read.
		BaseHttpResponse custom = HttpClientUtil.get().requestWithCustomObjectResult(
				request("POST", "/288/text", "e", "5"), 1, false, new BaseHttpResponseHandler());
		assertNull(custom.getSignatureInfo());
		assertEquals("POST||e=5", custom.getBizParametersAsString());
	}

	@Test
	public void methodNamesIgnoreCaseAndAnyOtherMethodIsRefused() throws Exception {
		// Lower-case "get" is sent as GET.
		assertEquals("GET|h=8|", HttpClientUtil.get().requestWithStringResult(request("get", "/200/text", "h", "8"), 1, false));
		try {
			// PUT ends in a GatewayClientException whose cause is an IllegalArgumentException.
			HttpClientUtil.get().requestWithStringResult(request("PUT", "/200/text", "i", "9"), 1, false);
			throw new AssertionError("PUT sent");
		} catch (GatewayClientException e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}

	@Test
	public void non2xxStatusBecomesGatewayClientException() throws Exception {
		try {
			// The cause carries status 503, and its message ends with a colon and the response
			// body.
			HttpClientUtil.get().requestWithBytesResult(request("POST", "/503/text", "f", "6"), 1, false);
			throw new AssertionError("no exception");
		} catch (GatewayClientException e) {
			assertEquals(503, ((HttpResponseException) e.getCause()).getStatusCode());
			assertTrue(e.getCause().getMessage().endsWith(":POST||f=6"));
		}
	}
}
