import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// An image of equal cells, a row per sprite and a frame per column.
public final class SpriteSheet {

	private Image image;
	private int cellWidth;
	private int cellHeight;

	public SpriteSheet(Image image, int cellWidth, int cellHeight) {
		this.image = image;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}

	// x, y is the bottom centre of the cell.
	public final void drawFrame(Graphics g, int row, int frame, int x, int y, boolean flip) {
		// The row picks the sprite and the column the frame; TRANS_MIRROR flips it left to right.
		g.drawRegion(image, frame * cellWidth, row * cellHeight, cellWidth, cellHeight,
			flip ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, Graphics.BOTTOM | Graphics.HCENTER);
	}
}
