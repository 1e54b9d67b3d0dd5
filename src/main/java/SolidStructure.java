/*
 * Builds a composite of SolidStructureSegment children, either from a colour grid or from XML
 * through reflection, and writes it back as nested XML. readAndCreateObject makes each element by
 * class name, recursing into children first, then fills public fields from attributes and calls
 * init, so a parent's init sees children that are already set up. init moves every segment onto
 * the first segment's rotation centre. Toolbar buttons switch selectionMode. Clicks and hover are
 * passed to the children, which carry the handle and highlight state.
 */
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import sjg.xml.Attribute;
import sjg.xml.Document;
import sjg.xml.Element;
import sjg.xml.Parser;

public class SolidStructure extends ComposedSolidObject {

    public String toXML() {
        // Children are written inside the element, and the attribute names match public fields, so
        // readAndCreateObject can read the output back.
        String temp = "<SolidStructure " + "relativeDistance=\"" + relativeDistance + "\" " + "id=\"" + id + "\" "
                + ">\n";
        for (int i = 0; i < children.size(); i++) {
            SolidObject so = (SolidObject) children.elementAt(i);
            temp += so.toXML();
        }
        temp += "</SolidStructure>\n";

        return temp;
    }

    public SolidStructure() {
    }

    GUIButton alterButton;
    GUIButton rotateButton;
    GUIButton scaleButton;

    void addComponents() {
        super.addComponents();
        // The save button is not kept in a field because it never shows a pressed state.
        components.addElement(new GUIButton(0, 10, 0, 20, 20, "save", Simulator.saveImage));
        alterButton = new GUIButton(40, 10, 0, 20, 20, "alter", Simulator.alterImage);
        rotateButton = new GUIButton(70, 10, 0, 20, 20, "rotate", Simulator.rotateImage);
        scaleButton = new GUIButton(100, 10, 0, 20, 20, "scale", Simulator.scaleImage);
        components.addElement(alterButton);
        components.addElement(rotateButton);
        components.addElement(scaleButton);
    }

    public void performActionById(String id) {
        super.performActionById(id);
        // The three mode buttons act as a radio group: exactly one is down, and selectionMode
        // becomes 0 for alter, 1 for rotate or 2 for scale.
        if (id.equals("alter")) {
            alterButton.down = true;
            rotateButton.down = false;
            scaleButton.down = false;
            selectionMode = 0;
        }
        if (id.equals("rotate")) {
            alterButton.down = false;
            rotateButton.down = true;
            scaleButton.down = false;
            selectionMode = 1;
        }
        if (id.equals("scale")) {
            alterButton.down = false;
            rotateButton.down = false;
            scaleButton.down = true;
            selectionMode = 2;
        }
        if (id.equals("save")) {
            try {
                Simulator.writeXML("SolidObject", toXML());
            } catch (Exception e) {
                Simulator.solidObjectFrame.setVisible(true);

                Simulator.solidObjectTextArea.setText(toXML());
            }
        }
    }

    boolean handleClickedAlterRects(int mouseX, int mouseY) {

        for (int i = 0; i < children.size(); i++) {
            SolidObject so = (SolidObject) children.elementAt(i);
            // Each child is reset before its test so its posDragged reflects this click only; the
            // structure keeps the index from the last child that was hit.
            so.posDragged = -1;
            so.handleClickedAlterRects(mouseX, mouseY);
            if (so.posDragged != -1) {
                posDragged = so.posDragged;
            }
        }


        if (posDragged != -1) {
            return true;
        }

        return false;
    }

    /**
     * colors holds one row per vertical segment;
     * elements in colors can also be null
     */
    public SolidStructure(double x, double y, double width, double height, ColorWithID[][] colors) {
        this.x = x;
        this.y = y;
        this.rotx = x;
        this.roty = y;
        this.width = width;
        this.height = height;
        // Example: width 100, height 50 and a 2-row by 4-column grid give xinc 25 and yinc 25, so
        // cell j=1, i=2 spans x+50..x+75 and y+25..y+50. A null cell leaves a hole, and a row
        // shorter than row 0 throws.
        int xsegments = colors[0].length; // must be same for all
        int ysegments = colors.length;
        double xinc = width / xsegments;
        double yinc = height / ysegments;
        for (int j = 0; j < ysegments; j++) {
            for (int i = 0; i < xsegments; i++) {
                if ((colors != null) && (colors[j][i] != null)) {
                    SolidStructureSegment sqa = new SolidStructureSegment(x + xinc * i, y + yinc * j, x + xinc * (i + 1), y + yinc * j, x + xinc * (i + 1), y + yinc * (j + 1), x + xinc * i, y + yinc * (j + 1), x, y, colors[j][i].color);
                    children.addElement(sqa);
                }
            }
        }
        init();
    }
    Vector colors = new Vector();
    Vector vertices = new Vector();
    Vector quadangleInfos = new Vector();

