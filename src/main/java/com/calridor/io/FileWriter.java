/*
 * Static helpers for whole-file text and byte I/O plus template substitution. replaceWrite reads a
 * template with readFile, applies each ReplaceKey's literal replacement in order, and writes the
 * result with writeFile; the String overloads only wrap their paths in File. Failures are printed
 * and reported through a null return, or simply nothing for writeBytes, rather than thrown. Text
 * reads end every line with CRLF, and both writers create missing parent directories before
 * opening the output.
 */
package com.calridor.io;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * <b>File：</b> com.calridor.io.FileWriter.java<br>
 * <b>Description：</b>文件写入器<br>
 */
public class FileWriter {
	/** 替换键类 **/
	public static class ReplaceKey{
		/** <b>键 :</b> 要被替换的字符串 **/
		String key = null;
		/** <b>内容 :</b> 替换后的字符串 **/
		String content = null;
		/**
		 * <b>Function:</b>获取内容<br>
		 * <b>Decription:</b><br>
		 * @return
		 */
		public String getContent() {
			return this.content;
		}
		/**
		 * <b>Function:</b>设置内容<br>
		 * <b>Decription:</b><br>
		 * @param content
		 */
		public void setContent(String content) {
			this.content = content;
		}
		/**
		 * <b>Function:</b>获取键<br>
		 * <b>Decription:</b><br>
		 * @return
		 */
		public String getKey() {
			return this.key;
		}
		/**
		 * <b>Function:</b>设置键<br>
		 * <b>Decription:</b><br>
		 * @param key
		 */
		public void setKey(String key) {
			this.key = key;
		}
	}
	/**
	 * <b>Function:</b>替换文件中的特定内容后写入<br>
	 * <b>Decription:</b><br>
	 * @param templatePath 文件路径
	 * @param target 目标文件路径
	 * @param replaceKeys 替换对象与内容的数组
	 */
	public static String replaceWrite(String templatePath, String target, ReplaceKey[] replaceKeys){
		return replaceWrite(new File(templatePath), new File(target), replaceKeys);
	}
	/**
	 * <b>Function:</b>替换文件中的特定内容后写入<br>
	 * <b>Decription:</b><br>
	 * @param template 文件路径
	 * @param target 目标文件路径
	 * @param replaceKeys 替换对象与内容的数组
	 */
	public static String replaceWrite(File template, File target, ReplaceKey[] replaceKeys){
		// A missing or unreadable template gives null, and the target is then not touched.
		String text = readFile(template);
		if(text != null){
			// 将文件中特定字符串替换为指定的字符串
			for(int i=0; replaceKeys != null && i<replaceKeys.length; i++){
				// Replacements run one after another, so a later key can match text inserted by an
				// earlier one: with "{a}"→"{b}" then "{b}"→"x", "{a}" ends up as "x".
				text = text.replace(replaceKeys[i].getKey(), replaceKeys[i].getContent());
			}
			return FileWriter.writeFile(target, text);
		}
		return null;
	}
	/**
	 * <b>Function:</b>替换文件中的特定内容后写入<br>
	 * <b>Decription:</b><br>
	 * @param template 文件路径
	 * @param target 目标文件路径
	 * @param replaceKeys 替换对象与内容的集合
	 */
	public static String replaceWrite(String template, String target, ArrayList replaceKeys){
		return replaceWrite(new File(template), new File(target), replaceKeys);
	}
	/**
	 * <b>Function:</b>替换文件中的特定内容后写入<br>
	 * <b>Decription:</b><br>
	 * @param template 文件路径
	 * @param target 目标文件路径
	 * @param replaceKeys 替换对象与内容的集合
	 */
	public static String replaceWrite(File template, File target, ArrayList replaceKeys){
		String text = readFile(template);
		if(text != null){
			// 将文件中特定字符串替换为指定的字符串
			for(int i=0; replaceKeys != null && i<replaceKeys.size(); i++){
				// Each element must be a ReplaceKey, or the cast throws ClassCastException.
				text = text.replace(((ReplaceKey)replaceKeys.get(i)).getKey(), ((ReplaceKey)replaceKeys.get(i)).getContent());
			}
			return FileWriter.writeFile(target, text);
		}
		return null;
	}
	/**
	 * <b>Function:</b>读取文本文件的字符内容<br>
	 * <b>Decription:</b><br>
	 * @param targetPath 文件位置
	 * @return
	 */
	public static String readFile(String targetPath){
		return readFile(new File(targetPath));
	}
	/**
	 * <b>Function:</b>读取文本文件的字符内容<br>
	 * <b>Decription:</b><br>
	 * @param target 文件
	 * @return
	 */
	public static String readFile(File target){
		String content = null;
		// Null, missing or non-regular targets all give null, the same result as a read failure.
		if(target == null)return content;
		if(!target.exists())return content;
		if(!target.isFile())return content;
		// 装载文件内容到内存
		StringBuffer buffer = new StringBuffer("");
		// 文件输入流
		FileInputStream input = null;
		// 缓冲读取器
		BufferedReader reader = null;
		try{
			input = new FileInputStream(target);
			// Bytes are decoded with the platform default charset.
			reader = new BufferedReader(new InputStreamReader(input));
			String line = null;
			while((line = reader.readLine()) != null){
				// Every line, including the last, gets CRLF, so "a\nb" becomes "a\r\nb\r\n" and a
				// file without a final newline gains one; an empty file gives "".
				buffer.append(line + "\r\n");
			}
			content = buffer.toString();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(reader != null)reader.close();
			}catch(Exception e){}
			try{
				if(input != null)input.close();
			}catch(Exception e){}
		}
		
