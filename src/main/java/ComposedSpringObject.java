/*
 * Builds a compound physics body from an XML description, taken from an inline string or from a
 * file under the simulator root directory, and then forwards every simulation, painting, input and
 * editing call to its parts. Parameters are loaded first so that later sections can use their ids
 * in place of literal values, and parameter values handed in from outside override the declared
 * defaults. Every other section is turned into objects by reflection: an element name is the class
 * name, and each attribute sets the public field of the same name. Parts are kept in separate
 * vectors (independent masses and the springs section in the helper object extra, stable
 * structures, defined objects, abstract objects, features and controllers), and most methods loop
 * over them in a fixed order. The center mass chosen at load time anchors the position, the
 * bounding sphere and the XML output.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import sjg.xml.Attribute;
import sjg.xml.Document;
import sjg.xml.Element;
import sjg.xml.Parser;

public class ComposedSpringObject extends SpringObject
{
	/**
	 * Path relative to Simulator.rootDir, joined by plain string concatenation, and read only when
	 * definition is null.
	 */
	public String filename;
	/**
	 * Rotation that init applies once, after positioning, around the computed center of mass.
	 */
	public double angle;
	/**
	 * Filled by readAndCreateObject when this object is created from an XML element with nested
	 * elements. loadAndCreate casts every entry to Parameter and uses it to override the declared
	 * parameter with the same id, and toSimpleXML writes these entries back out.
	 */
	public Vector children = new Vector();
	/**
	 * Inline XML text. When it is set it takes precedence over filename.
	 */
	public String definition;
	/**
	 * Parameters declared in the description. They are looked up by id whenever an attribute value
	 * cannot be read literally, and by the param attribute of cond_include.
	 */
	Vector parameters = new Vector();
	/**
	 * Nested parts created from the defined_objects section, plus whatever merge adds. Each one is
	 * stepped, painted, moved, rotated and scaled along with the whole body.
	 */
	Vector definedObjects = new Vector();
	Vector colors = new Vector();
	/**
	 * Stable structures from the stable_structures section, from the wrapping constructor, or from
	 * merge. Their boundingSphere field is set to this object's sphere rather than computed per
	 * structure.
	 */
	Vector stableStructures = new Vector();
	/**
	 * Stepped with the other parts in each physics phase, and searched last by getObjectById.
	 */
	Vector solidObjects = new Vector();
	/**
	 * Parts that receive each key event after the inherited handler has run. The list is filled
	 * from keypress_delegate refs and by merge.
	 */
	Vector keyPressDelegates = new Vector();
	/**
	 * Events from the behavior section. Pairs and GameEvent-typed fields resolve against this list
	 * by id.
	 */
	Vector events = new Vector();
	/**
	 * Actions from the behavior section. They are loaded after events, so an action can refer to
	 * an event but not the reverse.
	 */
	Vector actions = new Vector();
	Vector abstractObjects = new Vector();
	Vector features = new Vector();
	Vector controllers = new Vector();	
	Vector eventActionPairs = new Vector();
	/**
	 * Holds the independent masses and the springs section. It shares this object's bounding
	 * sphere, and it is handled first in most forwarding loops.
	 */
	SpringObject extra = new SpringObject();
	/**
	 * Part whose center mass is used. Its id is written as the center_mass ref in toXML, so toXML
	 * throws if this is still null.
	 */
	PhysicalObject centerMassObject;
	/**
	 * Source for getX, getY and the bounding-sphere position. It stays null until the wrapping
	 * constructor or a center_mass element sets it.
	 */
	Mass center;
	GUIButton alterButton;
	GUIButton rotateButton;
	GUIButton scaleButton;
	/**
	 * Position that was requested before init moved and rotated the body.
	 */
	double initX;
	double initY;

	boolean onlyForPainting = false;

/**************************************************************************
*     Clear
**************************************************************************/
	public void clear()
	{
		// Empties every part list, including parameters and the behavior lists. The center,
		// centerMassObject and the buttons are left as they are.
		super.clear();
		extra.clear();
		children.clear();
		parameters.clear();
		definedObjects.clear();
		colors.clear();
		stableStructures.clear();
		solidObjects.clear();
		keyPressDelegates.clear();
		events.clear();
		actions.clear();
		abstractObjects.clear();
		features.clear();
		controllers.clear();	
		eventActionPairs.clear();
	}

/**************************************************************************
*     Constructor
**************************************************************************/
	public ComposedSpringObject()
	{
	}

/**************************************************************************
*     Constructor from given StableStructure with color info
**************************************************************************/
	public ComposedSpringObject(StableStructure structure, Vector colors)		
	{
		// Wraps an existing structure: its center mass becomes the object's position. Both masses
		// and colors are assigned by reference, so this object and the structure share the same
		// masses vector. init then calls loadAndCreate, which returns at once on this path because
		// filename and definition are both null.
		center = structure.getCenterMass();
		x = center.x;
		y = center.y;
		stableStructures.addElement(structure);
		centerMassObject = structure;
		masses = structure.masses;
		this.colors = colors;	
		init();		
	}

/**************************************************************************
*     getX
**************************************************************************/
	public double getX()
	{
		// Reads the center mass rather than the inherited x field, so the value follows the body
		// as it moves. It throws NullPointerException if center was never set.
		return center.x;
	}

/**************************************************************************
*     getY
**************************************************************************/
	public double getY()
	{
		return center.y;
	}

/**************************************************************************
*     Add Buttons
**************************************************************************/
	void addComponents()
	{
		super.addComponents();
		// Buttons sit at x 0, 40, 70 and 100. Alter starts pressed, which matches the state
		// performActionById("alter") sets together with selectionMode 0.
		components.addElement(new GUIButton(0,10,0,20,20,"save",Simulator.saveImage));
		alterButton = new GUIButton(40,10,0,20,20,"alter",Simulator.alterImage);
		alterButton.down = true;		
		rotateButton = new GUIButton(70,10,0,20,20,"rotate",Simulator.rotateImage);
		scaleButton = new GUIButton(100,10,0,20,20,"scale",Simulator.scaleImage);
		components.addElement(alterButton);
		components.addElement(rotateButton);
		components.addElement(scaleButton);			
	}

/**************************************************************************
*     Init
**************************************************************************/
	public void init()
	{		
		// Loading has to come first, because setPosition and the center-of-mass and extent
		// calculations all depend on the loaded parts. The bounding sphere is computed after the
		// rotation, since rotating changes the width and height it is built from.
		loadAndCreate();				
		initX = x;
		initY = y;
		// Moves the top-left corner of the combined extent (minimum x, minimum y) to (x, y). It
		// does not move the center mass there.
		setPosition(x,y);
		Vector2d middle = calculateCenterMass();
		rotate(angle,middle.x,middle.y);
		calculateBoundingSphere();
		addComponents();
	}	

/**************************************************************************
*     Calc. BoundingSphere
**************************************************************************/
	public void calculateBoundingSphere()
	{
		// The extent covers the inherited masses, extra and the defined objects, through the
		// overridden min and max getters below.
		double currentWidth = getMaxX() - getMinX();
		double currentHeight = getMaxY() - getMinY();
		// The third value is 1.4 times the larger extent; for example, a body 50 wide and 20 high
		// gives 70. The sphere is centered on the center mass, not on the middle of the extent.
		boundingSphere = new BoundingSphere(center.x, center.y, 1.4*Math.max(currentWidth,currentHeight));
		// extra and every stable structure receive the same sphere object, so when
		// getBoundingSphere moves it to the center they see the move as well. Defined objects
		// compute their own spheres instead.
		extra.boundingSphere = boundingSphere;
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).calculateBoundingSphere();
		}
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((StableStructure)stableStructures.elementAt(i)).boundingSphere = boundingSphere;
		}
	}	

