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
	void thePrintedCarTrackLoadsAndPlays() {
		Simulator.rootDir = "files/";
		play(printed(() -> CarTrackUtilities.main(new String[0])));
		assertEquals(2, Simulator.springObjects.size());
	}

	@Test
	void thePrintedRocketTrackLoadsPlaysAndStartsItsTimer() {
		Simulator.rootDir = "files/";
		play(printed(() -> RocketTrackUtilities.main(new String[0])));
		MessageList messages = (MessageList) Simulator.currentLevel.getAbstractObjectById("message_list");
		assertFalse(messages.messages.isEmpty());
		GameStartTest.steps(Simulator.currentSimulator, 100);
		assertEquals(1, ((GameTimer) Simulator.currentLevel.getAbstractObjectById("timer")).state);
	}
}
