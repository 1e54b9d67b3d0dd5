/*
 * Checks that the car and rocket track generators print a level that loads and plays as a
 * two-player level. printed captures what a main method writes to System.out and keeps it from the
 * first "<level" on; play loads that text as track.xml on a new frame, runs 100 steps and checks
 * that the level is multiplayer and that the second view follows the second center mass.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class TrackGeneratorTest {

	static String printed(Runnable main) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		String text = out.toString();
		// If nothing printed contains "<level", indexOf gives -1 and substring throws.
		return text.substring(text.indexOf("<level"));
	}

	static Simulator play(String level) {
		Simulator sim = GameStartTest.start(new JFrame(), "course_menu.xml");
		sim.setLevel("track.xml", level, false, false);
		GameStartTest.steps(sim, 100);
		assertTrue(Simulator.currentLevel.multiplayer);
		assertSame(Simulator.currentLevel.getCenterMassTwo(), Simulator.centers[1]);
		return sim;
	}

	@Test
	void thePrintedCarTrackLoadsAndEachCarDrivesOnTheRoadByItsKeys() {
		Simulator.rootDir = "files/";
		Simulator sim = play(printed(() -> CarTrackUtilities.main(new String[0])));
		assertEquals(2, Simulator.springObjects.size());
		ComposedSpringObject one = (ComposedSpringObject) Simulator.currentLevel.getObjectById("the_object");
		ComposedSpringObject two = (ComposedSpringObject) Simulator.currentLevel.getObjectById("the_object_2");
		assertTrue(one.getMaxX() < two.getMinX(), "the cars start apart");
		// the road's top lies 1.1 car heights below the start
		for (ComposedSpringObject car : new ComposedSpringObject[] { one, two }) {
			// The limit is 1.1 × 55 + 5 = 65.5: the road's top plus 5 of slack.
			assertTrue(car.getMaxY() < 1.1 * 55 + 5, car.id + " stands on the road, its bottom at " + car.getMaxY());
		}
		JFrame frame = Simulator.parent;
		// the second car, ahead, drives off by its key (Right) while the first stands; then the first by X
		double x1 = one.getX(), x2 = two.getX();
		GameStartTest.key(frame, java.awt.event.KeyEvent.KEY_PRESSED, java.awt.event.KeyEvent.VK_RIGHT);
		GameStartTest.steps(sim, 60);
		GameStartTest.key(frame, java.awt.event.KeyEvent.KEY_RELEASED, java.awt.event.KeyEvent.VK_RIGHT);
		assertTrue(two.getX() > x2 + 30, "the second car drove from " + x2 + " to " + two.getX());
		// The first car may drift by up to 5 while only the second car's key is held.
		assertEquals(x1, one.getX(), 5, "the first car stays");
		GameStartTest.key(frame, java.awt.event.KeyEvent.KEY_PRESSED, java.awt.event.KeyEvent.VK_X);
		GameStartTest.steps(sim, 60);
		assertTrue(one.getX() > x1 + 30, "the first car drove from " + x1 + " to " + one.getX());
	}

	@Test
	void thePrintedRocketTrackLoadsPlaysAndStartsItsTimer() {
		Simulator.rootDir = "files/";
		play(printed(() -> RocketTrackUtilities.main(new String[0])));
		MessageList messages = (MessageList) Simulator.currentLevel.getAbstractObjectById("message_list");
		assertFalse(messages.messages.isEmpty());
		// Simulator.currentSimulator is the simulator play returned, whose timer must be running
		// after another 100 steps.
		GameStartTest.steps(Simulator.currentSimulator, 100);
		assertEquals(1, ((GameTimer) Simulator.currentLevel.getAbstractObjectById("timer")).state);
	}
}
