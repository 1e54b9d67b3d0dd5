import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditorTest {

	JFrame frame = new JFrame();

	Simulator editCarLevel() {
		frame.setSize(800, 600);
		Simulator sim = GameStartTest.start(frame, "course_menu.xml");
		sim.setLevel("car_level_1.xml", null, true, false);
		sim.step();
		paint(sim);
		return sim;
	}

	static BufferedImage paint(Simulator sim) {
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		sim.paint(image.getGraphics(), 0, 800, 600);
		return image;
	}

	/** Chooses a tool, clicks the world 200 to the right of the view's centre and returns what was added there. */
	Object place(Simulator sim, String tool, Vector list) {
		sim.performActionById(tool);
		int before = list.size();
		GameStartTest.click(frame, 600, 300);
		sim.step();
		assertEquals(before + 1, list.size(), tool);
		return list.lastElement();
	}

	@Test
	void eachToolPlacesItsObjectWhereTheUserClicks(@TempDir java.nio.file.Path dir) throws Exception {
		Simulator sim = editCarLevel();
		assertTrue(place(sim, "ramp", Simulator.solidObjects) instanceof QuadangleRamp);
		assertTrue(place(sim, "wood", Simulator.solidObjects) instanceof WoodenRectangle);
		assertTrue(place(sim, "grid", Simulator.solidObjects) instanceof StableStructureCreator);
		Wheel wheel = (Wheel) place(sim, "wheel", Simulator.springObjects);
		assertEquals(200, wheel.getCenterMass().x, 20);
		assertTrue(place(sim, "rocket", Simulator.springObjects) instanceof RocketEngine);
		assertTrue(place(sim, "cannon", Simulator.springObjects) instanceof Cannon);
		// the panels' first files, tree_1.xml and ramp_1.xml, as a user would put them beside the levels
		String structure = "<SolidStructure><SolidStructureSegment x1=\"0\" y1=\"0\" x2=\"10\" y2=\"0\" x3=\"10\" y3=\"10\" x4=\"0\" y4=\"10\" /></SolidStructure>";
		java.nio.file.Files.writeString(dir.resolve("tree_1.xml"), structure);
		java.nio.file.Files.writeString(dir.resolve("ramp_1.xml"), structure);
		Simulator.rootDir = dir + "/";
		SolidStructure tree = (SolidStructure) place(sim, "backgroundsolidstructures", Simulator.backgroundObjects);
		assertEquals("tree_1.xml", tree.id);
		assertEquals(200, tree.getMinX(), 1e-6);
		assertEquals("ramp_1.xml", ((SolidStructure) place(sim, "fgsolidstructures", Simulator.solidObjects)).id);
		PositionEvent event = (PositionEvent) place(sim, "positionevent", Simulator.currentLevel.events);
		assertEquals(150, event.x_greater_than, 1e-6);
	}

	@Test
	void panelClicksChooseToolsAndTheSpringObjectToPlace() {
		Simulator sim = editCarLevel();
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
		assertEquals(2, car.definedObjects.size());
	}

	@Test
	void theSelectedObjectIsDrawnWithItsHandles() {
		Simulator sim = editCarLevel();
		Object wood = place(sim, "wood", Simulator.solidObjects);
		BufferedImage plain = paint(sim);
		Simulator.selectedObject = (Selectable) wood;
		BufferedImage selected = paint(sim);
		boolean differs = false;
		for (int x = 0; x < 800 && !differs; x++)
			for (int y = 0; y < 600 && !differs; y++)
				differs = plain.getRGB(x, y) != selected.getRGB(x, y);
		assertTrue(differs);
	}
}