/**************************************************************************
*     Paint
**************************************************************************/
	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset)
	{
		// Drawn back to front: extra, own springs, defined objects, stable structures, and
		// abstract objects last, on top.
		extra.paint(g,zoomx,zoomy,xoffset,yoffset);
		for(int i = 0; i < springs.size(); i++)
		{
			((Spring)springs.elementAt(i)).paint(g,zoomx,zoomy,xoffset,yoffset);
		}
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).paint(g,zoomx,zoomy,xoffset,yoffset);
		}
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((StableStructure)stableStructures.elementAt(i)).paint(g,zoomx,zoomy,xoffset,yoffset);
		}
		for(int i = 0; i < abstractObjects.size(); i++)
		{
			((AbstractObject)abstractObjects.elementAt(i)).paint(g,zoomx,zoomy,xoffset,yoffset);
		}
	}

/**************************************************************************
*     Paint Wired
**************************************************************************/
	public void paintWired(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset)
	{
		// Same order as paint, but abstract objects have no wired view and are not drawn here.
		extra.paintWired(g,zoomx,zoomy,xoffset,yoffset);
		for(int i = 0; i < springs.size(); i++)
		{
			((Spring)springs.elementAt(i)).paintWired(g,zoomx,zoomy,xoffset,yoffset);
		}
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).paintWired(g,zoomx,zoomy,xoffset,yoffset);
		}
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((StableStructure)stableStructures.elementAt(i)).paintWired(g,zoomx,zoomy,xoffset,yoffset);
		}		
	}

/**************************************************************************
*     LoadAndCreate
**************************************************************************/
	public void loadAndCreate()
	{
		try
		{		
			// definition wins over filename. If neither is set the method returns without changing
			// anything. Any exception from parsing or from a section is printed and swallowed, so
			// the object keeps whatever sections loaded before the failure.
			Document doc = null;
			if(definition != null)
			{
				doc = Parser.parse(definition);			
			}
			else if(filename != null)
			{	
				// rootDir and filename are simply concatenated, so any path separator must already
				// end rootDir or begin filename.
				doc = Parser.parse(new FileInputStream(Simulator.rootDir+filename));
			}
			else
			{
				return;
			}
			Element xml = doc.getRoot();
			// Parameters must be loaded before every other section, since all later sections may
			// name them instead of giving literal values.
			loadObjects(xml,parameters,"parameters");

			//Check if any parameter was overridden 
			for(int i = 0; i < children.size(); i++)
			{
				// Each child is cast to Parameter, so a child of any other type throws here and
				// ends the load through the outer catch. A child changes a declared parameter only
				// when both the id and the parameter subtype match; children with unmatched ids or
				// mismatched types are ignored. When several declared parameters share an id, all
				// of them are updated.
				Parameter param = (Parameter)children.elementAt(i);								
				for(int j = 0; j < parameters.size(); j++)
				{
					Parameter param2 = (Parameter)parameters.elementAt(j);
					if(param.id.equals(param2.id))
					{
						if(param instanceof DoubleParameter && param2 instanceof DoubleParameter)
						{
							((DoubleParameter)param2).value = ((DoubleParameter)param).value;
						}
						if(param instanceof IntegerParameter && param2 instanceof IntegerParameter)
						{
							((IntegerParameter)param2).value = ((IntegerParameter)param).value;
						}
						if(param instanceof BooleanParameter && param2 instanceof BooleanParameter)
						{
							((BooleanParameter)param2).value = ((BooleanParameter)param).value;
						}
						if(param instanceof KeyParameter && param2 instanceof KeyParameter)
						{
							((KeyParameter)param2).value = ((KeyParameter)param).value;	
						}
						if(param instanceof StringParameter && param2 instanceof StringParameter)
						{
							((StringParameter)param2).value = ((StringParameter)param).value;
						}
					}
				}
			}
			// References are resolved while each element is being created, so a section can refer
			// by id only to objects from sections loaded before it. This is why masses come before
			// defined objects and springs, colors before stable structures, and the center mass,
			// key delegates and behavior come last.
			loadObjects(xml,masses,"masses");
			loadObjects(xml,definedObjects,"defined_objects");
			// The springs section goes into extra.springs, not into the inherited springs vector.
			loadObjects(xml,extra.springs,"springs");			
			loadColors(xml);
			loadStableStructures(xml);
			loadObjects(xml,abstractObjects,"abstract_objects");
			loadObjects(xml,features,"features");
			loadObjects(xml,controllers,"controllers");
			loadKeyPressDelegates(xml);
			loadCenterMass(xml);
			loadBehavior(xml);		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

/**************************************************************************
*     Get Event by Id
**************************************************************************/
	GameEvent getEventById(String id)
	{
		// Linear search in which the first match wins. An unknown id prints a message and returns
		// null, and a null id throws.
		for(int j = 0; j < events.size(); j++)
		{
			GameEvent ge = (GameEvent)events.elementAt(j);
			if(id.equals(ge.id))
			{
				return ge;
			}		
		}
		System.out.println("event null! "+id +" "+this);
		return null;
	
	}

/**************************************************************************
*     Get Action by Id
**************************************************************************/
	GameAction getActionById(String id)
	{
		// Linear search over actions in which the first match wins. An unknown id prints a message
		// and returns null.
		for(int j = 0; j < actions.size(); j++)
		{
			GameAction ga = (GameAction)actions.elementAt(j);
			if(id.equals(ga.id))
			{
				return ga;
			}		
		}
		System.out.println("action null! "+id +" "+this);
		return null;	
	}

/**************************************************************************
*     Load Events
**************************************************************************/
	void loadEvents(Element xml) throws Exception
	{
		// A missing events section leaves the list empty. Each child must create an object that is
		// a GameEvent, or the cast throws.
		Element eventElement = xml.getFirstChildNamed("events");
		if(eventElement != null)
		{
			int nrEvents = eventElement.getChildrenCount();
	
			for (int i = 0; i < nrEvents; i++)
			{
				Element element = eventElement.getChildAtIndex(i);
				GameEvent ge = (GameEvent)readAndCreateObject(element);
				ge.init();
				events.addElement(ge);
			} 
		}		
	}

/**************************************************************************
*     Load Actions
**************************************************************************/
	void loadActions(Element xml) throws Exception
	{
		// Each child must create an object that is a GameAction. Events are already loaded at this
		// point, so GameEvent-typed fields on actions can be resolved.
		Element actionElement = xml.getFirstChildNamed("actions");
		if(actionElement != null)
		{
			int nrActions = actionElement.getChildrenCount();
	
			for (int i = 0; i < nrActions; i++)
			{
				Element element = actionElement.getChildAtIndex(i);
				GameAction ga = (GameAction)readAndCreateObject(element);
				ga.init();
				actions.addElement(ga);
			} 
		}		
	}

/**************************************************************************
*     Load Event and Action Pairs
**************************************************************************/
	void loadEventActionPairs(Element xml) throws Exception
	{
		// Pairs are read last, so they can name any event or action in the behavior section. A
		// missing event or action attribute becomes the id "-1"; an id that matches nothing puts
		// null into the pair.
		Vector eaPairs = xml.getChildrenNamed("event_action_pair");
		for(int i = 0; i < eaPairs.size(); i++)		
		{
			Element eaElement = ((Element)eaPairs.elementAt(i));		
			EventActionPair eaPair = new EventActionPair(getEventById(eaElement.getAttributeValue("event", "-1")), getActionById(eaElement.getAttributeValue("action", "-1")));			
			eventActionPairs.addElement(eaPair);
		}
	}

/**************************************************************************
*     Load Behavior
**************************************************************************/
	void loadBehavior(Element xml) throws Exception
	{
		// Events must be loaded before actions, and both before pairs, because each step resolves
		// ids against the lists filled by the previous ones.
		Element behaviorElement = xml.getFirstChildNamed("behavior");
		if(behaviorElement != null)
		{
			loadEvents(behaviorElement);
			loadActions(behaviorElement);
			loadEventActionPairs(behaviorElement);	
		}
	}

/**************************************************************************
*     LoadStableStructures
**************************************************************************/
	void loadStableStructures(Element xml)
	{
		// Unlike loadObjects, there is no null check here, so the stable_structures section must
		// be present. An absent section makes the load stop at this point.
		Element elements = xml.getFirstChildNamed("stable_structures");
		int nrElements = elements.getChildrenCount();

		for (int i = 0; i < nrElements; i++)
		{
			Element element = elements.getChildAtIndex(i);			
			String type = element.getName();
			StableStructure ss = null;
			// The element name must be one of the four below; any other name leaves ss null and
			// the initFromXML call throws.
			if(type.equals("stable_crushable_structure"))
			{
				ss = new StableCrushableStructure();
			}
			else if(type.equals("stable_structure"))
			{
				ss = new StableStructure();
			}	
			else if(type.equals("stable_bloody_structure"))
			{
				ss = new StableBloodyStructure();
			}
			else if(type.equals("stable_solid_structure"))
			{
				ss = new StableSolidStructure();
			}
			// Each structure is given the shared masses and colors vectors to build from, and then
			// initialised before it is stored.
			ss.initFromXML(element,masses,colors);				
			ss.init();
			stableStructures.addElement(ss);
		}
	}

/**************************************************************************
*     get Center Mass
**************************************************************************/
	public Mass getCenterMass()
	{
		// Can return null when neither the wrapping constructor nor a center_mass element has set
		// it.
		return center;
	}

/**************************************************************************
*     Load Center Mass
**************************************************************************/
	void loadCenterMass(Element xml)
	{
		// Without a center_mass element, center and centerMassObject keep their earlier values.
		// The ref is resolved through getObjectById, so it can name any kind of part, and an
		// unknown ref makes the next lines throw.
		Element centerElement = xml.getFirstChildNamed("center_mass");
		if(centerElement != null)
		{
			PhysicalObject obj = (PhysicalObject)getObjectById(centerElement.getAttributeValue("ref","-1"));		
			centerMassObject = obj;
			center = obj.getCenterMass();
		}
	}

/**************************************************************************
*     LoadKeyPressDelegates
**************************************************************************/
	void loadKeyPressDelegates(Element xml)
	{
		// Every keypress_delegate child of the root is used. A missing ref becomes the id "none",
		// and an id that matches nothing adds null to the list.
		Vector delegates = xml.getChildrenNamed("keypress_delegate");
		for(int i = 0; i < delegates.size(); i++)
		{
			Element element = (Element)delegates.elementAt(i);
			String value = element.getAttributeValue("ref", "none");
			PhysicalObject obj = (PhysicalObject)getObjectById(value);
			keyPressDelegates.addElement(obj);						
		}
	}

/**************************************************************************
*     parseIntOrParameter
**************************************************************************/
	int parseIntOrParameter(String str)
	{
		// Tries a literal integer first, then the id of an IntegerParameter, and otherwise returns
		// 0. For example, "255" gives 255, "red" with an IntegerParameter red of 128 gives 128,
		// and an unknown word gives 0. The loop does not stop at the first match, so the last
		// matching parameter wins.
		int value = 0;
		try
		{						
			value = Integer.parseInt(str);
			return value;
		}
		catch(Exception e)
		{												
			//not int? then parameter?	
			for(int i = 0; i < parameters.size(); i++)
			{
				Parameter param = (Parameter)parameters.elementAt(i);
				if(param.id.equals(str))
				{
					if(param instanceof IntegerParameter)
					{
						value = ((IntegerParameter)param).value;
					}
				}
			}
		}		
		return value;
	}

/**************************************************************************
*     LoadColors
**************************************************************************/
	void loadColors(Element xml)
	{
		// There is no null check, so the colors section must be present.
		Element elements = xml.getFirstChildNamed("colors");
		int nrElements = elements.getChildrenCount();

		for (int i = 0; i < nrElements; i++)
		{
			Element element = elements.getChildAtIndex(i);		
			// A missing channel attribute counts as 0. java.awt.Color throws
			// IllegalArgumentException for any channel outside 0 to 255, which ends the load.
			String value = element.getAttributeValue("r", "0");
			int red = parseIntOrParameter(value);
			value = element.getAttributeValue("g", "0");
			int green = parseIntOrParameter(value);
			value = element.getAttributeValue("b", "0");	
			int blue = parseIntOrParameter(value);		
			Color col = new Color(red,green,blue);
			// A color without an id gets "col_" plus its index among the section's children; for
			// example, the third color becomes col_2.
			ColorWithID colid = new ColorWithID(col,element.getAttributeValue("id", "col_"+i));
			colors.addElement(colid);
		}
	}

/**************************************************************************
*     LoadObjects
**************************************************************************/
	void loadObjects(Element xml, Vector dest, String rootElementName) throws Exception
	{
		// A missing section is skipped silently, leaving dest unchanged.
		Element elements = xml.getFirstChildNamed(rootElementName);
		if(elements != null)
		{
			loadChildObjects(elements, dest);
		}
	}

	void loadChildObjects(Element elements, Vector dest) throws Exception
	{
		{
			int nrElements = elements.getChildrenCount();

			for (int i = 0; i < nrElements; i++)
			{
				Element element = elements.getChildAtIndex(i);							
				// A cond_include element produces no object of its own. Its children are loaded
				// recursively into the same destination, but only if a BooleanParameter with the
				// id given in its param attribute is true. If several parameters share that id,
				// each true one loads the children again.
				if(element.getName().equals("cond_include"))
				{
					// The children are included only when the named BooleanParameter is true.
					for(int j = 0; j < parameters.size(); j++)
					{
						Parameter param = (Parameter)parameters.elementAt(j);
						if(param.id.equals(element.getAttributeValue("param", "none")) && param instanceof BooleanParameter && ((BooleanParameter)param).value)
						{
							loadChildObjects(element, dest);
						}
					}
					continue;
				}
				Object o = readAndCreateObject(element);			
				if(o instanceof Mass)
				{
					Mass m = (Mass)o;
					// Independent masses always go to extra.masses, whatever the destination, so
					// they are simulated, painted and written out through extra.
					if(m.independent)
					{
						extra.masses.addElement(m);
					}
					else
					{						
						dest.addElement(o);
					}
				}
				else
				{
					dest.addElement(o);
				}				
			}
		}		
	}	

/**************************************************************************
*     ResetForces
**************************************************************************/
	public void resetForces()
	{
		// Every physics phase below is forwarded in the same order: extra, defined objects, stable
		// structures, solid objects. The inherited masses and springs are not stepped by these
		// overrides.
		extra.resetForces();
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).resetForces();
		}
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((PhysicalObject)stableStructures.elementAt(i)).resetForces();
		}
		for(int i = 0; i < solidObjects.size(); i++)
		{
			((PhysicalObject)solidObjects.elementAt(i)).resetForces();
		}
	}

