public final class Hero {

	public static final String[] STAT_NAMES = { "攻击", "防御" };
	private static final int[] BASE_STATS = { 10, 5 };
	/**
	 * Slot 11 holds the skill points.
	 */
	public int[] resources = new int[12];
	public int[] stats = new int[BASE_STATS.length];
	public Skill[] skills = { new Skill(0), new Skill(10) };

	/**
	 * 2 recomputes the stats from the active skills' effects.
	 */
	public final void refresh(byte what) {
		if (what != 2) {
			return;
		}
		for (int i = 0; i < stats.length; i++) {
			// Starts from the base each time, so repeated refreshes never stack bonuses.
			stats[i] = BASE_STATS[i];
			for (int k = 0; k < skills.length; k++) {
				if (skills[k].active) {
					// Effect arrays are indexed by stat and need an entry for each.
					stats[i] += skills[k].getEffects()[i];
				}
			}
		}
	}
}
