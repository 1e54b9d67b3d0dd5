/*
 * Supplies a fixed-size Swing table of strings, stored column by column as a vector of column
 * vectors in which each cell starts as an empty string. getValueAt and setValueAt pick the column
 * first and then the row. setValueAt ignores values that are not Strings and notifies listeners of
 * the changed cell.
 */
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class StringTableModel extends AbstractTableModel {

	int nrRows = 3;
	int nrColumns = 3;
	Vector columns = new Vector();

	public StringTableModel( int nrRows, int nrColumns ) {
		this.nrRows = nrRows;
		this.nrColumns = nrColumns;

		for ( int i = 0; i < nrColumns; i++ ) {
			Vector columnVector = new Vector();

			columns.addElement( columnVector );

			for ( int j = 0; j < nrRows; j++ ) {
				columnVector.addElement( "" );
			}
		}
	}

	@Override
	public void setValueAt( Object value, int row, int column ) {

		if ( value instanceof String ) {
			Vector columnVector = ( Vector ) columns.elementAt( column );
			columnVector.setElementAt( value, row );
			fireTableCellUpdated( row, column );
		}
	}

	@Override
	public int getRowCount() {
		return nrRows;
	}

	@Override
	public int getColumnCount() {
		return nrColumns;
	}

	@Override
	public Object getValueAt( int row, int column ) {
		Vector columnVector = ( Vector ) columns.elementAt( column );
		return columnVector.elementAt( row );
	}
}
