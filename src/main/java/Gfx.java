import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Gfx {

	public static final Image loadImage(String name, Image old) {
		// An image already held is returned as is, so a caller can pass the field it assigns.
		if (old != null) {
			return old;
		}
		try {
			return Image.createImage("/" + name + ".png");
		} catch (IOException e) {
			System.out.println("图片缺失: " + name);
			return null;
		}
	}

	// Chinese has no spaces, so lines are cut at the character that would pass width; '&' breaks a line.
	public static final String[] wrapText(String text, Font font, int width) {
		java.util.Vector lines = new java.util.Vector();
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			// The '&' itself is dropped; two in a row give an empty line.
			if (text.charAt(i) == '&') {
				lines.addElement(text.substring(start, i));
				start = i + 1;
			} else if (font.substringWidth(text, start, i + 1 - start) > width) {
				lines.addElement(text.substring(start, i));
				start = i;
			}
		}
		// A trailing '&' adds no empty last line; empty text gives no lines.
		if (start < text.length()) {
			lines.addElement(text.substring(start));
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static final void drawOutlinedString(Graphics g, String s, int x, int y, int anchor, int color, int outline) {
		// A negative outline skips the four offset copies.
		if (outline >= 0) {
			TextRenderer.drawText(g, s, x - 1, y, anchor, outline);
			TextRenderer.drawText(g, s, x + 1, y, anchor, outline);
			TextRenderer.drawText(g, s, x, y - 1, anchor, outline);
			TextRenderer.drawText(g, s, x, y + 1, anchor, outline);
		}
		TextRenderer.drawText(g, s, x, y, anchor, color);
	}

	// A scan length of 0 draws the one row on every line.
	public static final void fillTranslucent(Graphics g, int x, int y, int w, int h, int argb) {
		int[] row = new int[w];
		for (int i = 0; i < w; i++) {
			row[i] = argb;
		}
		g.drawRGB(row, 0, 0, x, y, w, h, true);
	}

	/**
	 * Draws the wrapped text from y downwards, centred in box {_, x, y, width, height} and clipped
	 * to it; returns the text's height.
	 */
	public static final int drawScrollText(Graphics g, String text, int y, short[] box, int anchor, int color) {
		String[] lines = wrapText(text, g.getFont(), box[3]);
		int lineHeight = g.getFont().getHeight();
		// Lines are drawn at the box centre, suiting an HCENTER anchor. The clip is then set to
		// the full screen, not back to the caller's.
		g.setClip(box[1], box[2], box[3], box[4]);
		for (int i = 0; i < lines.length; i++) {
			TextRenderer.drawText(g, lines[i], box[1] + box[3] / 2, y + i * lineHeight, anchor, color);
		}
		g.setClip(0, 0, 240, 320);
		return lines.length * lineHeight;
	}
}