/**************************************************************************
*     calculateExternalForces
**************************************************************************/
	public void calculateExternalForces(double g, double kv ,Vector gp)
	{
		extra.calculateExternalForces(g,kv,gp);
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).calculateExternalForces(g,kv,gp);
		}
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((PhysicalObject)stableStructures.elementAt(i)).calculateExternalForces(g,kv,gp);
		}
		for(int i = 0; i < solidObjects.size(); i++)
		{
			((PhysicalObject)solidObjects.elementAt(i)).calculateExternalForces(g,kv,gp);
		}
	}

/**************************************************************************
*     Calculate Velocities
**************************************************************************/
	public void calculateVelocities()
	{
		extra.calculateVelocities();
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).calculateVelocities();
		}
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((PhysicalObject)stableStructures.elementAt(i)).calculateVelocities();
		}		
		for(int i = 0; i < solidObjects.size(); i++)
		{
			((PhysicalObject)solidObjects.elementAt(i)).calculateVelocities();
		}
	}

/**************************************************************************
*     Calculate New Positions
**************************************************************************/
	public void calculateNewPositions()
	{
		extra.calculateNewPositions();
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).calculateNewPositions();
		}
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((PhysicalObject)stableStructures.elementAt(i)).calculateNewPositions();
		}		
		for(int i = 0; i < solidObjects.size(); i++)
		{
			((PhysicalObject)solidObjects.elementAt(i)).calculateNewPositions();
		}
	}

/**************************************************************************
*     Set New Values to all Masses
**************************************************************************/
	public void setNewValues()
	{
		extra.setNewValues();
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).setNewValues();
		}
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((PhysicalObject)stableStructures.elementAt(i)).setNewValues();
		}		
		for(int i = 0; i < solidObjects.size(); i++)
		{
			((PhysicalObject)solidObjects.elementAt(i)).setNewValues();
		}

	}

