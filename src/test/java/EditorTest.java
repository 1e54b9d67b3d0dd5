/*
 * Drives the level editor through mouse events sent straight to the listeners of an unshown
 * 800×600 frame. Each test loads the car level over the course menu, picks tools by action id,
 * clicks or drags, steps the simulator, then checks Simulator's static lists (solid, spring and
 * background objects, the level's events) or its selected object. The shared frame links the
 * helpers: the simulator's mouse listeners hang on it and GameStartTest.click reaches them through
 * it. As in the helpers, a paint into an off-screen image comes before each click.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class EditorTest {

	/**
	 * Never shown; editCarLevel sets its size to match the 800×600 images that paint draws into.
	 */
	JFrame frame = new JFrame();

	/**
	 * After one step and one paint the car level is loaded and drawn before any click arrives.
	 */
	Simulator editCarLevel() {
		frame.setSize(800, 600);
		Simulator sim = GameStartTest.start(frame, "course_menu.xml");
		sim.setLevel("car_level_1.xml", null, true, false);
		sim.step();
		paint(sim);
		return sim;
	}

	/**
	 * Draws player 0's view into a fresh RGB image; the image is returned so tests can compare
	 * pixels.
	 */
	static BufferedImage paint(Simulator sim) {
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		sim.paint(image.getGraphics(), 0, 800, 600);
		return image;
	}

	/** Chooses a tool, clicks the world 200 to the right of the view's centre and returns what was added there. */
	Object place(Simulator sim, String tool, Vector list) {
		// The tool is chosen and the view repainted before the click is sent.
		sim.performActionById(tool);
		paint(sim);
		// The list is counted before the click so the assertion can demand exactly one new
		// element; the tool id is the failure message.
		int before = list.size();
		GameStartTest.click(frame, 600, 300);
		// The count is checked only after a step.
		sim.step();
		assertEquals(before + 1, list.size(), tool);
		// The new object is taken to be the one appended last.
		return list.lastElement();
	}

	@Test
	void eachToolPlacesItsObjectWhereTheUserClicks() {
		Simulator sim = editCarLevel();
		// Each tool must add an object of its own class, to the solid list or the spring list.
		assertTrue(place(sim, "ramp", Simulator.solidObjects) instanceof QuadangleRamp);
		assertTrue(place(sim, "wood", Simulator.solidObjects) instanceof WoodenRectangle);
		assertTrue(place(sim, "grid", Simulator.solidObjects) instanceof StableStructureCreator);
		Wheel wheel = (Wheel) place(sim, "wheel", Simulator.springObjects);
		// The wheel's centre lands within 20 of world x 200, the point that place clicks.
		assertEquals(200, wheel.getCenterMass().x, 20);
		assertTrue(place(sim, "rocket", Simulator.springObjects) instanceof RocketEngine);
		assertTrue(place(sim, "cannon", Simulator.springObjects) instanceof Cannon);
		// the panels' first files
		SolidStructure tree = (SolidStructure) place(sim, "backgroundsolidstructures", Simulator.backgroundObjects);
		assertEquals("tree_1.xml", tree.id);
		assertEquals(200, tree.getMinX(), 1e-6);
		assertEquals("ramp_1.xml", ((SolidStructure) place(sim, "fgsolidstructures", Simulator.solidObjects)).id);
		ComposedSpringObject springObject = (ComposedSpringObject) place(sim, "springobjects", Simulator.springObjects);
		assertEquals("rocket_car_1.xml", springObject.filename);
		assertEquals(1, springObject.stableStructures.size());
		PositionEvent event = (PositionEvent) place(sim, "positionevent", Simulator.currentLevel.events);
		assertEquals(150, event.x_greater_than, 1e-6);
	}

	@Test
	void panelClicksChooseToolsAndTheSpringObjectToPlace() {
		Simulator sim = editCarLevel();
		// A click at (410, 30) must press the wheel button, which opens the wheel panel; choosing
		// springobjects then closes that panel and opens the spring objects panel.
		GameStartTest.click(frame, 410, 30);
		assertTrue(sim.wheelButton.down);
		assertTrue(Wheel.wheelPanel.visible);
		sim.performActionById("springobjects");
		assertFalse(Wheel.wheelPanel.visible);
		assertTrue(sim.springObjectsPanel.visible);
		// car_1.xml is the 22nd button: column 5, row 2 of the panel at (20, 50)
		GameStartTest.click(frame, 20 + 5 * 30 + 10, 50 + 2 * 30 + 10);
		assertEquals("car_1.xml", sim.springObjectsPanel.getCurrentFilename());
		ComposedSpringObject car = (ComposedSpringObject) place(sim, "springobjects", Simulator.springObjects);
		assertEquals("car_1.xml", car.filename);
		// A car_1.xml car brings two defined objects.
		assertEquals(2, car.definedObjects.size());
	}

	@Test
	void clicksReachTheSaveButtonAndAPartAndDragsRotateByTheirAngle() {
		Simulator sim = editCarLevel();
		// The car level's own car is its first spring object.
		ComposedSpringObject car = (ComposedSpringObject) Simulator.springObjects.elementAt(0);
		Object wood = place(sim, "wood", Simulator.solidObjects);
		sim.performActionById("alter");
		// the save button's top-left quarter lies under the play panel's restart button
		Simulator.serverPort = 1;
		try {
			// The port is set to 1 only for this click and restored in finally, so later tests get
			// the usual value even if the click throws.
			GameStartTest.click(frame, 52, 22);
		} finally {
			Simulator.serverPort = 17916;
		}
		sim.step();
		assertTrue(Simulator.levelFrame.isVisible(), "saved: with no server the level's XML is shown");
		Simulator.levelFrame.setVisible(false);
		// The wood placed before still being there shows the click reached save, not the restart
		// button below it.
		assertTrue(Simulator.solidObjects.contains(wood), "the level was not restarted");
		// a right click on one of the car's wheels selects that wheel alone
		Wheel wheel = (Wheel) car.definedObjects.elementAt(0);
		// World coordinates become screen coordinates as world × zoom − offset; the event carries
		// the right button both as modifier and as button.
		MouseEvent right = new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_DOWN_MASK,
				(int) (wheel.middle.x * Simulator.currentZoomX - Simulator.xoffset), (int) (wheel.middle.y * Simulator.currentZoomY - Simulator.yoffset),
				1, true, MouseEvent.BUTTON3);
		for (MouseListener l : frame.getMouseListeners()) l.mousePressed(right);
		assertSame(wheel, Simulator.selectedObject);
		// a drag of the rotate handle turns the car by the drag's angle
		Simulator.selectedObject = car;
		car.performActionById("rotate");
		paint(sim);
		// The rotate handle's screen position, from its world point targetRotx/targetRoty.
		int hx = (int) (car.targetRotx * Simulator.currentZoomX - Simulator.xoffset), hy = (int) (car.targetRoty * Simulator.currentZoomY - Simulator.yoffset);
		GameStartTest.click(frame, hx, hy);
		// The car's angle is read from the line through masses 0 and 2.
		Mass left = (Mass) car.masses.elementAt(0), rightMass = (Mass) car.masses.elementAt(2);
		double before = Math.atan2(rightMass.y - left.y, rightMass.x - left.x);
		// The handle's offset from the pivot (rotx, roty), in world units.
		double dx = car.targetRotx - car.rotx, dy = car.targetRoty - car.roty;
		MouseEvent drag = new MouseEvent(frame, MouseEvent.MOUSE_DRAGGED, 0, 0, hx, hy + 20, 1, false);
		for (MouseMotionListener l : frame.getMouseMotionListeners()) l.mouseDragged(drag);
		// A 20 px downward drag adds 20 / zoomY world units to dy, so the car should turn by the
		// change in the handle's angle around the pivot; absolute values leave the sign of the
		// turn open.
		double expected = Math.atan2(dy + 20 / Simulator.currentZoomY, dx) - Math.atan2(dy, dx);
		assertEquals(Math.abs(expected), Math.abs(Math.atan2(rightMass.y - left.y, rightMass.x - left.x) - before), 1e-6);
		// destroying a grid creator takes away what it created
		StableStructureCreator grid = (StableStructureCreator) place(sim, "grid", Simulator.solidObjects);
		// A step follows each command; creating puts the prototype into the spring list, and
		// destroying must remove both the prototype and the creator.
		grid.performActionById("create");
		sim.step();
		assertTrue(Simulator.springObjects.contains(grid.prototype));
		grid.performActionById("destroy");
		sim.step();
		assertFalse(Simulator.springObjects.contains(grid.prototype));
		assertFalse(Simulator.solidObjects.contains(grid));
	}

	@Test
	void theDestroyButtonOfTheCarRestingOnTheGroundRemovesTheCar() {
		Simulator sim = editCarLevel();
		// 100 steps let the car settle onto the ground before it is clicked.
		GameStartTest.steps(sim, 100);
		ComposedSpringObject car = (ComposedSpringObject) Simulator.springObjects.elementAt(0);
		Mass center = car.getCenterMass();
		GameStartTest.click(frame, (int) (center.x * Simulator.currentZoomX - Simulator.xoffset), (int) (center.y * Simulator.currentZoomY - Simulator.yoffset));
		assertSame(car, Simulator.selectedObject);
		paint(sim);
		// the destroy button lies 40 px left of the car and 10 px below it, over the ground
		GameStartTest.click(frame, (int) (car.getMinX() * Simulator.currentZoomX - Simulator.xoffset) - 30, (int) (car.getMaxY() * Simulator.currentZoomY - Simulator.yoffset) + 20);
		sim.step();
		assertFalse(Simulator.springObjects.contains(car));
	}

	@Test
	void theSelectedObjectIsDrawnWithItsHandles() {
		Simulator sim = editCarLevel();
		Object wood = place(sim, "wood", Simulator.solidObjects);
		BufferedImage plain = paint(sim);
		Simulator.selectedObject = (Selectable) wood;
		BufferedImage selected = paint(sim);
		// The scan stops at the first pixel that differs between the plain and the selected
		// drawing.
		boolean differs = false;
		for (int x = 0; x < 800 && !differs; x++)
			for (int y = 0; y < 600 && !differs; y++)
				differs = plain.getRGB(x, y) != selected.getRGB(x, y);
		assertTrue(differs);
	}
}
