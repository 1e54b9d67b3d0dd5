/*
 * Opens a visible 500 by 300 window holding a 3 by 3 string table, whose cells callers fill by row
 * and column through setStringAt.
 */
import javax.swing.JFrame;
import javax.swing.JTable;

public class ProfilingGUI extends JFrame  {

	public StringTableModel tableModel;
	
	
	public void setStringAt(String s, int row, int column) {
		tableModel.setValueAt(s,row,column);
	}
	
	  public ProfilingGUI(String s) {
		  super(s);
		  setSize(500,300);
	
		  tableModel = new StringTableModel(3, 3);
		  
		  JTable table = new JTable(tableModel);
		  table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	      getContentPane().add(table);
	      setVisible(true);
	  }	  
}
