/*
 * Swing window that browses the databases, tables and columns of a MySQL connection and writes,
 * for the selected table, a Lombok and JPA entity class plus a MyBatis mapper interface and XML
 * file. Selecting a database lists its tables, and selecting a table fills the field table model,
 * class name and description. Every generator reads that model, not the database. The refresh
 * methods cascade: each selects the first entry of the next list, and that list's selection
 * listener refreshes the next level. Output and package settings are read from settings.ini after
 * construction and saved after each generated entity.
 */
package com.fenreria.toolkit.entity.mysql;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.calridor.io.ConfigReader;
import com.calridor.io.FileWriter;
import com.calridor.sql.Query;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Serves as its own listener for both lists and all three buttons; the event source picks the
 * handler.
 */
public class MainFrame extends JFrame implements ActionListener, ListSelectionListener{
	/**
	 * Wraps the same connection as the connection field; used only for the show create table query
	 * that yields the table comment.
	 */
	private Query query = null;
	private ConfigReader config = null;		//配置文件读取
	private LoginFrame loginFrame = null;	//登录窗口
	private Connection connection = null;	//数据库链接
	/**
	 * Re-read from the connection by refreshMeta before each metadata lookup in the three refresh
	 * methods.
	 */
	private DatabaseMetaData metaData = null;	//数据库元数据
	
	private Font dataFont = new Font("微软雅黑", Font.PLAIN, 14);
	
	//数据库区域
	private JSplitPane dataBaseSplitPane = new JSplitPane();
	/**
	 * Primary-key column names of the table shown in the field table; cleared and refilled by
	 * refreshFieldList, and only the keys are checked.
	 */
	private HashMap<String, Boolean> primaryKeys = new HashMap<String, Boolean>();
	private JLabel dataBaseLabel = new JLabel("数据库列表");
	private JPanel dataBasePanel = new JPanel();
	private JScrollPane dataBaseListScroll = new JScrollPane();
	private DefaultComboBoxModel<String> dataBaseListModel = new DefaultComboBoxModel<String>();
	private JList<String> dataBaseList = new JList<String>(dataBaseListModel);
	
	//右侧区域
	private JPanel rightPanel = new JPanel();
	private JSplitPane tableSplitPane = new JSplitPane();
	private JPanel actionPanel = new JPanel();
	
	//数据表区域
	private JScrollPane tableListScroll = new JScrollPane();
	private DefaultComboBoxModel<String> tableListModel = new DefaultComboBoxModel<String>();
	private JPanel tablePanel = new JPanel();
	private JLabel tableLabel = new JLabel("数据表列表");
	private JList<String> tableList = new JList<String>(tableListModel);
	
	//数据字段区域
	private JPanel fieldPanel = new JPanel();
	private JLabel fieldLabel = new JLabel("数据字段清单");
	private JScrollPane fieldTabelScroll = new JScrollPane();
	/**
	 * Fixed widths for view columns 1 to 6. Entry 0 is a placeholder because the name column stays
	 * resizable, and the comment column (index 7) has no entry, so it takes the remaining width.
	 */
	private int[] columnWidths = {0, 100, 80, 40, 40, 40, 120};
	/**
	 * This column order is what other methods rely on: 0 name, 1 type, 2 length, 3 key mark, 4
	 * auto-increment mark, 5 nullable mark, 6 default, 7 comment. createSourceCode and
	 * createMapper read cells by these indexes.
	 */
	private String[] tableHead = new String[]{"字段名", "数据类型", "长度", "主键", "自增", "可空", "默认值", "注释"};
	private DefaultTableModel fieldTableModel = new DefaultTableModel(new String[][]{}, tableHead);
	private DefaultTableCellRenderer leftRender = new DefaultTableCellRenderer();
	private DefaultTableCellRenderer centerRender = new DefaultTableCellRenderer();
	private JTable fieldTable = new JTable(fieldTableModel);
	
	//操作区域
	private JLabel outputLabel = new JLabel("输出路径：");
	/**
	 * Backslashes become slashes so the path can be extended with '/' and cleaned with a single /+
	 * regex, as createSourceCode and createMapper do.
	 */
	private JTextField outputInput = new JTextField(FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath().replaceAll("\\\\", "/"));
	private JButton catalogButton = new JButton("选择输出目录");
	private JFileChooser fileChoose = new JFileChooser();
	private JLabel packageNameLabel = new JLabel("包    名：");
	private JTextField packageNameInput = new JTextField();
	private JLabel mapperNameLabel = new JLabel("Mapper包：");
	private JTextField mapperPackageInput = new JTextField();
	private JLabel classNameLabel = new JLabel("类    名：");
	private JTextField classNameInput = new JTextField();
	private JLabel superClassNameLabel = new JLabel("父 类 名：");
	private JTextField superClassNameInput = new JTextField();
	private JLabel descriptionLabel = new JLabel("描    述：");
	private JTextField descriptionInput = new JTextField();
	private JButton executeButton = new JButton("生成源码");
	private JButton executeAllButton = new JButton("生成所有");
	
	/**
	 * Maps a lower-case MySQL type name to a Java type name and is filled by loadvariableTypes.
	 * Keys must be lower case because refreshFieldList lowers the metadata type before the lookup.
	 */
	private HashMap<String, String> variableTypes = new HashMap<String, String>();
	/**
	 * Column names that get no entity field; only the keys are checked.
	 */
	private HashMap<String, String> ignoredColumns = new HashMap<String, String>();

