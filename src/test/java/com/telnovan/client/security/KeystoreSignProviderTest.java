/*
 * Creates a real PKCS12 keystore with the JDK's keytool and checks KeystoreSignProvider against
 * it. A signature made with the stored key must verify with the stored certificate through
 * ResponseHandlerHelper.verifySign and fail for changed data. The provider must work with the
 * alias given or left null, and an unknown alias must make its constructor throw
 * GeneralSecurityException.
 */
package com.telnovan.client.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnovan.client.http.ResponseHandlerHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KeystoreSignProviderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Makes a PKCS12 keystore (RSA key + self-signed certificate, alias "signer") with keytool; returns the certificate. */
	public static X509Certificate makeKeystore(File p12, String password) throws Exception {
		// keytool comes from java.home, so the JDK running the tests makes the keystore. Store and
		// key share one password, and the certificate is valid for 2 days.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
				p12.getPath(), "-storetype", "PKCS12", "-storepass", password, "-keypass", password, "-alias", "signer",
				"-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=signer", "-validity", "2").inheritIO().start();
		// Exit code 0 is required before the file is read; otherwise load would meet a missing or
		// partial keystore.
		assertEquals(0, p.waitFor());
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(p12)) {
			ks.load(in, password.toCharArray());
		}
		return (X509Certificate) ks.getCertificate("signer");
	}

	@Test
	public void signsWithTheKeystoreKeyAndVerifiesWithItsCertificate() throws Exception {
		File p12 = new File(tmp.getRoot(), "k.p12");
		X509Certificate cert = makeKeystore(p12, "pw1234");
		char[] pw = "pw1234".toCharArray();
		byte[] data = "a=1&b=2".getBytes(StandardCharsets.UTF_8);

		// The alias is null here; signer is the only entry the keystore holds.
		String sign = new KeystoreSignProvider("PKCS12", p12.getPath(), pw, null, pw).sign(data, StandardCharsets.UTF_8);
		assertTrue(ResponseHandlerHelper.verifySign("RSA", sign, data, cert));
		// Changing b=2 to b=3 must break verification.
		assertFalse(ResponseHandlerHelper.verifySign("RSA", sign, "a=1&b=3".getBytes(StandardCharsets.UTF_8), cert));
		// named alias gives the same key
		String named = new KeystoreSignProvider("PKCS12", p12.getPath(), pw, "signer", pw).sign(data, StandardCharsets.UTF_8);
		assertTrue(ResponseHandlerHelper.verifySign("RSA", named, data, cert));
		try {
			new KeystoreSignProvider("PKCS12", p12.getPath(), pw, "nobody", pw);
			throw new AssertionError("unknown alias accepted");
		} catch (GeneralSecurityException expected) {
		}
	}
}
