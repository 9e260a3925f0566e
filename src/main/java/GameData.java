public final class GameData {

	public static final int TILE = 16;
	/**
	 * Per level: columns, rows, then the blocked tiles as column, row pairs.
	 */
	public static final byte[][] stages = {
		{ 15, 14, 6, 8 }, { 15, 14, 9, 2, 9, 3 }
	};
	/**
	 * Per level, a walker a row: sheet row, start column and row, target column and row, default
	 * direction.
	 */
	public static final byte[][][] walkers = {
		{ { 0, 1, 3, 12, 3, 3 }, { 1, 1, 8, 12, 8, 3 } },
		{ { 0, 2, 1, 2, 11, 1 }, { 1, 13, 12, 4, 12, 0 }, { 0, 7, 6, 12, 6, 3 } }
	};
	/**
	 * The card each level gives.
	 */
	public static final short[] cards = { 101, 102 };
	/**
	 * Indexed by skill, like Hero.STAT_NAMES; both need an entry per skill.
	 */
	private static final String[] SKILL_NAMES = { "剑术", "护体" };
	/**
	 * Skill levels in rows of ten, skill k at 10k to 10k+9. stats: 0 the level's value, 1 is 2 on
	 * the top level, 2 is -1 where there is no next level, 6 the cost, 9 the icon. effects: the
	 * bonus to each hero stat. texts: the name and the description.
	 */
	public static final short[][] stats = new short[20][10];
	public static final short[][] effects = new short[20][2];
	public static final String[][] texts = new String[20][];

	static {
		for (int i = 0; i < stats.length; i++) {
			int skill = i / 10;
			int level = i % 10 + 1;
			stats[i][0] = (short) level;
			if (level == 10) {
				stats[i][1] = 2;
				stats[i][2] = -1;
			}
			// Cost is half the level rounded up: levels 1 and 2 cost 1, level 10 costs 5.
			stats[i][6] = (short) ((level + 1) / 2);
			stats[i][9] = (short) skill;
			// A level adds only to its own skill's stat, twice the level: level 4 gives +8.
			effects[i][skill] = (short) (level * 2);
			texts[i] = new String[] {
				SKILL_NAMES[skill] + level + "级",
				Hero.STAT_NAMES[skill] + "+" + level * 2
			};
		}
	}
}
