/*
 * Loads a level from an XML document into typed vectors of solid, spring, background and abstract
 * objects, events, actions and event-action pairs, and toXML writes it back out. loadLevel parses
 * either a file or a definition string. If the root names an inherits_from level, loadLevel first
 * loads that parent recursively with inherited set to true, then adds this document's objects on
 * top. Sections load in a fixed order because readAndCreateObject resolves reference attributes by
 * id against the vectors already filled. Listener wiring on the frame depends on the editable,
 * inherited and replay flags, and destroy detaches listeners, stops actions and clears the object
 * and listener vectors.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

import sjg.xml.Attribute;
import sjg.xml.Document;
import sjg.xml.Element;
import sjg.xml.Parser;

public class Level implements Constants {

	JFrame frame;
	/**
	 * getObjectById searches background, then spring, then solid objects, so an id shared across
	 * these vectors resolves to the first match in that order.
	 */
	Vector springObjects = new Vector();
	Vector solidObjects = new Vector();
	Vector backgroundObjects = new Vector();
	Vector abstractObjects = new Vector();
	/**
	 * Items loaded from a parent level or pulled out of a spring have their inherited flag set,
	 * and toXML skips them.
	 */
	Vector events = new Vector();
	Vector actions = new Vector();
	Vector eventActionPairs = new Vector();
	/**
	 * Holds the raw key_listener Elements, not listener objects; setKeyListeners replaces the
	 * whole vector, so only the last loaded document's entries remain.
	 */
	Vector keyListeners = new Vector();
	/**
	 * Replaced by loadLevel with each document's mouse_listener Elements, so after an inherited
	 * load it holds only the outermost document's entries.
	 */
	Vector mouseListeners = new Vector();
	PhysicalObject centerMassObjectOne;
	PhysicalObject centerMassObjectTwo;
	/**
	 * Stays at the origin unless readCenterMass finds a center_mass element and swaps in the
	 * referenced object's Mass.
	 */
	public Mass centerOne = new Mass(0.0, 0.0);
	public Mass centerTwo = new Mass(0.0, 0.0);

	/**
	 * Defaults keep their values when a document omits bg_r, bg_g or bg_b, so a child level
	 * inherits its parent's background colour.
	 */
	public int bg_r = 45;
	public int bg_g = 45;
	public int bg_b = 45;
	public Color bgColor;

	public String inherits_from;
	public String parent = "menu.xml";
	public int within_check_count = 1;

	/**
	 * These defaults match the ones loadLevel uses when the zoom, g and kv attributes are absent.
	 */
	public double preferredZoom = 1.0;
	public double g = 5.0;
	public double kv = 0.0;

	public boolean editable;
	public boolean multiplayer;
	public boolean record_events;
	public boolean auto_replay;
	public String id;

	String filename;

	/**
	 * Emits the level attributes, then each section in a fixed order, skipping inherited items. A
	 * level saved with inherits_from therefore holds only its own additions, and reloading it
	 * rebuilds the rest from the parent.
	 */
	public String toXML() {
		String temp = "<level " + "zoom=\"" + preferredZoom + "\" " + "id=\""
				+ id + "\" " + "g=\"" + g + "\" " + "kv=\"" + kv + "\" "
				+ "bg_r=\"" + bg_r + "\" " + "bg_g=\"" + bg_g + "\" "
				+ "bg_b=\"" + bg_b + "\" " + "parent=\"" + parent + "\" "
				+ "multiplayer=\"" + multiplayer + "\" " + "record_events=\""
				+ record_events + "\" " + "auto_replay=\"" + auto_replay + "\" " +
				"within_check_count=\"" + within_check_count + "\" ";
		// Written only when set, so a saved base level does not make loadLevel recurse.
		if(inherits_from != null) {
			temp += "inherits_from=\"" + inherits_from + "\" ";
		}
		temp += " >\n";
			
		temp += "<abstract_objects>\n";
		for(int i=0; i<abstractObjects.size(); i++) {
			AbstractObject so = (AbstractObject) abstractObjects.elementAt(i);
			if(!so.inherited) {
				temp += so.toXML();
			}
		}
		temp += "</abstract_objects>\n";
		temp += "<background_objects>\n";
		for(int i=0; i<backgroundObjects.size(); i++) {
			PhysicalObject so = (PhysicalObject) backgroundObjects.elementAt(i);
			if(!so.inherited) {
				temp += so.toXML();
			}
		}
		temp += "</background_objects>\n";
		temp += "<solid_objects>\n";
		for(int i=0; i<solidObjects.size(); i++) {
			SolidObject so = (SolidObject) solidObjects.elementAt(i);
			if(!so.inherited) {
				temp += so.toXML();
			}
		}
		temp += "</solid_objects>\n";
		temp += "<spring_objects>\n";
		for(int i=0; i<springObjects.size(); i++) {
			SpringObject so = (SpringObject) springObjects.elementAt(i);
			if(!so.inherited) {
				// Springs are written with toSimpleXML rather than toXML.
				temp += so.toSimpleXML();
			}
		}
		temp += "</spring_objects>\n";

		temp += "<behavior>\n";
		temp += "<events>\n";
		for (int i = 0; i < events.size(); i++) {
			GameEvent e = (GameEvent) events.elementAt(i);
			if (!e.inherited) {
				temp += e.toXML();
			}
		}
		temp += "</events>\n";
		temp += "<actions>\n";
		for (int i = 0; i < actions.size(); i++) {
			GameAction e = (GameAction) actions.elementAt(i);
			if (!e.inherited) {
				temp += e.toXML();
			}
		}
		temp += "</actions>\n";

		// Pairs go directly inside the behavior element, where loadEventActionPairs looks for
		// event_action_pair children.
		for (int i = 0; i < eventActionPairs.size(); i++) {
			EventActionPair ea = (EventActionPair) eventActionPairs.elementAt(i);
			if(!ea.inherited) {
				temp += ea.toXML();
			}
		}
		temp += "</behavior>\n";

		// Saved as id references, which readCenterMass resolves through getObjectById on the next
		// load.
		if (centerMassObjectOne != null) {
			temp += "<center_mass ref=\"" + centerMassObjectOne.id + "\" />\n";
		}
		if (centerMassObjectTwo != null) {
			temp += "<center_mass_2 ref=\"" + centerMassObjectTwo.id + "\" />\n";
		}

		// A stored element with no ref attribute is written back with ref "-1".
		for (int i = 0; i < keyListeners.size(); i++) {
			Element keyElement = (Element) keyListeners.elementAt(i);
			temp += "<key_listener " + "ref=\""
					+ keyElement.getAttributeValue("ref", "-1") + "\" />\n";
		}

		for (int i = 0; i < mouseListeners.size(); i++) {
			Element mouseElement = (Element) mouseListeners.elementAt(i);
			temp += "<mouse_listener " + "ref=\""
					+ mouseElement.getAttributeValue("ref", "-1") + "\" />\n";
		}

		temp += "</level>";

		return temp;
	}

	/**
	 * Events, actions, event-action pairs and the center-mass fields are not cleared here.
	 */
	public void reset() {
		springObjects.removeAllElements();
		solidObjects.removeAllElements();
		backgroundObjects.removeAllElements();
		abstractObjects.removeAllElements();
		keyListeners.removeAllElements();
		mouseListeners.removeAllElements();
	}

	public Level(JFrame frame, String id) {
		this.frame = frame;
		this.id = id;
	}

	/**
	 * loadLevel uses this constructor; id stays null until loadLevel sets it from the document.
	 */
	public Level(JFrame frame, boolean editable) {
		this.editable = editable;
		this.frame = frame;
	}

	public Mass getCenterMassOne() {
		return centerOne;
	}

	public Mass getCenterMassTwo() {
		return centerTwo;
	}

	public double getPreferredZoom() {
		return preferredZoom;
	}

	/**
	 * Each pair checks its own event against the simulator and runs its action when triggered.
	 */
	public void checkAndExecuteActionEvents(Simulator simulator, JFrame frame) {
		for (int i = 0; i < eventActionPairs.size(); i++) {
			((EventActionPair) eventActionPairs.elementAt(i)).checkAndExecute(simulator);
		}
	}

	public void paintActions(Graphics g) {
		for (int i = 0; i < eventActionPairs.size(); i++) {
			((EventActionPair) eventActionPairs.elementAt(i)).paint(g);
		}
	}

	// Instantiates the class named by the element, then fills its public
	// fields from the element's children and attributes via reflection.
	Object readAndCreateObject(Element element) throws Exception {

		// The element's tag must be a class name that Class.forName can load and that has a public
		// no-argument constructor; for example, a SolidObject tag creates a SolidObject.
		Class solidClass = Class.forName(element.getName());
		Object obj = solidClass.newInstance();

		int nrChildren = element.getChildrenCount();

		// Child elements are built recursively first. The result goes into a public field named
		// children, which must exist on any class whose element has children, or getField throws.
		if (nrChildren > 0) {
			Field field = solidClass.getField("children");
			Vector children = new Vector();
			for (int i = 0; i < nrChildren; i++) {
				children.addElement(readAndCreateObject(element
						.getChildAtIndex(i)));
			}
			field.set(obj, children);
		}

		// Every attribute must name a public field, or getField throws and the whole load aborts.
		Enumeration e = element.getAttributes();
		while (e.hasMoreElements()) {
			Attribute attr = (Attribute) e.nextElement();
			String attrName = attr.getName().trim();
			String value = attr.getValue().trim();
			Field field = solidClass.getField(attrName);
			Class type = field.getType();
			if (type.isPrimitive()) {
				String name = type.getName();
				// Only double, int, long and boolean primitives are converted. A boolean is true
				// only for the exact trimmed text "true", and other primitive field types are left
				// unset.
				if (name.equals("double")) {
					field.setDouble(obj, Double.valueOf(value).doubleValue());
				} else if (name.equals("int")) {
					field.setInt(obj, Integer.parseInt(value));
				} else if (name.equals("long")) {
					field.setLong(obj, Long.parseLong(value));
				} else if (name.equals("boolean")) {
					field.setBoolean(obj, value.equals("true"));
				}
			} else {
				String name = type.getName();
				if (name.equals("java.lang.String")) {
					field.set(obj, value);
				} else if (name.equals("PhysicalObject")) {
					field.set(obj, getObjectById(value));
				} else if (name.equals("GameEvent")) {
					field.set(obj, getEventById(value));
				} else if (name.equals("GameAction")) {
					field.set(obj, getActionById(value));
				} else if (name.equals("AbstractObject")) {
					field.set(obj, getAbstractObjectById(value));
				} else if (name.equals("KeySpecification")) {
					// The value names a public KeyEvent constant, such as VK_LEFT, whose int code
					// is read reflectively into the key specification.
					KeySpecification keySpec = new KeySpecification();
					Class keyEventClass = Class.forName("java.awt.event.KeyEvent");
					Field keyField = keyEventClass.getField(value);
					keySpec.key = keyField.getInt(null);
					field.set(obj, keySpec);
				} else if (name.equals("GameObject")) {
					field.set(obj, getObjectById(value));
				} else {
					// Any other field type is only printed and left at its default.
					System.out.println(value + " " + obj.getClass().getName());
				}
			}
		}
		((Initable) obj).init();

		return obj;

	}

	void loadSolidObjects(Element xml, boolean inherited) throws Exception {
		Element solidElements = xml.getFirstChildNamed("solid_objects");
		if (solidElements != null) {
			int nrSolidObjs = solidElements.getChildrenCount();
			for (int i = 0; i < nrSolidObjs; i++) {
				Element element = solidElements.getChildAtIndex(i);
				Object obj = readAndCreateObject(element);
				// A non-solid class is printed first, and the cast below then throws
				// ClassCastException.
				if (!(obj instanceof SolidObject)) {
					System.out.println(element.getName() + "  " + obj);
				}
				SolidObject so = (SolidObject) obj;
				so.inherited = inherited;
				solidObjects.addElement(so);
			}
		}
	}

	void loadBackgroundObjects(Element xml, boolean inherited) throws Exception {
		Element bgElements = xml.getFirstChildNamed("background_objects");
		if (bgElements != null) {
			int nrBgObjs = bgElements.getChildrenCount();
			for (int i = 0; i < nrBgObjs; i++) {
				Element element = bgElements.getChildAtIndex(i);
				PhysicalObject po = (PhysicalObject) readAndCreateObject(element);
				po.inherited = inherited;
				backgroundObjects.addElement(po);
			}
		}
	}

	void loadAbstractObjects(Element xml, boolean inherited) throws Exception {
		Element aElements = xml.getFirstChildNamed("abstract_objects");
		if (aElements != null) {
			int nrAObjs = aElements.getChildrenCount();
			for (int i = 0; i < nrAObjs; i++) {
				Element element = aElements.getChildAtIndex(i);
				AbstractObject po = (AbstractObject) readAndCreateObject(element);
				po.inherited = inherited;
				abstractObjects.addElement(po);
			}
		}
	}

	/**
	 * Besides storing each spring, this copies the spring's own event-action pairs and events into
	 * the level lists. The copied events are flagged inherited so toXML and setAllMouseListeners
	 * skip them; the copied pairs keep their own flag.
	 */
	void loadSpringObjects(Element xml, boolean inherited) throws Exception {
		Element springElements = xml.getFirstChildNamed("spring_objects");
		if (springElements != null) {
			int nrSpringObjs = springElements.getChildrenCount();
			for (int i = 0; i < nrSpringObjs; i++) {
				Element element = springElements.getChildAtIndex(i);
				SpringObject so = (SpringObject) readAndCreateObject(element);
				so.inherited = inherited;
				springObjects.addElement(so);
				Vector soEaPairs = so.getEventActionPairs();
				if(soEaPairs != null) {
					for(int j=0; j<soEaPairs.size(); j++) {
						eventActionPairs.addElement(soEaPairs.elementAt(j));
					}
				}
				Vector soEvents = so.getEvents();
				if(soEvents != null) {
					for(int j=0; j<soEvents.size(); j++) {
						GameEvent e = (GameEvent) soEvents.elementAt(j);
						e.inherited = true;
						events.addElement(e);
					}
				}
			}
		}
	}

	void loadEvents(Element xml, boolean inherited) throws Exception {
		Element eventElement = xml.getFirstChildNamed("events");
		if (eventElement != null) {
			int nrEvents = eventElement.getChildrenCount();
			for (int i = 0; i < nrEvents; i++) {
				Element element = eventElement.getChildAtIndex(i);
				GameEvent ge = (GameEvent) readAndCreateObject(element);
				ge.inherited = inherited;
				// init runs again here, after the call already made inside readAndCreateObject.
				ge.init();
				events.addElement(ge);
			}
		}
	}

	void loadActions(Element xml, boolean inherited) throws Exception {
		Element actionElement = xml.getFirstChildNamed("actions");
		if (actionElement != null) {
			int nrActions = actionElement.getChildrenCount();
			for (int i = 0; i < nrActions; i++) {
				Element element = actionElement.getChildAtIndex(i);
				GameAction ga = (GameAction) readAndCreateObject(element);
				if(ga != null) {
					ga.inherited = inherited;
					ga.init();
					actions.addElement(ga);
				} 
			}
		}
	}

	/**
	 * Must run after loadEvents and loadActions. A missing event or action attribute falls back to
	 * "-1", the lookup then finds nothing, and the pair is built with null.
	 */
	void loadEventActionPairs(Element xml, boolean inherited) throws Exception {
		Vector eaPairs = xml.getChildrenNamed("event_action_pair");
		for (int i = 0; i < eaPairs.size(); i++) {
			Element eaElement = (Element) eaPairs.elementAt(i);
			EventActionPair eaPair = new EventActionPair(
					getEventById(eaElement.getAttributeValue("event", "-1")),
					getActionById(eaElement.getAttributeValue("action", "-1")));
			eaPair.inherited = inherited;
			eventActionPairs.addElement(eaPair);
		}
	}

	/**
	 * The order events, actions, then pairs lets each pair resolve both ids.
	 */
	void loadBehavior(Element xml, boolean inherited) throws Exception {
		Element behaviorElement = xml.getFirstChildNamed("behavior");
		if (behaviorElement != null) {
			loadEvents(behaviorElement,inherited);
			loadActions(behaviorElement,inherited);
			loadEventActionPairs(behaviorElement,inherited);
		}
	}

	/**
	 * Abstract objects are not searched here; getAbstractObjectById covers them.
	 */
	PhysicalObject getObjectById(String id) {
		for (int j = 0; j < backgroundObjects.size(); j++) {
			PhysicalObject po = (PhysicalObject) backgroundObjects.elementAt(j);
			if (id.equals(po.id)) {
				return po;
			}
		}
		for (int j = 0; j < springObjects.size(); j++) {
			PhysicalObject po = (PhysicalObject) springObjects.elementAt(j);
			if (id.equals(po.id)) {
				return po;
			}
		}
		for (int j = 0; j < solidObjects.size(); j++) {
			PhysicalObject po = (PhysicalObject) solidObjects.elementAt(j);
			if (id.equals(po.id)) {
				return po;
			}
		}
		System.out.println("null!");
		return null;
	}

	GameEvent getEventById(String id) {
		for (int j = 0; j < events.size(); j++) {
			GameEvent ge = (GameEvent) events.elementAt(j);
			if (id.equals(ge.id)) {
				return ge;
			}
		}
		System.out.println("event null! " + id);
		return null;
	}

	GameAction getActionById(String id) {
		for (int j = 0; j < actions.size(); j++) {
			GameAction ga = (GameAction) actions.elementAt(j);
			if (id.equals(ga.id)) {
				return ga;
			}
		}
		System.out.println("action null! " + id);
		return null;
	}
	
	AbstractObject getAbstractObjectById(String id) {
		for (int j = 0; j < abstractObjects.size(); j++) {
			AbstractObject ao = (AbstractObject) abstractObjects.elementAt(j);
			if (id.equals(ao.id)) {
				return ao;
			}
		}
		System.out.println("action null! " + id);
		return null;		
	}

	/**
	 * Registers each referenced object that resolves as a key listener on the frame; unresolved
	 * refs are skipped.
	 */
	void setKeyListeners(Element xml, JFrame frame) {
		keyListeners = xml.getChildrenNamed("key_listener");
		for (int i = 0; i < keyListeners.size(); i++) {
			Element keyElement = (Element) keyListeners.elementAt(i);
			PhysicalObject obj = getObjectById(keyElement.getAttributeValue("ref", "-1"));
			if (obj != null) {
				frame.addKeyListener(obj);
			}
		}
	}

	/**
	 * Iterates the mouseListeners vector already assigned by loadLevel rather than reading the xml
	 * argument.
	 */
	void setMouseListeners(Element xml, JFrame frame) {
		for (int i = 0; i < mouseListeners.size(); i++) {
			Element mouseElement = (Element) mouseListeners.elementAt(i);
			PhysicalObject obj = getObjectById(mouseElement.getAttributeValue("ref","-1"));
			if (obj != null) {
				frame.addMouseListener(obj);
			}
		}
	}

	/**
	 * Each referenced id must resolve, since getCenterMass is called on the lookup result. A
	 * document without these elements keeps whatever an inherited parent set.
	 */
	void readCenterMass(Element xml) {
		Element centerElement = xml.getFirstChildNamed("center_mass");
		if (centerElement != null) {
			PhysicalObject obj = getObjectById(centerElement.getAttributeValue("ref", "-1"));
			centerMassObjectOne = obj;
			centerOne = obj.getCenterMass();
		}
		centerElement = xml.getFirstChildNamed("center_mass_2");
		if (centerElement != null) {
			PhysicalObject obj = getObjectById(centerElement.getAttributeValue("ref", "-1"));
			centerMassObjectTwo = obj;
			centerTwo = obj.getCenterMass();
		}
	}

	/**
	 * Editor mode registers mouse and motion listeners on every non-inherited background, solid
	 * and spring object and event; abstract objects and actions are not registered.
	 */
	public void setAllMouseListeners(JFrame frame) {
		for (int i = 0; i < backgroundObjects.size(); i++) {
			PhysicalObject so = (PhysicalObject) backgroundObjects.elementAt(i);
			if(!so.inherited) {
				frame.addMouseListener(so);
				frame.addMouseMotionListener(so);
			}
		}
		for (int i = 0; i < solidObjects.size(); i++) {
			SolidObject so = (SolidObject) solidObjects.elementAt(i);
			if(!so.inherited) {
				frame.addMouseListener(so);
				frame.addMouseMotionListener(so);
			}
		}
		for (int i = 0; i < springObjects.size(); i++) {
			SpringObject so = (SpringObject) springObjects.elementAt(i);
			if(!so.inherited) {
				frame.addMouseListener(so);
				frame.addMouseMotionListener(so);
			}
		}
		for (int i = 0; i < events.size(); i++) {
			GameEvent ge = (GameEvent) events.elementAt(i);
			if(!ge.inherited) {
				frame.addMouseListener(ge);
				frame.addMouseMotionListener(ge);
			}
		}
	}
	
	/**
	 * Removes listeners from all objects, inherited ones included, and stops every action before
	 * reset empties the object vectors.
	 */
	public void destroy(JFrame frame) {
		for (int i = 0; i < backgroundObjects.size(); i++) {
			PhysicalObject o = (PhysicalObject) backgroundObjects.elementAt(i);
			frame.removeMouseListener(o);
			frame.removeMouseMotionListener(o);
			frame.removeKeyListener(o);
		}
		for (int i = 0; i < solidObjects.size(); i++) {
			SolidObject so = (SolidObject) solidObjects.elementAt(i);
			frame.removeMouseListener(so);
			frame.removeMouseMotionListener(so);
			frame.removeKeyListener(so);
		}
		for (int i = 0; i < springObjects.size(); i++) {
			SpringObject so = (SpringObject) springObjects.elementAt(i);
			frame.removeMouseListener(so);
			frame.removeMouseMotionListener(so);
			frame.removeKeyListener(so);
		}
		for (int i = 0; i < events.size(); i++) {
			GameEvent ge = (GameEvent) events.elementAt(i);
			frame.removeMouseListener(ge);
			frame.removeMouseMotionListener(ge);
		}
		for (int i = 0; i < actions.size(); i++) {
			((GameAction) actions.elementAt(i)).stop();
		}
		reset();
	}
	

	/**
	 * For example, when B inherits_from A, loading B first loads A with inherited true, then
	 * appends B's objects with B's own flag to that same Level. B's scalar attributes then
	 * overwrite A's.
	 */
	public static Level loadLevel(JFrame parent, String filename, String definition, boolean editable, boolean inherited, boolean replay) throws Exception {

		Document doc = null;

		if (definition == null) {
			// Parent levels always arrive here with a null definition, so they are read from a
			// file under Simulator.rootDir.
			doc = Parser.parse(new FileInputStream(Simulator.rootDir + filename));
		} else {
			doc = Parser.parse(definition);
		}

		Element xml = doc.getRoot();

		String inherits_from = xml.getAttributeValue("inherits_from", null);
		Level level = null;
		if (inherits_from != null) {
			// The parent call passes inherited as true, so it registers no mouse listeners, but it
			// still registers key listeners unless replay is set.
			level = loadLevel(parent, inherits_from, null, editable, true,replay);
		}
		else {
			level = new Level(parent, editable);
		}
		level.inherits_from = inherits_from;
		level.filename = filename; 

		// Solids load first, then springs, background, abstract objects and behavior; references
		// in a later section can point back to an earlier one, but not forward.
		level.loadSolidObjects(xml,inherited);
		level.loadSpringObjects(xml,inherited);
		level.loadBackgroundObjects(xml,inherited);
		level.loadAbstractObjects(xml,inherited);
		level.loadBehavior(xml,inherited);
		
		if (!replay) {
			level.setKeyListeners(xml, parent);
		}
		
		level.mouseListeners = xml.getChildrenNamed("mouse_listener");
		
		// Only the outermost, non-inherited document wires mouse listeners: editor mode attaches
		// every object, and play mode attaches only the listed refs.
		if(!inherited) {
			if (editable) {
				level.setAllMouseListeners(parent);
			}
			else {
				level.setMouseListeners(xml, parent); 
			}
		}
	
		level.readCenterMass(xml);

		// An absent attribute resets to its default instead of keeping the parent's value; for
		// example, a child without zoom gets 1.0 even if its parent set 2.0.
		level.preferredZoom = Double.valueOf(xml.getAttributeValue("zoom","1.0")).doubleValue();
		level.g = Double.valueOf(xml.getAttributeValue("g","5.0")).doubleValue();
		level.kv = Double.valueOf(xml.getAttributeValue("kv","0.0")).doubleValue();

		// "-1" marks an absent component. For example, with bg_r missing, r is -1 and bg_r keeps
		// 45 or the parent's value.
		int r = Integer.valueOf(xml.getAttributeValue("bg_r","-1")).intValue();
		if (r != -1) {
			level.bg_r = r;
		}
		int g = Integer.valueOf(xml.getAttributeValue("bg_g","-1")).intValue();
		if (g != -1) {
			level.bg_g = g;
		}
		int b = Integer.valueOf(xml.getAttributeValue("bg_b","-1")).intValue();
		if (b != -1) {
			level.bg_b = b;
		}

		level.bgColor = new Color(level.bg_r, level.bg_g, level.bg_b);

		// Each document replaces these values, so a child without an id attribute is given the id
		// "none".
		level.id = xml.getAttributeValue("id","none");
		level.parent = xml.getAttributeValue("parent","menu.xml");
		level.multiplayer = xml.getAttributeValue("multiplayer","false").equals("true");
		level.record_events = xml.getAttributeValue("record_events", "true").equals("true");
		level.auto_replay = xml.getAttributeValue("auto_replay", "false").equals("true");
		level.within_check_count = Integer.parseInt(xml.getAttributeValue("within_check_count", "1"));

		return level;

	}

	

}
