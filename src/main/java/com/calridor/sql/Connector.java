package com.calridor.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * <b>File：</b> com.calridor.sql.Connector.java<br>
 * <b>Description：</b>数据库连接器<br>
 */
public class Connector implements Connect {
	/** 驱动类名 **/
	private String driver = null;
	/** 连接地址 **/
	private String address = null;
	/** 帐号 **/
	private String account = null;
	/** 密码 **/
	private String password = null;
	/** 当前连接 **/
	private Connection connection = null;
	/**
	 * <b>Function:</b>加载驱动并打开连接<br>
	 * <b>Decription:</b>保留打开的连接以便关闭<br>
	 * @return 数据库连接
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	@Override
	public Connection connect() throws SQLException, ClassNotFoundException{
		Class.forName(this.driver);
		this.connection = DriverManager.getConnection(this.address, this.account, this.password);
		return this.connection;
	}
	/**
	 * <b>Function:</b>关闭连接<br>
	 * <b>Decription:</b>关闭失败时忽略<br>
	 */
	public void close(){
		try{
			if(this.connection != null)this.connection.close();
		}catch(Exception e){}
		this.connection = null;
	}
	/**
	 * <b>Function:</b>设置驱动类名<br>
	 * <b>Decription:</b><br>
	 * @param driver
	 */
	public void setDriver(String driver){
		this.driver = driver;
	}
	/**
	 * <b>Function:</b>设置连接地址<br>
	 * <b>Decription:</b><br>
	 * @param address
	 */
	public void setAddress(String address){
		this.address = address;
	}
	/**
	 * <b>Function:</b>设置帐号<br>
	 * <b>Decription:</b><br>
	 * @param account
	 */
	public void setAccount(String account){
		this.account = account;
	}
	/**
	 * <b>Function:</b>设置密码<br>
	 * <b>Decription:</b><br>
	 * @param password
	 */
	public void setPassword(String password){
		this.password = password;
	}
}