		return content;
	}
	/**
	 * <b>Function:</b>写入文本内容到文本文件<br>
	 * <b>Decription:</b><br>
	 * @param targetPath 文件位置
	 * @param content 文件内容
	 */
	public static String writeFile(String targetPath, String content){
		return writeFile(new File(targetPath), content);
	}
	/**
	 * <b>Function:</b>写入文本内容到文本文件<br>
	 * <b>Decription:</b><br>
	 * @param target 文件
	 * @param content 文件内容
	 */
	public static String writeFile(File target, String content){
		String text = null;
		if(target == null)return text;
		FileOutputStream output = null;
		PrintStream writer = null;
		try{
			// A null content writes an empty file.
			content = content == null ? "" : content;
			if(!target.exists()){
				// Making the path absolute keeps getParentFile from returning null for a bare
				// relative name.
				target = new File(target.getAbsolutePath());
				File parent = target;
				StringBuffer path = new StringBuffer("");
				int count = 0;
				// Walks upward and collects each missing ancestor, nearest first, joined by '<',
				// stopping at the first one that exists.
				while(true){
					parent = parent.getParentFile();
					if(!parent.exists()){
						if(count == 0){
							path.append(parent.getAbsolutePath());
						}else{
							path.append("<" + parent.getAbsolutePath());
						}
						count++;
						continue;
					}
					String[] parents = path.toString().split("<");
					// Creates the ancestors from the outermost inward: for /a/b/c.txt with /a
					// missing, path is "/a/b</a", so /a is created before /a/b.
					for(int i=parents.length; i>0; i--){
						(parent = new File(parents[i-1])).mkdir();
					}
					target.createNewFile();
					break;
				}
			}
			output = new FileOutputStream(target);
			// PrintStream encodes with the platform default charset and replaces any existing
			// content.
			writer = new PrintStream(output);
			writer.print(content);
			// The written content is returned as confirmation, and null comes back if an exception
			// was caught.
			text = content;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(writer != null)writer.close();
			}catch(Exception e){}
			try{
				if(output != null)output.close();
			}catch(Exception e){}
		}
		
		return text;
	}
	/**
	 * <b>Function:</b>写入字节内容到二进制文件<br>
	 * <b>Decription:</b><br>
	 * @param path 文件位置
	 * @param bytes 文件内容字节数组
	 */
	public static void writeBytes(String path, byte[] bytes){
		writeBytes(new File(path), bytes);
	}
	/**
	 * <b>Function:</b>写入字节内容到二进制文件<br>
	 * <b>Decription:</b><br>
	 * @param target 文件
	 * @param bytes 文件内容字节数组
	 */
	public static void writeBytes(File target, byte[] bytes){
		// A null or empty array returns early, so no file is created or truncated.
		if(bytes == null)return;
		if(bytes.length <= 0)return;
		FileOutputStream output = null;
		try{
			if(!target.exists()){
				target = new File(target.getAbsolutePath());
				File parent = target;
				StringBuffer path = new StringBuffer("");
				int count = 0;
				while(true){
					parent = parent.getParentFile();
					if(!parent.exists()){
						if(count == 0){
							path.append(parent.getAbsolutePath());
						}else{
							path.append("<" + parent.getAbsolutePath());
						}
						count++;
						continue;
					}
					String[] parents = path.toString().split("<");
					for(int i=parents.length; i>0; i--){
						(parent = new File(parents[i-1])).mkdir();
					}
					target.createNewFile();
					break;
				}
			}
			output = new FileOutputStream(target);
			output.write(bytes);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(output != null)output.close();
			}catch(Exception e){}
		}
	}
	/**
	 * <b>Function:</b>读取二进制文件的字节内容<br>
	 * <b>Decription:</b><br>
	 * @param path 文件位置
	 * @return
	 */
	public static byte[] readBytes(String path){
		return readBytes(new File(path));
	}
	/**
	 * <b>Function:</b>读取二进制文件的字节内容<br>
	 * <b>Decription:</b><br>
	 * @param target 文件
	 * @return
	 */
	public static byte[] readBytes(File target){
		byte[] bytes = null;
		if(target == null)return bytes;
		if(!target.exists())return bytes;
		if(!target.isFile())return bytes;
		FileInputStream input = null;
		try{
			// 字节数组输出流
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			// Copies in 1024-byte chunks until read returns -1; an empty file yields a zero-length
			// array.
			byte[] bufferBytes = new byte[1024];
			int length = 0;
			input = new FileInputStream(target);
			while((length = input.read(bufferBytes)) != -1){
				buffer.write(bufferBytes, 0, length);
			}
			bytes = buffer.toByteArray();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(input != null)input.close();
			}catch(Exception e){}
		}
		return bytes;
	}
}
