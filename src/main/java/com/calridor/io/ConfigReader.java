/*
 * Loads key=value lines from a text file into a map and keeps a comma-joined list of the keys
 * read, optionally polling the file on its own thread and reloading it when its modification time
 * changes. Every constructor funnels into the four-argument one, which loads once synchronously
 * before the watcher starts, so values are readable as soon as construction returns. Loading,
 * saving, getValue and setValue all synchronize on the instance, so a reload's clear-and-refill is
 * never seen half done. saveToFile writes the map back through FileWriter.writeFile in HashMap
 * iteration order, so comment lines and the file's original order are not kept.
 */
package com.calridor.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

/**
 * <b>File：</b> com.calridor.io.ConfigReader.java<br>
 * <b>Description：</b>读取配置文件<br>
 */
public class ConfigReader extends Thread{
	/** 字段集合 **/
	private HashMap map = new HashMap();
	/** 字段列表 **/
	private String fields = null;
	/** 配置文件 **/
	private File config = null;
	/** 多久时间监控一次文件改变, 毫秒 **/
	public long sheepTime = 1000;
	/** 是否监控配置文件改变 **/
	private boolean isSupervise = true;
	/** 异常是否自动退出 **/
	private boolean errorAutoExit = false;
	/** 是否输出信息到控制台 **/
	private boolean isOutputMessage = true;
	/**
	 * <b>Function:</b>构造配置文件读取器, 默认开启文件监控<br>
	 * <b>Decription:</b>
	 * @param configPath 配置文件路径
	 */
	public ConfigReader(String configPath){
		this(configPath, true);
	}
	/**
	 * <b>Function:</b>构造配置文件读取器<br>
	 * <b>Decription:</b>
	 * @param configPath 配置文件路径
	 * @param isSupervise 是否监控文件改变
	 */
	public ConfigReader(String configPath, boolean isSupervise){
		this(configPath, isSupervise, true, false);
	}
	/**
	 * <b>Function:</b>构造配置文件读取器<br>
	 * <b>Decription:</b>
	 * @param configPath 配置文件路径
	 * @param isSupervise 是否监控文件改变
	 * @param isOutputMessage 是否输出信息到控制台
	 */
	public ConfigReader(String configPath, boolean isSupervise, boolean isOutputMessage){
		this(configPath, isSupervise, isOutputMessage, false);
	}
	/**
	 * <b>Function:</b>构造配置文件读取器<br>
	 * <b>Decription:</b>
	 * @param configPath 配置文件路径
	 * @param isSupervise 是否监控文件改变
	 */
	public ConfigReader(String configPath, boolean isSupervise, boolean isOutputMessage, boolean errorAutoExit){
		this.config = new File(configPath);
		this.isSupervise = isSupervise;
		this.errorAutoExit = errorAutoExit;
		this.isOutputMessage = isOutputMessage;
		// The first load runs before the watcher starts, so the watcher's baseline timestamp
		// matches what is already in the map.
		this.install();
		if(this.isSupervise){
			this.start();
		}
	}
	/**
	 * <b>Function:</b>保存到文件<br>
	 * <b>Decription:</b>
	 */
	public synchronized void saveToFile(){
		Iterator iterator = this.map.keySet().iterator();
		String key = null;
		StringBuffer buffer = new StringBuffer();
		while(iterator.hasNext()){
			key = (String)iterator.next();
			// Each entry becomes key=value plus CRLF; values put by setValue are written through
			// string concatenation, so a non-String object is written as its toString() and a null
			// value as "null".
			buffer.append(key + "=" + this.map.get(key) + "\r\n");
		}
		FileWriter.writeFile(this.config, buffer.toString());
	}
	/**
	 * <b>Function:</b>安装读取配置<br>
	 * <b>Decription:</b>同步执行, 其他线程读写时不会看到清空后尚未装满的集合<br>
	 */
	private synchronized void install(){
		// Clearing first makes keys removed from the file disappear on reload; if opening or
		// reading fails, the map holds only the lines read before the failure and fields keeps its
		// previous value.
		this.map.clear();
		
		FileInputStream input = null;
		BufferedReader reader = null;
		try{
			input = new FileInputStream(this.config);
			reader = new BufferedReader(new InputStreamReader(input));
			String line = null;
			String key = null;
			String value = null;
			StringBuffer fieldBuffer = new StringBuffer("");
			while((line = reader.readLine()) != null){
				if(line.length() > 0){
					// Only a # in the first column marks a comment; lines without '=' are skipped
					// silently.
					if(line.startsWith("#"))continue;
					if(line.indexOf("=") != -1){
						// Splits at the first '=' only; the key is trimmed but the value is not,
						// so "host = a=b" gives key "host" and value " a=b".
						key = line.substring(0, line.indexOf("=")).trim();
						value = line.substring(line.indexOf("=")+1, line.length());
						this.map.put(key, value);
						// fields gets the same trimmed key, so a duplicated key appears twice in
						// fields while the map keeps only its last value.
						if(fieldBuffer.length() == 0){
							fieldBuffer.append(line.split("=")[0].trim());
						}else{
							fieldBuffer.append("," + line.split("=")[0].trim());
						}
					}
				}
			}
			this.fields = fieldBuffer.toString();
			if(this.isOutputMessage){
				System.err.println("[信息]服务器变量集合装载完成!");
			}
		}catch(Exception e){
			if(this.isOutputMessage){
				System.err.println("[错误]服务器变量集合装载错误:");
			}
			e.printStackTrace();
			// The process is ended with status 0 only when errorAutoExit is set; otherwise the
			// reader carries on with whatever was loaded.
			if(this.errorAutoExit)System.exit(0);
		}finally{
			try{
				if(reader != null)reader.close();
			}catch(Exception e){}
			try{
				if(input != null)input.close();
			}catch(Exception e){}
		}
	}
	/**
	 * <b>Function:</b>线程监控配置文件并热加载<br>
	 * <b>Decription:</b><br>
	 */
	@Override public void run(){
		try{
			// Baseline timestamp; File.lastModified gives 0 for a missing file.
			long fileTime = this.config.lastModified();
			while(true){
				// sheepTime is read on every pass, so setSheepTime takes effect at the next sleep;
				// a negative value makes sleep throw, which ends the loop.
				Thread.sleep(this.sheepTime);
				// Any difference triggers a reload, including an older timestamp or a deleted file
				// (0), in which case install fails and reports, and the new baseline stays 0 until
				// the file reappears.
				if(fileTime != this.config.lastModified()){
					if(this.isOutputMessage){
						System.err.println("[信息]服务器地图配置文件发生改变!");
					}
					this.install();
					fileTime = this.config.lastModified();
				}
			}
		}catch(Exception e){
			if(this.isOutputMessage){
				System.err.println("[错误]服务器地图配置文件监控错误:");
			}
			e.printStackTrace();
		}
	}
	/**
	 * <b>Function:</b>获取全部字段列表的英文逗号分割字符串<br>
	 * <b>Decription:</b><br>
	 * @return
	 */
	public String getFields(){
		// Not synchronized; stays null until a load reaches its end.
		return this.fields;
	}
	/**
	 * <b>Function:</b>获取值<br>
	 * <b>Decription:</b><br>
	 * @param key
	 * @return
	 */
	public synchronized String getValue(String key){
		// A missing key yields null, and a non-String value stored by setValue comes back as its
		// toString().
		return Objects.toString(this.map.get(key), null);
	}
	/**
	 * <b>Function:</b>设置值<br>
	 * <b>Decription:</b><br>
	 * @param key
	 * @param value
	 */
	public synchronized void setValue(String key, Object value){
		// The change lives only in memory; it is lost at the next reload unless saveToFile runs
		// first.
		this.map.put(key, value);
	}
	/**
	 * <b>Function:</b>获取热加载时间<br>
	 * <b>Decription:</b><br>
	 * @return
	 */
	public long getSheepTime() {
		return this.sheepTime;
	}
	/**
	 * <b>Function:</b>设置热加载时间<br>
	 * <b>Decription:</b><br>
	 * @param sheepTime
	 */
	public void setSheepTime(long sheepTime) {
		this.sheepTime = sheepTime;
	}
	/**
	 * <b>Function:</b>获取配置文件<br>
	 * <b>Decription:</b><br>
	 * @return
	 */
	public File getConfig() {
		return this.config;
	}
	/**
	 * <b>Function:</b>是否遇到错误自动退出<br>
	 * <b>Decription:</b><br>
	 * @return
	 */
	public boolean isErrorAutoExit() {
		return this.errorAutoExit;
	}
	/**
	 * <b>Function:</b>遇到错误是否自动退出<br>
	 * <b>Decription:</b><br>
	 * @param errorAutoExit
	 */
	public void setErrorAutoExit(boolean errorAutoExit) {
		this.errorAutoExit = errorAutoExit;
	}
	/**
	 * <b>Function:</b>获取是否输出信息到控制台<br>
	 * <b>Decription:</b><br>
	 * @return
	 */
	public boolean isOutputMessage() {
		return this.isOutputMessage;
	}
	/**
	 * <b>Function:</b>是否输出信息到控制台<br>
	 * <b>Decription:</b><br>
	 * @param isOutputMessage
	 */
	public void setOutputMessage(boolean isOutputMessage) {
		this.isOutputMessage = isOutputMessage;
	} 
}
