/*
 * Shared helpers build a Simulator on a frame and drive it without showing any window: steps calls
 * step in a loop, while key and click build AWT events and call the frame's listeners directly.
 * The two tests check that the menu opens the car level on a click and returns on exit, and that
 * the car drives right while its key is held.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class GameStartTest {

	static Simulator start(JFrame frame, String level) {
		// Set before the Simulator is built from the level name.
		Simulator.rootDir = "files/";
		Simulator sim = new Simulator(level, frame);
		// Only the key listener is added here, so key() reaches the simulator; click() uses
		// whatever mouse listeners the frame already holds.
		frame.addKeyListener(sim);
		return sim;
	}

	static void steps(Simulator sim, int n) {
		for (int i = 0; i < n; i++) {
			sim.step();
		}
	}

	static void key(JFrame frame, int id, int code) {
		KeyEvent e = new KeyEvent(frame, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : frame.getKeyListeners()) {
			// Any id other than KEY_PRESSED is delivered as a release.
			if (id == KeyEvent.KEY_PRESSED) l.keyPressed(e); else l.keyReleased(e);
		}
	}

	static void click(JFrame frame, int x, int y) {
		// Only a press is sent, with no modifiers and a click count of 1; no release follows.
		MouseEvent e = new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false);
		for (MouseListener l : frame.getMouseListeners()) {
			l.mousePressed(e);
		}
	}

	@Test
	void menuStartsPaintsAndLoadsTheCarLevelOnClick() {
		JFrame frame = new JFrame();
		frame.setSize(800, 600);
		Simulator sim = start(frame, "course_menu.xml");
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB);
		sim.paint(image.getGraphics(), 0, 800, 600);
		steps(sim, 5);
		assertEquals("course_menu", Simulator.currentLevel.id);
		// the first menu entry lies just below the title band, in the middle of the view
		click(frame, 400, 600 / 2 - 250 + 150 + 20);
		// Two steps are given for the clicked level to replace the menu.
		steps(sim, 2);
		assertEquals("car_level_1", Simulator.currentLevel.id);
		// The exit action leads back to the menu after one step.
		sim.performActionById("exit");
		steps(sim, 1);
		assertEquals("course_menu", Simulator.currentLevel.id);
		frame.dispose();
	}

	@Test
	void theCarDrivesForwardByItsKey() {
		JFrame frame = new JFrame();
		Simulator sim = start(frame, "car_level_1.xml");
		// 100 steps let the car settle; holding right for 300 steps must move it more than 50 to
		// the right while its centre stays above y 60.
		steps(sim, 100);
		double x = Simulator.currentLevel.getCenterMassOne().x;
		key(frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
		steps(sim, 300);
		key(frame, KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
		assertTrue(Simulator.currentLevel.getCenterMassOne().x > x + 50, "car moved from " + x + " to " + Simulator.currentLevel.getCenterMassOne().x);
		assertTrue(Simulator.currentLevel.getCenterMassOne().y < 60, "car stays above ground");
		frame.dispose();
	}
}
