public final class Card {

	/**
	 * 0 the id, 2 how many are held.
	 */
	public short[] data = new short[3];

	public Card(int id) {
		data[0] = (short) id;
	}

	public final int getId() {
		return data[0];
	}

	public static final boolean isSame(Card a, Card b) {
		// Cards compare by id alone; the held count is ignored.
		return a.getId() == b.getId();
	}
}
