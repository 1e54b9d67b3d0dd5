/*
 * Runs a spring-mass physics game and its built-in level editor as one object. The constructor and
 * setLevel load a level, and setup copies that level's object lists and settings into shared
 * static fields. step then runs several sub-steps per call, each in a fixed order: a pending level
 * switch, queued additions and removals, key-driven camera moves, then forces, velocities,
 * positions, collisions, committed values and level events. paint draws those lists for one
 * player's view and leaves behind screen offsets that mousePressed reuses to turn a click into a
 * world point. Mouse and key handlers on the parent frame set flags, queue objects or request a
 * level for the next step; saves go over a socket to a file server.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JFrame;

public class Simulator extends MouseAdapter implements KeyListener,
		MouseMotionListener {
	/**
	 * Has no leading separator, so it resolves against the process's working directory.
	 */
	public static String rootDir = "files/";

	/**
	 * Frame this simulator listens on for mouse events. setup adds or removes the motion listener
	 * on it, placed and spawned objects are registered on it, and in the editor paint takes its
	 * size for the offsets.
	 */
	static JFrame parent;
	/**
	 * Holds the exit and restart buttons. It is painted in the editor, and in played levels only
	 * for player 0 and not on the menu level.
	 */
	GUIPanel notEditorPanel;
	/**
	 * Five slots are filled in the constructor. keyPressed takes the first free slot, so a sixth
	 * key held at the same time is not recorded; keyReleased frees every slot holding the released
	 * code.
	 */
	public static KeyDownInfo[] keyDownInfos = new KeyDownInfo[5];

	/**
	 * Set true just before each load. setNewValues clears it after the level's action events have
	 * run, so those events see it true during the first physics sub-step of a new level.
	 */
	static boolean startedNewLevel = false;
	/**
	 * The three frames are built by createTextWindows. The level frame is shown when saving to the
	 * server fails.
	 */
	static Frame levelFrame;
	static Frame springObjectFrame;
	static Frame solidObjectFrame;
	static TextArea levelTextArea;
	static TextArea springObjectTextArea;
	static TextArea solidObjectTextArea;

	/**
	 * Button icons; this class only passes them to GUIButton constructors.
	 */
	static Image alterImage;

	static Image rotateImage;

	static Image replayImage;

	static Image saveReplayImage;

	static Image scaleImage;

	static Image increaseImage;

	static Image decreaseImage;

	static Image rampImage;

	static Image woodImage;

	static Image gridImage;

	static Image exitImage;

	static Image saveImage;

	static Image loadImage;

	static Image plusXImage;

	static Image plusYImage;

	static Image minusXImage;

	static Image minusYImage;

	static Image createImage;

	static Image plusBlueImage;

	static Image minusBlueImage;

	static Image pickColorImage;

	static Image setColorImage;

	static Image bloodImage;

	static Image noBloodImage;

	static Image plusImage;

	static Image minusImage;

	static Image destroyImage;

	static Image wheelImage;

	static Image hideImage;

	static Image showImage;

	static Image normalSpringImage;

	static Image massSpringImage;

	static Image alterSpringImage;

	static Image solidImage;

	static Image solidStructureImage;

	static Image solidStructuresImage;

	static Image fgsolidStructuresImage;

	static Image springObjectsImage;

	static Image rocketImage;
	static Image cannonImage;

	static Image positioneventImage;

	/**
	 * Created by createToolPanel. setAllButtonsUp and performActionById write their down flags, so
	 * those calls need createEditorPanels to have run first.
	 */
	public GUIButton alterButton;

	public GUIButton rampButton;

	public GUIButton woodButton;

	public GUIButton gridButton;

	public GUIButton ssButton;

	public GUIButton fgssButton;

	public GUIButton soButton;

	public GUIButton wheelButton;

	public GUIButton rocketButton;
	public GUIButton cannonButton;

	public GUIButton solidStructuresButton;

	public GUIButton fgsolidStructuresButton;

	public GUIButton springObjectsButton;

	public GUIButton positioneventButton;

	/**
	 * Share one spot in the system panel; the hide and show actions swap which one is visible.
	 */
	public GUIButton showButton;

	public GUIButton hideButton;

	/**
	 * Takes the tool panel and the spring, wheel, rocket and structure panels. The constructor
	 * adds it to components, and the hide action makes it invisible.
	 */
	public GUIPanel mainPanel = new GUIPanel(0, 0, 0);

	/**
	 * Stays null until the first editable level. setup uses that null to decide whether the editor
	 * panels still have to be built.
	 */
	public GUISolidStructurePanel backgroundSolidStructuresPanel;

	/**
	 * Choices for background placement (selection mode 13). placeObject asks the panel for its
	 * current filename, which is one of these.
	 */
	public String[] backgroundObjectsList = new String[] { "tree_1.xml",
			"tree_2.xml", "tree_3.xml", "tree_4.xml", "cactus_1.xml",
			"house_1.xml", "house_2.xml", "house_3.xml", "rock_1.xml",
			"rock_2.xml", "vegetable_1.xml", "fish_1.xml", "bird_1.xml",
			"person_1.xml", "person_2.xml", "person_3.xml", "person_4.xml",
			"girl_2.xml", "annelis_figur_1.xml", "flag_1.xml", "flag_2.xml",
			"table_1.xml", "table_2.xml", "pipe_1.xml", "fence_1.xml",
			"cloud_1.xml", "sun_1.xml", "planet_1.xml", "planet_2.xml",
			"boat_1.xml", "cage_1.xml", "annelis_person_1.xml", "sign_1.xml",
			"mountain_1.xml", "mountain_2.xml", "tower_1.xml", "tower_2.xml",
			"cliff_1.xml", "bomb_1.xml", "bg_hill_1.xml", "black_hole_1.xml", };

	public GUIComposedSpringObjectPanel springObjectsPanel;

	/**
	 * Choices for selection mode 15; the chosen name becomes a ComposedSpringObject's filename.
	 */
	public String[] springObjectsList = new String[] { "rocket_car_1.xml",
			"rocket_car_2.xml", "rocket_car_3.xml", "rocket_car_4.xml",
			"rocket_car_5.xml", "rocket_car_6.xml", "rocket_car_7.xml",
			"rocket_car_8.xml", "crane_car_1.xml", "rocket_1.xml",
			"face_1.xml", "b_wagon_chassi_1.xml", "b_wagon_1.xml",
			"strange_1.xml", "ufo_1.xml", "testbil.xml", "ball_1.xml",
			"book_1.xml", "present_1.xml", "chassi_1.xml", "chassi_2.xml",
			"car_1.xml", "crane_car_2.xml", "car_2.xml", "hook_1.xml",
			"landing_gear_1.xml", "chassi_3.xml", "test_1.xml",
			"bicycle_chassi_1.xml", "bicycle_1.xml", "rocket_2.xml",
			"chassi_5.xml", "car_3.xml", "rocket_3.xml", "strange_2.xml",
			"strange_3.xml", "car_4.xml", "car_with_load_1.xml",
			"rocket_4.xml", "rocket_5.xml", "rocket_6.xml", "rocket_7.xml",
			"skena_1.xml", "chassi_6.xml", "sleid_1.xml", "rocket_8.xml",
			"rocket_with_packet_1.xml", "girl_1.xml", };

	public GUISolidStructurePanel fgSolidStructuresPanel;

	/**
	 * Choices for selection mode 14. These are placed as physical objects, not background ones.
	 */
	public String[] fgObjectsList = new String[] { "ramp_1.xml", "ramp_2.xml",
			"ramp_3.xml", "ramp_4.xml", "ramp_5.xml", "ramp_6.xml",
			"ramp_7.xml", "ramp_8.xml", "hill_1.xml", "hill_2.xml",
			"hill_3.xml", "hill_4.xml", "upside_down_2.xml", "turn_5.xml",
			"turn_6.xml", "turn_7.xml", "turn_8.xml", "turn_2.xml",
			"turn_3.xml", "turn_4.xml", "turn_1.xml", "half_turn_1.xml",
			"half_turn_2.xml", "half_turn_3.xml", "half_turn_4.xml",
			"wall_1.xml", "wall_2.xml", "wall_3.xml", "wall_4.xml",
			"axe_1.xml", "pipe_1.xml", "drop_1.xml", "trap_1.xml",
			"trap_2.xml", "nail_1.xml", "platform_1.xml", "platform_2.xml",
			"ice_1.xml", "astreoid_1.xml", "astreoid_2.xml",
			"straight_road.xml", "tut_solid.xml" };

	/**
	 * Drawn highlighted in the editor. saveAutosaveObject stores it only when it is a
	 * ComposedSpringObject. setup clears it on every level load.
	 */
	public static Selectable selectedObject;

	public static PhysicalObject draggedObject;

	/**
	 * Drained completely at the start of each sub-step.
	 */
	public static Vector objectsToRemove = new Vector();

	/**
	 * Holds only one object. A second addPhysicalObject call before the next sub-step replaces the
	 * first.
	 */
	public static PhysicalObject objectToAdd;

	public static PhysicalObject bgObjectToAdd;

	/**
	 * The object a newly placed PositionEvent watches; copied from the level in setup.
	 */
	PhysicalObject mainObjectOne;

	PhysicalObject mainObjectTwo;

	static double timeFactor = 0.1;

	/**
	 * Copied from the level in setup and passed on as gravity to each spring object. Inside paint
	 * the name is hidden by the Graphics parameter.
	 */
	double g = 5;

	double kv = 0;

	/**
	 * Counts physics sub-steps since setup, which resets it to 0. It does not advance while
	 * stepping is paused, and it is passed to every tick call.
	 */
	static int currentTime = 0;

	/**
	 * Sub-steps per step call. The V and B keys keep it between 1 and 100.
	 */
	int nrStepsPerUpdate = 4;

	/**
	 * 0 alter, 1 ramp, 2 wood, 3 grid, 10 wheel, 11 rocket, 12 cannon, 13 background structure, 14
	 * foreground structure, 15 spring object, 16 position event. placeObject switches on it, and
	 * in mode 0 a click places nothing.
	 */
	int selectionMode = 0;

	public static int springSelectionMode = 0;

	static boolean isRecording = false;

	/**
	 * setLevel sets it immediately. setup then rewinds the recorder instead of resetting it, and
	 * the value is passed to Level.loadLevel.
	 */
	static boolean isPlayingBack = false;

	static EventRecorder recorder = new EventRecorder();

	/**
	 * Sized spring objects × solid objects. Each addition or removal of either kind reallocates
	 * it, which drops its contents.
	 */
	static boolean[][] within;

	/**
	 * Sized spring objects × spring objects. checkAndUpdateMovingObjectsCollisions writes only
	 * entries with row < column, so the diagonal stays false.
	 */
	static boolean[][] within2;

	static Level currentLevel;

	/**
	 * setup assigns the level's own Vector objects here, so additions and removals in step change
	 * the level's lists.
	 */
	static Vector springObjects;

	static Vector solidObjects;

	static Vector backgroundObjects;

	/**
	 * The level's abstract objects that are ForceGivers, rebuilt by setup for each level.
	 */
	static Vector forceGivers = new Vector();

	/**
	 * Counts taken in setup; the additions and removals in step do not update them.
	 */
	int nrSolidObjects;

	int nrSpringObjects;

	/**
	 * Camera centre per player. In editable levels index 0 is editorCenter, so panning moves the
	 * view; otherwise the centres are the level's two centre masses.
	 */
	static Mass[] centers = { new Mass(0, 0), new Mass(0, 0), };

	/**
	 * One Mass object that is reused. The space key copies coordinates into it instead of
	 * replacing it, so the identity test centers[0] == editorCenter tells which camera is active.
	 */
	static Mass editorCenter = new Mass(0, 0);

	/**
	 * Top-level GUI, hit-tested in order: mainPanel and, once the editor is built, the system
	 * panel.
	 */
	Vector components = new Vector();

	/**
	 * Highlighted in the editor's paint. updateShiftState clears both ends of the pair on any
	 * mouse event without shift held.
	 */
	static Mass sourceMass;

	static Mass destinationMass;

	public static PhysicalObject sourceObject;

	public static PhysicalObject destinationObject;

	/**
	 * True from a drag until the next plain move. While it is true and sourceMass is set, paint
	 * draws a line from that mass to the mouse.
	 */
	boolean dragging = false;

	/**
	 * Last screen position, updated only by motion events. These arrive only while setup has
	 * registered the motion listener, that is, in editable levels.
	 */
	int currentMouseX;

	int currentMouseY;

	/**
	 * Parameters for the next cannon placed in selection mode 12.
	 */
	public static double newCannonBackW = 40;

	public static double newCannonFrontW = 25;

	public static double newCannonLength = 170;

	public static int newCannonTBF = 100;

	public static double newCannonBV = 1;

	public static int newCannonFireKey = KeyEvent.VK_F;

	public static Simulator currentSimulator;

	/**
	 * Single place where this class reports caught exceptions.
	 */
	public static void printStackTrace(Throwable t) {
		t.printStackTrace();
	}

	// The requested level is loaded at the start of the next step.
	public void setLevel(String filename, String definition,
			boolean editable, boolean playback) {
		// Assigned at once rather than deferred, because setup reads it to choose between
		// rewinding and resetting the recorder.
		isPlayingBack = playback;
		// A non-null filename is what step checks for; the definition travels with it to
		// Level.loadLevel.
		newLevelDefinition = definition;
		newLevelFilename = filename;
		newLevelEditable = editable;
	}

	/**
	 * Only queues. step adds the object to the spring or solid list according to its type and
	 * resizes within.
	 */
	static void addPhysicalObject(PhysicalObject obj) {
		objectToAdd = obj;
	}

	/**
	 * Queued like addPhysicalObject, but for the background list, which needs no within resize.
	 */
	static void addBackgroundObject(PhysicalObject obj) {
		bgObjectToAdd = obj;
	}

	/**
	 * Queued; each object is taken out at the start of the next sub-step, never while the lists
	 * are being iterated.
	 */
	static void removePhysicalObject(PhysicalObject obj) {
		objectsToRemove.addElement(obj);
	}

	/** The file server that the game's saves go through: Server, on this machine. */
	static String serverHost = "localhost";

	static int serverPort = 17916;

	/**
	 * Sends content to the server under a new name made from the prefix; without a server it
	 * throws, and the caller shows the XML instead.
	 */
	static void writeXML(String filenamePrefix, String content) throws Exception {
		sendToServer("writeXML", filenamePrefix, content);
	}
	
	/**
	 * Uses the exact name, unlike writeXML, which sends a prefix; saveAutosaveObject passes
	 * "AutoSaveObject" plus the slot number plus ".xml".
	 */
	static void overwriteFile(String filename,String content) throws Exception{
		sendToServer("overwriteXML", filename, content);
	}

	/**
	 * Command, name, count, then the content in pieces small enough for writeUTF; returns when
	 * the server has written the file.
	 */
	static void sendToServer(String command, String name, String content) throws Exception {
		try (Socket socket = new Socket(serverHost, serverPort)) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeUTF(command);
			out.writeUTF(name);
			// writeUTF allows at most 65535 encoded bytes, and 10000 characters take no more than
			// 30000. For a length of 25000, (25000 + 9999) / 10000 = 3 pieces: 0–10000,
			// 10000–20000 and 20000–25000. Empty content sends a count of 0 and no pieces.
			int pieceLength = 10000;
			int nrPieces = (content.length() + pieceLength - 1) / pieceLength;
			out.writeInt(nrPieces);
			for (int i = 0; i < nrPieces; i++) {
				out.writeUTF(content.substring(i * pieceLength, Math.min(content.length(), (i + 1) * pieceLength)));
			}
			out.flush();
			// The server closes the connection once the file is written.
			socket.getInputStream().read();
		}
	}

	/**
	 * Sends the command and name as UTF, then reads a 4-byte length and exactly that many bytes
	 * and decodes them with the platform default charset. Connection or read failures propagate to
	 * the caller.
	 */
	static String readFromServer(String name) throws Exception {
		try (Socket socket = new Socket(serverHost, serverPort)) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeUTF("readXML");
			out.writeUTF(name);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] bytes = new byte[in.readInt()];
			in.readFully(bytes);
			return new String(bytes);
		}
	}

	/**
	 * The text windows that the saves fall back to and that "load" reads; hidden until used.
	 */
	static void createTextWindows() {
		levelTextArea = new TextArea();
		springObjectTextArea = new TextArea();
		solidObjectTextArea = new TextArea();
		levelFrame = createTextWindow("Level", levelTextArea);
		springObjectFrame = createTextWindow("Object", springObjectTextArea);
		solidObjectFrame = createTextWindow("Solid object", solidObjectTextArea);
	}

	/**
	 * A JFrame is a Frame, so it is returned as one. It is 500 by 400 and stays hidden until
	 * setVisible.
	 */
	static Frame createTextWindow(String title, TextArea textArea) {
		JFrame frame = new JFrame(title);
		frame.add(textArea);
		frame.setSize(500, 400);
		return frame;
	}
	
	/**
	 * Copies the current level into the simulator's fields and resets per-level state. It must run
	 * after every load, before the next physics sub-step, because step and paint index the lists
	 * and within arrays that this sets.
	 */
	void setup() {
		editorCenter.x = 0;
		editorCenter.y = 0;
		draggedObject = null;
		selectedObject = null;
		selectionMode = 0;
		springObjects = currentLevel.springObjects;
		solidObjects = currentLevel.solidObjects;
		backgroundObjects = currentLevel.backgroundObjects;
		// Cleared first so that force givers from the previous level do not remain.
		forceGivers.removeAllElements();
		for (int i = 0; i < currentLevel.abstractObjects.size(); i++) {
			Object o = currentLevel.abstractObjects.elementAt(i);
			if (o instanceof ForceGiver)
				forceGivers.addElement(o);
		}
		nrSolidObjects = solidObjects.size();
		nrSpringObjects = springObjects.size();
		// X and Y zoom both start from the level's preferred value.
		currentZoomX = currentLevel.getPreferredZoom();
		currentZoomY = currentZoomX;
		g = currentLevel.g;
		// Editable levels use the free editor camera and need mouse motion for the status bar and
		// drag line. Played levels follow the level's centre masses.
		if (currentLevel.editable) {
			if (backgroundSolidStructuresPanel == null)
				createEditorPanels();
			centers[0] = editorCenter;
			parent.addMouseMotionListener(this);
		} else {
			centers[0] = currentLevel.getCenterMassOne();
			centers[1] = currentLevel.getCenterMassTwo();
			parent.removeMouseMotionListener(this);
		}
		kv = currentLevel.kv;
		mainObjectOne = currentLevel.centerMassObjectOne;
		mainObjectTwo = currentLevel.centerMassObjectTwo;
		// Reallocated to fit the new level's lists, all false.
		within = new boolean[springObjects.size()][solidObjects.size()];
		within2 = new boolean[springObjects.size()][springObjects.size()];
		isRecording = currentLevel.record_events;
		currentTime = 0;
		if (!isPlayingBack)
			recorder.reset();
		else
			recorder.rewind();
	}

	/**
	 * keyDownInfos is filled before anything else because keyPressed reads every slot. mainPanel
	 * is added to components before setup, so an editor system panel built by setup comes after it
	 * in hit-test order. A failed load is only printed.
	 */
	public Simulator(String startLevel, JFrame parent) {
		for (int i = 0; i < keyDownInfos.length; i++)
			keyDownInfos[i] = new KeyDownInfo();
		Simulator.parent = parent;
		currentSimulator = this;
		parent.addMouseListener(this);
		try {
			startedNewLevel = true;
			currentLevel = Level.loadLevel(parent, startLevel, null, false,
					false, false);
		} catch (Exception e) {
			printStackTrace(e);
		}
		createNotEditorPanel();
		createTextWindows();
		loadAllAutosaveObjects();
		components.addElement(mainPanel);
		setup();
	}

	/**
	 * Two 20-pixel buttons, 30 pixels apart, in a panel at (10, 10).
	 */
	void createNotEditorPanel() {
		notEditorPanel = new GUIPanel(10, 10, 0);
		notEditorPanel.components.addElement(new GUIButton(0, 0, 0, 20, 20,
				"exit", exitImage));
		notEditorPanel.components.addElement(new GUIButton(30, 0, 0, 20,
				20, "restartlevel", rotateImage));
	}

	/**
	 * Placed at (20, 20), left of the tool panel at x 160.
	 */
	void createSystemPanel() {
		GUIPanel systemPanel = new GUIPanel(20, 20, 0);
		systemPanel.components.addElement(new GUIButton(0, 0, 0, 20, 20,
				"exit", exitImage));
		systemPanel.components.addElement(new GUIButton(30, 0, 0, 20, 20,
				"save", saveImage));
		systemPanel.components.addElement(new GUIButton(60, 0, 0, 20, 20,
				"load", loadImage));
		hideButton = new GUIButton(100, 0, 0, 20, 20, "hide", hideImage);
		showButton = new GUIButton(100, 0, 0, 20, 20, "show", showImage);
		showButton.visible = false;
		systemPanel.components.addElement(hideButton);
		systemPanel.components.addElement(showButton);
		components.addElement(systemPanel);
	}

	/**
	 * The buttons sit 30 pixels apart, and their ids match selection modes in performActionById.
	 * Alter starts down to match selectionMode 0.
	 */
	void createToolPanel() {
		GUIPanel toolPanel = new GUIPanel(160, 20, 0);
		alterButton = new GUIButton(0, 0, 0, 20, 20, "alter", alterImage);
		alterButton.down = true;
		rampButton = new GUIButton(30, 0, 0, 20, 20, "ramp", rampImage);
		woodButton = new GUIButton(60, 0, 0, 20, 20, "wood", woodImage);
		gridButton = new GUIButton(90, 0, 0, 20, 20, "grid", gridImage);
		ssButton = new GUIButton(120, 0, 0, 20, 20,
				"backgroundsolidstructures", solidStructuresImage);
		fgssButton = new GUIButton(150, 0, 0, 20, 20, "fgsolidstructures",
				fgsolidStructuresImage);
		soButton = new GUIButton(180, 0, 0, 20, 20, "springobjects",
				springObjectsImage);
		positioneventButton = new GUIButton(210, 0, 0, 20, 20, "positionevent",
				positioneventImage);
		wheelButton = new GUIButton(240, 0, 0, 20, 20, "wheel", wheelImage);
		rocketButton = new GUIButton(270, 0, 0, 20, 20, "rocket", rocketImage);
		cannonButton = new GUIButton(300, 0, 0, 20, 20, "cannon", cannonImage);
		toolPanel.components.addElement(alterButton);
		toolPanel.components.addElement(rampButton);
		toolPanel.components.addElement(woodButton);
		toolPanel.components.addElement(ssButton);
		toolPanel.components.addElement(fgssButton);
		toolPanel.components.addElement(soButton);
		toolPanel.components.addElement(gridButton);
		toolPanel.components.addElement(wheelButton);
		toolPanel.components.addElement(rocketButton);
		toolPanel.components.addElement(cannonButton);
		toolPanel.components.addElement(positioneventButton);
		mainPanel.components.addElement(toolPanel);
	}

	/**
	 * Builds the editor's panels once, for the first editable level. The structure panels read
	 * their files from rootDir, which must hold every file their lists name.
	 */
	void createEditorPanels() {
		createSystemPanel();
		createToolPanel();
		Spring.createSpringPanel(mainPanel);
		Spring.createSpringOptionsPanel(mainPanel);
		Wheel.createWheelPanel(mainPanel);
		RocketEngine.createRocketPanel(mainPanel);
		// All three panels share the position (20, 50). They start hidden, and performActionById
		// shows only the one for the chosen mode.
		backgroundSolidStructuresPanel = new GUISolidStructurePanel(20, 50, 0, 8, backgroundObjectsList);
		fgSolidStructuresPanel = new GUISolidStructurePanel(20, 50, 0, 8, fgObjectsList);
		springObjectsPanel = new GUIComposedSpringObjectPanel(20, 50, 0, 8, springObjectsList);
		backgroundSolidStructuresPanel.visible = false;
		fgSolidStructuresPanel.visible = false;
		springObjectsPanel.visible = false;
		mainPanel.components.addElement(backgroundSolidStructuresPanel);
		mainPanel.components.addElement(fgSolidStructuresPanel);
		mainPanel.components.addElement(springObjectsPanel);
	}

	/**
	 * Places the chosen tool's object at a world point and hooks it to the frame's listeners, as
	 * CreateSpringObjectAction does for a new object.
	 */
	void placeObject(double realx, double realy) {
		PhysicalObject obj = null;
		switch (selectionMode) {
		case 1:
			obj = new QuadangleRamp(realx, realy, 10, -200, 200, 0.005);
			break;
		case 2:
			obj = new WoodenRectangle(realx, realy, 200, 20, realx, realy, 0.0, 3);
			break;
		case 3:
			obj = new StableStructureCreator(realx, realy, 300, 300, 10, 10);
			break;
		case 10:
			obj = Wheel.createNewWheel(realx, realy);
			break;
		case 11:
			obj = RocketEngine.createNewRocket(realx, realy);
			break;
		case 12:
			obj = new Cannon(realx, realy, newCannonBackW, newCannonFrontW, newCannonLength,
					newCannonTBF, newCannonBV, newCannonFireKey);
			break;
		case 13:
		// Modes 13 and 14 differ only in which panel supplies the file and which list receives the
		// object (see the check after the switch).
		case 14:
			GUISolidStructurePanel panel = selectionMode == 13 ? backgroundSolidStructuresPanel : fgSolidStructuresPanel;
			obj = SolidStructure.createFromFile(panel.getCurrentFilename());
			obj.setPosition(realx, realy);
			break;
		case 15:
			ComposedSpringObject cso = new ComposedSpringObject();
			cso.filename = springObjectsPanel.getCurrentFilename();
			cso.x = realx;
			cso.y = realy;
			cso.init();
			obj = cso;
			break;
		case 16:
			// A 100 by 100 box centred on the click: a click at (300, 200) gives (250, 150)–(350,
			// 250). It goes straight into the level's events and returns before the shared
			// registration below.
			PositionEvent pe = new PositionEvent(mainObjectOne, realx - 50, realy - 50, realx + 50, realy + 50);
			currentLevel.events.addElement(pe);
			parent.addMouseListener(pe);
			parent.addMouseMotionListener(pe);
			return;
		default:
			return;
		}
		// Background objects are registered as listeners too, like physical ones.
		if (selectionMode == 13)
			addBackgroundObject(obj);
		else
			addPhysicalObject(obj);
		parent.addMouseListener(obj);
		parent.addMouseMotionListener(obj);
		parent.addKeyListener(obj);
	}

	/**
	 * Pending level request. step checks only the filename and clears it after a successful load.
	 */
	String newLevelFilename = null;

	String newLevelDefinition = null;

	boolean newLevelEditable = false;

	public void step() {
		for (int i = 0; i < nrStepsPerUpdate; i++) {
			// The old level is destroyed before loading. If the load throws, the request fields
			// are not cleared, so the next sub-step destroys the current level and tries again.
			if (newLevelFilename != null) {
				currentLevel.destroy(parent);
				try {
					startedNewLevel = true;
					currentLevel = Level.loadLevel(parent, newLevelFilename,
							newLevelDefinition, newLevelEditable, false,
							isPlayingBack);
					setup();
					newLevelFilename = null;
					newLevelDefinition = null;
				} catch (Exception e) {
					printStackTrace(e);
				}
			}
			// An object that is neither a SpringObject nor a SolidObject is dropped here without
			// being added.
			if (objectToAdd != null) {
				if (objectToAdd instanceof SpringObject) {
					springObjects.addElement(objectToAdd);
					within = new boolean[springObjects.size()][solidObjects
							.size()];
					within2 = new boolean[springObjects.size()][springObjects
							.size()];
				} else if (objectToAdd instanceof SolidObject) {
					solidObjects.addElement(objectToAdd);
					within = new boolean[springObjects.size()][solidObjects
							.size()];
				}
				objectToAdd = null;
			}
			if (bgObjectToAdd != null) {
				backgroundObjects.addElement(bgObjectToAdd);
				bgObjectToAdd = null;
			}
			// Each removed object also leaves the background list and the frame's listeners,
			// whichever list held it.
			while (!objectsToRemove.isEmpty()) {
				PhysicalObject objectToRemove = (PhysicalObject) objectsToRemove.remove(0);
				if (objectToRemove instanceof SpringObject) {
					springObjects.removeElement(objectToRemove);
					within = new boolean[springObjects.size()][solidObjects
							.size()];
					within2 = new boolean[springObjects.size()][springObjects
							.size()];
				} else if (objectToRemove instanceof SolidObject) {
					solidObjects.removeElement(objectToRemove);
					within = new boolean[springObjects.size()][solidObjects
							.size()];
				}
				parent.removeMouseListener(objectToRemove);
				parent.removeMouseMotionListener(objectToRemove);
				parent.removeKeyListener(objectToRemove);
				backgroundObjects.removeElement(objectToRemove);
			}
			// Runs even when stepping is paused, so the editor camera still zooms and pans.
			updateKeys();
			// Order: clear forces, spring forces, external forces, velocities, positions,
			// collisions with solids, collisions between spring objects, then commit values and
			// run level events.
			if (stepOn) {
				resetForces();
				calculateSpringForces();
				calculateExternalForces();
				calculateVelocities();
				calculateNewPositions();
				checkAndUpdateSolidCollisions();
				checkAndUpdateMovingObjectsCollisions();
				setNewValues();
				currentTime++;
			}
		}
	}

	/**
	 * 0 draws normally and 1 draws wireframes. The M key toggles Main.paintAtAll, not this field.
	 */
	int paintMode = 0;

	int nrPaintModes = 2;

	/**
	 * A world point maps to the screen as world × zoom − offset. With centre x 100, zoom 2 and
	 * width 800, xoffset is 200 − 400 = −200, and world x 100 lands at 400, mid-screen.
	 * mousePressed reverses this with (mouse + offset) / zoom.
	 */
	static double xoffset;

	static double yoffset;

	static int currentPlayer = 0;

	/**
	 * Background objects are drawn in two passes: those with relativeDistance of at least 1 behind
	 * everything, and the rest in front.
	 */
	void paint(Graphics g, int playerToPaint, int width, int height) {
		currentPlayer = playerToPaint;
		xoffset = (centers[playerToPaint].x * currentZoomX - width / 2.0);
		yoffset = (centers[playerToPaint].y * currentZoomY - height / 2.0);
		switch (paintMode) {
		case 0:
			for (int i = 0; i < backgroundObjects.size(); i++) {
				PhysicalObject po = (PhysicalObject) backgroundObjects
						.elementAt(i);
				if (po.relativeDistance >= 1) {
					po.paintDistanced(g, currentZoomX, currentZoomY,
							centers[playerToPaint].x, centers[playerToPaint].y,
							width / 2, height / 2);
				}
			}
			for (int i = 0; i < solidObjects.size(); i++) {
				((SolidObject) solidObjects.elementAt(i)).paint(g,
						currentZoomX, currentZoomY, xoffset, yoffset);
			}
			for (int i = 0; i < springObjects.size(); i++) {
				((SpringObject) springObjects.elementAt(i)).paint(g,
						currentZoomX, currentZoomY, xoffset, yoffset);
			}
			for (int i = 0; i < currentLevel.abstractObjects.size(); i++) {
				((AbstractObject) currentLevel.abstractObjects.elementAt(i))
						.paint(g, currentZoomX, currentZoomY, xoffset, yoffset);
			}
			for (int i = 0; i < backgroundObjects.size(); i++) {
				PhysicalObject po = (PhysicalObject) backgroundObjects
						.elementAt(i);
				if (po.relativeDistance < 1) {
					po.paintDistanced(g, currentZoomX, currentZoomY,
							centers[playerToPaint].x, centers[playerToPaint].y,
							width / 2, height / 2);
				}
			}
			break;
		case 1:
			for (int i = 0; i < solidObjects.size(); i++) {
				((SolidObject) solidObjects.elementAt(i)).paintWired(g,
						currentZoomX, currentZoomY, xoffset, yoffset);
			}
			for (int i = 0; i < springObjects.size(); i++) {
				((SpringObject) springObjects.elementAt(i)).paintWired(g,
						currentZoomX, currentZoomY, xoffset, yoffset);
			}
			break;
		}
		currentLevel.paintActions(g);
		if (currentLevel.editable) {
			// Recomputed from the frame's full size instead of width and height. The status bar
			// and mousePressed use these values, which remain in the static fields after paint.
			xoffset = (centers[playerToPaint].x * currentZoomX - parent
					.getSize().width / 2.0);
			yoffset = (centers[playerToPaint].y * currentZoomY - parent
					.getSize().height / 2.0);
			double realx = (currentMouseX + xoffset) / currentZoomX;
			double realy = (currentMouseY + yoffset) / currentZoomY;
			g.setColor(Color.white);
			GUIUtils.paintStatusBar(g, "(" + realx + ", " + realy + ")");
			if (sourceMass != null) {
				if (dragging) {
					g.setColor(Color.black);
					g.drawLine((int) (currentZoomX * sourceMass.x - xoffset),
							(int) (currentZoomY * sourceMass.y - yoffset),
							currentMouseX, currentMouseY);
				}
				GUIUtils.paintShiftOverRect(g, (int) (currentZoomX
						* sourceMass.x - xoffset), (int) (currentZoomY
						* sourceMass.y - yoffset));
			}
			if (destinationMass != null) {
				GUIUtils.paintShiftOverRect(g, (int) (currentZoomX
						* destinationMass.x - xoffset), (int) (currentZoomY
						* destinationMass.y - yoffset));
			}
			// GUI is drawn with zero offsets, so its positions are in screen pixels.
			notEditorPanel.paint(g, currentZoomX, currentZoomY, 0, 0, 0, 0);
			for (int i = 0; i < components.size(); i++) {
				((GUIComponent) components.elementAt(i)).paint(g, currentZoomX, currentZoomY, 0, 0, 0, 0);
			}
			if (selectedObject != null)
				selectedObject.paintSelected(g, currentZoomX, currentZoomY, xoffset, yoffset);
			for (int i = 0; i < currentLevel.events.size(); i++) {
				GameEvent ge = (GameEvent) currentLevel.events.elementAt(i);
				ge.paint(g, currentZoomX, currentZoomY, xoffset, yoffset);
			}
		} else {
			// Same condition as in handleClickedNotEditorComponents, so only buttons that are
			// painted can be clicked.
			if (playerToPaint == 0 && !currentLevel.filename.equals("dist_menu.xml"))
				notEditorPanel.paint(g, currentZoomX, currentZoomY, 0, 0, 0, 0);
		}
		
		if (currentLevel.multiplayer) {
			g.setColor(Color.black);
			// In multiplayer, a divider line at the right edge of this player's view.
			g.drawLine(width - 1, 0, width - 1, height);
		}
	}

	/**
	 * Each spring object updates its functionality before its forces are cleared.
	 */
	public void resetForces() {
		for (int o = 0; o < springObjects.size(); o++) {
			SpringObject so = (SpringObject) springObjects.elementAt(o);
			so.updateFunctionality();
			so.resetForces();
		}
	}

	void calculateSpringForces() {
		for (int o = 0; o < springObjects.size(); o++) {
			((SpringObject) springObjects.elementAt(o)).calculateSpringForces();
		}
	}

	/**
	 * Abstract, solid and background objects tick first. Then each spring object ticks and takes
	 * gravity, the drag factor kv and the level's force givers.
	 */
	void calculateExternalForces() {
		for (int i = 0; i < currentLevel.abstractObjects.size(); i++) {
			((AbstractObject) currentLevel.abstractObjects.elementAt(i))
					.tick(currentTime);
		}
		for (int i = 0; i < solidObjects.size(); i++) {
			((SolidObject) solidObjects.elementAt(i)).tick(currentTime);
		}
		for (int i = 0; i < backgroundObjects.size(); i++) {
			((PhysicalObject) backgroundObjects.elementAt(i)).tick(currentTime);
		}
		for (int o = 0; o < springObjects.size(); o++) {
			SpringObject so = (SpringObject) springObjects.elementAt(o);
			so.tick(currentTime);
			so.calculateExternalForces(g, kv, forceGivers);
		}
	}

	void calculateVelocities() {
		for (int o = 0; o < springObjects.size(); o++) {
			((SpringObject) springObjects.elementAt(o)).calculateVelocities();
		}
	}

	void calculateNewPositions() {
		for (int o = 0; o < springObjects.size(); o++) {
			((SpringObject) springObjects.elementAt(o)).calculateNewPositions();
		}
	}

	/**
	 * Its parity swaps which object of a pair is updated first, so the same object does not always
	 * go first.
	 */
	int collisionController = 0;

	public void checkAndUpdateMovingObjectsCollisions() {
		if (collisionController % 2 == 0) {
			// Starting o2 at o1 and skipping equal indexes visits each unordered pair once: with 3
			// objects, (0,1), (0,2) and (1,2). The second loop runs the within check only for
			// pairs flagged in this sub-step.
			for (int o1 = 0; o1 < springObjects.size(); o1++) {
				for (int o2 = o1; o2 < springObjects.size(); o2++) {
					if (o1 != o2) {
						SpringObject s1 = (SpringObject) springObjects
								.elementAt(o1);
						SpringObject s2 = (SpringObject) springObjects
								.elementAt(o2);
						if (s1.getBoundingSphere().within(
								s2.getBoundingSphere())) {
							within2[o1][o2] = true;
							s1.calculateAndUpdateCollisionForce(s2);
							s2.calculateAndUpdateCollisionForce(s1);
						} else {
							within2[o1][o2] = false;
						}
					}
				}
			}
			for (int o = 0; o < springObjects.size(); o++) {
				for (int s = o; s < springObjects.size(); s++) {
					if (within2[o][s]) {
						SpringObject s1 = (SpringObject) springObjects
								.elementAt(o);
						SpringObject s2 = (SpringObject) springObjects
								.elementAt(s);
						s1.checkAndUpdateWithin(s2);
						s2.checkAndUpdateWithin(s1);
					}
				}
			}
		} else {
			for (int o1 = 0; o1 < springObjects.size(); o1++) {
				for (int o2 = o1; o2 < springObjects.size(); o2++) {
					if (o1 != o2) {
						SpringObject s1 = (SpringObject) springObjects
								.elementAt(o1);
						SpringObject s2 = (SpringObject) springObjects
								.elementAt(o2);
						if (s1.getBoundingSphere().within(
								s2.getBoundingSphere())) {
							within2[o1][o2] = true;
							s2.calculateAndUpdateCollisionForce(s1);
							s1.calculateAndUpdateCollisionForce(s2);
						} else {
							within2[o1][o2] = false;
						}
					}
				}
			}
			for (int o = 0; o < springObjects.size(); o++) {
				for (int s = o; s < springObjects.size(); s++) {
					if (within2[o][s]) {
						SpringObject s1 = (SpringObject) springObjects
								.elementAt(o);
						SpringObject s2 = (SpringObject) springObjects
								.elementAt(s);
						s2.checkAndUpdateWithin(s1);
						s1.checkAndUpdateWithin(s2);
					}
				}
			}
		}
		collisionController++;
	}

	/**
	 * The within check runs when this counter is a multiple of the level's within_check_count;
	 * with 3 that is sub-steps 0, 3, 6 and so on. The count must be non-zero, because integer
	 * modulo by zero throws.
	 */
	int withinTestCounter = 0;

	public void checkAndUpdateSolidCollisions() {
		// The collision force is computed for every spring and solid pair on every sub-step; only
		// the within check is thinned out.
		for (int o = 0; o < springObjects.size(); o++) {
			for (int s = 0; s < solidObjects.size(); s++) {
				((SpringObject) springObjects.elementAt(o))
						.calculateAndUpdateCollisionForce((SolidObject) solidObjects
								.elementAt(s));
			}
		}
		if (withinTestCounter % currentLevel.within_check_count == 0) {
			for (int o = 0; o < springObjects.size(); o++) {
				for (int s = 0; s < solidObjects.size(); s++) {
					((SpringObject) springObjects.elementAt(o))
							.checkAndUpdateWithin((SolidObject) solidObjects
									.elementAt(s));
				}
			}
		}
		withinTestCounter++;
	}

	void setNewValues() {
		for (int o = 0; o < springObjects.size(); o++) {
			((SpringObject) springObjects.elementAt(o)).setNewValues();
		}
		// Level action events run after the new values are committed, and before startedNewLevel
		// is cleared.
		currentLevel.checkAndExecuteActionEvents(this, parent);
		startedNewLevel = false;
	}

	/**
	 * Ctrl+G requests garbage collection, L and K zoom, V and B change the speed, M toggles
	 * painting, the arrows pan, space switches cameras and R pauses.
	 */
	int gcKeyCode = KeyEvent.VK_G;

	int zoomInKeyCode = KeyEvent.VK_L;

	int zoomOutKeyCode = KeyEvent.VK_K;

	int incNrStepsKeyCode = KeyEvent.VK_V;

	int decNrStepsKeyCode = KeyEvent.VK_B;

	int toggleEditorKeyCode = KeyEvent.VK_E;

	int togglePaintModeKeyCode = KeyEvent.VK_M;

	int spanLeftKeyCode = KeyEvent.VK_LEFT;

	int spanRightKeyCode = KeyEvent.VK_RIGHT;

	int spanUpKeyCode = KeyEvent.VK_UP;

	int spanDownKeyCode = KeyEvent.VK_DOWN;

	int switchCenterMassKeyCode = KeyEvent.VK_SPACE;

	int stepOnOffKeyCode = KeyEvent.VK_R;

	int newCarKeyCode = KeyEvent.VK_1;

	boolean stepOn = true;

	/**
	 * Applied once per sub-step while the key is held: one step with 4 sub-steps multiplies zoom
	 * by 1.01^4 ≈ 1.0406. Zooming out multiplies by 0.99, so in then out gives 0.9999 rather than
	 * 1.
	 */
	double zoomProcInc = 0.01;

	static double currentZoomX;

	static double currentZoomY;

	/**
	 * Screen pixels per sub-step. Dividing by zoom keeps the on-screen pan speed constant: at zoom
	 * 0.5 the centre moves 4 world units.
	 */
	double spanInc = 2;

	boolean zoomingIn = false;

	boolean zoomingOut = false;

	boolean spanningLeft = false;

	boolean spanningRight = false;

	boolean spanningUp = false;

	boolean spanningDown = false;

	public void keyTyped(KeyEvent e) {
		
	}

	public void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		// No check is made for a code that is already held, so repeated press events for one key
		// each take a free slot until none remain.
		for (int i = 0; i < keyDownInfos.length; i++) {
			if (keyDownInfos[i].isDown == false) {
				keyDownInfos[i].isDown = true;
				keyDownInfos[i].keyCode = code;
				break;
			}
		}
		if (code == gcKeyCode) {
			if (e.isControlDown()) {
				Runtime.getRuntime().gc();
			}
		}
		if (code == spanLeftKeyCode)
			spanningLeft = true;
		else if (code == spanRightKeyCode)
			spanningRight = true;
		else if (code == spanUpKeyCode)
			spanningUp = true;
		else if (code == spanDownKeyCode)
			spanningDown = true;
		// Toggles between following the level's first centre mass and the free editor camera.
		// Switching back copies the mass's position first, so the view does not jump.
		if (code == switchCenterMassKeyCode) {
			if (centers[0] == editorCenter) {
				centers[0] = currentLevel.getCenterMassOne();
			} else {
				editorCenter.x = currentLevel.getCenterMassOne().x;
				editorCenter.y = currentLevel.getCenterMassOne().y;
				centers[0] = editorCenter;
			}
		}
		if (code == stepOnOffKeyCode) {
			if (stepOn)
				stepOn = false;
			else
				stepOn = true;
		}
		if (code == zoomInKeyCode) {
			zoomingIn = true;
		} else if (code == zoomOutKeyCode) {
			zoomingOut = true;
		}
		if (code == togglePaintModeKeyCode) {
			if (Main.paintAtAll)
				Main.paintAtAll = false;
			else
				Main.paintAtAll = true;
		}
		if (code == incNrStepsKeyCode) {
			nrStepsPerUpdate++;
			if (nrStepsPerUpdate > 100)
				nrStepsPerUpdate = 100;
			System.out.println("Setting simulation speed to " + nrStepsPerUpdate);
		}
		if (code == decNrStepsKeyCode) {
			nrStepsPerUpdate--;
			if (nrStepsPerUpdate < 1)
				nrStepsPerUpdate = 1;
			System.out.println("Setting simulation speed to " + nrStepsPerUpdate);
		}
		// Looks up VK_F1–VK_F9 and VK_1–VK_9 by reflection on each press. Fn saves slot n and the
		// digit n spawns from it; slot 0 is never used.
		if (currentLevel.editable == true) {
			try {
				// F1-F9 save an autosave slot, 1-9 spawn from it
				for (int i = 1; i < 10; i++) {
					String fkey = "VK_F" + i;
					String key = "VK_" + i;
					Class keyEventClass = Class
							.forName("java.awt.event.KeyEvent");
					Field fkeyField = keyEventClass.getField(fkey);
					Field keyField = keyEventClass.getField(key);
					int fKeycode = fkeyField.getInt(null);
					int keycode = keyField.getInt(null);
					if (fKeycode == code) {
						saveAutosaveObject(i);
					}
					if (keycode == code) {
						spawnAutosaveObject(i);
					}
				}

			} catch (Exception ex) {
				printStackTrace(ex);
			}
		}

	}

	/**
	 * Reads the stored slots back from the server; a slot the server has no file for stays
	 * empty, and without a server all do.
	 */
	void loadAllAutosaveObjects() {
		try {
			// Any exception ends the whole loop, so slots after a failed read stay empty as well.
			for (int i = 1; i < autosaveObjects.length; i++) {
				String content = readFromServer("AutoSaveObject" + i);
				// A reply equal to this marker string counts as no stored file.
				if (!content.equals("<crap />"))
					autosaveObjects[i] = content;
			}
		} catch (Exception e) {
			System.out.println("No file server: autosave slots start empty");
		}
	}

	/**
	 * Indexes 1 to 9 are used, matching the F1–F9 and 1–9 keys.
	 */
	String[] autosaveObjects = new String[10];

	/**
	 * Stores the selected object's definition in the slot and on the server.
	 */
	public void saveAutosaveObject(int nr) {
		// Other kinds of selection, or no selection, save nothing. The in-memory slot is updated
		// even if the server write fails.
		if (selectedObject instanceof ComposedSpringObject) {
			autosaveObjects[nr] = ((ComposedSpringObject) selectedObject).toXML();
			try {
				overwriteFile("AutoSaveObject" + nr + ".xml", autosaveObjects[nr]);
			} catch (Exception e) {
				printStackTrace(e);
			}
		}
	}

	/**
	 * Spawns a copy of the stored object at the editor's centre, registered as
	 * CreateSpringObjectAction registers a new object.
	 */
	public void spawnAutosaveObject(int nr) {
		// An empty slot is ignored. Each press adds a new copy at editorCenter, which keeps its
		// last coordinates while the camera follows a centre mass.
		if (autosaveObjects[nr] != null) {
			ComposedSpringObject object = new ComposedSpringObject();
			object.definition = autosaveObjects[nr];
			object.x = editorCenter.x;
			object.y = editorCenter.y;
			object.init();
			addPhysicalObject(object);
			parent.addMouseListener(object);
			parent.addMouseMotionListener(object);
			parent.addKeyListener(object);
		}
	}

	public void keyReleased(KeyEvent e) {
		int code = e.getKeyCode();
		// Clears every slot with this code, including duplicates left by repeated presses.
		for (int i = 0; i < keyDownInfos.length; i++) {
			if (keyDownInfos[i].keyCode == code)
				keyDownInfos[i].isDown = false;
		}
		if (code == spanLeftKeyCode)
			spanningLeft = false;
		else if (code == spanRightKeyCode)
			spanningRight = false;
		else if (code == spanUpKeyCode)
			spanningUp = false;
		else if (code == spanDownKeyCode)
			spanningDown = false;
		if (code == zoomInKeyCode) {
			zoomingIn = false;
		} else if (code == zoomOutKeyCode) {
			zoomingOut = false;
		}
	}

	/**
	 * Only editable levels respond. The flags set by key events are applied here, once per
	 * sub-step.
	 */
	public void updateKeys() {
		if (currentLevel.editable) {
			if (zoomingIn) {
				currentZoomX *= (1 + zoomProcInc);
				currentZoomY *= (1 + zoomProcInc);
			}
			if (zoomingOut) {
				currentZoomX *= (1 - zoomProcInc);
				currentZoomY *= (1 - zoomProcInc);
			}
			if (spanningLeft)
				editorCenter.x -= spanInc / currentZoomX;
			if (spanningRight)
				editorCenter.x += spanInc / currentZoomX;
			if (spanningUp)
				editorCenter.y -= spanInc / currentZoomY;
			if (spanningDown)
				editorCenter.y += spanInc / currentZoomY;
		}
	}

	void resetSelectionMode() {
		setAllButtonsUp();
		alterButton.down = true;
		selectionMode = 0;
	}

	/**
	 * Played levels only have the exit and restart panel. In the editor the panels come first; a
	 * click that hits none places the chosen tool's object at the clicked world point.
	 */
	public void mousePressed(MouseEvent e) {
		int mouseX = e.getX();
		int mouseY = e.getY();
		if (currentLevel.editable == false) {
			handleClickedNotEditorComponents(mouseX, mouseY);
		} else {
			// Panels are checked before placement, so a click on any panel never places an object.
			// The world point uses the offsets left by the last paint.
			if (!handleClickedComponents(mouseX, mouseY) && !handleClickedNotEditorComponents(mouseX, mouseY))
				placeObject((mouseX + xoffset) / currentZoomX, (mouseY + yoffset) / currentZoomY);
		}
	}

	/**
	 * Hides every tool's option panel and raises every tool button. Callers then press exactly
	 * one; this needs the editor panels to exist.
	 */
	void setAllButtonsUp() {
		RocketEngine.rocketPanel.visible = false;
		Wheel.wheelPanel.visible = false;
		backgroundSolidStructuresPanel.visible = false;
		fgSolidStructuresPanel.visible = false;
		springObjectsPanel.visible = false;
		wheelButton.down = false;
		alterButton.down = false;
		rampButton.down = false;
		woodButton.down = false;
		gridButton.down = false;
		ssButton.down = false;
		fgssButton.down = false;
		soButton.down = false;
		rocketButton.down = false;
		cannonButton.down = false;
		positioneventButton.down = false;
	}

	/**
	 * The id is compared against each name in turn, and ids not listed here are ignored. Every id
	 * is then also passed to Spring, Wheel and RocketEngine to handle.
	 */
	public void performActionById(String id) {
		if (id.equals("restartlevel")) {
			// Restart keeps the current editability; replay reloads the level as a non-editable
			// playback.
			setLevel(currentLevel.filename, null, currentLevel.editable,false);
		}
		if (id.equals("replay")) {
			setLevel(currentLevel.filename, null, false,true);
		}
		if (id.equals("savereplay")) {
			try {
				writeXML("Replay", recorder.toXML());
			} catch (Exception e) {
				printStackTrace(e);
			}
		}
		if (id.equals("save")) {
			try {
				// If the server write fails, the XML is shown in the level text window instead.
				writeXML("UserLevel", currentLevel.toXML());
			} catch (Exception e) {
				levelFrame.setVisible(true);
				levelTextArea.setText(currentLevel.toXML());
			}
		}
		if (id.equals("load")) {
			try {
				// Loads whatever the level text window holds as an editable level, under the name
				// "nofile".
				setLevel("nofile", levelTextArea.getText(), true,false);
			} catch (Exception e) {
				printStackTrace(e);
			}
		}
		if (id.equals("exit")) {
			// Loads the level named by the current level's parent field.
			setLevel(currentLevel.parent, null, false,false);
		}
		if (id.equals("increasesize")) {
			parent.resize(parent.getSize().width + 50, parent.getSize().height
					+ 50);
		}
		if (id.equals("alter")) {
			resetSelectionMode();
		}
		if (id.equals("ramp")) {
			setAllButtonsUp();
			rampButton.down = true;
			selectionMode = 1;
		}
		if (id.equals("wood")) {
			setAllButtonsUp();
			woodButton.down = true;
			selectionMode = 2;
		}
		if (id.equals("grid")) {
			setAllButtonsUp();
			gridButton.down = true;
			selectionMode = 3;
		}
		if (id.equals("wheel")) {
			setAllButtonsUp();
			wheelButton.down = true;
			Wheel.wheelPanel.visible = true;
			selectionMode = 10;
		}
		if (id.equals("rocket")) {
			setAllButtonsUp();
			rocketButton.down = true;
			RocketEngine.rocketPanel.visible = true;
			selectionMode = 11;
		}
		if (id.equals("cannon")) {
			setAllButtonsUp();
			cannonButton.down = true;
			selectionMode = 12;
		}
		if (id.equals("backgroundsolidstructures")) {
			setAllButtonsUp();
			ssButton.down = true;
			backgroundSolidStructuresPanel.visible = true;
			selectionMode = 13;
		}
		if (id.equals("fgsolidstructures")) {
			setAllButtonsUp();
			fgssButton.down = true;
			fgSolidStructuresPanel.visible = true;
			selectionMode = 14;
		}
		if (id.equals("springobjects")) {
			setAllButtonsUp();
			soButton.down = true;
			springObjectsPanel.visible = true;
			selectionMode = 15;
		}
		if (id.equals("positionevent")) {
			setAllButtonsUp();
			positioneventButton.down = true;
			selectionMode = 16;
		}
		if (id.equals("hide")) {
			hideButton.visible = false;
			showButton.visible = true;
			mainPanel.visible = false;
		}
		if (id.equals("show")) {
			hideButton.visible = true;
			showButton.visible = false;
			mainPanel.visible = true;
		}
		Spring.performEditorAction(id);
		Wheel.performEditorAction(id);
		RocketEngine.performEditorAction(id);
	}

	public boolean handleClickedNotEditorComponents(int mouseX, int mouseY) {
		boolean somethingClicked = false;
		// The static offsets are zeroed for the test and restored afterwards, so the values from
		// the last paint survive for mousePressed's world-point mapping.
		double oldXoffset = xoffset;
		double oldYoffset = yoffset;
		xoffset = 0;
		yoffset = 0;
		// as painted: not on the menu level
		if (!currentLevel.filename.equals("dist_menu.xml") && notEditorPanel.within(mouseX, mouseY, 0, 0)) {
			somethingClicked = true;
			performActionById(notEditorPanel.getActionId());
		}
		xoffset = oldXoffset;
		yoffset = oldYoffset;
		return somethingClicked;
	}

	public boolean handleClickedComponents(int mouseX, int mouseY) {
		boolean somethingClicked = false;
		double oldXoffset = xoffset;
		double oldYoffset = yoffset;
		xoffset = 0;
		yoffset = 0;
		// Every component hit gets its action performed, so overlapping components all fire.
		for (int i = 0; i < components.size(); i++) {
			GUIComponent component = (GUIComponent) components.elementAt(i);
			if (component.within(mouseX, mouseY, 0, 0)) {
				somethingClicked = true;
				performActionById(component.getActionId());
			}
		}
		xoffset = oldXoffset;
		yoffset = oldYoffset;
		return somethingClicked;
	}

	void updateShiftState(MouseEvent e) {
		// Releasing shift clears the source and destination pair on the next mouse event.
		if (!e.isShiftDown()) {
			sourceMass = null;
			sourceObject = null;
			destinationMass = null;
			destinationObject = null;
		}
	}

	public void mouseDragged(MouseEvent e) {
		updateShiftState(e);
		dragging = true;
		currentMouseX = e.getX();
		currentMouseY = e.getY();
	}

	public void mouseMoved(MouseEvent e) {
		updateShiftState(e);
		dragging = false;
		currentMouseX = e.getX();
		currentMouseY = e.getY();
	}

	public void mouseReleased(MouseEvent e) {
		updateShiftState(e);
	}

}