    public void addColorIfNecessary(ColorWithID col) {
        // Colours are unique by id, compared with equals, so id must be non-null.
        boolean doAdd = true;
        for (int i = 0; i < colors.size(); i++) {
            ColorWithID testc = (ColorWithID) colors.elementAt(i);
            if (testc.id.equals(col.id)) {
                doAdd = false;
            }
        }
        if (doAdd) {
            colors.addElement(col);
        }
    }

    public void addVertexIfNecessary(Vector2d v) {
        // Vertices are unique only by exact double equality, checked by a linear scan.
        boolean doAdd = true;
        for (int i = 0; i < vertices.size(); i++) {
            Vector2d testv = (Vector2d) vertices.elementAt(i);
            if (((v.x == testv.x) && (v.y == testv.y))) {
                doAdd = false;
            }
        }
        if (doAdd) {
            vertices.addElement(v);
        }
    }

    Vector2d getVertexByCoord(double x, double y) {
        return null;
    }

    ColorWithID getColorByID(String id) {
        return null;
    }

    public void init() {
        super.init();
        // With no children there is no centre to share, so the base init is all that runs.
        if (children.size() == 0) {
            return;
        }
        // all segments share the rotation center of the first one
        SolidStructureSegment sq = (SolidStructureSegment) children.elementAt(0);
        // Example: if the first segment rotates about (5,7), the structure's x, y, rotx and roty
        // all become (5,7), and so does every segment's.
        this.x = sq.rotx;
        this.y = sq.roty;
        this.rotx = sq.rotx;
        this.roty = sq.roty;
        for (int i = 0; i < children.size(); i++) {
            SolidStructureSegment sq2 = (SolidStructureSegment) children.elementAt(i);
            sq2.rotx = rotx;
            sq2.roty = roty;
            sq2.x = x;
            sq2.y = y;
        }
    }

    public static SolidStructure createFromFile(String filename) {
        SolidStructure ss = new SolidStructure();
        try {
            Document doc = Parser.parse(new FileInputStream(Simulator.rootDir + filename));
            Element xml = doc.getRoot();
            // A root element that is not a SolidStructure fails the cast and is caught; any
            // failure returns the empty structure, still with id set.
            ss = (SolidStructure) readAndCreateObject(xml);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ss.id = filename;
        return ss;
    }

    static Object readAndCreateObject(Element element) throws Exception {
        // The element name must be a loadable class name with a no-argument constructor; getField
        // only finds public fields, and an unknown attribute throws.
        Class objectClass = Class.forName(element.getName());
        Object obj = objectClass.newInstance();

        int nrChildren = element.getChildrenCount();

        if (nrChildren > 0) {

            Field field = objectClass.getField("children");
            Vector children = new Vector();

            for (int i = 0; i < nrChildren; i++) {
                children.addElement(readAndCreateObject(element.getChildAtIndex(i)));
            }
            // The built list replaces the object's children field entirely.
            field.set(obj, children);
        }


        Enumeration e = element.getAttributes();
        while (e.hasMoreElements()) {

            Attribute attr = (Attribute) e.nextElement();

            String attrName = attr.getName().trim();
            String value = attr.getValue().trim();

            Field field = objectClass.getField(attrName);
            Class type = field.getType();


            if (type.isPrimitive()) {
                String name = type.getName();
                if (name.equals("double")) {
                    field.setDouble(obj, Double.valueOf(value));
                } else if (name.equals("int")) {
                    field.setInt(obj, Integer.parseInt(value));
                } else if (name.equals("boolean")) {
                    // Only the exact text "true" gives true; anything else, including "TRUE",
                    // gives false. Values are trimmed first, so " 3.5 " parses as 3.5.
                    field.setBoolean(obj, value.equals("true"));
                } else {
                    System.out.println("Could not parse: " + name);
                }


            } else {
                // Non-primitive fields other than String are silently left unchanged.
                String name = type.getName();
                if (name.equals("java.lang.String")) {
                    field.set(obj, value);
                }
            }
        }
        ((Initable) obj).init();
        return obj;

    }

    public void handleMouseOverShiftAlt(int mouseX, int mouseY) {
        double realx = (mouseX + Simulator.xoffset) / Simulator.currentZoomX;
        double realy = (mouseY + Simulator.yoffset) / Simulator.currentZoomY;
        for (int i = 0; i < children.size(); i++) {
            SolidStructureSegment sq = (SolidStructureSegment) children.elementAt(i);
            // Every flag is cleared first, so only segments under the pointer now are highlighted;
            // overlapping segments can all be flagged.
            sq.wasOverShiftAlt = false;
            if (sq.within(realx, realy)) {
                sq.wasOverShiftAlt = true;
            }
        }
    }
}
