/*
 * The shared medium, plain system font that paint sets every frame.
 */
import javax.microedition.lcdui.Font;

public final class TextConfig {

	public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
}
