/*
 * Plays levels, from files or from inline XML, and checks physics and drawing: objects resting on
 * each other, two-player views, ramps, stars, blood drops, rocket tilt, conditional parts,
 * bounding spheres and mass claiming. The helpers share one frame; startDefinition starts on the
 * course menu, swaps in the inline level and steps once; hasPixel paints one player's view and
 * looks for an exact colour.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class PlayTest {

	JFrame frame = new JFrame();

	Simulator start(String level) {
		return GameStartTest.start(frame, level);
	}

	Simulator startDefinition(String definition) {
		Simulator sim = start("course_menu.xml");
		// Both flags false, unlike the editor's setLevel call.
		sim.setLevel("test.xml", definition, false, false);
		sim.step();
		return sim;
	}

	static boolean hasPixel(Simulator sim, int player, int rgb) {
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		sim.paint(image.getGraphics(), player, 800, 600);
		for (int x = 0; x < 800; x++)
			for (int y = 0; y < 600; y++)
				if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) return true;
		return false;
	}

	static ComposedSpringObject springObject(int i) {
		return (ComposedSpringObject) Simulator.springObjects.elementAt(i);
	}

	@Test
	void aBoxDroppedOnACarStaysOnItsRoof() {
		// The ground's top lies at y 60 from x −400 to 400; the box starts 150 above the car and
		// slightly right.
		Simulator sim = startDefinition("<level><solid_objects>"
				+ "<SolidStructureSegment x1=\"-400\" y1=\"60\" x2=\"400\" y2=\"60\" x3=\"400\" y3=\"160\" x4=\"-400\" y4=\"160\" />"
				+ "</solid_objects><spring_objects>"
				+ "<ComposedSpringObject id=\"car\" x=\"0\" y=\"0\" filename=\"car_1.xml\" />"
				+ "<ComposedSpringObject id=\"box\" x=\"25\" y=\"-150\" filename=\"bloody_box_1.xml\" />"
				+ "</spring_objects></level>");
		GameStartTest.steps(sim, 40);
		// y grows downward, so a maximum y under 30 keeps the box above the wheels.
		assertTrue(springObject(1).getMaxY() < 30, "the box lies on the chassis, above the wheels");
	}

	@Test
	void twoPlayerViewsFollowTheirCars() {
		Simulator sim = start("two_player_level_1.xml");
		GameStartTest.steps(sim, 10);
		assertSame(springObject(0).getCenterMass(), Simulator.centers[0]);
		assertSame(springObject(1).getCenterMass(), Simulator.centers[1]);
		// Painting player 1 moves xoffset so that car's centre sits at 400, half the 800 px width;
		// the returned flag is not used.
		hasPixel(sim, 1, 0);
		assertEquals(springObject(1).getCenterMass().x * Simulator.currentZoomX - 400, Simulator.xoffset, 1e-9);
	}

	@Test
	void inThePlaygroundTheCarBreaksTheStandingBoxDrivesOverTheRampAndIntoTheStar() {
		Simulator sim = start("playground_level_1.xml");
		GameStartTest.steps(sim, 150);
		ComposedSpringObject box = springObject(1);
		double wheelY = ((Wheel) box.definedObjects.elementAt(0)).middle.y;
		// A smaller y is higher, so every box mass must lie above the middle of its wheel.
		for (Object m : box.masses) assertTrue(((Mass) m).y < wheelY, "the box stands above its wheel");
		GameStartTest.key(frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
		// on the flat the car's top stays above y 0; the ramp's top (x 650) lifts it and so does the star (x 1100) that it runs into
		double overRamp = 0, atStar = 0;
		for (int i = 0; i < 300; i++) {
			sim.step();
			ComposedSpringObject car = springObject(0);
			double x = car.getX(), top = car.getMinY();
			if (x > 600 && x < 700) overRamp = Math.min(overRamp, top);
			if (x > 950 && x < 1160) atStar = Math.min(atStar, top);
		}
		assertTrue(overRamp < -60 && atStar < -60, "lifted by the ramp to " + overRamp + ", by the star to " + atStar);
		StableBloodyStructure body = (StableBloodyStructure) box.stableStructures.elementAt(0);
		int drops = 0;
		for (BloodInfo info : body.bloodInfos) if (info != null) drops++;
		// More drops than segments means drops were added after the box broke.
		assertTrue(drops > body.segments.size(), "more drops than segments: " + drops);
		// The view is centred on the first drop's mass so its red is in view.
		Simulator.centers[0] = body.bloodInfos[0].mass;
		assertTrue(hasPixel(sim, 0, 0xFF0000));
	}

	@Test
	void playgroundDrawsItsMountainLoadsItsStarAndIncludesTheWheel() {
		Simulator sim = start("playground_level_1.xml");
		assertTrue(hasPixel(sim, 0, 0x666666), "the mountain's grey");
		// The star is the second solid object and has four children; the map's first reference
		// must resolve to the car.
		Star star = (Star) Simulator.solidObjects.elementAt(1);
		assertEquals(4, star.children.size());
		assertTrue(springObject(1).definedObjects.elementAt(0) instanceof Wheel);
		Map map = (Map) Simulator.currentLevel.abstractObjects.elementAt(0);
		assertEquals("car", ((ObjectReference) map.objectReferences.elementAt(0)).object.id);
	}

	@Test
	void aConditionalPartIsLeftOutWhenItsParameterIsFalse() {
		startDefinition("<level><spring_objects><ComposedSpringObject id=\"box\" filename=\"bloody_box_1.xml\" /></spring_objects></level>");
		// The box loaded without its parameter has no defined objects and no extra springs.
		assertEquals(0, springObject(0).definedObjects.size());
		assertEquals(0, springObject(0).extra.springs.size());
	}

	@Test
	void aPressureWaveAndTheRampStripesAreDrawn() {
		Simulator sim = startDefinition("<level><abstract_objects><PressureWave id=\"w\" x=\"0\" y=\"0\" activated=\"true\" /></abstract_objects></level>");
		// Two steps are given before the activated wave is drawn in red; the ramp's stripes show
		// as white.
		GameStartTest.steps(sim, 2);
		assertTrue(hasPixel(sim, 0, 0xFF0000));
		sim = startDefinition("<level><solid_objects><QuadangleRamp id=\"ramp\" x=\"-150\" y=\"100\" nrSegments=\"6\" xbegin=\"0\" xend=\"300\" factor=\"0.3\" /></solid_objects></level>");
		assertTrue(hasPixel(sim, 0, 0xFFFFFF));
	}

	@Test
	void eachRocketEngineKeyTurnsTheRocketItsOwnWay() {
		for (int key : new int[] { KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT }) {
			// A fresh level for each key; 30 steps settle the rocket and the key is held for 15.
			Simulator sim = start("rocket_level_1.xml");
			GameStartTest.steps(sim, 30);
			GameStartTest.key(frame, KeyEvent.KEY_PRESSED, key);
			GameStartTest.steps(sim, 15);
			GameStartTest.key(frame, KeyEvent.KEY_RELEASED, key);
			Mass upperLeft = (Mass) springObject(0).masses.elementAt(0);
			Mass upperRight = (Mass) springObject(0).masses.elementAt(1);
			// The angle of the line from the upper-left to the upper-right mass; right must turn
			// it past 0.3 rad, left past −0.3.
			double tilt = Math.atan2(upperRight.y - upperLeft.y, upperRight.x - upperLeft.x);
			assertTrue(key == KeyEvent.VK_RIGHT ? tilt > 0.3 : tilt < -0.3, "tilt " + tilt);
		}
	}

	@Test
	void aSolidShapesSphereFollowsItWhenItsGroupMovesAndWhenAnEdgeIsDraggedPastItsPivot() {
		WoodenRectangle wood = new WoodenRectangle(0, 0, 40, 10, 0, 0, 0, 2);
		ComposedSolidObject group = new ComposedSolidObject();
		group.children.addElement(wood);
		group.init();
		// The sphere is computed once before the move, so the check after it shows the sphere
		// follows the group.
		wood.getBoundingSphere();
		group.setPosition(group.rotx + 500, group.roty);
		assertTrue(wood.getBoundingSphere().within(wood.xpos[2], wood.ypos[2]), "the moved wood's sphere moved with it");
		// the left edge dragged from 0 to 90, past the pivot at 50
		SolidRectangle stretched = new WoodenRectangle(0, 0, 100, 10, 50, 5, 0, 2);
		// posDragged 0 chooses the left edge.
		stretched.posDragged = 0;
		stretched.handleDraggedAlterRects(90, 0);
		for (int i = 0; i < 4; i++)
			assertTrue(stretched.getBoundingSphere().within(stretched.xpos[i], stretched.ypos[i]), "corner " + i);
	}

	@Test
	void aCannonClaimsOnlyItsOwnMassesAndAStructureRemembersOnlyItsMarkedCells() {
		Cannon cannon = new Cannon();
		cannon.id = "c1";
		Mass own = new Mass(0, 0), other = new Mass(0, 0);
		own.id = "c1_mass_1";
		other.id = "c10_mass_1";
		java.util.Vector external = new java.util.Vector(java.util.List.of(own, other));
		// own is taken out and other left in place, even though c10 also begins with c1.
		cannon.extractMasses(external);
		assertEquals(java.util.List.of(other), external, "c10's mass stays for c10");
		ColorWithID grey = new ColorWithID(java.awt.Color.GRAY, "grey");
		StableStructure structure = new StableSolidStructure(0, 0, 20, 10, new int[][] { { 2, 8 } }, new ColorWithID[][] { { grey, grey } }, 100, 800);
		// The single row of two cells gives two segments but only one massInfo entry.
		assertEquals(2, structure.segments.size());
		assertEquals(1, structure.massInfo.length);
	}
}
