/*
 * Holds one JDBC Connection, obtained from a Connect, passed in, or set later, and creates
 * statements on it to run queries and updates. Callers own the statements and result sets they get
 * back, release them with close, and then call destroy to close the connection.
 */
package com.calridor.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Query {
	/**
	 * Null until a constructor or setConnection supplies one, and null again after destroy.
	 */
	private Connection connection = null;

	public Query() {}

	public Query(Connect connect) throws SQLException, ClassNotFoundException {
		this.connection = connect.connect();
	}

	public Query(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return this.connection;
	}
	
	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	/**
	 * type goes straight to Connection.prepareStatement(String, int), where it chooses whether
	 * generated keys are returned.
	 */
	public PreparedStatement prepareStatement(String sql, int type) throws SQLException, Exception {
		return this.connection.prepareStatement(sql, type);
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException, Exception {
		return this.connection.prepareStatement(sql);
	}

	public Statement createStatement() throws SQLException, Exception {
		return this.connection.createStatement();
	}

	public ResultSet executeQuery(Statement statement, String sql) throws SQLException, Exception {
		return statement.executeQuery(sql);
	}

	public ResultSet executeQuery(PreparedStatement statement) throws SQLException, Exception {
		return statement.executeQuery();
	}

	public int executeUpdate(PreparedStatement statement) throws SQLException, Exception {
		return statement.executeUpdate();
	}

	public int executeUpdate(String sql) throws SQLException, Exception {
		// Try-with-resources closes this temporary statement even when the update throws.
		try (Statement statement = this.createStatement()) {
			return statement.executeUpdate(sql);
		}
	}

	public void close(Statement statement) {
		this.close(statement, null);
	}

	public void close(ResultSet rs) {
		this.close(null, rs);
	}

	/**
	 * The result set is closed before its statement, each in its own try, so a null or failure on
	 * one still lets the other close.
	 */
	public void close(Statement statement, ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
		}
		try {
			if (statement != null) {
				statement.close();
			}
		} catch (Exception e) {
		}
	}

	public void destroy() {
		try {
			if (this.connection != null) {
				this.connection.close();
			}
		} catch (Exception e) {
		}
		// Cleared even when close failed, so a repeated destroy does nothing.
		this.connection = null;
	}
}
