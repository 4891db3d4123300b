/*
 * Drives LoginFrame through Gui against a live MySQL server, checking the default form, values
 * loaded from a saved login file, saving after a successful login, and error dialogs after failed
 * ones. The saved login lives in cnt.ini in the working directory; it is deleted before each test,
 * so each starts from the defaults, and all windows are disposed after each test. Saved values are
 * DES-encrypted hex under the keys SD, AD and PD.
 */
package com.fenreria.toolkit.entity.mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.calridor.io.ConfigReader;
import com.calridor.io.FileWriter;
import com.calridor.toolkit.CharsetToolkit;

public class LoginFrameTest {
	/**
	 * A relative path, so it resolves against the working directory, where the test expects the
	 * frame to read and write its saved login.
	 */
	private final File cnt = new File("cnt.ini");

	@Before
	public void noSavedLogin() {
		cnt.delete();
	}

	@After
	public void closeWindows() throws Exception {
		Gui.disposeAll();
	}

	/**
	 * Uses the frame's own key, so the test's values match what LoginFrame saves and can decrypt.
	 */
	private static String encrypt(String text) {
		return CharsetToolkit.doDESEncrypt(LoginFrame.DES_KEY, text);
	}

	@Test
	public void opensWithDefaultsThenWithSavedValues() throws Exception {
		LoginFrame login = Gui.start();
		assertEquals("登录到MySQL", login.getTitle());
		assertEquals("127.0.0.1:3306", Gui.onEdt(() -> login.serverInput.getText()));
		assertEquals("root", Gui.onEdt(() -> login.accountInput.getText()));
		assertEquals("", Gui.onEdt(() -> new String(login.passwordInput.getPassword())));
		Gui.disposeAll();

		// The ciphertext is hex, so the "=", space and non-ASCII character of the password never
		// reach the file's key=value split; reading them back checks the UTF-8 round trip through
		// DES.
		FileWriter.writeFile(cnt, "SD=" + encrypt("db.example:3307") + "\r\nAD=" + encrypt("reader") + "\r\nPD=" + encrypt("p=ss 密") + "\r\n");
		LoginFrame saved = Gui.start();
		assertEquals("db.example:3307", Gui.onEdt(() -> saved.serverInput.getText()));
		assertEquals("reader", Gui.onEdt(() -> saved.accountInput.getText()));
		assertEquals("p=ss 密", Gui.onEdt(() -> new String(saved.passwordInput.getPassword())));
	}

	@Test
	public void loginOpensMainWindowAndSavesEncrypted() throws Exception {
		LoginFrame login = Gui.start();
		Gui.type(login, Gui.SERVER, Gui.PASSWORD);
		Gui.click(login.connectButton);
		Gui.waitFor("main window", () -> Gui.showing(MainFrame.class));
		// A successful login hides the login window once the main window shows.
		assertFalse(Gui.onEdt(() -> login.isVisible()));

		ConfigReader config = new ConfigReader(cnt.getPath(), false, false, false);
		String[][] saved = {{"SD", Gui.SERVER}, {"AD", Gui.ACCOUNT}, {"PD", Gui.PASSWORD}};
		for (String[] entry : saved) {
			String value = config.getValue(entry[0]);
			// Each stored value must differ from the plain text yet decrypt back to it.
			assertNotEquals(entry[1], value);
			assertEquals(entry[1], CharsetToolkit.doDESDecrypt(LoginFrame.DES_KEY, value));
		}
	}

	@Test
	public void failedLoginShowsDriverMessageAndKeepsForm() throws Exception {
		LoginFrame login = Gui.start();
		Gui.type(login, Gui.SERVER, "wrong");
		Gui.click(login.connectButton);
		String message = Gui.answer("出错了", JOptionPane.OK_OPTION);
		assertTrue(message, message.startsWith(" Access denied for user 'coder'@"));
		assertTrue(Gui.onEdt(() -> login.isVisible()));

		int closedPort;
		// Binds a free port and closes it at once, so a connection to it is very likely refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		Gui.type(login, "127.0.0.1:" + closedPort, Gui.PASSWORD);
		Gui.click(login.connectButton);
		message = Gui.answer("出错了", JOptionPane.OK_OPTION);
		assertTrue(message, message.startsWith("Server connection failure") && message.contains("Connection refused"));
		assertTrue(Gui.onEdt(() -> login.isVisible()));
		// File.length gives 0 for a missing file as well as an empty one, so either way neither
		// failed login saved anything.
		assertEquals(0, cnt.length());
	}
}