/**************************************************************************
*     Calculate and Update Col. Force With Solid Object
**************************************************************************/
	public void calculateAndUpdateCollisionForce(SolidObject s)
	{
		// Skips all work unless the spheres overlap. getBoundingSphere moves this object's sphere
		// to the current center first.
		if(getBoundingSphere().within(s.getBoundingSphere()))
		{
			extra.calculateAndUpdateCollisionForce(s);
			for(int i = 0; i < definedObjects.size(); i++)
			{
				((PhysicalObject)definedObjects.elementAt(i)).calculateAndUpdateCollisionForce(s);
			}
			for(int i = 0; i < stableStructures.size(); i++)
			{
				((PhysicalObject)stableStructures.elementAt(i)).calculateAndUpdateCollisionForce(s);
			}		
			for(int i = 0; i < solidObjects.size(); i++)
			{
				((PhysicalObject)solidObjects.elementAt(i)).calculateAndUpdateCollisionForce(s);
			}
		}
	}

/**************************************************************************
*     Check and Update Within With Solid Object
**************************************************************************/
	public void checkAndUpdateWithin(SolidObject s)
	{
		// Uses the boundingSphere field directly, so the test uses wherever the sphere was last
		// placed by getBoundingSphere or calculateBoundingSphere.
		if(boundingSphere.within(s.getBoundingSphere()))
		{
			extra.checkAndUpdateWithin(s);
			for(int i = 0; i < definedObjects.size(); i++)
			{
				((PhysicalObject)definedObjects.elementAt(i)).checkAndUpdateWithin(s);
			}
			for(int i = 0; i < stableStructures.size(); i++)
			{
				((PhysicalObject)stableStructures.elementAt(i)).checkAndUpdateWithin(s);
			}		
			for(int i = 0; i < solidObjects.size(); i++)
			{
				((PhysicalObject)solidObjects.elementAt(i)).checkAndUpdateWithin(s);
			}
		}
	}

/**************************************************************************
*     calculateSpringForces
**************************************************************************/
	public void calculateSpringForces()
	{	
		// Solid objects are not included in the spring phase.
		extra.calculateSpringForces();
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).calculateSpringForces();
		}
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((PhysicalObject)stableStructures.elementAt(i)).calculateSpringForces();
		}
	}

/**************************************************************************
*     Tick
**************************************************************************/
	public void tick(int currentTime)
	{
		// Parts tick first, then features, then controllers, so features and controllers see the
		// parts' state for this tick.
		extra.tick(currentTime);
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).tick(currentTime);
		}
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((PhysicalObject)stableStructures.elementAt(i)).tick(currentTime);
		}
		for(int i = 0; i < solidObjects.size(); i++)
		{
			((PhysicalObject)solidObjects.elementAt(i)).tick(currentTime);
		}

		//FEATURES
		for(int i = 0; i < features.size(); i++)
		{
			((Feature)features.elementAt(i)).tick(currentTime);
		}		

		//CONTROLLERS
		for(int i = 0; i < controllers.size(); i++)
		{
			((Controller)controllers.elementAt(i)).tick(currentTime);
		}
	}

/**************************************************************************
*     Calculate and Update Col. Force With SpringsObject
**************************************************************************/
	public void calculateAndUpdateCollisionForce(SpringObject object)
	{
		// Only stable structures and defined objects take part here; extra and solid objects do
		// not, and there is no bounding-sphere pre-check.
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((PhysicalObject)stableStructures.elementAt(i)).calculateAndUpdateCollisionForce(object);
		}
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).calculateAndUpdateCollisionForce(object);
		}
	}

/**************************************************************************
*     Check and Update Within With SpringObject
**************************************************************************/
	public void checkAndUpdateWithin(SpringObject object)
	{
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((PhysicalObject)stableStructures.elementAt(i)).checkAndUpdateWithin(object);
		}
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).checkAndUpdateWithin(object);
		}
	}

/**************************************************************************
*     readAndCreateObject
**************************************************************************/
	Object readAndCreateObject(Element element) throws Exception
	{		
		// The element name is used as the class name and loaded with this class's loader without
		// running static initialisers. The class must implement Initable and have a public
		// no-argument constructor for newInstance to succeed.
		Class objectClass = Class.forName(element.getName(), false, ComposedSpringObject.class.getClassLoader());
		if(!Initable.class.isAssignableFrom(objectClass))
		{
			throw new IllegalArgumentException("Not an initable object type: "+element.getName());
		}
		Object obj = objectClass.newInstance();
		int nrChildren = element.getChildrenCount();		
		// Nested elements are created recursively, children first, and the resulting vector is
		// assigned to a public field named children. A class without that field throws
		// NoSuchFieldException when it has nested elements.
		if(nrChildren > 0)
		{
			Field field = objectClass.getField("children");
			Vector children = new Vector();
			for(int i = 0; i < nrChildren; i++)
			{
				children.addElement(readAndCreateObject(element.getChildAtIndex(i)));
			}
			field.set(obj,children);			
		}		
		try
		{
			for (Enumeration e = element.getAttributes(); e.hasMoreElements() ;)
			{
				Attribute attr = (Attribute)e.nextElement();						
				String attrName = attr.getName().trim();
				String value = attr.getValue().trim();		
				// Each attribute name must match a public field of the class exactly after
				// trimming, or getField throws and the whole creation fails.
				Field field = objectClass.getField(attrName);
				Class type = field.getType();
				if(type.isPrimitive())
				{
					String name = type.getName();
					if(name.equals("double"))
					{
						try
						{
							// A double that is not a literal falls back to a DoubleParameter with
							// that id. If there is no such parameter, the field keeps its default
							// value.
							field.setDouble(obj,Double.valueOf(value).doubleValue());
						}
						catch(NumberFormatException nf)
						{
							//maybe parameter?
							for(int i = 0; i < parameters.size(); i++)
							{
								Parameter param = (Parameter)parameters.elementAt(i);
								if(param.id.equals(value))
								{
									if(param instanceof DoubleParameter)
									{
										field.setDouble(obj,((DoubleParameter)param).value);
									}
								}
							}
						}
					}
					else if(name.equals("int"))
					{
						try
						{
							// An int that is not a literal falls back to an IntegerParameter with
							// that id, and otherwise keeps its default value.
							field.setInt(obj,Integer.parseInt(value));
						}
						catch(NumberFormatException nf)
						{
							//maybe parameter?
							for(int i = 0; i < parameters.size(); i++)
							{
								Parameter param = (Parameter)parameters.elementAt(i);
								if(param.id.equals(value))
								{
									if(param instanceof IntegerParameter)
									{
										field.setInt(obj,((IntegerParameter)param).value);
									}
								}
							}
						}						
					}
					else if(name.equals("boolean"))
					{
						// Only the exact strings true and false are literals. Any other text is
						// looked up as a BooleanParameter id, and an unknown id leaves the field
						// unchanged.
						if(value.equals("true"))
						{
							field.setBoolean(obj,true);
						}
						else if(value.equals("false"))
						{
							field.setBoolean(obj,false);
						}
						else
						{							
							//maybe parameter?
							for(int i = 0; i < parameters.size(); i++)
							{
								Parameter param = (Parameter)parameters.elementAt(i);
								if(param.id.equals(value))
								{
									if(param instanceof BooleanParameter)
									{
										field.setBoolean(obj,((BooleanParameter)param).value);
									}
								}
							}					
						}
					}					
					else
					{
						// Primitive types other than double, int and boolean are reported and
						// skipped.
						System.out.println("Could not parse: "+name);
					}
				}
				else
				{	
					// Field types are compared by their unqualified class names, as the declared
					// type of the field, not the type of the value.
					String name = type.getName();
					if(name.equals("java.lang.String"))
					{
						// For a String field, a StringParameter whose id equals the text takes
						// precedence over the text itself. The literal text is used only when no
						// parameter matched.
						boolean foundParameter = false;
						for(int i = 0; i < parameters.size(); i++)
						{
							Parameter param = (Parameter)parameters.elementAt(i);
							if(param.id.equals(value))
							{
								if(param instanceof StringParameter)
								{
									field.set(obj,((StringParameter)param).value);
									foundParameter = true;
								}							
							}
						}					
						if(!foundParameter)
						{
							field.set(obj,value);
						}
					}										
					else if(name.equals("PhysicalObject"))						
					{
						field.set(obj,getObjectById(value));
					}
					else if(name.equals("GameEvent"))						
					{
						field.set(obj,getEventById(value));
					}
					else if(name.equals("GameAction"))						
					{
						field.set(obj,getActionById(value));
					}
					else if(name.equals("KeySpecification"))						
					{
						// A value starting with VK is read as a java.awt.event.KeyEvent constant
						// by reflection; for example, "VK_SPACE" yields KeyEvent.VK_SPACE. Any
						// other value is looked up as a KeyParameter, whose KeySpecification
						// object is assigned directly rather than copied. An unknown id leaves a
						// fresh empty KeySpecification.
						KeySpecification keySpec = new KeySpecification();

						Class keyEventClass = Class.forName("java.awt.event.KeyEvent");					
						if(!(value.startsWith("VK")))
						{
							for(int i = 0; i < parameters.size(); i++)
							{
								Parameter param = (Parameter)parameters.elementAt(i);
								if(param.id.equals(value))
								{
									if(param instanceof KeyParameter)
									{
										keySpec = ((KeyParameter)param).value;
									}
								}
							}					
						}
						else
						{
							Field keyField = keyEventClass.getField(value);
							keySpec.key = keyField.getInt(null);
						}				
						field.set(obj,keySpec);
					}
					else
					{
						// Any other field type is filled by id lookup. For fields of type Mass,
						// the value goes through getCenterMass of the part that was found.
						Object attrValue =  getObjectById(value);
						if(type.getName().equals("Mass") && !attrValue.getClass().getName().equals(""))
						{
							field.set(obj,((PhysicalObject)attrValue).getCenterMass());						
						}
						else
						{
							field.set(obj,getObjectById(value));
						}
					}
				}
			}		
		}
		catch(Exception e)
		{
			// Prints the half-built object and rethrows, so the failure ends the caller's load.
			System.out.println(obj);
			throw e;
		}
		// Containers add their own masses to this object's masses vector before init. The init
		// call comes last so that it sees all fields and children already set.
		if(obj instanceof ExtraMassesContainer)
		{
			((ExtraMassesContainer)obj).extractMasses(masses);
		}
		((Initable)obj).init();
		return obj;
	}	

