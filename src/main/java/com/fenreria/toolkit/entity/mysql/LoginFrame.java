/*
 * Swing window that collects a server host:port, a user name and a password, restores them from
 * cnt.ini at start and stores them back DES-encrypted when a connection succeeds or the program
 * exits. The constructor builds and shows the form, then readCoinfig fills the fields. connect
 * builds a Connector whose JDBC URL comes from the server field, hides this frame and hands the
 * open connection to MainFrame. The connector and config fields are shared by connect, exit and
 * saveConfig; exit closes the connection, saves and ends the JVM.
 */
package com.fenreria.toolkit.entity.mysql;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.calridor.io.ConfigReader;
import com.calridor.sql.Connector;
import com.calridor.toolkit.CharsetToolkit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * <b>File：</b> com.fenreria.toolkit.entity.mysql.LoginFrame.java<br>
 * <b>Description：</b>登录到MySQL窗体类<br>
 */
public final class LoginFrame extends JFrame implements ActionListener {
	/** 当前对象 **/
	protected LoginFrame self = this;
	/** 连接器 **/
	protected Connector connector = null;
	/** 服务器标签 **/
	protected JLabel serverLabel = new JLabel("服务器：");
	/** 服务器输入框, 例：127.0.0.1:3306 **/
	protected JTextField serverInput = new JTextField();
	/** 帐号标签 **/
	protected JLabel accountLabel = new JLabel("用户名：");
	/** 帐号输入框 **/
	protected JTextField accountInput = new JTextField();
	/** 密码标签 **/
	protected JLabel passwordLabel = new JLabel("密  码：");
	/** 密码输入框 **/
	protected JPasswordField passwordInput = new JPasswordField();
	/** 连接按钮 **/
	protected JButton connectButton = new JButton("登录");
	/** 退出按钮 **/
	protected JButton cancelButton = new JButton("取消");
	/** 配置信息文件读取器 **/
	protected ConfigReader config = null;
	/** DES加解密密钥 **/
	protected static final String DES_KEY = "LoginFrame.readCoinfig.2017_07_25";
	/** 初始化字体的UI组件 **/
	static{
		// Runs at class initialization, before any instance field is created, so the labels and
		// buttons built for the form pick up this 12-point font.
		Font font = new Font("宋体", Font.PLAIN, 12);
		UIManager.put("Button.font", font);
		UIManager.put("Label.font", font);
		UIManager.put("List.font", font);
		UIManager.put("ComboBox.font", font);
		UIManager.put("CheckBox.font", font);
		UIManager.put("MenuItem.font", font);
	}
	/**
	 * <b>Function:</b>入口方法<br>
	 * <b>Decription:</b><br>
	 * @param args
	 */
	public static void main(String[] args) {
		new LoginFrame();
	}
	/**
	 * <b>Function:</b>初始化登入界面并启动<br>
	 * <b>Decription:</b>
	 */
	public LoginFrame(){
		this.setTitle("登录到MySQL");
		// Closing the window goes through exit, so the connection is closed and the fields are
		// saved there as well.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				self.exit();
			}
		});
		this.setResizable(false);
		this.setSize(320, 240);
		// 获取屏幕的尺寸并计算位置坐标
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// Centres the window: on a 1920x1080 screen the 320x240 frame lands at (800, 420).
		this.setLocation((screenSize.width-frameSize.width)/2, (screenSize.height-frameSize.height)/2);
		this.setLayout(new XYLayout());
		// 绑定事件
		this.eventBind();
		// 布局组件
		this.componentPlacement();
		// The form is shown before readCoinfig runs, so it first appears with empty fields that
		// are filled a moment later.
		this.setVisible(true);
		this.toFront();
		// 从文件读取关于服务器的内部参数
		this.readCoinfig();
	}
	/**
	 * <b>Function:</b>退出时关闭资源<br>
	 * <b>Decription:</b>
	 */
	protected void exit(){
		try{
			if(this.connector != null){
				this.connector.close();
			}
		}catch(Exception e){}
		this.saveConfig();
		System.exit(0);
	}
	/**
	 * <b>Function:</b>保存配置文件<br>
	 * <b>Decription:</b>加密后存放到文件<br>
	 */
	private void saveConfig(){
		// 配置文件未能创建时不保存, 以免退出时出错
		if(this.config == null)return;
		// The keys SD, AD and PD must match those read in readCoinfig; each value is encrypted
		// with DES_KEY before being stored.
		this.config.setValue("SD", CharsetToolkit.doDESEncrypt(DES_KEY, this.serverInput.getText()));
		this.config.setValue("AD", CharsetToolkit.doDESEncrypt(DES_KEY, this.accountInput.getText()));
		this.config.setValue("PD", CharsetToolkit.doDESEncrypt(DES_KEY, new String(this.passwordInput.getPassword())));
		this.config.saveToFile();
	}
	/**
	 * <b>Function:</b>从文件读取关于服务器的内部参数<br>
	 * <b>Decription:</b><br>
	 */
	private void readCoinfig(){
		try{
			File file = new File("cnt.ini");
			// The file is created first so ConfigReader's initial load succeeds; the reader is
			// built without watching, console output or exit on error.
			if(!file.exists())file.createNewFile();
			this.config = new ConfigReader("cnt.ini", false, false, false);
			String address = this.config.getValue("SD");
			if(address == null){
				address = "127.0.0.1:3306";
			}else{
				address = CharsetToolkit.doDESDecrypt(DES_KEY, address);
			}
			String account = this.config.getValue("AD");
			if(account == null){
				account = "root";
			}else{
				account = CharsetToolkit.doDESDecrypt(DES_KEY, account);
			}
			String password = this.config.getValue("PD");
			if(password == null){
				password = "";
			}else{
				password = CharsetToolkit.doDESDecrypt(DES_KEY, password);
			}
			this.serverInput.setText(address);
			this.accountInput.setText(account);
			this.passwordInput.setText(password);
		}catch(Exception e){
			// Any failure, including a decryption error, is only printed, and the fields keep
			// whatever was set before it.
			e.printStackTrace();
		}
	}
	/**
	 * <b>Function:</b>绑定事件<br>
	 * <b>Decription:</b>
	 */
	private void eventBind(){
		this.connectButton.addActionListener(this);
		this.cancelButton.addActionListener(this);
	}
	/**
	 * <b>Function:</b>布局组件<br>
	 * <b>Decription:</b>
	 */
	private void componentPlacement(){
		this.add(this.serverLabel, new XYConstraints(30, 30, 50, 24));
		this.add(this.serverInput, new XYConstraints(80, 30, 190, 24));
		this.add(this.accountLabel, new XYConstraints(30, 70, 50, 24));
		this.add(this.accountInput, new XYConstraints(80, 70, 190, 24));
		this.add(this.passwordLabel, new XYConstraints(30, 110, 50, 24));
		this.add(this.passwordInput, new XYConstraints(80, 110, 190, 24));
		this.add(this.connectButton, new XYConstraints(80, 150, 80, 24));
		this.add(this.cancelButton, new XYConstraints(170, 150, 80, 24));
	}
	/**
	 * <b>Function:</b>连接到服务器<br>
	 * <b>Decription:</b><br>
	 */
	private void connect(){
		try{
			// A successful connect leaves connector set, so further clicks do nothing; both
			// failure paths reset it to null so the user can try again.
			if(this.connector == null){
				this.connector = new Connector();
				this.connector.setDriver("com.mysql.jdbc.Driver");
				// The server field is used verbatim as host:port, and no database is named in the
				// URL.
				this.connector.setAddress("jdbc:mysql://"+this.serverInput.getText()+"/?useUnicode=true&characterEncoding=utf-8&useSSL=false&allowMultiQueries=true&autoReconnect=true");
				this.connector.setAccount(this.accountInput.getText());
				this.connector.setPassword(new String(this.passwordInput.getPassword()));
				Connection connection = this.connector.connect();
				this.setVisible(false);
				new MainFrame(this, connection);
				// Credentials are saved only after the connection opened and MainFrame was
				// created.
				this.saveConfig();
			}
		}catch(SQLException e){
			if(this.connector != null){
				this.connector.close();
				this.connector = null;
			}
			// 格式化异常信息, 缺少标记时从消息开头截取或截取到结尾
			String message = e.getMessage();
			// The marker is 22 characters long, so start+22 keeps only the text after it and
			// before the nested-exception marker, e.g. "x java.sql.SQLException: Access denied **
			// BEGIN NESTED EXCEPTION **" shows " Access denied ".
			int start = message.indexOf("java.sql.SQLException:");
			int end = message.indexOf("** BEGIN NESTED EXCEPTION **");
			this.showErrorMessage(
				message.substring(
					start == -1 ? 0 : start+22, 
					end == -1 ? message.length() : end
				)
			);
		}catch(Exception e){
			if(this.connector != null){
				this.connector.close();
				this.connector = null;
			}
			this.showErrorMessage(e.getMessage());
		}
	}
	/**
	 * <b>Function:</b>显示异常的模态框<br>
	 * <b>Decription:</b><br>
	 * @param message
	 */
	private void showErrorMessage(String message){
		JOptionPane.showMessageDialog(this, message, "出错了", JOptionPane.ERROR_MESSAGE);
	}
	/**
	 * <b>Function:</b>事件触发<br>
	 * <b>Decription:</b><br>
	 * @param e
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Both buttons share this listener, and the source tells them apart.
		if(e.getSource() == this.connectButton){
			this.connect();
		}else if(e.getSource() == this.cancelButton){
			this.exit();
		}
	}
}
