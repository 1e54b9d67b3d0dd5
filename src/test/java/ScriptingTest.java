/*
 * Tests the level scripting actions on small levels built in memory. run wraps the given objects
 * and actions in a level with gravity set to zero, pairs event e with action a, and also with b
 * when the actions define b, loads the text through setLevel and advances the given number of
 * steps. The expected numbers count sub-steps, and the results are read back through object,
 * abstractObject and minX, which look objects up by id in Simulator.currentLevel. Each run
 * replaces the current level, so each check reads the level that was loaded just before it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class ScriptingTest {

	/**
	 * w2 is the target of MoveTowardsAction and the object that must survive the destroy tests.
	 */
	static final String WHEELS = "<spring_objects><Wheel id=\"w\" x=\"0\" y=\"0\" radius=\"10\" nrSects=\"6\" />"
			+ "<Wheel id=\"w2\" x=\"300\" y=\"0\" radius=\"10\" nrSects=\"6\" /></spring_objects>";

	JFrame frame = new JFrame();

	/** Starts a level without gravity whose actions with ids a and b run on every sub-step (four a step). */
	Simulator run(String objects, String actions, int steps) {
		return run("<AlwaysEvent id=\"e\" />", objects, actions, steps);
	}

	/** The same, with the actions started by the given event (id e). */
	Simulator run(String event, String objects, String actions, int steps) {
		Simulator sim = GameStartTest.start(frame, "course_menu.xml");
		// The pair for b is added only when the actions text contains id="b", so a level without b
		// never names a missing action.
		sim.setLevel("test.xml", "<level g=\"0\">" + objects + "<behavior><events>" + event + "</events><actions>"
				+ actions + "</actions><event_action_pair event=\"e\" action=\"a\" />"
				+ (actions.contains("id=\"b\"") ? "<event_action_pair event=\"e\" action=\"b\" />" : "")
				+ "</behavior></level>", false, false);
		GameStartTest.steps(sim, steps);
		return sim;
	}

	static Object object(String id) {
		return Simulator.currentLevel.getObjectById(id);
	}

	static Object abstractObject(String id) {
		return Simulator.currentLevel.getAbstractObjectById(id);
	}

	static double minX(String id) {
		// Throws ClassCastException if the id belongs to something that is not a SpringObject.
		return ((SpringObject) object(id)).getMinX();
	}

	@Test
	void movementActionsMoveTheirObject() {
		// the wheel at 0 with radius 10 reaches from -10
		run(WHEELS, "<MovementAction id=\"a\" object=\"w\" inc_x=\"5\" nr_x=\"3\" inc_y=\"0\" nr_y=\"0\" />", 2);
		// Two steps are eight sub-steps, but nr_x stops after three increments of 5: -10 + 15 = 5.
		assertEquals(-10 + 15, minX("w"), 1e-6);
		run(WHEELS, "<MoveTowardsAction id=\"a\" object=\"w\" target_object=\"w2\" speed=\"2\" />", 2);
		// Speed 2 over eight sub-steps moves the wheel 16 towards w2.
		assertEquals(-10 + 16, minX("w"), 1e-2);
		run(WHEELS, "<GravityMovementAction id=\"a\" object=\"w\" gx=\"1\" />", 1);
		// With gx 1 the speed grows by 1 on each sub-step, so one step moves the wheel 1 + 2 + 3 +
		// 4 = 10.
		assertEquals(-10 + 1 + 2 + 3 + 4, minX("w"), 1e-6);
		// the car's corner is at 0, 0 and its centre mass is not: no increment leaves it where it is
		String car = "<spring_objects><ComposedSpringObject id=\"car\" x=\"0\" y=\"0\" filename=\"car_1.xml\" /></spring_objects>";
		run(car, "<MovementAction id=\"a\" object=\"car\" inc_x=\"0\" nr_x=\"4\" inc_y=\"0\" nr_y=\"4\" />", 1);
		assertEquals(0, minX("car"), 1e-6);
		assertEquals(0, ((SpringObject) object("car")).getMinY(), 1e-6);
		// Four increments of 5 in the four sub-steps of one step move the car by 20.
		run(car, "<MovementAction id=\"a\" object=\"car\" inc_x=\"5\" nr_x=\"4\" />", 1);
		assertEquals(20, minX("car"), 1e-6);
		run(WHEELS, "<RandomTeleportAction id=\"a\" object=\"w\" x_greater_than=\"500\" x_less_than=\"600\" y_greater_than=\"0\" y_less_than=\"10\" />", 1);
		assertTrue(minX("w") >= 500 && minX("w") <= 600);
	}

	@Test
	void resetActionRestartsAnotherAction() {
		// b restarts a on every sub-step, so the speed never builds up: four moves of 1 instead of
		// 1 + 2 + 3 + 4.
		run(WHEELS, "<GravityMovementAction id=\"a\" object=\"w\" gx=\"1\" /><ResetAction id=\"b\" action=\"a\" />", 1);
		assertEquals(-10 + 4, minX("w"), 1e-6);
	}

	@Test
	void variableActionsSetTheirValues() {
		// The value starts at 1 and gains 2 on each of four sub-steps: 1 + 8 = 9.
		run(WHEELS + "<abstract_objects><IntegerVariable id=\"v\" value=\"1\" /></abstract_objects>",
				"<IncreaseVariableAction id=\"a\" var=\"v\" inc_value=\"2\" />", 1);
		assertEquals(9, ((IntegerVariable) abstractObject("v")).value);
		run(WHEELS + "<abstract_objects><BooleanVariable id=\"v\" value=\"false\" /></abstract_objects>",
				"<SetVariableAction id=\"a\" variable=\"v\" new_value=\"true\" />", 1);
		assertTrue(((BooleanVariable) abstractObject("v")).value);
		// The field is named by the string max_w and set from the text 3.5.
		run(WHEELS, "<SetMemberVariableAction id=\"a\" object=\"w\" var_name=\"max_w\" value=\"3.5\" />", 1);
		assertEquals(3.5, ((Wheel) object("w")).max_w);
	}

	@Test
	void cameraActionsStartedOnceMoveTheViewAndGiveItBack() {
		// LevelStartEvent fires once at the start, so the camera action runs once instead of on
		// every sub-step.
		String start = "<LevelStartEvent id=\"e\" />";
		Simulator sim = run(start, WHEELS, "<LookatPointAction id=\"a\" x=\"100\" y=\"50\" duration=\"6\" />", 1);
		// After four sub-steps the view still looks at 100, 50, because the duration of 6 has not
		// run out.
		assertEquals(100, Simulator.centers[0].x);
		GameStartTest.steps(sim, 1);
		// Eight sub-steps exceed the duration of 6, so the view follows the level's first center
		// mass again, the very same object.
		assertSame(Simulator.currentLevel.getCenterMassOne(), Simulator.centers[0]);
		sim = run(start, WHEELS, "<LinearCameraMotionAction id=\"a\" start_x=\"0\" start_y=\"0\" end_x=\"100\" end_y=\"0\" duration=\"8\" />", 1);
		// Four of the eight sub-steps take the view halfway from 0 to 100, that is to 50.
		assertEquals(50, Simulator.centers[0].x, 1e-6);
		GameStartTest.steps(sim, 2);
		assertSame(Simulator.currentLevel.getCenterMassOne(), Simulator.centers[0]);
	}

	@Test
	void aSerialActionThatResetsItselfWaitsItsWholeDelayEachTime() {
		// Each round takes 302 sub-steps, and 3 × 302 = 906 ≤ 920 < 1208, so exactly three
		// increases fit.
		run(WHEELS + "<abstract_objects><IntegerVariable id=\"v\" /></abstract_objects>", "<SerialCombinedAction id=\"a\" auto_reset=\"true\">"
				+ "<DelayAction duration=\"300\" /><IncreaseVariableAction var=\"v\" inc_value=\"1\" /></SerialCombinedAction>", 230);
		// 920 sub-steps: one increase after each delay of 300 and the two steps that follow it
		assertEquals(3, ((IntegerVariable) abstractObject("v")).value);
	}

	@Test
	void destroyActionsRemoveOrBreakTheirObject() {
		// The destroyed wheel is removed from the list, leaving w2 at index 0.
		run(WHEELS, "<DestroyObjectAction id=\"a\" object=\"w\" />", 1);
		assertEquals(1, Simulator.springObjects.size());
		assertEquals("w2", ((SpringObject) Simulator.springObjects.elementAt(0)).id);
		// Probability 1 always breaks the wheel, which stays in the level and can still be found
		// by id.
		run(WHEELS, "<RandSelfDestructAction id=\"a\" object=\"w\" probability=\"1\" />", 1);
		assertTrue(((Wheel) object("w")).middle.destroyed);
		assertFalse(((Wheel) object("w2")).middle.destroyed);
	}

	@Test
	void timerAndWaveActionsWorkOnTheirObjects() {
		// The timer starts in state 1; the reset must set both its state and its time to 0.
		run("<abstract_objects><GameTimer id=\"t\" start_time=\"0\" count_down=\"false\" state=\"1\" /></abstract_objects>",
				"<ResetTimerAction id=\"a\" timer=\"t\" auto_reset=\"true\" />", 2);
		GameTimer timer = (GameTimer) abstractObject("t");
		assertEquals(0, timer.state);
		assertEquals(0, timer.currentT);
		run("<abstract_objects><PressureWave id=\"p\" x=\"0\" y=\"0\" /></abstract_objects>",
				"<SetOffPressureWaveAction id=\"a\" wave=\"p\" />", 1);
		PressureWave wave = (PressureWave) abstractObject("p");
		assertTrue(wave.activated);
		// After one step the activated wave has spread past distance 0.
		assertTrue(wave.currentDistance > 0);
	}

	@Test
	void aSpringInAnObjectIsLengthened() {
		String definition = "<o><masses><Mass id='m1' x='0' y='0' /><Mass id='m2' x='10' y='0' /></masses>"
				+ "<springs><Spring id='s' from='m1' to='m2' /></springs><colors /><stable_structures /><center_mass ref='m1' />"
				+ "<behavior><events><AlwaysEvent id='always' /></events>"
				+ "<actions><LengthenSpringAction id='l' spring='s' length_inc='2' nr_length='3' /></actions>"
				+ "<event_action_pair event='always' action='l' /></behavior></o>";
		// The object's own AlwaysEvent lengthens its spring; the level action a is a DelayAction
		// only because run always pairs e with an action a.
		run("<spring_objects><ComposedSpringObject id=\"o\" definition=\"" + definition.replace("<", "&lt;") + "\" /></spring_objects>",
				"<DelayAction id=\"a\" />", 1);
		Spring spring = (Spring) ((ComposedSpringObject) object("o")).extra.springs.elementAt(0);
		// The masses are 10 apart and the spring gains 2 three times: 10 + 3 × 2 = 16.
		assertEquals(16, spring.normalLength, 1e-6);
	}

	@Test
	void aLoopingSoundWithoutDeviceOrFileLeavesTheLevelRunning() {
		Simulator sim = run(WHEELS, "<LoopingSoundAction id=\"a\" sound_file=\"missing.wav\" />", 1);
		GameStartTest.steps(sim, 2);
		// A sound file that cannot be played must neither stop the action nor the level.
		assertTrue(((GameAction) Simulator.currentLevel.getActionById("a")).isExecuting());
	}

	@Test
	void randomizedActionsRunOneChildAtATime() {
		// 20 steps are 80 sub-steps, each running exactly one of the two children, so the two
		// values add up to 80.
		run(WHEELS + "<abstract_objects><IntegerVariable id=\"v1\" /><IntegerVariable id=\"v2\" /></abstract_objects>",
				"<RandomizedActions id=\"a\"><IncreaseVariableAction var=\"v1\" inc_value=\"1\" />"
						+ "<IncreaseVariableAction var=\"v2\" inc_value=\"1\" /></RandomizedActions>", 20);
		int v1 = ((IntegerVariable) abstractObject("v1")).value;
		int v2 = ((IntegerVariable) abstractObject("v2")).value;
		assertEquals(80, v1 + v2);
		assertTrue(v1 > 0 && v2 > 0);
	}

	@Test
	void theReplayKeyPlaysTheSameDriveBack() {
		Simulator sim = GameStartTest.start(frame, "car_level_1.xml");
		sim.nrStepsPerUpdate = 1;
		GameStartTest.steps(sim, 50);
		GameStartTest.key(frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
		GameStartTest.steps(sim, 200);
		GameStartTest.key(frame, KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT);
		GameStartTest.steps(sim, 100);
		// Time and position after the drive, which playback must reach again.
		int time = Simulator.currentTime;
		double x = Simulator.currentLevel.getCenterMassOne().x;
		assertTrue(x > 100);
		// P is pressed and released over two steps and must start playback of the recorded keys.
		GameStartTest.key(frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_P);
		GameStartTest.steps(sim, 1);
		GameStartTest.key(frame, KeyEvent.KEY_RELEASED, KeyEvent.VK_P);
		GameStartTest.steps(sim, 1);
		assertTrue(Simulator.isPlayingBack);
		// Steps until the recorded time is reached again; the car must then stand at the same x
		// within 1e-6.
		while (Simulator.currentTime < time) {
			sim.step();
		}
		assertEquals(x, Simulator.currentLevel.getCenterMassOne().x, 1e-6);
	}
}
