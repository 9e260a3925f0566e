/*
 * A text row that holds its top edge, the text's pixel width and the font height plus six pixels.
 */
import javax.microedition.lcdui.Font;

public class Label {

	public int top;
	public int width;
	public int height;
	public String text;

	public Label(int top, String text, Font font) {
		this.top = top;
		this.text = text;
		this.width = font.stringWidth(text);
		this.height = font.getHeight() + 6;
	}
}
