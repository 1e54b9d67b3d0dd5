/*
 * Pairs an AWT color with a string id; init builds the color from r, g and b unless r still holds
 * its -1 marker.
 */
import java.awt.Color;

public class ColorWithID implements Initable {
  public Color color;
  public String id;
  public int r=-1,g,b;
  
  public ColorWithID()  {
  }
  
  public ColorWithID(Color color,String id) {
    this.color=color;
    this.id=id;
  }
  
  public void init() {
    if (r!=-1) {
      color=new Color(r,g,b);
    }
  }
  
  public String toXML() {
    String temp;
    // The element name shows whether r was set; either way the values are read from color.
    if (r==-1) {
      temp="<color r=\""+color.getRed()+"\" "+
                      "g=\""+color.getGreen()+"\" "+
                      "b=\""+color.getBlue()+"\" "+
                      "id=\""+id+"\" />\n";
		
    } else {
      temp="<ColorWithID r=\""+color.getRed()+"\" "+
                      "g=\""+color.getGreen()+"\" "+
                      "b=\""+color.getBlue()+"\" "+
                      "id=\""+id+"\" />\n";
    }
	
    return temp;
  }
  
}
