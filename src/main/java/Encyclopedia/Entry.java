/*
 * Holds one encyclopedia record: title, description text and the portrait drawn for it.
 */
package Encyclopedia;

public class Entry 
{
	public String name;
	public String information;
	public PortraitDrawable portraitDrawable;
	
	public Entry(String _name, String _information, PortraitDrawable _portraitDrawable)
	{
		name = _name;
		information = _information;
		portraitDrawable = _portraitDrawable;
	}
}