	/** 数据库实体类源代码生成器初始化 */
	public MainFrame(LoginFrame loginFrame, Connection connection) {
		this.loginFrame = loginFrame;
		this.connection = connection;
		this.query = new Query(connection);
		this.setTitle("实体类源码生成器");
		this.setSize(1200, 800);
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); 
		Dimension frameSize = this.getSize();
		// Centers the window, e.g. a 1920x1080 screen and the 1200x800 frame give the location
		// (360, 140).
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		
		// eventBind must run before placementMainComponent. That call loads the database list and
		// selects its first entry, and only a bound listener turns this into the table and field
		// refresh that fills the window.
		this.loadvariableTypes();	//加载数据类型表
		this.eventBind();
		this.placementMainComponent();
		this.placementDataBaseComponent();
		this.placementTableComponent();
		this.placementFieldComponent();
		this.placementActionComponent();
		this.setVisible(true);
		// Config is read after the lists are filled, so saved output, package, mapper and
		// super-class values replace the defaults. Class name and description keep what
		// refreshFieldList set.
		this.readCoinfig();
		// Ignored columns are consulted only at generation time, which needs a button click, so
		// filling them last is enough.
		this.initIgnoredColumns();
	}
	
	/** 保存配置文件 */
	private void saveConfig() {
		// Only values shared across tables are saved. The class name and description come from the
		// selected table each time. Nothing is saved when settings.ini could not be created.
		if(config == null) {
			return;
		}
		config.setValue("output", outputInput.getText());
		config.setValue("package", packageNameInput.getText());
		config.setValue("mapper", mapperPackageInput.getText());
		config.setValue("super", superClassNameInput.getText());
		// Writes all four keys back at once; called from createSourceCode after the entity file is
		// written.
		config.saveToFile();
	}
	
	/** 读取配置文件 */
	private void readCoinfig() {
		try {
			File file = new File("settings.ini");
			if(!file.exists()) {
				// On first run the file is created empty so the reader can open it; every key is
				// then missing and the defaults below apply.
				file.createNewFile();
			}
			config = new ConfigReader("settings.ini", false, false, false);
			String output = config.getValue("output");
			// A missing output key keeps the home-directory default set at construction.
			if(output == null) {
				output = outputInput.getText();
			}
			String packageName = config.getValue("package");
			if(packageName == null) {
				packageName = "com.at.domain.model.game";
			}
			String mapperName = config.getValue("mapper");
			if(mapperName == null) {
				mapperName = "com.at.domain.mapper.game";
			}
			String superClass = config.getValue("super");
			outputInput.setText(output);
			packageNameInput.setText(packageName);
			mapperPackageInput.setText(mapperName);
			superClassNameInput.setText(superClass);
		} catch(Exception e) {
			// If creating or opening the file throws, config stays null, so saveConfig later
			// writes nothing and the fields keep their earlier values.
			e.printStackTrace();
		}
	}
	
	/** 事件绑定 */
	private void eventBind() {
		//窗体事件
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing this window hands over to loginFrame.exit() instead of disposing only
				// this frame.
				loginFrame.exit();
			}
		});
		
		//列表事件
		dataBaseList.addListSelectionListener(this);
		tableList.addListSelectionListener(this);
		
		//按钮事件
		catalogButton.addActionListener(this);
		executeButton.addActionListener(this);
		executeAllButton.addActionListener(this);
	}
	
	/** 加载数据库字段类型对应表 */
	private void loadvariableTypes() {
	  //tiny_int表示1个字节,small_int表示2个字节,medium_int表示3个字节,int表示4个字节,big_int表示8个字节
	  variableTypes.put("tinyint unsigned", "Integer");
	  variableTypes.put("tinyint", "Integer");
	  variableTypes.put("smallint", "Integer");
	  variableTypes.put("smallint unsigned", "Integer");
	  variableTypes.put("mediumint", "Integer");
	  variableTypes.put("int", "Integer");
	  variableTypes.put("int unsigned", "Integer");
	  variableTypes.put("integer", "Integer");
	  variableTypes.put("bigint", "Long");
	  variableTypes.put("bigint unsigned", "Long");
	  variableTypes.put("bit", "Boolean");
	  variableTypes.put("real", "Float");
	  variableTypes.put("double", "BigDecimal");
	  variableTypes.put("float", "Float");
	  variableTypes.put("decimal", "BigDecimal");
	  variableTypes.put("numeric", "BigDecimal");
	  variableTypes.put("char", "String");
	  variableTypes.put("varchar", "String");
	  variableTypes.put("timestamp", "Long");
	  variableTypes.put("datetime", "Date");
	  variableTypes.put("tinyblob", "byte[]");	//BLOBS
	  variableTypes.put("blob", "byte[]");
	  variableTypes.put("mediumblob", "byte[]");
	  variableTypes.put("longblob", "byte[]");
	  variableTypes.put("tinytext", "String");	//TEXTS
	  variableTypes.put("text", "String");
	  variableTypes.put("mediumtext", "String");
	  variableTypes.put("longtext", "String");
	  variableTypes.put("binary", "byte[]");
	  variableTypes.put("varbinary", "byte[]");
	}
	
	/** 放置操作区域组件 */
	private void placementActionComponent() {
		// Directory-only, single selection; showFileChooseDialog copies the approved choice into
		// the output path field.
		fileChoose.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChoose.setMultiSelectionEnabled(false);
		fileChoose.enableInputMethods(false);
		// Width -1 leaves the width to BorderLayout.SOUTH, which stretches the panel across
		// rightPanel, so only the 220-pixel height matters.
		actionPanel.setPreferredSize(new Dimension(-1, 220));
		rightPanel.add(actionPanel, BorderLayout.SOUTH);
		Font font = new Font("宋体", Font.PLAIN, 14);
		outputLabel.setFont(font);
		packageNameLabel.setFont(font);
		mapperNameLabel.setFont(font);
		classNameLabel.setFont(font);
		superClassNameLabel.setFont(font);
		// Absolute layout: each constraint gives x, y, width and height, so rows start at y 20 and
		// sit 40 pixels apart.
		actionPanel.setLayout(new XYLayout());
		actionPanel.add(outputLabel, new XYConstraints(20, 20, 80, 24));
		actionPanel.add(outputInput, new XYConstraints(100, 20, 400, 24));
		actionPanel.add(catalogButton, new XYConstraints(510, 20, 120, 24));
		actionPanel.add(packageNameLabel, new XYConstraints(20, 60, 80, 24));
		actionPanel.add(packageNameInput, new XYConstraints(100, 60, 400, 24));
		actionPanel.add(executeButton, new XYConstraints(510, 60, 120, 24));
		actionPanel.add(mapperNameLabel, new XYConstraints(20, 100, 80, 24));
		actionPanel.add(mapperPackageInput, new XYConstraints(100, 100, 400, 24));
		actionPanel.add(executeAllButton, new XYConstraints(510, 100, 120, 24));
		actionPanel.add(superClassNameLabel, new XYConstraints(20, 140, 80, 24));
		actionPanel.add(superClassNameInput, new XYConstraints(100, 140, 220, 24));
		actionPanel.add(classNameLabel, new XYConstraints(340, 140, 80, 24));
		actionPanel.add(classNameInput, new XYConstraints(420, 140, 210, 24));
		actionPanel.add(descriptionLabel, new XYConstraints(20, 180, 80, 24));
		actionPanel.add(descriptionInput, new XYConstraints(100, 180, 530, 24));
	}
	
	/** 放置字段区域组件 */
	private void placementFieldComponent() {
		// The field panel is the right side of the split whose left side holds the table list.
		tableSplitPane.add(fieldPanel, JSplitPane.RIGHT);
		fieldPanel.setLayout(new BorderLayout());
		fieldLabel.setFont(dataFont);
		fieldLabel.setBorder(BorderFactory.createRaisedBevelBorder());
		fieldLabel.setHorizontalAlignment(JLabel.CENTER);
		fieldLabel.setPreferredSize(new Dimension(-1, 29));
		fieldPanel.add(fieldLabel, BorderLayout.NORTH);
		fieldPanel.add(fieldTabelScroll, BorderLayout.CENTER);
		fieldTabelScroll.setViewportView(fieldTable);
		fieldTable.setFont(dataFont);
		fieldTable.setAutoCreateRowSorter(true);
		fieldTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fieldTable.setRowHeight(26);
		fieldTable.getTableHeader().setReorderingAllowed(false);
		// Removing the sorter created above leaves rows in the order metadata returned them, with
		// no header-click sorting.
		fieldTable.setRowSorter(null);
		leftRender.setHorizontalAlignment(JTextField.LEFT);
		centerRender.setHorizontalAlignment(JTextField.CENTER);
		TableColumnModel columnModel = fieldTable.getColumnModel();
		TableColumn column = null;
		// Only the first seven columns are touched. Column 0 is left-aligned with a free width,
		// columns 1 to 6 are centered and pinned by equal min, width and max, and column 7 keeps
		// its default renderer.
		for(int i = 0; i < columnWidths.length; i++) {
			column = columnModel.getColumn(i);
			column.setCellRenderer(i == 0 ? leftRender : centerRender);
			if(i > 0) {
				column.setMinWidth(columnWidths[i]);
				column.setWidth(columnWidths[i]);
				column.setMaxWidth(columnWidths[i]);
			}
		}
	}
	
	/** 放置数据表区域组件 */
	private void placementTableComponent() {
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(tableSplitPane, BorderLayout.CENTER);
		tableSplitPane.setDividerSize(5);
		// Gives the table list 220 pixels and the field panel the rest.
		tableSplitPane.setDividerLocation(220);
		tableSplitPane.add(tablePanel, JSplitPane.LEFT);
		tablePanel.setLayout(new BorderLayout());
		tableLabel.setFont(dataFont);
		tableLabel.setBorder(BorderFactory.createRaisedBevelBorder());
		tableLabel.setHorizontalAlignment(JLabel.CENTER);
		tableLabel.setPreferredSize(new Dimension(-1, 29));
		tablePanel.add(tableLabel, BorderLayout.NORTH);
		tableList.setFont(dataFont);
		tableList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableList.setFixedCellHeight(26);
		tableListScroll.setViewportView(tableList);
		tablePanel.add(tableListScroll, BorderLayout.CENTER);
	}
	
	/** 放置数据库区域组件 */
	private void placementDataBaseComponent() {
		dataBaseSplitPane.setDividerSize(5);
		dataBaseSplitPane.setDividerLocation(220);
		dataBaseSplitPane.add(dataBasePanel, JSplitPane.LEFT);
		dataBaseSplitPane.add(rightPanel, JSplitPane.RIGHT);
		dataBasePanel.setLayout(new BorderLayout());
		dataBaseLabel.setFont(dataFont);
		dataBaseLabel.setBorder(BorderFactory.createRaisedBevelBorder());
		dataBaseLabel.setHorizontalAlignment(JLabel.CENTER);
		dataBaseLabel.setPreferredSize(new Dimension(-1, 30));
		dataBasePanel.add(dataBaseLabel, BorderLayout.NORTH);
		dataBaseList.setFont(dataFont);
		dataBaseList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dataBaseList.setFixedCellHeight(26);
		dataBaseListScroll.setViewportView(dataBaseList);
		dataBasePanel.add(dataBaseListScroll, BorderLayout.CENTER);
	}
	
	/** 初始化忽略的变量(不生成代码)方法 */
	private void initIgnoredColumns() {
		// The key doubles as the value. createVariableCode tests containsKey on the raw column
		// name, so matching is case-sensitive.
		ignoredColumns.put("data_status", "data_status");
		ignoredColumns.put("create_time", "create_time");
		ignoredColumns.put("creator_id", "creator_id");
		ignoredColumns.put("update_time", "update_time");
		ignoredColumns.put("updater_id", "updater_id");
	}
	
	/** 放置主窗口组件 */
	private void placementMainComponent() {
		this.setLayout(new BorderLayout());
		this.add(dataBaseSplitPane, BorderLayout.CENTER);
		// Loads the catalogs at once; with listeners already bound, this also fills the tables and
		// fields.
		this.refreshDataBaseList();
	}
	
	/** 刷新字段列表 */
	private void refreshFieldList() {
		ResultSet resultSet = null;
		try {
			// Does nothing while no table is selected, e.g. after removeAllElements on the table
			// model clears the selection.
			if(tableList.getSelectedIndex() != -1) {
				refreshMeta();
				String dataBaseName = dataBaseList.getSelectedValue();
				String tableName = tableList.getSelectedValue();
				// Backticks inside the name are doubled so the quoted identifier stays one name.
				// The name is not qualified by database, so the query runs against the catalog set
				// in refreshTableList.
				String sql = "show create table `" + tableName.replace("`", "``") + "`";
				PreparedStatement statement = query.prepareStatement(sql);
				resultSet = query.executeQuery(statement);
				resultSet.next();
				// Column 2 of show create table holds the full CREATE TABLE statement.
				String context = resultSet.getString(2);
				// The table comment is written as COMMENT='...' while column comments have no
				// equals sign, so the first match is the table comment, e.g. ENGINE=InnoDB
				// COMMENT='用户表' gives 用户表.
				Pattern pattern = Pattern.compile("COMMENT='(.*?)'");
				Matcher matcher = pattern.matcher(context);
				if (matcher.find()) {
					descriptionInput.setText(matcher.group(1));
				} else {
					descriptionInput.setText("");
				}
				query.close(statement, resultSet);
				// The class name is derived again on every table selection, so a manual edit is
				// lost when the selection changes.
				classNameInput.setText(this.convertToClassName(tableName));
				
				while(fieldTableModel.getRowCount() > 0) {
					fieldTableModel.removeRow(0);
				}
				// The database name is passed as the catalog, matching how getCatalogs supplied
				// the database list; column 4 of each row is the key column name.
				resultSet = metaData.getPrimaryKeys(dataBaseName, null, tableName);
				primaryKeys.clear();
				while(resultSet.next()) {
					primaryKeys.put(resultSet.getString(4), true);
				}
				resultSet.close();
				resultSet = metaData.getColumns(dataBaseName, null, tableName, null);
				// One array is reused for every row; DefaultTableModel.addRow copies its values
				// into a new row, so later rows do not overwrite earlier ones.
				String[] data = new String[8];
				while(resultSet.next()) {
					data[0] = resultSet.getString(4);
					// Lower-cased so the type matches the variableTypes keys and the decimal and
					// datetime checks in createMapper.
					data[1] = resultSet.getString(6).toLowerCase();
					data[2] = String.valueOf(resultSet.getInt(7));
					data[7] = resultSet.getString(12);	//注释
					data[6] = resultSet.getString(13);	//默认值
					
					
					// A filled circle marks yes and an empty string marks no. createSourceCode
					// tests these marks by string length, so any non-empty text counts as yes.
					data[3] = primaryKeys.containsKey(data[0]) ? "●" : "";
					// An IS_NULLABLE of NO gives an empty mark and any other value gives a circle;
					// the next line treats IS_AUTOINCREMENT the same way.
					data[5] = resultSet.getString(18).equals("NO") ? "" : "●";
					data[4] = resultSet.getString(23).equals("NO") ? "" : "●";
					
					// Null and empty defaults get distinct placeholders so they can be told apart
					// in the table.
					if(data[6] == null) {
						data[6] = "(Null)";
					}else if(data[6] != null && data[6].length() < 1) {
						data[6] = "(Empty String)";
					}
					
					fieldTableModel.addRow(data);
					
					/*
					1:TABLE_CAT(catalog)(没用)
					2:TABLE_SCHEM(schema)(应该没用)
					3:TABLE_NAME(表名)
					4:COLUMN_NAME(列名)
					5:DATA_TYPE(java.sql.Types中的数据类型)
					6:TYPE_NAME(java.sql.Types中的数据类型名称)
					7:COLUMN_SIZE(列大小)
					8:BUFFER_LENGTH(在MySql没用)
					9:DECIMAL_DIGITS(小数位数)
					10:NUM_PREC_RADIX(基数)
					11:NULLABLE(0-不允许空，1-允许空)
					12:REMARKS(注释)
					13:COLUMN_DEF(默认值)
					14:SQL_DATA_TYPE(在java里面没用)
					15:SQL_DATETIME_SUB(在java里面没用)
					16:CHAR_OCTET_LENGTH(对于CHAR类型，最大的的字节数，可能与列大小不太)
					17:ORDINAL_POSITION(列在表中的位置，第一列是1，第二列是2，...，多列操作的时候很有用)
					18:IS_NULLABLE(是否可空)
					19:SCOPE_CATLOG(表的类别名)
					20:SCOPE_SCHEMA(表的模式名)
					21:SCOPE_TABLE(表名)
					22:SOURCE_DATA_TYPE(区分类型的数据源，不常用)
					23:IS_AUTOINCREMENT(自增主键)
					*/
				}
				resultSet.close();
			}
		} catch (Exception e) {
			// Any exception is shown in a dialog; rows added before it stay in the table.
			showErrorMessage(e);
		}
		try {
			// Closes the last result set opened on every path; closing one that is already closed
			// has no effect under JDBC.
			if(resultSet != null) {
				resultSet.close();
			}
		}catch(Exception e1) {}
	}
	
	/** 清空表区域界面 */
	private void clearTableUI() {
		// Emptying the table list also clears its selection, and clearFieldUI empties the field
		// rows directly.
		tableListModel.removeAllElements();
		clearFieldUI();
	}
	
	/** 清空字段区域界面 */
	private void clearFieldUI() {
		while(fieldTableModel.getRowCount() > 0) {
			fieldTableModel.removeRow(0);
		}
	}
	
	/** 转换数据表名为Java类名 */
	private String convertToClassName(String context) {
		// Hyphens count as underscores. Each part gets an upper-case first letter and keeps the
		// rest as is, e.g. user_login-log gives UserLoginLog and USER_id gives USERId. split drops
		// trailing empty parts, so abc_ gives Abc; leading or doubled underscores leave empty parts,
		// which are skipped, so _log gives Log and order__line gives OrderLine.
		if(context == null) {
			return "";
		}
		context = context.replaceAll("-", "_");
		StringBuffer buffer = new StringBuffer();
		String[] list = context.split("_");
		StringBuilder builder = new StringBuilder();
		String start = null;
		for(int i = 0; i < list.length; i++) {
			if(list[i].length() < 1) {
				continue;
			}
			builder.delete(0, builder.length());
			builder.append(list[i]);
			// Only the first character of each part changes case.
			start = String.valueOf(builder.charAt(0)).toUpperCase();
			builder.delete(0, 1);
			builder.insert(0, start);
			buffer.append(builder.toString());
		}
		return buffer.toString();
	}
	
	/** 刷新表列表 */
	private void refreshTableList() {
		ResultSet resultSet = null;
		try {
			if(dataBaseList.getSelectedIndex() != -1) {
				refreshMeta();
				String dataBaseName = dataBaseList.getSelectedValue();
				// Switches the connection's current database so that unqualified statements, such
				// as show create table in refreshFieldList, refer to the selected one.
				connection.setCatalog(dataBaseName);
				tableListModel.removeAllElements();
				// Only base tables are listed; the type filter leaves views out.
				resultSet = metaData.getTables(dataBaseName, null, null, new String[] {"TABLE"});
				while(resultSet.next()) {
					//第3列为表名
					tableListModel.addElement(resultSet.getString(3));
				}
				if(tableListModel.getSize() > 0) {
					// Selecting the first table triggers valueChanged, which loads its fields.
					// With no tables, the old field rows are removed instead.
					tableList.setSelectedIndex(0);
				}else {
					clearFieldUI();
				}
			}
		}
		catch (Exception e) {
			showErrorMessage(e);
		} 
		try {
			if(resultSet != null) {
				resultSet.close();
			}
		}catch(Exception e1) {}
	}
	
	/** 刷新数据库列表 */
	private void refreshDataBaseList() {
		ResultSet resultSet = null;
		try {
			refreshMeta();
			resultSet = metaData.getCatalogs();
			dataBaseListModel.removeAllElements();
			while(resultSet.next()) {
				// The first column of each catalog row is a database name.
				dataBaseListModel.addElement(resultSet.getString(1));
			}
			if(dataBaseListModel.getSize() > 0) {
				// Selecting index 0 starts the cascade: the tables of the first database, then the
				// fields of its first table.
				dataBaseList.setSelectedIndex(0);
			}else {
				clearTableUI();
			}
		} catch (Exception e) {
			showErrorMessage(e);
		}
		try {
			if(resultSet != null) {
				resultSet.close();
			}
		}catch(Exception e1) {}
	}
	
	/** 刷新数据库元数据 */
	private void refreshMeta() throws SQLException {
		metaData = connection.getMetaData();
	}
	
	/** 显示错误提示 */
	private void showErrorMessage(Exception e) {
		showErrorMessage(e.getMessage());
	}
	
	/** 显示错误提示 */
	private void showErrorMessage(String message) {
		JOptionPane.showMessageDialog(this, message, "出错了", JOptionPane.ERROR_MESSAGE);
	}
	
	/** 显示提示 */
	private void showMessage(String message) {
		JOptionPane.showMessageDialog(this, message, "消息", JOptionPane.INFORMATION_MESSAGE);
	}
	
	/** 展示文件选择框 */
	private void showFileChooseDialog() {
		// The dialog opens at the current output path; the chosen directory is stored with forward
		// slashes, like the default.
		fileChoose.setCurrentDirectory(new File(outputInput.getText()));
		if(fileChoose.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			outputInput.setText(fileChoose.getSelectedFile().getAbsolutePath().replaceAll("\\\\", "/"));
		}
	}
	
	/** 检查输出目录是否合格 */
	public boolean checkOutput() {
		File catalog = new File(outputInput.getText());
		// Accepts an existing directory or one that mkdirs can create; a path naming a regular
		// file is rejected.
		if(catalog.isFile()) {
			this.showErrorMessage("输出目录不能是具体文件");
			return false;
		}else {
			if(!catalog.exists()) {
				if(!catalog.mkdirs()) {
					this.showErrorMessage("输出目录创建失败");
					return false;
				}
			}
		}
		// The class name must be non-empty because it names the output files.
		if(classNameInput.getText().length() < 1) {
			this.showErrorMessage("类名不能为空");
			return false;
		}
		return true;
	}
	
	/** 获取变量名 */
	private String getVariableName(String fieldName) {
		// Collapses underscore runs to one, then removes each underscore and upper-cases the
		// character after it, leaving the first character as is. For example, user__login_id gives
		// userLoginId, name_ gives name, and _id gives Id.
		StringBuilder builder = new StringBuilder(fieldName.replaceAll("_+", "_"));
		int index = builder.indexOf("_");
		String start = null;
		while(index != -1) {
			builder.delete(index, index + 1);
			// Covers a trailing underscore, where no character follows the removed one.
			if(index < builder.length()) {
				start = String.valueOf(builder.charAt(index)).toUpperCase();
				builder.delete(index, index + 1);
				builder.insert(index, start);
			}
			index = builder.indexOf("_");
		}
		return builder.toString();
	}
	
	/** 获取变量类型 */
	private String getVariableType(String fieldType) {
		// Exact match only. The input must already be lower case, as refreshFieldList stores it,
		// and unmatched types become String.
		if(variableTypes.containsKey(fieldType)) {
			return variableTypes.get(fieldType);
		}
		return "String";
	}
	
	/** 
	 * 生成变量代码 */
	private String createVariableCode(String[] field, StringBuffer importLine, boolean primaryKey, boolean autoPrimaryKey) {
		// field holds name, type and comment at indexes 0 to 2, in the order createSourceCode
		// builds it.
		String variableName = getVariableName(field[0]);
		// Ignored columns return before any import is added, so they cannot add Date or BigDecimal
		// imports.
		if(ignoredColumns.containsKey(field[0])) {
			return "";
		}
		String variableType = getVariableType(field[1]);
		String variableMark = field[2];
		// importLine is shared by all columns of one class, and the indexOf check adds each import
		// at most once, e.g. three datetime columns yield one java.util.Date import.
		if(variableType.equals("Date") && importLine.indexOf("import java.util.Date;") == -1) {
			importLine.append("import java.util.Date;\r\n");
		}else if(variableType.equals("BigDecimal") && importLine.indexOf("import java.math.BigDecimal;") == -1) {
			importLine.append("import java.math.BigDecimal;\r\n");
		}
		StringBuffer code = new StringBuffer();
		// A non-empty comment produces the Javadoc line and @ApiModelProperty.
		if(variableMark != null && variableMark.length() > 0) {
			code.append("	/** " + variableMark + " */\r\n");
		}
		// @Id goes only on the column createSourceCode chose as primary key; @GeneratedValue needs
		// that and its auto-increment mark.
		if(primaryKey) {
			code.append("	@Id\r\n");
			if(autoPrimaryKey) {
				code.append("	@GeneratedValue(strategy = GenerationType.IDENTITY)\r\n");
			}
		}
		if(variableMark != null && variableMark.length() > 0) {
			code.append("	@ApiModelProperty(value = \"" + variableMark + "\")\r\n");
		}
		// Per field the output is, in order: optional Javadoc, @Id, @GeneratedValue, optional
		// @ApiModelProperty, @Column with the raw column name, then the camel-case field.
		code.append("	@Column(name = \"" + field[0] + "\")\r\n");
		code.append("	private " + variableType + " " + variableName + ";\r\n\r\n");
		return code.toString();
	}
	
	/** 生成全部源码 */
	private void createAllSourceCode() {
		if(JOptionPane.showConfirmDialog(this, "你确定要生成全部实体源码?", "确认操作", JOptionPane.OK_CANCEL_OPTION,  JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
			for(int i = 0; i < tableListModel.getSize(); i++) {
				// Selecting a table runs valueChanged and refreshFieldList at once, so
				// createSourceCode(false) sees that table's fields, class name and description.
				tableList.setSelectedIndex(i);
				// Error dialogs and mapper overwrite prompts can still appear for each table;
				// createSourceCode catches its own exceptions, so the loop goes on and the final
				// message always shows.
				createSourceCode(false);
			}
			showMessage("代码已生成");
		}
	}
	
	/**
	 * 生成Mapper代码
	 */
	private void createMapper() {
		String path = outputInput.getText();
		if(mapperPackageInput.getText().length() > 0) {
			// Builds the path like createSourceCode but with the mapper package, e.g. output
			// D:/out/ and package a.b.mapper give D:/out//a/b/mapper, which the next line
			// collapses to D:/out/a/b/mapper.
			path = new StringBuilder(path).append("/").append(mapperPackageInput.getText().replaceAll("\\.", "/")).toString();
		}
		path = path.replaceAll("/+", "/");
		File catalog = new File(path);
		catalog.mkdirs();
		// Both files take the current class name plus Mapper, e.g. UserLog gives
		// UserLogMapper.java and UserLogMapper.xml.
		File javaFile = new File(new StringBuilder(catalog.getAbsolutePath()).append("/").append(classNameInput.getText()).append("Mapper.java").toString().replaceAll("/+", "/"));
		File mapperFile = new File(new StringBuilder(catalog.getAbsolutePath()).append("/").append(classNameInput.getText()).append("Mapper.xml").toString().replaceAll("/+", "/"));
		try {
			//是否进行覆盖
			if(javaFile.exists()) {
				// Declining an overwrite prompt ends the method; declining this first one leaves
				// the XML file untouched as well.
				if(JOptionPane.showConfirmDialog(this, new StringBuilder("文件").append(javaFile.getAbsolutePath()).append("已经存在，是否对其进行覆盖?").toString(), "确认操作", JOptionPane.OK_CANCEL_OPTION,  JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION) {
					return;
				}
				javaFile.delete();
			}
			//生成Mapper接口文件
			if(javaFile.createNewFile()) {
				StringBuffer javaBuffer = new StringBuffer();
				// Each piece ends with \r and the next begins with \n, so lines join as CRLF, and
				// \r\n\r followed by \n yields a blank line.
				javaBuffer.append(new StringBuilder("package ").append(mapperPackageInput.getText()).append(";\r\n\r").toString());
				javaBuffer.append("\nimport java.util.List;\r");
				javaBuffer.append("\nimport java.util.Map;\r");
				javaBuffer.append("\nimport org.apache.ibatis.annotations.Param;\r");
				javaBuffer.append("\nimport com.at.domain.common.MyMapper;\r");
				// Imports the entity from the entity package field, so the interface compiles only
				// if the entity was written under that same package.
				javaBuffer.append(new StringBuilder("\nimport ").append(packageNameInput.getText()).append(".").append(classNameInput.getText()).append(";\r\n\r").toString());
				javaBuffer.append(new StringBuilder("\npublic interface ").append(classNameInput.getText()).append("Mapper extends MyMapper<").append(classNameInput.getText()).append(">").append(" {\r\n\r").toString());
				javaBuffer.append("\n	Integer count(@Param(\"params\") Map<String, Object> params);\r");
				javaBuffer.append(new StringBuilder("\n	List<").append(classNameInput.getText()).append("> list(@Param(\"params\") Map<String, Object> params, @Param(\"offset\") Integer offset, @Param(\"limit\") Integer limit);\r\n\r").toString());
				javaBuffer.append("\n}");
				FileWriter.writeBytes(javaFile, javaBuffer.toString().getBytes("UTF-8"));
			}
			//是否进行覆盖
			if(mapperFile.exists()) {
				if(JOptionPane.showConfirmDialog(this, new StringBuilder("文件").append(mapperFile.getAbsolutePath()).append("已经存在，是否对其进行覆盖?").toString(), "确认操作", JOptionPane.OK_CANCEL_OPTION,  JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION) {
					return;
				}
				mapperFile.delete();
			}
			//生成Mapper XML文件
			if(mapperFile.createNewFile()) {
				StringBuffer javaBuffer = new StringBuffer();
				javaBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n\r");
				javaBuffer.append("\n<!DOCTYPE mapper PUBLIC \"-//mybatis.org//DTD Mapper 3.0//EN\" \"http://mybatis.org/dtd/mybatis-3-mapper.dtd\">\r\n\r");
				javaBuffer.append(new StringBuilder("\n<mapper namespace=\"").append(mapperPackageInput.getText()).append(".").append(classNameInput.getText()).append("Mapper\">\r\n\r").toString());
				javaBuffer.append("\n	<sql id=\"where\">\r");
				javaBuffer.append("\n		<where>\r");
				//等值条件
				for(int i = 0; i < fieldTableModel.getRowCount(); i++) {
					javaBuffer.append(new StringBuilder("\n			<if test=\"params.").append(getVariableName(fieldTableModel.getValueAt(i, 0).toString())).append(" != null and params.").append(getVariableName(fieldTableModel.getValueAt(i, 0).toString())).append(" != ''\">").append("\r").toString());
					javaBuffer.append(new StringBuilder("\n				and ").append(getVariableName(tableList.getSelectedValue())).append(".").append(fieldTableModel.getValueAt(i, 0).toString()).append(" = #{params.").append(getVariableName(fieldTableModel.getValueAt(i, 0).toString())).append("}").append("\r").toString());
					javaBuffer.append("\n			</if>\r\n\r");
				}
				//大于小于
				for(int i = 0; i < fieldTableModel.getRowCount(); i++) {
					if(fieldTableModel.getValueAt(i, 1).toString().toLowerCase().equals("decimal")) {
						javaBuffer.append(new StringBuilder("\n			<if test=\"params.min").append(this.convertToClassName(fieldTableModel.getValueAt(i, 0).toString())).append(" != null and params.min").append(this.convertToClassName(fieldTableModel.getValueAt(i, 0).toString())).append(" != ''\">").append("\r").toString());
						javaBuffer.append(new StringBuilder("\n				<![CDATA[ and ").append(getVariableName(tableList.getSelectedValue())).append(".").append(fieldTableModel.getValueAt(i, 0).toString()).append(" >= #{params.min").append(this.convertToClassName(fieldTableModel.getValueAt(i, 0).toString())).append("}").append(" ]]>\r").toString());
						javaBuffer.append("\n			</if>\r\n\r");
						javaBuffer.append(new StringBuilder("\n			<if test=\"params.max").append(this.convertToClassName(fieldTableModel.getValueAt(i, 0).toString())).append(" != null and params.max").append(this.convertToClassName(fieldTableModel.getValueAt(i, 0).toString())).append(" != ''\">").append("\r").toString());
						javaBuffer.append(new StringBuilder("\n				<![CDATA[ and ").append(getVariableName(tableList.getSelectedValue())).append(".").append(fieldTableModel.getValueAt(i, 0).toString()).append(" <= #{params.max").append(this.convertToClassName(fieldTableModel.getValueAt(i, 0).toString())).append("}").append(" ]]>\r").toString());
						javaBuffer.append("\n			</if>\r\n\r");
					}else if(fieldTableModel.getValueAt(i, 1).toString().toLowerCase().equals("datetime")) {
						javaBuffer.append(new StringBuilder("\n			<if test=\"params.start").append(this.convertToClassName(fieldTableModel.getValueAt(i, 0).toString())).append(" != null and params.start").append(this.convertToClassName(fieldTableModel.getValueAt(i, 0).toString())).append(" != ''\">").append("\r").toString());
						javaBuffer.append(new StringBuilder("\n				<![CDATA[ and ").append(getVariableName(tableList.getSelectedValue())).append(".").append(fieldTableModel.getValueAt(i, 0).toString()).append(" >= #{params.start").append(this.convertToClassName(fieldTableModel.getValueAt(i, 0).toString())).append("}").append(" ]]>\r").toString());
						javaBuffer.append("\n			</if>\r\n\r");
						javaBuffer.append(new StringBuilder("\n			<if test=\"params.end").append(this.convertToClassName(fieldTableModel.getValueAt(i, 0).toString())).append(" != null and params.end").append(this.convertToClassName(fieldTableModel.getValueAt(i, 0).toString())).append(" != ''\">").append("\r").toString());
						javaBuffer.append(new StringBuilder("\n				<![CDATA[ and ").append(getVariableName(tableList.getSelectedValue())).append(".").append(fieldTableModel.getValueAt(i, 0).toString()).append(" <= #{params.end").append(this.convertToClassName(fieldTableModel.getValueAt(i, 0).toString())).append("}").append(" ]]>\r").toString());
						javaBuffer.append("\n			</if>\r\n\r");
					}
				}
				javaBuffer.append("\n		</where>\r");
				javaBuffer.append("\n	</sql>\r\n\r");
				javaBuffer.append("\n	<select id=\"count\" resultType=\"int\">\r");
				// The alias is the camel-case table name, the same alias the where fragment uses.
				javaBuffer.append(new StringBuilder("\n		select count(*) from ").append(tableList.getSelectedValue()).append(" as ").append(getVariableName(tableList.getSelectedValue())).append("\r").toString());
				javaBuffer.append("\n		<include refid=\"where\" />\r");
				javaBuffer.append("\n	</select>\r\n\r");
				// Rows map straight onto the entity, whose full name comes from the package and
				// class fields.
				javaBuffer.append(new StringBuilder("\n	<select id=\"list\" resultType=\"").append(packageNameInput.getText()).append(".").append(classNameInput.getText()).append("\">").append("\r").toString());
				// offset and limit are bound as parameters. The order text cannot be, so it is used
				// only when it is an order by of plain column names, each with an optional asc or desc.
				javaBuffer.append(new StringBuilder("\n		select * from ").append(tableList.getSelectedValue()).append(" as ").append(getVariableName(tableList.getSelectedValue())).append(" <include refid=\"where\" /> <if test=\"params.orderBy != null and params.orderBy.matches('(?i)order by [a-z0-9_.]+( (asc|desc))?(, *[a-z0-9_.]+( (asc|desc))?)*')\">${params.orderBy}</if> limit #{offset}, #{limit}\r").toString());
				javaBuffer.append("\n	</select>\r\n\r");
				javaBuffer.append("\n</mapper>");
				FileWriter.writeBytes(mapperFile, javaBuffer.toString().getBytes("UTF-8"));
			}
		} catch (Exception e) {
			showErrorMessage(e);
		}
	}
	
	/** 
	 * 创建源码
	 * 类名首字母大写
	 * 变量名去下划线后除首字母外大写 */
	private void createSourceCode(boolean showMessage) {
		// Nothing is written unless the output directory exists or can be made and a class name is
		// set.
		if(this.checkOutput()) {
			String path = outputInput.getText();
			if(packageNameInput.getText().length() > 0) {
				path = new StringBuilder(path).append("/").append(packageNameInput.getText().replaceAll("\\.", "/")).toString();
			}
			path = path.replaceAll("/+", "/");
			File catalog = new File(path);
			catalog.mkdirs();
			// For example, output D:/out, package com.a.model and class UserLog give
			// D:/out/com/a/model/UserLog.java.
			File outputFile = new File(new StringBuilder(catalog.getAbsolutePath()).append("/").append(classNameInput.getText()).append(".java").toString().replaceAll("/+", "/"));
			try {
				// An existing entity file is replaced without asking, unlike the mapper files in
				// createMapper.
				outputFile.delete();
				if(outputFile.createNewFile()) {
					StringBuffer totalBuffer = new StringBuffer();
					String packageLine = packageNameInput.getText().length() > 0 ? new StringBuilder("package ").append(packageNameInput.getText()).append(";\r\n\r\n").toString() : "";
					StringBuffer importLine = new StringBuffer();
					importLine.append("import java.io.Serializable;\r\n");
					importLine.append("import javax.persistence.Table;\r\n");
					importLine.append("import javax.persistence.Column;\r\n");
					importLine.append("import javax.persistence.Id;\r\n");
					importLine.append("import javax.persistence.GeneratedValue;\r\n");
					importLine.append("import javax.persistence.GenerationType;\r\n");
					importLine.append("import lombok.Data;\r\n");
					importLine.append("import lombok.AllArgsConstructor;\r\n");
					importLine.append("import lombok.Builder;\r\n");
					importLine.append("import lombok.NoArgsConstructor;\r\n");
					importLine.append("import io.swagger.annotations.ApiModelProperty;\r\n");
					// A super class given with a package is imported by its full name; the extends
					// clause uses only the part after the last dot, e.g. com.a.BaseEntity gives
					// extends BaseEntity.
					importLine.append(superClassNameInput.getText().length() > 0 ? new StringBuilder("import ").append(superClassNameInput.getText()).append(";\r\n").toString() : "");
					StringBuffer coreBuffer = new StringBuffer();
					String superClassName = superClassNameInput.getText();
					if(superClassName.indexOf(".") != -1) {
						superClassName = superClassName.substring(superClassName.lastIndexOf(".") + 1, superClassName.length());
					}
					coreBuffer.append("@Data\r\n");
					coreBuffer.append("@Builder\r\n");
					coreBuffer.append("@NoArgsConstructor\r\n");
					coreBuffer.append("@AllArgsConstructor\r\n");
					coreBuffer.append(new StringBuilder("@Table(name = \"").append(tableList.getSelectedValue()).append("\")\r\n").toString());
					coreBuffer.append(new StringBuilder("public class ").append(classNameInput.getText()).append(superClassName.length() > 0 ? " extends " + superClassName : "").append(" implements Serializable").append(" {\r\n").toString());
					coreBuffer.append("	private static final long serialVersionUID = 1L;\r\n\r\n");
					String[] fields = new String[fieldTableModel.getRowCount()];
					String primaryKey = null;
					boolean autoPrimaryKey = false;
					String primaryFieldType = null;
					// Walks the model rows in metadata order. The first row with a key mark
					// becomes the primary key, and its auto-increment mark decides
					// @GeneratedValue.
					for(int i = 0; i < fieldTableModel.getRowCount(); i++) {
						fields[i] = fieldTableModel.getValueAt(i, 0).toString();
						// primaryKey is set before createVariableCode runs for the same row, so
						// that row gets @Id; later columns of a composite key do not.
						if(primaryKey == null && fieldTableModel.getValueAt(i, 3).toString().length() > 0) {
							primaryKey = fieldTableModel.getValueAt(i, 0).toString();
							primaryFieldType = fieldTableModel.getValueAt(i, 1).toString();
							autoPrimaryKey = fieldTableModel.getValueAt(i, 4).toString().length() > 0;
						}
						// Passes name, type and comment as indexes 0 to 2. importLine gathers Date
						// and BigDecimal imports while the fields are built, so it joins the
						// output only after the loop.
						coreBuffer.append(createVariableCode(new String[] {(String) fieldTableModel.getValueAt(i, 0), (String) fieldTableModel.getValueAt(i, 1), (String) fieldTableModel.getValueAt(i, 7), (String) fieldTableModel.getValueAt(i, 6)}, importLine, fieldTableModel.getValueAt(i, 0).equals(primaryKey), autoPrimaryKey));
					}
					coreBuffer.append("}");
					// Leaves a blank line between the imports and the class Javadoc.
					importLine.append("\r\n");
					totalBuffer.append(packageLine);
					totalBuffer.append(importLine.toString());
					totalBuffer.append("/**\r\n");
					// An empty description falls back to a generic class comment.
					if(descriptionInput.getText().length() < 1) {
						totalBuffer.append(" * 数据库映射类\r\n");
					}else {
						totalBuffer.append(new StringBuilder(" * ").append(descriptionInput.getText()).append("\r\n").toString());
					}
					totalBuffer.append(new StringBuilder(" * 对应表名: ").append(tableList.getSelectedValue()).append("\r\n").toString());
					totalBuffer.append(" * @author 映射类自动生成器-XYZ\r\n");
					totalBuffer.append(" */\r\n");
					totalBuffer.append(coreBuffer.toString());
					FileWriter.writeBytes(outputFile, totalBuffer.toString().getBytes("UTF-8"));
					// The mapper is generated only after the entity file is written, and settings
					// are saved next. They are saved even when a mapper overwrite is declined,
					// since createMapper just returns.
					this.createMapper();
					this.saveConfig();
					if(showMessage) {
						showMessage("代码已生成");
					}
				}else {
					// Reached when createNewFile returns false, e.g. when the delete above did not
					// remove the file.
					showErrorMessage("类文件创建失败");
				}
			} catch (Exception e) {
				showErrorMessage(e);
			}
		}
	}
	
	/** 列表选择事件 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Adjusting events during a mouse drag are skipped, so each list refreshes once per
		// settled selection.
		if(e.getSource() == dataBaseList && !e.getValueIsAdjusting()) {
			this.refreshTableList();
		}
		if(e.getSource() == tableList && !e.getValueIsAdjusting()) {
			this.refreshFieldList();
		}
	}

	/** 按钮点击事件 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Buttons are matched by identity. Single generation shows its own success message, while
		// bulk generation shows one message at the end.
		if(e.getSource() == catalogButton) {
			this.showFileChooseDialog();
		}else if(e.getSource() == executeButton) {
			this.createSourceCode(true);
		}else if(e.getSource() == executeAllButton) {
			this.createAllSourceCode();
		}
	}
	
}
