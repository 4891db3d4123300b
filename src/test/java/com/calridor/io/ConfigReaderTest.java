/*
 * Tests ConfigReader on files in a temporary folder: parsing of key=value lines, saving added keys
 * back, and reloading by the reader's watching thread after the file's modified time changes. Each
 * test passes true as the second constructor argument and stops the thread with interrupt in a
 * finally block, so no watcher outlives its test even when an assertion fails.
 */
package com.calridor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigReaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsSavesAndReloadsWhenTheFileChanges() throws Exception {
		File file = folder.newFile("app.ini");
		// The expected values show how lines are split: the value is everything after the first
		// "=", so "name = a=b" gives " a=b" with its space and second "=", while the "#" line, the
		// line without "=" and the empty line give no field.
		FileWriter.writeFile(file, "# comment=1\r\nname = a=b\r\nplain\r\n\r\nport=3306\r\n");
		ConfigReader config = new ConfigReader(file.getPath(), true, false);
		try {
			config.setSheepTime(50);
			// The watching thread takes the file's time when it starts; changes come after that.
			Thread.sleep(300);
			assertEquals(" a=b", config.getValue("name"));
			assertEquals("3306", config.getValue("port"));
			assertNull(config.getValue("# comment"));
			assertEquals("name,port", config.getFields());

			config.setValue("user", "root");
			config.saveToFile();
			// A second reader, built with false as its second argument, reads the file afresh, so
			// finding "root" proves saveToFile wrote the added key.
			assertEquals("root", new ConfigReader(file.getPath(), false, false).getValue("user"));

			FileWriter.writeFile(file, "port=3307\r\n");
			// Moves the time 2 s ahead so it differs from the time the watcher took, even on file
			// systems that keep times in whole seconds.
			file.setLastModified(file.lastModified() + 2000);
			// The reload runs on the watching thread, so the test polls for up to 5 s, checking
			// every 50 ms.
			long end = System.currentTimeMillis() + 5000;
			while (!"3307".equals(config.getValue("port")) && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
			assertEquals("3307", config.getValue("port"));
			// "user" is missing from the new file and gone after the reload, so a reload replaces
			// all values instead of merging them.
			assertNull(config.getValue("user"));
		} finally {
			config.interrupt();
		}
	}

	@Test
	public void readersNeverSeeAReloadHalfDone() throws Exception {
		File file = folder.newFile("many.ini");
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 2000; i++) {
			text.append("key").append(i).append('=').append(i).append("\r\n");
		}
		FileWriter.writeFile(file, text.toString());
		ConfigReader config = new ConfigReader(file.getPath(), true, false);
		try {
			config.setSheepTime(1);
			long end = System.currentTimeMillis() + 2000;
			// Starts from a fixed time and adds 1000 ms per pass, so every pass sets a time the
			// watcher has not seen.
			for (long time = 1000000000000L; System.currentTimeMillis() < end; time += 1000) {
				file.setLastModified(time);
				assertEquals("1999", config.getValue("key1999"));
			}
		} finally {
			config.interrupt();
		}
	}
}
