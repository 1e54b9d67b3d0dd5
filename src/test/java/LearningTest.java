/*
 * Unit checks for the learning and support classes: feature discretization and rewards, a linear
 * value function, transition models solved by value iteration, XML readers for controller data,
 * spring and wheel physics, reward statistics, a neural network, a mu-law sound mixer and a
 * profiling table. Most build the objects directly; the first runs a composed object with a
 * TestController inside a live level and checks the files it writes. Expected values are worked
 * out by hand from the inputs, as the comments trace.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.PriorityQueue;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import sjg.xml.Parser;

class LearningTest {

	/**
	 * A DoubleFeature whose value the test sets, so discretizations read exactly the chosen
	 * number.
	 */
	static class FixedFeature extends DoubleFeature {
		double value;

		FixedFeature(String id, double value) {
			this.id = id;
			this.value = value;
		}

		public double getValue() {
			return value;
		}
	}

	@Test
	void aTestControllerRecordsItsFeaturesWritesThemAndStopsWhilePaused() throws Exception {
		// The object has two masses, two wheels, two rocket engines, nine features and one
		// TestController, and pressing P sends the controller its pause command.
		String definition = "<o><masses><Mass id='m1' x='0' y='0' /><Mass id='m2' x='40' y='0' /></masses>"
				+ "<defined_objects><Wheel id='left_wheel' x='0' y='30' radius='10' nrSects='6' />"
				+ "<Wheel id='right_wheel' x='40' y='30' radius='10' nrSects='6' />"
				+ "<RocketEngine id='left_rocket_engine' x='-30' y='-40' upperW='20' lowerW='20' height='10' />"
				+ "<RocketEngine id='right_rocket_engine' x='50' y='-40' upperW='20' lowerW='20' height='10' /></defined_objects>"
				+ "<colors /><stable_structures /><features><AngleFeature id='angle' left='m1' right='m2' />"
				+ "<ObjectHorizontalVelocityFeature id='vx' object='this' /><ObjectVerticalVelocityFeature id='vy' object='this' />"
				+ "<WheelAngularVelocityFeature id='left_w' wheel='left_wheel' /><WheelAngularVelocityFeature id='right_w' wheel='right_wheel' />"
				+ "<InternalForcesFeature id='left_forces' object='left_wheel' /><InternalForcesFeature id='right_forces' object='right_wheel' />"
				+ "<WheelTorqueFeature id='left_torque' wheel='left_wheel' /><WheelTorqueFeature id='right_torque' wheel='right_wheel' /></features>"
				+ "<controllers><TestController id='c' object='this' /></controllers>"
				+ "<behavior><events><KeyPressedEvent id='p' key='VK_P' /></events>"
				+ "<actions><PerformCommandAction id='pause' object='c' command='pause' /></actions>"
				+ "<event_action_pair event='p' action='pause' /></behavior><center_mass ref='m1' /></o>";
		javax.swing.JFrame frame = new javax.swing.JFrame();
		Simulator sim = GameStartTest.start(frame, "course_menu.xml");
		// The definition uses single quotes, so only < needs escaping to fit inside the
		// double-quoted attribute.
		sim.setLevel("test.xml", "<level><spring_objects><ComposedSpringObject id=\"o\" definition=\""
				+ definition.replace("<", "&lt;") + "\" /></spring_objects></level>", false, false);
		// The controller writes .m files to the working directory; finally deletes all nine names
		// whether or not the checks pass.
		java.nio.file.Path output = java.nio.file.Path.of("output_a.m");
		try {
			GameStartTest.steps(sim, 5);
			TestController controller = (TestController) ((ComposedSpringObject) Simulator.springObjects.get(0)).controllers.get(0);
			assertEquals(20, controller.aPairs.size());
			// The file starts with a time series holding the single time 0.0, the way
			// getMatlabString writes one pair.
			assertTrue(java.nio.file.Files.readString(output).startsWith("t = [0.0];"));
			GameStartTest.key(frame, java.awt.event.KeyEvent.KEY_PRESSED, java.awt.event.KeyEvent.VK_P);
			GameStartTest.steps(sim, 5);
			assertTrue(controller.paused);
			// After pausing, at most one more pair may have been recorded.
			assertTrue(controller.aPairs.size() <= 21);
		} finally {
			for (String name : new String[] { "a", "vx", "vy", "lw", "rw", "lf", "rf", "lt", "rt" }) {
				java.nio.file.Files.deleteIfExists(java.nio.file.Path.of("output_" + name + ".m"));
			}
		}
	}

	@Test
	void discretizationBinsRangeAndPenalty() {
		FixedFeature f = new FixedFeature("f", 0);
		// The checks below show what this setup means: values under 0 fall in bin 0, over 10 in
		// bin 4, and those within 0 to 10 in bins 1 to 3.
		FeatureDiscretization d = new FeatureDiscretization(f, 5, 5, 5, 2, 5, false);
		double[] values = { -1, 0, 5, 9.9, 11 };
		int[] bins = { 0, 1, 2, 3, 4 };
		for (int i = 0; i < values.length; i++) {
			f.value = values[i];
			assertEquals(bins[i], d.discretize(), "value " + values[i]);
		}
		f.value = 8;
		// At 8 the reward is −2 × (8 − 5) = −6, and the normalized value 0.1 + 0.8 × 8 / 10 =
		// 0.74.
		assertEquals(-6, d.getReward(), 1e-9);
		assertTrue(d.withinRange());
		assertEquals(0.1 + 0.8 * 0.8, d.getNormalizedValue(), 1e-9);
		// Outside the range the normalized value is held at 0.9, and at 0 it is 0.1.
		f.value = 20;
		assertFalse(d.withinRange());
		assertEquals(0.9, d.getNormalizedValue(), 1e-9);
		f.value = 0;
		assertEquals(0.1, d.getNormalizedValue(), 1e-9);
		Vector discretizations = new Vector();
		discretizations.add(d);
		discretizations.add(new FeatureDiscretization(new FixedFeature("g", 100), 0, 1, 1, 1, 3, false));
		// d at 0 gives bin 1 and g at 100 gives bin 2, joined with _ in list order; the rewards
		// add: −2 × 5 for d and −1 × 100 for g.
		assertEquals("1_2", ControllerUtilities.getCurrentStateId(discretizations));
		assertEquals(-10 - 100, ControllerUtilities.getReward(discretizations), 1e-9);
	}

	@Test
	void linearFunctionValueAndUpdate() {
		LinearFunction lf = new LinearFunction();
		lf.addFeature(new FixedFeature("a", 2), 1.0);
		lf.addFeature(new FixedFeature("b", -1), 3.0);
		// The value is 1 × 2 + 3 × (−1) = −1.
		assertEquals(-1, lf.getValue(), 1e-9);
		lf.updateParameters(0.5, 0.9, -1, 1, 10);
		// each parameter moves by 0.5 * (1 + 9 + 1) * its feature value
		assertEquals(1 + 11, lf.parameters.get(0), 1e-9);
		assertEquals(3 - 5.5, lf.parameters.get(1), 1e-9);
		// With decay 0.5 the first trace goes 0 to 2, then 0.5 × 2 + 2 = 3.
		lf.updateTraces(0.5);
		lf.updateTraces(0.5);
		assertEquals(3, lf.traces.get(0), 1e-9);
	}

	@Test
	void modelsLearnTransitionsRewardsAndSolveByValueIteration() throws Exception {
		MarkovDecisionProcess mdp = new MarkovDecisionProcess();
		StochasticStateMachine ssm = new StochasticStateMachine();
		// Under action 0, a reaches b three times and c once, so 0.75 and 0.25, with mean reward
		// (1 + 3 + 2 + 2) / 4 = 2; action 1 reaches c with reward 10, so value iteration must
		// choose action 1 at a.
		String[][] steps = { { "a", "b", "0", "1" }, { "a", "b", "0", "3" }, { "a", "b", "0", "2" }, { "a", "c", "0", "2" },
				{ "a", "c", "1", "10" }, { "b", "a", "0", "0" }, { "c", "a", "0", "0" } };
		for (String[] s : steps) {
			mdp.addOrUpdateTransition(s[0], s[1], Integer.parseInt(s[2]), Double.parseDouble(s[3]));
			ssm.addOrUpdateTransition(s[0], s[1], Integer.parseInt(s[2]), Double.parseDouble(s[3]));
		}
		// A copy written by toXML and read back must meet the same checks as the two models.
		MarkovDecisionProcess read = MarkovDecisionProcess.read(Parser.parse(mdp.toXML()).getRoot());
		for (Object model : new Object[] { mdp, ssm, read }) {
			// StochasticStateMachine is not a MarkovDecisionProcess, so its methods are called
			// separately.
			MarkovDecisionProcess m = model instanceof MarkovDecisionProcess ? (MarkovDecisionProcess) model : null;
			Hashtable<String, Double> p = m != null ? m.getStateProbabilities("a", 0) : ssm.getStateProbabilities("a", 0);
			assertEquals(0.75, p.get("b"), 1e-9);
			assertEquals(0.25, p.get("c"), 1e-9);
			double reward = m != null ? m.getExpectedReward("a", 0) : ssm.getExpectedReward("a", 0);
			assertEquals(2, reward, 1e-9);
			Hashtable<String, Integer> policy = m != null ? m.valueIterationSolve(0.9, 0.01) : ssm.valueIterationSolve(0.9, 0.01);
			assertEquals(1, policy.get("a"));
		}
		assertEquals(3, mdp.getNrStates());
		assertEquals(0, mdp.getToTransitions("a").get("b"));
		assertTrue("bc".contains(mdp.getRandomState("a", 0)));
		assertTrue(ssm.getRandomAction("a") >= 0);
	}

	@Test
	void controllerXmlReadersReadTheirFormats() throws Exception {
		// One controller element that feeds all four readers.
		sjg.xml.Element controller = Parser.parse("<controller>"
				+ "<policy><rule state='1_2' action='3' /></policy>"
				+ "<qfunction><q state_id='1_2' action='1' value='0.5' nr_visits='7' /></qfunction>"
				+ "<state><discretization feature_id='f' middle='5' lower_interval='5' upper_interval='5' penalty='2' nr='4' /></state>"
				+ "<actions><no_action /><no_action parallel='true' /><no_action parallel='true' /></actions>"
				+ "</controller>").getRoot();
		Hashtable<String, Integer> policy = new Hashtable<String, Integer>();
		ControllerUtilities.readPolicy(controller, policy);
		assertEquals(3, policy.get("1_2"));
		Hashtable q = new Hashtable();
		ControllerUtilities.readQFunction(controller, q);
		// Q entries are keyed by state id, _ and action.
		StateActionValuePair pair = (StateActionValuePair) q.get("1_2_1");
		assertEquals(0.5, pair.value);
		assertEquals(7, pair.nrVisits);
		// The discretization's feature_id is looked up among the object's features, so f must be
		// added first; at 6 it lands in bin 2.
		ComposedSpringObject cso = new ComposedSpringObject();
		cso.features.add(new FixedFeature("f", 6));
		Vector discretizations = new Vector();
		ControllerUtilities.readDiscretizations(controller, cso, discretizations);
		FeatureDiscretization d = (FeatureDiscretization) discretizations.get(0);
		assertEquals(4, d.count);
		assertEquals(2, d.discretize());
		Vector primitive = new Vector();
		Vector combinations = new Vector();
		ControllerUtilities.readActions(controller, cso, primitive, combinations);
		assertEquals(3, primitive.size());
		// the lone action, then the non-empty choices among the two parallel ones
		assertEquals(4, combinations.size());
		// a non-parallel action after parallel ones stands alone once and keeps what was built
		ControllerAction[] actions = { new NoAction(), new NoAction(), new NoAction(), new ControllerAction() };
		actions[1].parallel = actions[2].parallel = true;
		combinations.clear();
		ControllerUtilities.createActionCombinations(new Vector(java.util.List.of(actions)), combinations);
		java.util.Set<java.util.List> expected = java.util.Set.of(java.util.List.of(actions[0]), java.util.List.of(actions[1]),
				java.util.List.of(actions[2]), java.util.List.of(actions[1], actions[2]), java.util.List.of(actions[3]));
		// The three single actions, the pair of parallel ones and the lone non-parallel one: five
		// in all.
		assertEquals(5, combinations.size());
		assertEquals(expected, new java.util.HashSet<java.util.List>(combinations));
	}

	@Test
	void springEnergyAndForceAndTheWheelsAngularSpeed() {
		Mass a = new Mass(0, 0), b = new Mass(10, 0);
		Spring spring = new Spring(a, b, 1000, 20);
		b.x = 13;
		// b started 10 from a and now lies 13 away; 90 and 60 match 0.5 × 20 × 3² and 20 × 3.
		assertEquals(90, spring.getInternalEnergy(), 1e-9);
		assertEquals(60, spring.getInternalForce(), 1e-9);
		// seven rim masses turn one way at 0.3, the first the other way: the mean is 0.225 whatever the order
		Wheel wheel = new Wheel(0, 0, 10, 8);
		for (int i = 1; i < wheel.masses.size(); i++) {
			Mass m = (Mass) wheel.masses.get(i);
			double w = i == 1 ? -0.3 : 0.3;
			// vx = w·y and vy = −w·x turn a mass about the origin at rate w; the mean over eight
			// masses is (7 × 0.3 − 0.3) / 8 = 0.225.
			m.vx = w * m.y;
			m.vy = -w * m.x;
		}
		wheel.calculateVelocities();
		assertEquals(0.225, wheel.trueW, 1e-9);
	}

	@Test
	void statisticsRewardsAndPriorities() {
		LearningStatistics stats = new LearningStatistics(3, "r");
		for (double r : new double[] { 1, 2, 3, 4 }) {
			stats.addReward(r);
		}
		// Only three rewards are kept, as running sums: 1, 1 + 2, 1 + 2 + 3; the fourth is not
		// written.
		assertEquals("r = [1.0, 3.0, 6.0];\n", stats.toMatlabString());
		StateActionReward sar = new StateActionReward("s", 0, 4, 10);
		// 10 over 4 gives 2.5.
		assertEquals(2.5, sar.getReward());
		PriorityQueue<PrioritizedStateAction> queue = new PriorityQueue<PrioritizedStateAction>();
		queue.add(new PrioritizedStateAction("low", 0, 1));
		queue.add(new PrioritizedStateAction("high", 0, 5));
		queue.add(new PrioritizedStateAction("mid", 1, 3));
		// The queue yields the highest priority first: 5, then 3.
		assertEquals("high", queue.poll().state);
		assertEquals("mid", queue.poll().state);
	}

	@Test
	void theNeuralNetworkLowersItsError() {
		// One input, ten hidden, one output, taught the identity on 0.05 to 0.95 plus a copy of
		// the first example.
		NeuralNetwork nn = new NeuralNetwork(1, 10, 1);
		ArrayList<Example> examples = new ArrayList<Example>();
		for (double x = 0.05; x < 1; x += 0.1) {
			examples.add(new Example(new double[] { x }, new double[] { x }));
		}
		examples.add(examples.get(0).copy());
		double before = nn.getError(examples);
		for (int i = 0; i < 20; i++) {
			nn.trainSeveral(examples);
		}
		assertTrue(nn.getError(examples) < before, before + " -> " + nn.getError(examples));
	}

	@Test
	void thePlayerMixesItsSoundsIntoMuLaw() {
		GeneralSoundPlayer buffered = new GeneralSoundPlayer(new Sound[] { new SinusSound(440), new SinusSound(660) });
		GeneralSoundPlayer single = new GeneralSoundPlayer(new Sound[] { new SinusSound(440), new SinusSound(660) });
		byte[] bytes = new byte[50];
		// A block read into offset 10 must return 40 and match 40 single-byte reads of a player
		// with the same sounds.
		assertEquals(40, buffered.read(bytes, 10, 40));
		for (int i = 10; i < 50; i++) {
			assertEquals(bytes[i], (byte) single.read(), "sample " + i);
		}
		assertEquals((byte) 0xFF, GeneralSoundPlayer.muLaw(0));
		assertEquals((byte) 0x80, GeneralSoundPlayer.muLaw(1));
		assertEquals((byte) 0x00, GeneralSoundPlayer.muLaw(-1));
		// 1.003 gives the same byte as 1.
		assertEquals((byte) 0x80, GeneralSoundPlayer.muLaw(1.003));
		single.deactivateSound(0);
		single.deactivateSound(1);
		// With both sounds off the output equals muLaw(0).
		assertEquals((byte) 0xFF, (byte) single.read());
	}

	@Test
	void profilingWindowShowsAValueSetAfterItOpened() {
		ProfilingGUI gui = new ProfilingGUI("profile");
		// The table is taken as the first component of the window's content pane.
		javax.swing.JTable table = (javax.swing.JTable) gui.getContentPane().getComponent(0);
		int[] updated = { -1, -1 };
		gui.tableModel.addTableModelListener(e -> {
			updated[0] = e.getFirstRow();
			updated[1] = e.getColumn();
		});
		gui.setStringAt("42 ms", 1, 2);
		// The listener records the row and column of the change: setStringAt must fire for exactly
		// (1, 2).
		assertArrayEquals(new int[] { 1, 2 }, updated);
		assertEquals("42 ms", table.getValueAt(1, 2));
		gui.dispose();
	}
}