/**************************************************************************
*     Get Object By Id
**************************************************************************/
	Object getObjectById(String id)
	{
		// The id "this" refers to the object being built. Other ids are searched in a fixed order:
		// extra masses, extra springs, own masses, own springs, structures, abstract objects,
		// features, controllers, defined objects with their extra masses, colors, and solid
		// objects. The first match wins, so a duplicate id resolves to the earliest list.
		if(id.equals("this"))
		{
			return this;
		}

		for(int j = 0; j < extra.masses.size(); j++)
		{
			PhysicalObject po = ((PhysicalObject)extra.masses.elementAt(j));
			if(id.equals(po.id))
			{
				return po;
			}		
		}

		for(int j = 0; j < extra.springs.size(); j++)
		{
			PhysicalObject po = (PhysicalObject)extra.springs.elementAt(j);
			if(id.equals(po.id))
			{
				return po;
			}		
		}	

		for(int j = 0; j < masses.size(); j++)
		{
			PhysicalObject po = ((PhysicalObject)masses.elementAt(j));
			if(id.equals(po.id))
			{
				return po;
			}		
		}

		for(int j = 0; j < springs.size(); j++)
		{
			PhysicalObject po = (PhysicalObject)springs.elementAt(j);
			if(id.equals(po.id))
			{
				return po;
			}		
		}	
		
		for(int j = 0; j < stableStructures.size(); j++)
		{
			PhysicalObject po = (PhysicalObject)stableStructures.elementAt(j);
			if(id.equals(po.id))
			{
				return po;
			}		
		}

		for(int j = 0; j < abstractObjects.size(); j++)
		{
			AbstractObject po = (AbstractObject)abstractObjects.elementAt(j);
			if(id.equals(po.id))
			{
				return po;
			}		
		}
		for(int j = 0; j < features.size(); j++)
		{
			Feature po = (Feature)features.elementAt(j);
			if(id.equals(po.id))
			{
				return po;
			}		
		}
		for(int j = 0; j < controllers.size(); j++)
		{
			Controller po = (Controller)controllers.elementAt(j);
			if(id.equals(po.id))
			{
				return po;
			}		
		}
		for(int j = 0; j < definedObjects.size(); j++)
		{
			PhysicalObject po = (PhysicalObject)definedObjects.elementAt(j);
			if(id.equals(po.id))
			{						
				return po;
			}
			if(po instanceof ExtraMassesContainer)
			{
				Vector extraMasses = ((ExtraMassesContainer)po).getExtraMasses();
				if(extraMasses != null)
				{
					for(int i = 0; i < extraMasses.size(); i++)
					{
						Mass m = (Mass)extraMasses.elementAt(i);
						if(m.id.equals(id))
						{
							return m;
						}
					}
				}
			}
		}
		for(int j = 0; j < colors.size(); j++)
		{
			ColorWithID col = (ColorWithID)colors.elementAt(j);
			if(id.equals(col.id))
			{						
				return col;
			}
		}
		for(int j = 0; j < solidObjects.size(); j++)
		{
			PhysicalObject po = (PhysicalObject)solidObjects.elementAt(j);
			if(id.equals(po.id))
			{						
				return po;
			}
		}		
		// An unknown id prints a message and returns null.
		System.out.println("Null "+id);
		return null;
	}

/**************************************************************************
*     Within
**************************************************************************/
	public boolean within(double x, double y)
	{
		// Tests a world-coordinate point against extra, then the structures, then the defined
		// objects, and stops at the first hit. The inherited masses are not tested directly.
		if(extra.within(x,y)) return true;	
		for(int i = 0; i < stableStructures.size(); i++)
		{
			if(((StableStructure)stableStructures.elementAt(i)).within(x,y))
			{
				return true;
			}
		}
		for(int i = 0; i < definedObjects.size(); i++)
		{
			if(((PhysicalObject)definedObjects.elementAt(i)).within(x,y))
			{
				return true;
			}
		}
		return false;
	}

/**************************************************************************
*     Paint Alter Rects
**************************************************************************/
	void paintAlterRects(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset)
	{
		extra.paintAlterRects(g,zoomx,zoomy,xoffset,yoffset);
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((StableStructure)stableStructures.elementAt(i)).paintAlterRects(g,zoomx,zoomy,xoffset,yoffset);
		}
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).paintAlterRects(g,zoomx,zoomy,xoffset,yoffset);
		}
	}

/**************************************************************************
*     Handle Clicked Alter Rects
**************************************************************************/
	boolean handleClickedAlterRects(int mouseX, int mouseY)
	{		
		// Every candidate's posDragged is reset before it is asked, so a stale index cannot count
		// as a hit. The first part that grabs a handle stops the search, and its index is copied
		// to this object.
		posDragged = -1;
		extra.posDragged = -1;
		extra.handleClickedAlterRects(mouseX,mouseY);
		if(extra.posDragged != -1)
		{
			posDragged = extra.posDragged;
			return true;	
		}
		for(int i = 0; i < stableStructures.size(); i++)
		{
			StableStructure ss = (StableStructure)stableStructures.elementAt(i);	
			ss.posDragged = -1;
			ss.handleClickedAlterRects(mouseX,mouseY);
			if(ss.posDragged != -1)
			{
				posDragged = ss.posDragged;
				return true;	
			}
		}
		for(int i = 0; i < definedObjects.size(); i++)
		{
			PhysicalObject ss = (PhysicalObject)definedObjects.elementAt(i);	
			ss.posDragged = -1;
			ss.handleClickedAlterRects(mouseX,mouseY);
			if(ss.posDragged != -1)
			{
				posDragged = ss.posDragged;
				return true;	
			}
		}
		return false;	
	}

