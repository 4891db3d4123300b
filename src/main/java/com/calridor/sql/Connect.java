package com.calridor.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * <b>File：</b> com.calridor.sql.Connect.java<br>
 * <b>Description：</b>数据库连接接口<br>
 */
public interface Connect {
	/**
	 * <b>Function:</b>打开数据库连接<br>
	 * <b>Decription:</b><br>
	 * @return 数据库连接
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public Connection connect() throws SQLException, ClassNotFoundException;
}
