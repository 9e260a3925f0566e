/*
 * Tests the hero's first skill through enable, upgrade, refund and disable, reading points from
 * resources[11] and attack from stats[0], then works the skill list by keys from the stage. Each
 * test starts over from prepareGame, so points and levels don't carry between tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class SkillTest extends PhoneTest {

	Hero hero;
	Skill sword;

	@Before
	public void freshHero() {
		GameCanvas.prepareGame();
		hero = Game.players[0];
		sword = hero.skills[0];
	}

	@Test
	public void enablingCostsPointsAndTheHeroFollows() {
		// One point enables the skill and lifts stats[0] from 10 to 12; upgrade then returns 1, as
		// no points are left.
		assertFalse(sword.enable());
		hero.resources[11] = 1;
		assertTrue(sword.enable());
		assertEquals(0, hero.resources[11]);
		assertEquals(12, hero.stats[0]);
		assertEquals(1, sword.upgrade());
	}

	@Test
	public void upgradesStopAtTheTopLevel() {
		hero.resources[11] = 100;
		sword.enable();
		// upgrade returns 0 while it succeeds and 2 at level 9, which ends the loop. From 100
		// points, enable takes 1 and nine upgrades take 29, leaving 70, while stats[0] climbs from
		// 12 to 30.
		while (sword.upgrade() == 0) {
		}
		assertEquals(9, sword.level);
		assertTrue(sword.isMaxLevel());
		assertEquals(2, sword.upgrade());
		assertEquals(100 - 1 - 29, hero.resources[11]);
		assertEquals(30, hero.stats[0]);
		assertEquals("本级,攻击+20&已到最高等级!", sword.getDescription());
	}

	@Test
	public void refundReturnsTheUpgradesAndKeepsTheSkill() {
		assertFalse(sword.refund());
		assertEquals(0, sword.level);
		hero.resources[11] = 10;
		sword.enable();
		sword.upgrade();
		sword.upgrade();
		// 10 points, less 1 for enable and 3 for two upgrades, leave 6; refund gives back only the
		// 3 and keeps the skill active.
		assertEquals(6, hero.resources[11]);
		assertTrue(sword.refund());
		assertEquals(9, hero.resources[11]);
		assertEquals(0, sword.level);
		assertTrue(sword.active);
		assertEquals(12, hero.stats[0]);
		assertEquals("剑术1级", Game.skillTree.items[0].text);
		assertFalse(sword.refund());
	}

	@Test
	public void disableUndoesTheUpgradesAndTheListFollows() {
		hero.resources[11] = 10;
		sword.enable();
		sword.upgrade();
		Game.skillTree.refresh((byte) 2);
		assertEquals("剑术2级", Game.skillTree.items[0].text);
		sword.disable();
		assertEquals(0, sword.level);
		assertFalse(sword.active);
		assertEquals(10, hero.stats[0]);
		assertEquals("剑术1级(未开)", Game.skillTree.items[0].text);
	}

	@Test
	public void theSkillListOpensFromTheStage() {
		StageTest.newGame();
		press(GameCanvas.leftSoftKey);
		assertEquals(2, Scene.state);
		pressAction(Canvas.DOWN);
		assertEquals(1, Game.skillTree.focus);
		// Too few points: the result panel shows and the row loses its highlight until a key.
		pressAction(Canvas.FIRE);
		assertFalse(Game.players[0].skills[1].active);
		assertFalse(TextRenderer.highlighted);
		pressAction(Canvas.DOWN);
		assertTrue(TextRenderer.highlighted);
		assertEquals(1, Game.skillTree.focus);
		// Given a point, the left soft key enables the focused skill and sets stats[1] to 7; two
		// right soft keys then leave the list for the stage.
		Game.players[0].resources[11] = 1;
		press(GameCanvas.leftSoftKey);
		assertTrue(Game.players[0].skills[1].active);
		assertEquals(7, Game.players[0].stats[1]);
		press(GameCanvas.rightSoftKey);
		press(GameCanvas.rightSoftKey);
		assertEquals(1, Scene.state);
	}
}