/**************************************************************************
*     Handle Dragged Alter Rects
**************************************************************************/
	void handleDraggedAlterRects(double diffx, double diffy)
	{		
		// extra is passed the inherited springs vector, while the structures and defined objects
		// are passed extra.springs.
		extra.handleDraggedAlterRects(diffx,diffy,springs);
		for(int i = 0; i < stableStructures.size(); i++)
		{
			StableStructure ss = (StableStructure)stableStructures.elementAt(i);
			ss.handleDraggedAlterRects(diffx,diffy,extra.springs);
		}
		for(int i = 0; i < definedObjects.size(); i++)
		{
			PhysicalObject ss = (PhysicalObject)definedObjects.elementAt(i);
			ss.handleDraggedAlterRects(diffx,diffy,extra.springs);
		}
	}

/**************************************************************************
*     Handle Over Selection Rects
**************************************************************************/
	public void handleOverSelectionRects(int mouseX, int mouseY)
	{		
		// Only extra and the stable structures receive hover updates.
		extra.handleOverSelectionRects(mouseX,mouseY);
		for(int i = 0; i < stableStructures.size(); i++)
		{
			StableStructure ss = (StableStructure)stableStructures.elementAt(i);
			ss.handleOverSelectionRects(mouseX,mouseY);
		}
	}

/**************************************************************************
*     getBoundingSphere
**************************************************************************/
	public BoundingSphere getBoundingSphere()
	{
		// Both checks test center and only print a message. The assignments below still throw if
		// center is null.
		if(center == null) 
		{ 
			System.out.println("center == null"+filename); 
		}
		if(center == null) 
		{ 
			System.out.println("bsphere == null"); 
		}
		// Moves the shared sphere to the center mass before returning. extra and the structures
		// hold the same object, so they see the new position too.
		boundingSphere.x = center.x;
		boundingSphere.y = center.y;
		return boundingSphere;
	}

/**************************************************************************
*     performActionById
**************************************************************************/
	public void performActionById(String id)
	{
		super.performActionById(id);
		// The three mode buttons act as radio buttons: alter sets selectionMode 0, rotate sets 1
		// and scale sets 2.
		if(id.equals("alter"))
		{
			alterButton.down = true;
			rotateButton.down = false;
			scaleButton.down = false;
			selectionMode = 0;
		}
		if(id.equals("rotate"))
		{
			alterButton.down = false;
			rotateButton.down = true;
			scaleButton.down = false;
			selectionMode = 1;
		}
		if(id.equals("scale"))
		{
			alterButton.down = false;
			rotateButton.down = false;
			scaleButton.down = true;
			selectionMode = 2;
		}
		if(id.equals("save"))
		{
			try
			{
				// Saves the full inline XML under the name UserObject. If writing fails, the same
				// XML is shown in the simulator's text area instead.
				Simulator.writeXML("UserObject",this.toXML());
			}
			catch(Exception e)
			{
				//writing failed, show the XML in a text area instead
				Simulator.springObjectFrame.setVisible(true);
				Simulator.springObjectTextArea.setText(this.toXML());	
			}			
		}		
	}	

/**************************************************************************
*     Get Rot. X 
**************************************************************************/
	public double getRotX()
	{
		// Reports the left-most x as the rotation reference point.
		return getMinX();
	}

/**************************************************************************
*     Get Rot. Y 
**************************************************************************/
	public double getRotY()
	{
		return getMinY();
	}

/**************************************************************************
*     Get x of left-most mass
**************************************************************************/
	public double getMinX()
	{
		// Combines the inherited masses, extra and the defined objects. Stable structures are not
		// queried separately.
		double minX = super.getMinX();
		double testX = extra.getMinX();
		if(testX < minX) minX = testX;

		for(int i = 0; i < definedObjects.size(); i++)
		{
			testX = ((PhysicalObject)definedObjects.elementAt(i)).getMinX();
			if(testX < minX) minX = testX;
		}
		return minX;
	}

/**************************************************************************
*     Get y of upper-most mass
**************************************************************************/
	public double getMinY()
	{
		double minY = super.getMinY();
		double testY = extra.getMinY();
		if(testY < minY) minY = testY;

		for(int i = 0; i < definedObjects.size(); i++)
		{
			testY = ((PhysicalObject)definedObjects.elementAt(i)).getMinY();
			if(testY < minY) minY = testY;
		}
		return minY;
	}

/**************************************************************************
*     Get x of right-most mass
**************************************************************************/
	public double getMaxX()
	{
		double maxX = super.getMaxX();
		double testX = extra.getMaxX();
		if(testX > maxX) maxX = testX;

		for(int i = 0; i < definedObjects.size(); i++)
		{
			testX = ((PhysicalObject)definedObjects.elementAt(i)).getMaxX();
			if(testX > maxX) maxX = testX;
		}
		return maxX;
	}

/**************************************************************************
*     Get y of lower-most mass
**************************************************************************/
	public double getMaxY()
	{
		double maxY = super.getMaxY();
		double testY = extra.getMaxY();
		if(testY > maxY) maxY = testY;

		for(int i = 0; i < definedObjects.size(); i++)
		{
			testY = ((PhysicalObject)definedObjects.elementAt(i)).getMaxY();
			if(testY > maxY) maxY = testY;
		}
		return maxY;
	}

/**************************************************************************
*     Set Position
**************************************************************************/
	public void setPosition(double newx, double newy)
	{
		PhysicalObject po;
		// The old corner is captured once, before anything moves, and each part keeps its offset
		// from that corner. For example, with the old corner at (10,20) and a part whose minimum
		// is (15,20), setPosition(100,100) puts the part's minimum at (105,100).
		double oldX = getMinX();
		double oldY = getMinY();

		double diffX = extra.getMinX() - oldX;
		double diffY = extra.getMinY() - oldY;

		extra.setPosition(newx+diffX, newy+diffY);

		for(int i = 0; i < stableStructures.size(); i++)
		{
			po = ((PhysicalObject)stableStructures.elementAt(i));
			diffX = po.getMinX() - oldX;
			diffY = po.getMinY() - oldY;
			po.setPosition(newx+diffX,newy+diffY);
		}

		for(int i = 0; i < definedObjects.size(); i++)
		{
			po = ((PhysicalObject)definedObjects.elementAt(i));
			diffX = po.getMinX() - oldX;
			diffY = po.getMinY() - oldY;
			po.setPosition(newx+diffX, newy+diffY);
		}
	}

/**************************************************************************
*     Set Position Keep Velocities
**************************************************************************/
	public void setPositionKeepVelocities(double newx, double newy)
	{
		PhysicalObject po;
		// Same offset-preserving move as setPosition, but each part keeps its current velocities.
		double oldX = getMinX();
		double oldY = getMinY();

		double diffX = extra.getMinX() - oldX;
		double diffY = extra.getMinY() - oldY;

		extra.setPositionKeepVelocities(newx+diffX, newy+diffY);

		for(int i = 0; i < stableStructures.size(); i++)
		{
			po = ((PhysicalObject)stableStructures.elementAt(i));
			diffX = po.getMinX() - oldX;
			diffY = po.getMinY() - oldY;
			po.setPositionKeepVelocities(newx+diffX,newy+diffY);
		}

		for(int i = 0; i < definedObjects.size(); i++)
		{
			po = ((PhysicalObject)definedObjects.elementAt(i));
			diffX = po.getMinX() - oldX;
			diffY = po.getMinY() - oldY;
			po.setPositionKeepVelocities(newx+diffX, newy+diffY);
		}
	}

/**************************************************************************
*     To Simple XML
**************************************************************************/
	public String toSimpleXML()
	{
		// Writes only the reference form (corner position, id, filename and override parameters),
		// so reloading it reads the file again and applies these values.
		String temp = "<ComposedSpringObject x = \""+getMinX()+"\" "+"y = \""+getMinY()+"\" "+"id = \""+id+"\" "+"filename = \""+filename+"\" >\n";		
		for(int i = 0; i < children.size(); i++)
		{
			temp += ((Parameter)children.elementAt(i)).toXML();
		}
		temp += "</ComposedSpringObject>\n";		
		return temp;
	}

