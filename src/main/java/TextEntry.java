/**
 * Plain holder of four string fields, each starting empty.
 */
public final class TextEntry {

	public String name = "";
	public String value = "";
	public String tag = "";
	public String hint = "";

}
