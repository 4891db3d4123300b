package com.fenreria.toolkit.entity.mysql;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the program's windows from a test: clicks on the event thread, finds and answers dialogs. */
final class Gui {
	private Gui() {}

	/** The server account that .ci/run creates. */
	static final String SERVER = "127.0.0.1:3306";
	static final String ACCOUNT = "coder";
	static final String PASSWORD = "coder-pass";

	/** Starts the program as its users do and returns the login window. */
	static LoginFrame start() throws Exception {
		LoginFrame.main(new String[0]);
		return waitFor("login window", () -> showing(LoginFrame.class));
	}

	static void type(LoginFrame login, String server, String password) throws Exception {
		onEdt(() -> {
			login.serverInput.setText(server);
			login.accountInput.setText(ACCOUNT);
			login.passwordInput.setText(password);
			return null;
		});
	}

	/** Logs in with the test account and returns the main window that the login opens. */
	static MainFrame login() throws Exception {
		LoginFrame login = start();
		type(login, SERVER, PASSWORD);
		click(login.connectButton);
		return waitFor("main window", () -> showing(MainFrame.class));
	}

	static <T extends Window> T showing(Class<T> type) {
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing()) {
				return type.cast(window);
			}
		}
		return null;
	}

	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(() -> button.doClick());
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		Object[] result = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	/** Waits up to 20 s for call to give a value other than null. */
	static <T> T waitFor(String what, Callable<T> call) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			T value = onEdt(call);
			if (value != null) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Waits for a showing component of that type in a showing window that matches. */
	static <T> T find(Predicate<Window> which, Class<T> type) throws Exception {
		return waitFor(type.getSimpleName(), () -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && which.test(window)) {
					T found = search(window, type);
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		});
	}

	private static <T> T search(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && component.isShowing()) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = search((Container) component, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for an open JOptionPane dialog with that title, answers it and returns its message. */
	static String answer(String title, int value) throws Exception {
		JOptionPane pane = find(window -> window instanceof Dialog && title.equals(((Dialog) window).getTitle()), JOptionPane.class);
		String message = onEdt(() -> String.valueOf(pane.getMessage()));
		SwingUtilities.invokeAndWait(() -> pane.setValue(value));
		return message;
	}

	/** Reads a member that the frame keeps to itself. */
	static <T> T get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		T value = (T) field.get(owner);
		return value;
	}

	/** Closes every window without its close handler, which would end the JVM. */
	static void disposeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}
}
