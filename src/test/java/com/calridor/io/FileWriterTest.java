/*
 * Tests FileWriter's static text and byte helpers and its template replacement, writing under a
 * temporary folder into subfolders that do not exist yet.
 */
package com.calridor.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileWriterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesTextAndBytesIntoMissingFolders() {
		File text = new File(folder.getRoot(), "a/b/c.txt");
		// writeFile returns the text as given, yet reading back gives every line ending in "\r\n",
		// the last one too.
		assertEquals("one\ntwo", FileWriter.writeFile(text, "one\ntwo"));
		assertEquals("one\r\ntwo\r\n", FileWriter.readFile(text.getPath()));

		byte[] bytes = {0, 1, (byte) 0xff, 10};
		File binary = new File(folder.getRoot(), "d/e/f.bin");
		FileWriter.writeBytes(binary, bytes);
		// The bytes 0xff and 10 come back unchanged, so byte reads and writes apply no line-ending
		// or character conversion.
		assertArrayEquals(bytes, FileWriter.readBytes(binary.getPath()));

		// A missing file and a folder both read as null instead of throwing.
		assertNull(FileWriter.readFile(new File(folder.getRoot(), "missing")));
		assertNull(FileWriter.readBytes(folder.getRoot()));
	}

	@Test
	public void replaceWriteFillsTheTemplate() {
		File template = new File(folder.getRoot(), "t.txt");
		// "NAME" is also the start of "NAME_BASE", so the order of replacement matters here.
		FileWriter.writeFile(template, "class NAME extends NAME_BASE { String price = \"${price}\"; }");
		FileWriter.ReplaceKey base = new FileWriter.ReplaceKey();
		base.setKey("NAME_BASE");
		base.setContent("Base");
		FileWriter.ReplaceKey name = new FileWriter.ReplaceKey();
		name.setKey("NAME");
		name.setContent("User");
		FileWriter.ReplaceKey price = new FileWriter.ReplaceKey();
		// Keys and contents are plain text, not patterns.
		price.setKey("${price}");
		// As a regular-expression replacement, "$9" would name a capture group; the expected text
		// keeps it literally.
		price.setContent("$9.99");
		String filled = "class User extends Base { String price = \"$9.99\"; }\r\n";
		File target = new File(folder.getRoot(), "out/User.java");
		// NAME_BASE is listed before NAME; the expected "extends Base" would become "User_BASE" if
		// NAME were replaced first.
		FileWriter.replaceWrite(template, target, new FileWriter.ReplaceKey[] {base, name, price});
		assertEquals(filled, FileWriter.readFile(target));
		File listTarget = new File(folder.getRoot(), "list/User.java");
		// The overload taking path strings and a list must give the same text as the one taking
		// files and an array.
		FileWriter.replaceWrite(template.getPath(), listTarget.getPath(), new ArrayList<>(Arrays.asList(base, name, price)));
		assertEquals(filled, FileWriter.readFile(listTarget));
	}
}
