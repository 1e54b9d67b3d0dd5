/*
 * Loads levels from XML strings through Level.loadLevel and checks the result: comments and
 * whitespace are skipped, missing attributes get defaults, inherits_from pulls in a parent level's
 * objects, malformed XML throws, and a level written by toXML loads back with its objects, second
 * player and actions intact.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class LevelLoadingTest {

	/**
	 * Each load gets a new frame, the name test.xml, the given definition and three false flags.
	 */
	static Level load(String definition) throws Exception {
		Simulator.rootDir = "files/";
		return Level.loadLevel(new JFrame(), "test.xml", definition, false, false, false);
	}

	@Test
	void indentedCommentedLevelLoadsWithDefaultsForMissingAttributes() throws Exception {
		Level level = load("<?xml version=\"1.0\"?>\n<!-- a comment -->\n<level id=\"l\" zoom=\"0.5\" within_check_count=\"3\">\n"
				+ "\t<!-- the ground -->\n\t<solid_objects>\n"
				+ "\t\t<SolidStructureSegment x1=\"0\" y1=\"0\" x2=\"10\" y2=\"0\" x3=\"10\" y3=\"10\" x4=\"0\" y4=\"10\" r=\"1\" g=\"2\" b=\"3\" />\n"
				+ "\t</solid_objects>\n</level>\n");
		assertEquals(1, level.solidObjects.size());
		assertEquals(0.5, level.getPreferredZoom());
		// g, parent and the segment's rotx are absent from the XML, so 5.0, menu.xml and 0.0 come
		// from defaults.
		assertEquals(5.0, level.g);
		assertEquals(3, level.within_check_count);
		assertEquals("menu.xml", level.parent);
		SolidStructureSegment segment = (SolidStructureSegment) level.solidObjects.elementAt(0);
		assertEquals(0.0, segment.rotx);
		assertEquals(3, segment.b);
	}

	@Test
	void inheritsFromBringsInTheParentLevelsObjects() throws Exception {
		Level level = load("<level id=\"child\" inherits_from=\"car_level_1.xml\"><solid_objects>"
				+ "<SolidStructureSegment x1=\"0\" y1=\"0\" x2=\"10\" y2=\"0\" x3=\"10\" y3=\"10\" x4=\"0\" y4=\"10\" />"
				+ "</solid_objects></level>");
		assertEquals("child", level.id);
		// The parent's two solid objects come first and are marked inherited, then the child's own
		// at index 2; the spring object also comes from the parent.
		assertEquals(3, level.solidObjects.size());
		assertEquals(1, level.springObjects.size());
		assertTrue(((PhysicalObject) level.solidObjects.elementAt(0)).inherited);
		assertFalse(((PhysicalObject) level.solidObjects.elementAt(2)).inherited);
	}

	@Test
	void aFileThatIsNotWellFormedFailsTheLoad() {
		// solid_objects is never closed.
		assertThrows(Exception.class, () -> load("<level><solid_objects></level>"));
	}

	@Test
	void aSavedLevelLoadsBackItsPropellerItsSecondPlayerAndItsActionsAsTheyWere() throws Exception {
		Level level = load("<level multiplayer=\"true\"><solid_objects>"
				+ "<PropellerRectangle id=\"p\" x=\"0\" y=\"0\" width=\"40\" height=\"10\" angleInc=\"0.05\" /></solid_objects><spring_objects>"
				+ "<Wheel id=\"w\" x=\"0\" y=\"0\" radius=\"10\" nrSects=\"6\" /><Wheel id=\"w2\" x=\"300\" y=\"0\" radius=\"10\" nrSects=\"6\" />"
				+ "</spring_objects><center_mass ref=\"w\" /><center_mass_2 ref=\"w2\" /><behavior><actions>"
				+ "<ShowTextAction id=\"t\" text=\"say &quot;go&quot; &lt;now&gt;\" use_real_coords=\"true\" realx=\"5.5\" realy=\"6.5\" />"
				+ "<DestroyObjectAction id=\"d\" var=\"v\" /><SetMemberVariableAction id=\"s\" action=\"t\" var_name=\"x\" value=\"1\" />"
				+ "</actions></behavior></level>");
		// The saved XML goes through the same loader.
		Level reloaded = load(level.toXML());
		assertEquals(0.05, ((PropellerRectangle) reloaded.solidObjects.elementAt(0)).angleInc);
		assertEquals("w2", reloaded.centerMassObjectTwo.id);
		ShowTextAction text = (ShowTextAction) reloaded.getActionById("t");
		assertEquals("say \"go\" <now>", text.text);
		assertTrue(text.use_real_coords);
		assertEquals(6.5, text.realy);
		assertEquals("v", ((DestroyObjectAction) reloaded.getActionById("d")).var);
		// The referenced action is resolved by id to the very same object.
		assertSame(text, ((SetMemberVariableAction) reloaded.getActionById("s")).action);
	}
}
