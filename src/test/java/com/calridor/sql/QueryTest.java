/*
 * Runs Query against a live MySQL server through a Connector and checks the update and query
 * overloads, closing of a statement with its result set, and destroy. The temporary table exists
 * only on this connection, so the proxy-wrapped Query below must share it to see the row, and
 * nothing stays on the server after the connection closes.
 */
package com.calridor.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Test;

public class QueryTest {
	@Test
	public void updatesAndQueriesOverAConnector() throws Exception {
		Connector connector = new Connector();
		connector.setDriver("com.mysql.jdbc.Driver");
		connector.setAddress("jdbc:mysql://127.0.0.1:3306/?useUnicode=true&characterEncoding=utf-8");
		// The account that .ci/run creates.
		connector.setAccount("coder");
		connector.setPassword("coder-pass");
		Query query = new Query(connector);
		// Kept so the proxy below can forward to the same connection and the end can check that
		// destroy closed it.
		Connection connection = query.getConnection();
		query.executeUpdate("CREATE DATABASE IF NOT EXISTS query_test");
		query.executeUpdate("CREATE TEMPORARY TABLE query_test.item (id int AUTO_INCREMENT PRIMARY KEY, name varchar(20))");

		PreparedStatement insert = query.prepareStatement("INSERT INTO query_test.item (name) VALUES (?)", Statement.RETURN_GENERATED_KEYS);
		insert.setString(1, "first");
		assertEquals(1, query.executeUpdate(insert));
		ResultSet keys = insert.getGeneratedKeys();
		assertTrue(keys.next());
		// The table is new, so its first AUTO_INCREMENT key is 1.
		assertEquals(1, keys.getInt(1));
		query.close(insert, keys);

		PreparedStatement select = query.prepareStatement("SELECT name FROM query_test.item WHERE id = ?");
		select.setInt(1, 1);
		ResultSet rs = query.executeQuery(select);
		assertTrue(rs.next());
		assertEquals("first", rs.getString(1));
		query.close(select, rs);
		try {
			// JDBC throws SQLException from next on a closed result set, so fail is reached only
			// if close left it open.
			rs.next();
			fail("result set still open");
		} catch (SQLException closed) {
		}

		Statement statement = query.createStatement();
		rs = query.executeQuery(statement, "SELECT count(*) FROM query_test.item");
		rs.next();
		assertEquals(1, rs.getInt(1));
		query.close(statement, rs);

		// An update by SQL text closes the statement it made.
		Statement[] made = new Statement[1];
		// The proxy forwards every Connection call to the real connection and records the last
		// Statement it hands out, which is the statement executeUpdate(String) creates internally.
		Query watched = new Query((Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class}, (proxy, method, args) -> {
			Object result = method.invoke(connection, args);
			if (result instanceof Statement) {
				made[0] = (Statement) result;
			}
			return result;
		}));
		// The table holds one row, so the update count is 1.
		assertEquals(1, watched.executeUpdate("UPDATE query_test.item SET name = 'second'"));
		try {
			// JDBC throws SQLException from a closed statement, so reaching fail means the
			// statement was left open.
			made[0].executeQuery("SELECT 1");
			fail("statement still open");
		} catch (SQLException closed) {
		}

		query.destroy();
		// destroy both closes the connection and clears the held reference to null.
		assertNull(query.getConnection());
		assertTrue(connection.isClosed());
	}
}