/**************************************************************************
*     To XML
**************************************************************************/
	public String toXML()
	{
		// The name attribute is always noname. Optional sections are written only when they are
		// non-empty; the others are always written, even if empty.
		String temp = "<composed_spring_object name=\"noname\" >\n";

		if(parameters.size() > 0)
		{
			temp += "<parameters>\n";
			for(int i = 0; i < parameters.size(); i++)			
			{
				temp += ((Parameter)parameters.elementAt(i)).toXML();
			}
			temp += "</parameters>\n";		
		}

		if(abstractObjects.size() > 0)
		{
			temp += "<abstract_objects>\n";
			for(int i = 0; i < abstractObjects.size(); i++)			
			{				
				temp += ((AbstractObject)abstractObjects.elementAt(i)).toXML();			
			}
			temp += "</abstract_objects>\n";		
		}	

		if(features.size() > 0)
		{
			temp += "<features>\n";
			for(int i = 0; i < features.size(); i++)			
			{
				temp += ((Feature)features.elementAt(i)).toXML();
			}
			temp += "</features>\n";		
		}
		
		temp += "<defined_objects>\n";
		for(int i = 0; i < definedObjects.size(); i++)			
		{
			temp += ((PhysicalObject)definedObjects.elementAt(i)).toXML();
		}
		temp += "</defined_objects>\n";

		// Masses are gathered from extra, from every stable structure, and from each defined
		// container's extra masses. The inherited masses vector is not written directly.
		temp += "<masses>\n";
		for(int i = 0; i < extra.masses.size(); i++)
		{
			temp += ((Mass)extra.masses.elementAt(i)).toXML();
		}
		for(int i = 0; i < stableStructures.size(); i++)
		{
			StableStructure s = (StableStructure)stableStructures.elementAt(i);	
			for(int j = 0; j < s.masses.size(); j++)
			{
				temp += ((Mass)s.masses.elementAt(j)).toXML();
			}
		}
		for(int i = 0; i < definedObjects.size(); i++)
		{
			PhysicalObject po = (PhysicalObject)definedObjects.elementAt(i);
			if(po instanceof ExtraMassesContainer)
			{
				Vector extraMasses = ((ExtraMassesContainer)po).getExtraMasses();
				if(extraMasses != null)
				{
					for(int j = 0; j < extraMasses.size(); j++)
					{
						temp += ((Mass)extraMasses.elementAt(j)).toXML();
					}		
				}
			}
		}		
		temp += "</masses>\n";

		temp += "<springs>\n";
		for(int i = 0; i < extra.springs.size(); i++)
		{
			temp += ((Spring)extra.springs.elementAt(i)).toXML();
		}
		for(int i = 0; i < springs.size(); i++)
		{
			temp += ((Spring)springs.elementAt(i)).toXML();
		}
		temp += "</springs>\n";

		temp += "<colors>\n";
		for(int i = 0; i < colors.size(); i++)
		{	
			temp += ((ColorWithID)colors.elementAt(i)).toXML();
		}
		temp += "</colors>\n";

		temp += "<stable_structures>\n";
		for(int i = 0; i < stableStructures.size(); i++)
		{	
			temp += ((StableStructure)stableStructures.elementAt(i)).toXML();
		}
		temp += "</stable_structures>\n";

		// The solid_objects section is always written with no children.
		temp += "<solid_objects>\n";		
		temp += "</solid_objects>\n";

		for(int i = 0; i < keyPressDelegates.size(); i++)
		{
			temp += "<keypress_delegate ref = \""+((PhysicalObject)keyPressDelegates.elementAt(i)).id+"\" />\n";		
		}

		// Requires centerMassObject to be set, or a NullPointerException is thrown here.
		temp += "<center_mass ref=\""+centerMassObject.id+"\" />\n";
		temp += "</composed_spring_object>\n";				

		return temp;
	}

/**************************************************************************
*     handleMousePressedRight
**************************************************************************/
	public void handleMousePressedRight(int mouseX, int mouseY)
	{
		// Converts screen coordinates to world coordinates as (mouse + offset) / zoom; for
		// example, mouse 200, offset 100 and zoom 2 give 150. Structures are checked before
		// defined objects, only the first hit is told, and extra is not checked.
		double realx = (mouseX + Simulator.xoffset)/Simulator.currentZoomX;
		double realy = (mouseY + Simulator.yoffset)/Simulator.currentZoomY;

		//first check if a single physical object will handle
		for(int i = 0; i < stableStructures.size(); i++)
		{
			PhysicalObject po = (PhysicalObject)stableStructures.elementAt(i);
			if(po.within(realx,realy))
			{
				po.handleMousePressed(mouseX,mouseY);
				return;			
			}		
		}
		for(int i = 0; i < definedObjects.size(); i++)
		{
			PhysicalObject po = (PhysicalObject)definedObjects.elementAt(i);
			if(po.within(realx,realy))
			{
				po.handleMousePressed(mouseX,mouseY);
				return;
			}		
		}		
	}

/**************************************************************************
*     handleMousePressedAlt
**************************************************************************/
	public void handleMousePressedAlt(int mouseX, int mouseY)
	{
		// Unlike the right-button handler, every part under the point is told, including extra.
		double realx = (mouseX + Simulator.xoffset)/Simulator.currentZoomX;
		double realy = (mouseY + Simulator.yoffset)/Simulator.currentZoomY;

		if(extra.within(realx,realy))
		{
			extra.handleMousePressedAlt(mouseX, mouseY);
		}

		for(int i = 0; i < stableStructures.size(); i++)
		{
			PhysicalObject po = (PhysicalObject)stableStructures.elementAt(i);
			if(po.within(realx,realy))
			{
				po.handleMousePressedAlt(mouseX,mouseY);
			}
		}

		for(int i = 0; i < definedObjects.size(); i++)
		{
			PhysicalObject po = (PhysicalObject)definedObjects.elementAt(i);
			if(po.within(realx,realy))
			{
				po.handleMousePressedAlt(mouseX,mouseY);
			}		
		}
	}

/**************************************************************************
*     handleMouseOverShift
**************************************************************************/
	public void handleMouseOverShift(int mouseX, int mouseY)
	{
		// Any part under the point may set Simulator.sourceObject. If it changed, it is replaced
		// with this object so that the whole compound becomes the source.
		PhysicalObject oldPo = Simulator.sourceObject;
		double realx = (mouseX + Simulator.xoffset)/Simulator.currentZoomX;
		double realy = (mouseY + Simulator.yoffset)/Simulator.currentZoomY;

		if(extra.within(realx,realy))
		{
			extra.handleMouseOverShift(mouseX, mouseY);
		}

		for(int i = 0; i < stableStructures.size(); i++)
		{
			PhysicalObject po = (PhysicalObject)stableStructures.elementAt(i);
			if(po.within(realx,realy))
			{
				po.handleMouseOverShift(mouseX,mouseY);
			}
		}

		for(int i = 0; i < definedObjects.size(); i++)
		{
			PhysicalObject po = (PhysicalObject)definedObjects.elementAt(i);
			if(po.within(realx,realy))
			{
				po.handleMouseOverShift(mouseX,mouseY);
			}				
		}
		if(oldPo != Simulator.sourceObject)
		{
			Simulator.sourceObject = this;			
		}
	}	

/**************************************************************************
*     rotate
**************************************************************************/
	public void rotate(double angle, double midx, double midy)
	{		
		// The inherited part, the defined objects and extra are all rotated about the same point.
		// The bounding sphere is then rebuilt because the extent has changed.
		super.rotate(angle,midx,midy);
		for(int i = 0; i < definedObjects.size(); i++)
		{
			PhysicalObject so = (PhysicalObject)definedObjects.elementAt(i);			
			so.rotate(angle,midx,midy);
		}
		extra.rotate(angle,midx,midy);
		calculateBoundingSphere();
	}

/**************************************************************************
*     handleDraggedRotateRects
**************************************************************************/
	double handleDraggedRotateRects(double diffx, double diffy)
	{		
		return super.handleDraggedRotateRects(diffx,diffy);
	}

