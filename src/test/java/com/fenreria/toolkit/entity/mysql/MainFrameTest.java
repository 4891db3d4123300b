/*
 * Drives MainFrame against a database built fresh for the class, whose three tables exercise type
 * mapping, defaults, comments and underscore names. The helpers read MainFrame's private fields by
 * name through Gui.get, so renaming those fields breaks these tests. The tests cover browsing
 * databases, tables and columns, choosing the output folder, generating the entity, mapper
 * interface and mapper XML for one table or all, saving the settings, and the checks made before
 * writing.
 */
package com.fenreria.toolkit.entity.mysql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.calridor.io.FileWriter;

public class MainFrameTest {
	/**
	 * Dropped and created again once for the whole class, not per test.
	 */
	private static final String DATABASE = "gen_test";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void createDatabase() throws Exception {
		Class.forName("com.mysql.jdbc.Driver");
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://" + Gui.SERVER + "/?useUnicode=true&characterEncoding=utf-8", Gui.ACCOUNT, Gui.PASSWORD);
				Statement statement = connection.createStatement()) {
			// Dropping first keeps tables or columns left from an earlier run out of the lists the
			// tests compare.
			statement.execute("DROP DATABASE IF EXISTS " + DATABASE);
			statement.execute("CREATE DATABASE " + DATABASE + " DEFAULT CHARSET utf8mb4");
			// Covers an unsigned AUTO_INCREMENT key, a decimal, datetime columns with null
			// defaults, a char with an empty default, column comments and a table comment, each of
			// which shows up in the expected rows and generated code.
			statement.execute("CREATE TABLE " + DATABASE + ".game_order (id bigint unsigned NOT NULL AUTO_INCREMENT COMMENT '编号',"
					+ " price decimal(10,2) DEFAULT '0.00' COMMENT '价格', pay_time datetime DEFAULT NULL COMMENT '支付时间',"
					+ " province char(2) NOT NULL DEFAULT '' COMMENT '省', create_time datetime DEFAULT NULL,"
					+ " PRIMARY KEY (id)) COMMENT='游戏订单'");
			// No comments at all, so the description and comment cells come out empty.
			statement.execute("CREATE TABLE " + DATABASE + ".player (id int NOT NULL, name varchar(32) NOT NULL, PRIMARY KEY (id))");
			// Its doubled underscore and the leading underscore of _paid_time test name
			// conversion; by name it sorts between game_order and player.
			statement.execute("CREATE TABLE " + DATABASE + ".order__line (code char(4) NOT NULL, _paid_time datetime, PRIMARY KEY (code))");
		}
	}

	@After
	public void closeWindows() throws Exception {
		Gui.disposeAll();
	}

	/** Logs in and chooses the test database, whose first table, game_order, is then chosen. */
	private static MainFrame open() throws Exception {
		MainFrame frame = Gui.login();
		choose(frame, "dataBaseList", DATABASE);
		return frame;
	}

	/** Chooses a value of a list as a click on it does. */
	private static void choose(MainFrame frame, String list, String value) throws Exception {
		// Changing the selection model fires the list's selection listeners, so the frame reacts
		// as it would to a user's click.
		JList<String> choices = Gui.get(frame, list);
		Gui.onEdt(() -> {
			choices.setSelectedValue(value, true);
			return null;
		});
	}

	/** The rows of the column table. */
	private static String[][] rows(MainFrame frame) throws Exception {
		DefaultTableModel fields = Gui.get(frame, "fieldTableModel");
		return Gui.onEdt(() -> {
			// Copied on the event thread; String.valueOf turns a null cell into "null".
			String[][] rows = new String[fields.getRowCount()][fields.getColumnCount()];
			for (int row = 0; row < rows.length; row++) {
				for (int column = 0; column < rows[row].length; column++) {
					rows[row][column] = String.valueOf(fields.getValueAt(row, column));
				}
			}
			return rows;
		});
	}

	private static String text(MainFrame frame, String input) throws Exception {
		JTextField field = Gui.get(frame, input);
		return Gui.onEdt(() -> field.getText());
	}

	private static void set(MainFrame frame, String input, String text) throws Exception {
		JTextField field = Gui.get(frame, input);
		Gui.onEdt(() -> {
			field.setText(text);
			return null;
		});
	}

	/** Fills the settings, with the output in a new folder, and returns that folder. */
	private File settings(MainFrame frame) throws Exception {
		// newFolder gives an empty folder, so an overwrite prompt appears only where a test puts a
		// file there first.
		File output = folder.newFolder("gen.out");
		set(frame, "outputInput", output.getPath());
		set(frame, "packageNameInput", "com.shop.model");
		set(frame, "mapperPackageInput", "com.shop.mapper");
		set(frame, "superClassNameInput", "com.shop.Base");
		return output;
	}

	private static void press(MainFrame frame, String button) throws Exception {
		Gui.click(Gui.<JButton>get(frame, button));
	}

	private static String read(File output, String path) {
		return FileWriter.readFile(new File(output, path));
	}

	@Test
	public void browseListsDatabasesTablesAndColumns() throws Exception {
		MainFrame frame = open();
		DefaultComboBoxModel<String> dataBases = Gui.get(frame, "dataBaseListModel");
		// The list holds the server's system database "mysql" as well as the test database.
		assertTrue(Gui.onEdt(() -> dataBases.getIndexOf(DATABASE) >= 0 && dataBases.getIndexOf("mysql") >= 0));
		DefaultComboBoxModel<String> tables = Gui.get(frame, "tableListModel");
		// The three tables come in name order: game_order, order__line, player.
		assertEquals("3 game_order order__line player", Gui.onEdt(() -> tables.getSize() + " " + tables.getElementAt(0) + " " + tables.getElementAt(1) + " " + tables.getElementAt(2)));
		// Against the schema, the three mark columns line up with primary key, AUTO_INCREMENT and
		// nullable: id is all but nullable, price and both datetimes are only nullable, province
		// is none; a NULL default shows as "(Null)" and '' as "(Empty String)".
		String[][] expected = {
			{"id", "bigint unsigned", "20", "●", "●", "", "(Null)", "编号"},
			{"price", "decimal", "10", "", "", "●", "0.00", "价格"},
			{"pay_time", "datetime", "0", "", "", "●", "(Null)", "支付时间"},
			{"province", "char", "2", "", "", "", "(Empty String)", "省"},
			{"create_time", "datetime", "0", "", "", "●", "(Null)", ""},
		};
		assertArrayEquals(expected, rows(frame));
		// The class name comes from the table name, game_order giving GameOrder, and the
		// description from the table comment.
		assertEquals("GameOrder", text(frame, "classNameInput"));
		assertEquals("游戏订单", text(frame, "descriptionInput"));

		choose(frame, "tableList", "player");
		assertEquals("Player", text(frame, "classNameInput"));
		assertEquals("", text(frame, "descriptionInput"));
		assertArrayEquals(new String[][] {
			{"id", "int", "10", "●", "", "", "(Null)", ""},
			{"name", "varchar", "32", "", "", "", "(Null)", ""},
		}, rows(frame));
	}

	@Test
	public void chooseOutputFolderSetsOutputPath() throws Exception {
		MainFrame frame = open();
		File chosen = folder.newFolder("chosen");
		press(frame, "catalogButton");
		// Any showing dialog that holds a JFileChooser will do.
		JFileChooser chooser = Gui.find(window -> window instanceof Dialog, JFileChooser.class);
		Gui.onEdt(() -> {
			chooser.setSelectedFile(chosen);
			chooser.approveSelection();
			return null;
		});
		JTextField output = Gui.get(frame, "outputInput");
		// waitFor polls until a value other than null, so false is mapped to null to keep waiting
		// while the frame fills in the path after the chooser closes.
		Gui.waitFor("output path", () -> output.getText().equals(chosen.getAbsolutePath()) ? true : null);
	}

	@Test
	public void generateWritesEntityMapperAndSettings() throws Exception {
		// With no saved settings, the output field starts at the home folder, with each backslash
		// turned into "/" by the regular expression "\\\\".
		new File("settings.ini").delete();
		MainFrame frame = open();
		String home = FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath().replaceAll("\\\\", "/");
		assertEquals(home, text(frame, "outputInput"));
		File output = settings(frame);
		press(frame, "executeButton");
		assertEquals("代码已生成", Gui.answer("消息", JOptionPane.OK_OPTION));

		String entity = read(output, "com/shop/model/GameOrder.java");
		assertTrue(entity, entity.startsWith("package com.shop.model;\r\n"));
		// The imports come sorted: the super class, BigDecimal for the decimal column and Date for
		// the datetime columns.
		assertTrue(entity, entity.contains("import com.shop.Base;\r\nimport java.math.BigDecimal;\r\nimport java.util.Date;\r\n"));
		assertTrue(entity, entity.contains(" * 游戏订单\r\n * 对应表名: game_order\r\n"));
		assertTrue(entity, entity.contains("public class GameOrder extends Base implements Serializable {"));
		// The AUTO_INCREMENT primary key gets @Id and an IDENTITY @GeneratedValue, the unsigned
		// bigint becomes Long, and the column comment feeds both the doc comment and
		// @ApiModelProperty.
		assertTrue(entity, entity.contains("\t/** 编号 */\r\n\t@Id\r\n\t@GeneratedValue(strategy = GenerationType.IDENTITY)\r\n"
				+ "\t@ApiModelProperty(value = \"编号\")\r\n\t@Column(name = \"id\")\r\n\tprivate Long id;"));
		assertTrue(entity, entity.contains("\tprivate BigDecimal price;"));
		assertTrue(entity, entity.contains("\t@Column(name = \"pay_time\")\r\n\tprivate Date payTime;"));
		assertTrue(entity, entity.contains("\t/** 省 */\r\n\t@ApiModelProperty(value = \"省\")\r\n\t@Column(name = \"province\")\r\n\tprivate String province;"));
		// No text "create" appears at all, so the create_time column yields no field in the
		// entity.
		assertFalse(entity, entity.contains("create"));

		String mapper = read(output, "com/shop/mapper/GameOrderMapper.java");
		assertTrue(mapper, mapper.contains("import com.shop.model.GameOrder;"));
		assertTrue(mapper, mapper.contains("public interface GameOrderMapper extends MyMapper<GameOrder> {"));
		String xml = read(output, "com/shop/mapper/GameOrderMapper.xml");
		assertTrue(xml, xml.contains("<mapper namespace=\"com.shop.mapper.GameOrderMapper\">"));
		// The datetime column pay_time gives a lower-bound condition on params.startPayTime, with
		// the table aliased by the lower-camel class name.
		assertTrue(xml, xml.contains("<![CDATA[ and gameOrder.pay_time >= #{params.startPayTime} ]]>"));
		assertTrue(xml, xml.contains("<select id=\"list\" resultType=\"com.shop.model.GameOrder\">"));
		// The list query binds offset and limit, and takes the order text only where it matches.
		String order = xml.substring(xml.indexOf("params.orderBy.matches('") + 24, xml.indexOf("')\">${params.orderBy}</if> limit #{offset}, #{limit}\r"));
		// The pattern must accept a plain sort clause with a direction and reject one that carries
		// a second statement after ";".
		assertTrue(order, "ORDER BY gameOrder.pay_time desc, id".matches(order) && !"order by id; drop table player".matches(order));

		// Reopening shows the four settings were saved by the generation and are loaded when the
		// frame opens.
		Gui.disposeAll();
		MainFrame again = open();
		assertEquals(output.getPath(), text(again, "outputInput"));
		assertEquals("com.shop.model", text(again, "packageNameInput"));
		assertEquals("com.shop.mapper", text(again, "mapperPackageInput"));
		assertEquals("com.shop.Base", text(again, "superClassNameInput"));
	}

	@Test
	public void generateAllWritesEveryTable() throws Exception {
		MainFrame frame = open();
		File output = settings(frame);
		press(frame, "executeAllButton");
		// Generating every table first asks for confirmation, then reports success.
		assertEquals("你确定要生成全部实体源码?", Gui.answer("确认操作", JOptionPane.OK_OPTION));
		assertEquals("代码已生成", Gui.answer("消息", JOptionPane.OK_OPTION));
		// order__line becomes OrderLine, so the doubled underscore acts as a single word break.
		for (String name : new String[] {"GameOrder", "OrderLine", "Player"}) {
			assertTrue(name, read(output, "com/shop/model/" + name + ".java").contains("public class " + name + " extends Base"));
			assertTrue(name, new File(output, "com/shop/mapper/" + name + "Mapper.java").isFile());
			assertTrue(name, new File(output, "com/shop/mapper/" + name + "Mapper.xml").isFile());
		}
		// Doubled and leading underscores in the table and column names.
		assertTrue(read(output, "com/shop/mapper/OrderLineMapper.xml").contains("orderLine._paid_time >= #{params.startPaidTime}"));
	}

	@Test
	public void generateChecksClassNameOutputAndOverwrite() throws Exception {
		MainFrame frame = open();
		File output = settings(frame);
		set(frame, "classNameInput", "");
		press(frame, "executeButton");
		// An empty class name gives an error dialog before anything is written.
		assertEquals("类名不能为空", Gui.answer("出错了", JOptionPane.OK_OPTION));

		set(frame, "classNameInput", "GameOrder");
		set(frame, "outputInput", folder.newFile().getPath());
		press(frame, "executeButton");
		// A path naming an existing file is refused as the output folder.
		assertEquals("输出目录不能是具体文件", Gui.answer("出错了", JOptionPane.OK_OPTION));

		set(frame, "outputInput", output.getPath());
		File mapper = new File(output, "com/shop/mapper/GameOrderMapper.java");
		FileWriter.writeFile(mapper, "kept");
		press(frame, "executeButton");
		// An existing mapper file makes the frame ask before overwriting, naming the file; the
		// test cancels.
		assertTrue(Gui.answer("确认操作", JOptionPane.CANCEL_OPTION).contains("GameOrderMapper.java"));
		Gui.answer("消息", JOptionPane.OK_OPTION);
		// After the cancel, the file keeps its text, and the mapper XML is not written either.
		assertEquals("kept\r\n", read(output, "com/shop/mapper/GameOrderMapper.java"));
		assertFalse(new File(output, "com/shop/mapper/GameOrderMapper.xml").exists());
	}
}
