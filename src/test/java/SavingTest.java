/*
 * Tests saving and loading through a file server that runs as a separate process. startServer
 * launches the compiled Server class from target/classes in the JUnit temporary folder, sends its
 * output to server.log, and waits until port 17916 accepts connections. The folder and the server
 * are static, so every test in the class shares them and files written by one test stay visible to
 * the others. The tests call Simulator's file helpers and the game's save, load and replay
 * actions, then check the files the server wrote or load the saved text back as a level.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The file server runs as its own process in a temporary folder, as a user runs it beside the game. */
class SavingTest {

	/**
	 * A static TempDir is created once, before the BeforeAll method runs, and is the server's
	 * working directory, so it is also where the server writes files.
	 */
	@TempDir
	static Path dir;

	static Process server;

	/**
	 * JUnit makes a new test instance for each test method by default, so each test gets its own
	 * frame.
	 */
	JFrame frame = new JFrame();

	@BeforeAll
	static void startServer() throws Exception {
		// The classpath is made absolute because the child process runs in the temporary folder,
		// where a relative target/classes would not resolve.
		server = new ProcessBuilder("java", "-cp", Path.of("target/classes").toAbsolutePath().toString(), "Server")
				.directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("server.log").toFile()).start();
		// Polls 100 times with 100 ms pauses, about 10 seconds, before failing; a connection that
		// succeeds is closed at once and only proves the port is listening.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("localhost", 17916)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		fail("the server did not start");
	}

	@AfterAll
	static void stopServer() {
		// Only the process is stopped here; JUnit deletes the temporary folder afterwards.
		server.destroy();
	}

	@Test
	void writeXMLMakesNumberedFilesInPiecesAndOverwriteKeepsTheName() throws Exception {
		// 70007 characters, more than the 65535 bytes a single DataOutputStream.writeUTF string
		// can carry.
		String big = "<a>" + "x".repeat(70000) + "</a>";
		// writeXML does not replace earlier files with the same base name: the first write gives
		// Big_1.xml and the second gives Big_2.xml.
		Simulator.writeXML("Big", big);
		Simulator.writeXML("Big", "<b />");
		// assertTrue with equals keeps a failing run from printing both 70 KB strings in the
		// message.
		assertTrue(big.equals(Files.readString(dir.resolve("Big_1.xml"))), "the big file arrived whole");
		assertEquals("<b />", Files.readString(dir.resolve("Big_2.xml")));
		Simulator.overwriteFile("Same.xml", "<one />");
		Simulator.overwriteFile("Same.xml", "<two />");
		// readFromServer takes the name without the .xml extension, and it must return the second
		// content because overwriteFile keeps the exact name.
		assertEquals("<two />", Simulator.readFromServer("Same"));
		// A name the server does not have reads back as this fixed placeholder, not as an
		// exception.
		assertEquals("<crap />", Simulator.readFromServer("Missing"));
		Simulator.overwriteFile("BigSame.xml", big);
		assertTrue(big.equals(Simulator.readFromServer("BigSame")), "a file over 64 KB reads back whole");
		// The server's log, redirected to server.log in startServer, records each write by its
		// file name.
		assertTrue(Files.readString(dir.resolve("server.log")).contains("Wrote to the file: Big_2.xml"));
	}

	@Test
	void theServerClosesEachConnectionAndRefusesFilesOutsideItsFolder() throws Exception {
		// Speaks the protocol directly: a command and its argument, each sent as one writeUTF
		// string.
		try (Socket socket = new Socket("localhost", 17916)) {
			// With a 5 second timeout, a server that keeps the connection open makes read throw
			// instead of hanging the test.
			socket.setSoTimeout(5000);
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeUTF("listXML");
			out.writeUTF("Nothing");
			// OR-ing the four reads gives 0 only if all four bytes are 0 (a zero int); a -1 from a
			// closed stream would make the result -1.
			assertEquals(0, socket.getInputStream().read() | socket.getInputStream().read() | socket.getInputStream().read() | socket.getInputStream().read());
			// -1 is end of stream, so the server closed the connection after sending its answer.
			assertEquals(-1, socket.getInputStream().read());
		}
		try {
			// The name climbs out of the server folder with "..", so the call may throw; whether
			// it throws or returns, the file must not appear.
			Simulator.overwriteFile("../outside.xml", "<x />");
		} catch (Exception refused) {
			// the server drops the connection before reading the content
		}
		assertFalse(Files.exists(dir.resolve("../outside.xml")));
		// A file with another extension and known content, which the later overwrite must leave
		// untouched.
		Files.writeString(dir.resolve("notes.txt"), "kept");
		try {
			Simulator.overwriteFile("notes.txt", "<x />");
		} catch (Exception refused) {
		}
		assertEquals("kept", Files.readString(dir.resolve("notes.txt")), "only xml files are overwritten");
	}

	@Test
	void testClientListsTheLevelFiles() throws Exception {
		Simulator.overwriteFile("Level_7.xml", "<level />");
		PrintStream old = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped to capture TestClient's listing and is restored in finally, so a
		// failure in main does not leave later output captured.
		System.setOut(new PrintStream(printed));
		try {
			TestClient.main(new String[] { "localhost" });
		} finally {
			System.setOut(old);
		}
		assertEquals("Level_7.xml", printed.toString().trim());
	}

	@Test
	void eachShippedLevelSavedFromTheEditorLoadsBackAsTheSameLevel() throws Exception {
		for (String name : new String[] { "course_menu.xml", "car_level_1.xml", "rocket_level_1.xml", "two_player_level_1.xml", "playground_level_1.xml" }) {
			// A fresh game for each level, so state left by the previous level cannot affect the
			// comparison.
			Simulator sim = GameStartTest.start(frame, "course_menu.xml");
			sim.setLevel(name, null, true, false);
			// One step is run before the XML is taken, so positions are written after a step, as
			// rounded expects.
			sim.step();
			String xml = Simulator.currentLevel.toXML();
			// Counted before saving, so the save must add exactly one file to the folder.
			long before = Files.list(dir).count();
			sim.performActionById("save");
			assertEquals(before + 1, Files.list(dir).count(), name);
			Path saved = newestSavedLevel();
			Level reloaded = Level.loadLevel(frame, "saved.xml", Files.readString(saved), true, false, false);
			// Both texts are rounded first, because reloading changes the last digits of
			// positions.
			assertEquals(rounded(xml), rounded(reloaded.toXML()), name);
		}
	}

	@Test
	void placedPartsAndTheStartTextThatRanLoadBackFromASavedLevel() throws Exception {
		// The frame is given a size so that the clicks at 600, 100 land inside it.
		frame.setSize(800, 600);
		Simulator sim = GameStartTest.start(frame, "course_menu.xml");
		sim.setLevel("car_level_1.xml", null, true, false);
		// 400 steps are enough for the start text's duration to reach 0, which the next lines
		// check.
		GameStartTest.steps(sim, 400);
		// The begin action is parallel; its second child is the start text.
		ShowTextAction text = (ShowTextAction) ((ParallelCombinedAction) Simulator.currentLevel.getActionById("begin")).children.elementAt(1);
		assertEquals(0, text.duration, "the start text has run out");
		// Each tool is chosen by its action id and then placed by a click; the step adds the part
		// to the level.
		for (String tool : new String[] { "wheel", "rocket", "cannon" }) {
			sim.performActionById(tool);
			GameStartTest.click(frame, 600, 100);
			sim.step();
		}
		Cannon placed = (Cannon) Simulator.springObjects.elementAt(3);
		double x = placed.back.upperLeft.x, y = placed.back.upperLeft.y;
		sim.performActionById("save");
		Path saved = newestSavedLevel();
		Cannon cannon = (Cannon) Level.loadLevel(frame, "saved.xml", Files.readString(saved), false, false, false).springObjects.elementAt(3);
		assertEquals(x, cannon.back.upperLeft.x, 1e-6, "the cannon stands where it was saved");
		assertEquals(y, cannon.back.upperLeft.y, 1e-6);
		// The saved cannon keeps the size the simulator gives new cannons.
		assertEquals(Simulator.newCannonLength, cannon.length);
		assertEquals(Simulator.newCannonFrontW, cannon.frontWidth);
		// Loading the saved text as the current level must restart the begin action, even though
		// the start text had run out when the level was saved.
		sim.setLevel("saved.xml", Files.readString(saved), false, false);
		sim.step();
		assertEquals(4, Simulator.springObjects.size());
		assertTrue(Simulator.springObjects.elementAt(1) instanceof Wheel);
		assertTrue(Simulator.springObjects.elementAt(2) instanceof RocketEngine);
		assertTrue(Simulator.springObjects.elementAt(3) instanceof Cannon);
		text = (ShowTextAction) ((ParallelCombinedAction) Simulator.currentLevel.getActionById("begin")).children.elementAt(1);
		assertTrue(text.isExecuting(), "the start text shows");
	}

	static Path newestSavedLevel() throws Exception {
		// Picks the UserLevel file with the latest modification time, which is the save just made.
		return Files.list(dir).filter(p -> p.getFileName().toString().startsWith("UserLevel")).max((a, b) -> a.toFile().lastModified() >= b.toFile().lastModified() ? 1 : -1).get();
	}

	/** Positions written after a step differ from their reloaded values in the last digits. */
	static String rounded(String xml) {
		// Every decimal number, with an optional uppercase exponent, is printed to six places in
		// Locale.ROOT so the separator is always a dot: 1.23456789 becomes 1.234568 and 2.5E-3
		// becomes 0.002500. Adding 0.0 turns -0.0 into 0.0. Numbers without a dot are left as they
		// are.
		return java.util.regex.Pattern.compile("-?\\d+\\.\\d+(E-?\\d+)?").matcher(xml)
				.replaceAll(m -> String.format(java.util.Locale.ROOT, "%.6f", Double.parseDouble(m.group()) + 0.0));
	}

	@Test
	void f1StoresTheSelectedObjectAndOneSpawnsItEvenAfterARestart() {
		Simulator sim = GameStartTest.start(frame, "course_menu.xml");
		sim.setLevel("car_level_1.xml", null, true, false);
		sim.step();
		// Selects the car, object 0, so that F1 has something to store.
		Simulator.selectedObject = (Selectable) Simulator.springObjects.elementAt(0);
		GameStartTest.key(frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_F1);
		assertTrue(Files.exists(dir.resolve("AutoSaveObject1.xml")));
		// A new game on a new frame must read AutoSaveObject1.xml back into slot 1 when it starts.
		sim = GameStartTest.start(new JFrame(), "course_menu.xml");
		assertNotNull(sim.autosaveObjects[1]);
		sim.setLevel("car_level_1.xml", null, true, false);
		sim.step();
		// Spawning slot 1 adds a copy of the car next to the level's own car, giving two objects.
		sim.spawnAutosaveObject(1);
		sim.step();
		assertEquals(2, Simulator.springObjects.size());
		ComposedSpringObject copy = (ComposedSpringObject) Simulator.springObjects.elementAt(1);
		assertEquals(2, copy.definedObjects.size());
	}

	@Test
	void saveReplayWritesTheRecordedKeys() throws Exception {
		Simulator sim = GameStartTest.start(frame, "car_level_1.xml");
		GameStartTest.key(frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
		GameStartTest.steps(sim, 2);
		// The replay file follows the same numbering as writeXML, starting at Replay_1.xml.
		sim.performActionById("savereplay");
		assertTrue(Files.readString(dir.resolve("Replay_1.xml")).contains("<replay>"));
	}

	@Test
	void withoutAServerSaveShowsTheXmlAndLoadLoadsIt() {
		Simulator sim = GameStartTest.start(frame, "course_menu.xml");
		sim.setLevel("car_level_1.xml", null, true, false);
		sim.step();
		// The test expects no server on port 1, so save must fall back to showing the XML in
		// levelFrame; finally restores the port so later tests reach the server.
		Simulator.serverPort = 1;
		try {
			sim.performActionById("save");
		} finally {
			Simulator.serverPort = 17916;
		}
		assertTrue(Simulator.levelFrame.isVisible());
		assertEquals(Simulator.currentLevel.toXML(), Simulator.levelTextArea.getText());
		// Changing the id in the text area proves that load reads the edited text and not the
		// saved level.
		Simulator.levelTextArea.setText(Simulator.levelTextArea.getText().replace("id=\"car_level_1\"", "id=\"typed\""));
		sim.performActionById("load");
		sim.step();
		assertEquals("typed", Simulator.currentLevel.id);
		assertTrue(Simulator.currentLevel.editable);
		// levelFrame is static, so it is hidden again before the next test.
		Simulator.levelFrame.setVisible(false);
	}
}