/**************************************************************************
*     handleDraggedScaleRects
**************************************************************************/
	void handleDraggedScaleRects(double diffx, double diffy)
	{		
		// Acts only while a handle is held.
		if(posDragged != -1)
		{
			// The factor is the pivot-to-target distance divided by that distance minus the drag;
			// for example, a distance of 100 and a drag of 20 give 100 / 80 = 1.25. A factor of
			// 0.1 or less on either axis, including any negative factor, cancels this step.
			double scalex = (targetRotx  - rotx) / (targetRotx - rotx - diffx);
			double scaley = (targetRoty  - roty) / (targetRoty - roty - diffy);
			if(scalex <= 0.1 || scaley <= 0.1)
			{
				return;
			}
		
			for(int i = 0; i < definedObjects.size(); i++)
			{
				PhysicalObject so = (PhysicalObject)definedObjects.elementAt(i);			
				so.scale(scalex,scaley,rotx,roty);
			}		
			for(int i = 0; i < stableStructures.size(); i++)
			{
				PhysicalObject po = (PhysicalObject)stableStructures.elementAt(i);			
				po.scale(scalex,scaley,rotx,roty);
			}	
			extra.scale(scalex,scaley,rotx,roty);		
			calculateBoundingSphere();
		}		
	}

/**************************************************************************
*     handleMouseDraggedShift
**************************************************************************/
	public void handleMouseDraggedShift(int mouseX, int mouseY)
	{
		// Defined objects are checked before structures here. If any part changed
		// Simulator.destinationObject, it is replaced with this object.
		PhysicalObject oldPo = Simulator.destinationObject;
		double realx = (mouseX + Simulator.xoffset)/Simulator.currentZoomX;
		double realy = (mouseY + Simulator.yoffset)/Simulator.currentZoomY;
	
		if(extra.within(realx,realy))
		{
			extra.handleMouseDraggedShift(mouseX, mouseY);
		}
		
		for(int i = 0; i < definedObjects.size(); i++)
		{
			PhysicalObject po = (PhysicalObject)definedObjects.elementAt(i);
			if(po.within(realx,realy))
			{
				po.handleMouseDraggedShift(mouseX,mouseY);
			}		
		}
		
		for(int i = 0; i < stableStructures.size(); i++)
		{
			PhysicalObject po = (PhysicalObject)stableStructures.elementAt(i);
			if(po.within(realx,realy))
			{
				po.handleMouseDraggedShift(mouseX,mouseY);
			}
		}
		if(oldPo != Simulator.destinationObject)
		{
			Simulator.destinationObject = this;			
		}
	}	

/**************************************************************************
*    handleMouseReleased
**************************************************************************/
	public void handleMouseReleased()
	{
		// Every part is told about the release, whether or not the pointer is over it.
		extra.handleMouseReleased();
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((PhysicalObject)stableStructures.elementAt(i)).handleMouseReleased();
		}
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).handleMouseReleased();
		}		
	}		

/**************************************************************************
*     merge
**************************************************************************/
	public void merge(PhysicalObject po)
	{
		// Merging with itself does nothing, and types matching no branch are ignored. The checks
		// run in order, so a type that matches an earlier branch never reaches a later one.
		if(po != this)
		{
			if(ComposedSpringObject.class.isInstance(po))
			{
				// Takes over the other compound's extra masses, extra springs, own springs,
				// structures, defined objects, colors and delegates. These are shared references,
				// not copies. Its parameters, abstract objects, features, controllers and behavior
				// are not taken.
				ComposedSpringObject cso = (ComposedSpringObject)po;			
				for(int j = 0; j < cso.extra.masses.size(); j++)
				{
					Mass m = ((Mass)cso.extra.masses.elementAt(j));
					extra.masses.addElement(m);
				}
				for(int j = 0; j < cso.extra.springs.size(); j++)
				{
					Spring s = ((Spring)cso.extra.springs.elementAt(j));
					extra.springs.addElement(s);
				}			
				for(int j = 0; j < cso.springs.size(); j++)
				{
					Spring s = ((Spring)cso.springs.elementAt(j));
					springs.addElement(s);
				}	
				for(int j = 0; j < cso.stableStructures.size(); j++)
				{
					StableStructure s = ((StableStructure)cso.stableStructures.elementAt(j));
					stableStructures.addElement(s);
				}
				for(int j = 0; j < cso.definedObjects.size(); j++)
				{
					PhysicalObject o = ((PhysicalObject)cso.definedObjects.elementAt(j));
					definedObjects.addElement(o);
				}
				for(int j = 0; j < cso.colors.size(); j++)
				{
					ColorWithID col = ((ColorWithID)cso.colors.elementAt(j));
					colors.addElement(col);
				}
				for(int j = 0; j < cso.keyPressDelegates.size(); j++)
				{
					PhysicalObject o = ((PhysicalObject)cso.keyPressDelegates.elementAt(j));
					keyPressDelegates.addElement(o);
				}
			}
			else if(RocketEngine.class.isInstance(po))
			{
				// An engine becomes both a defined part and a key delegate, so it is simulated and
				// also receives key events.
				keyPressDelegates.addElement(po);
				definedObjects.addElement(po);
			}
			else if(Cannon.class.isInstance(po))
			{
				keyPressDelegates.addElement(po);
				definedObjects.addElement(po);
			}
			else if(StableStructure.class.isInstance(po))
			{
				// A structure is only added to the structure list; it does not receive key events.
				StableStructure s = (StableStructure)po;
				stableStructures.addElement(s);
			}
			else if(SpringObject.class.isInstance(po))
			{
				keyPressDelegates.addElement(po);
				definedObjects.addElement(po);
			}
		}
	}

/**************************************************************************
*     keyPressed
**************************************************************************/
	public void keyPressed(KeyEvent e)
	{
		// The inherited handler runs first, then each delegate in list order. An object added
		// twice receives the event twice.
		super.keyPressed(e);
		for(int i = 0; i < keyPressDelegates.size(); i++)
		{
			((PhysicalObject)keyPressDelegates.elementAt(i)).keyPressed(e);
		}		
	}

/**************************************************************************
*     keyReleased
**************************************************************************/
	public void keyReleased(KeyEvent e)
	{
		super.keyReleased(e);
		for(int i = 0; i < keyPressDelegates.size(); i++)
		{
			((PhysicalObject)keyPressDelegates.elementAt(i)).keyReleased(e);
		}		
	}

/**************************************************************************
*     keyTyped
**************************************************************************/
	public void keyTyped(KeyEvent e)
	{
		super.keyTyped(e);
		for(int i = 0; i < keyPressDelegates.size(); i++)
		{
			((PhysicalObject)keyPressDelegates.elementAt(i)).keyTyped(e);
		}		
	}	

/**************************************************************************
*     randomlySelfDestruct
**************************************************************************/
	public void randomlySelfDestruct(double prob)
	{
		// The probability is passed unchanged to the structures, then the defined objects, then
		// extra.
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((StableStructure)stableStructures.elementAt(i)).randomlySelfDestruct(prob);
		}
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((PhysicalObject)definedObjects.elementAt(i)).randomlySelfDestruct(prob);
		}
		extra.randomlySelfDestruct(prob);
	}

/**************************************************************************
*     gatherSpringsDestroyed
**************************************************************************/
	public void gatherSpringsDestroyed(SpringsDestroyedInfo info)
	{
		for(int i = 0; i < stableStructures.size(); i++)
		{
			((StableStructure)stableStructures.elementAt(i)).gatherSpringsDestroyed(info);
		}
		// Assumes every defined object is a SpringObject; any other type makes the cast throw.
		for(int i = 0; i < definedObjects.size(); i++)
		{
			((SpringObject)definedObjects.elementAt(i)).gatherSpringsDestroyed(info);
		}
		extra.gatherSpringsDestroyed(info);
	}

/**************************************************************************
*     get EventActionPairs
**************************************************************************/
	public Vector getEventActionPairs()
	{
		// Returns the live vector, so changes made by callers affect this object.
		return eventActionPairs;
	}

/**************************************************************************
*     getEvents
**************************************************************************/
	public Vector getEvents()
	{
		return events;
	}

}
